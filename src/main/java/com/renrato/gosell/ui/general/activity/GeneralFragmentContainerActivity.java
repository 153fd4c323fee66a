package com.renrato.gosell.ui.general.activity;

import androidx.fragment.app.Fragment;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.general.base.BaseActivity;
import com.renrato.gosell.ui.modules.firstlaunch.FirstLaunchChooseCityFragment;
import com.renrato.gosell.ui.modules.firstlaunch.FirstLaunchChooseCountryFragment;
import com.renrato.gosell.ui.modules.firstlaunch.FirstLaunchItemModel;

/**
 * A screen that holds one fragment, chosen by the int extra "action_when_open". Action 100 is the
 * country picker, with the current country (a FirstLaunchItemModel) in the extra "data_pa"; action
 * 101 changes the user's location: the city picker for the country in "data_pa".
 * Back presses reach the fragment first (BaseActivity).
 */
public class GeneralFragmentContainerActivity extends BaseActivity {

    public static final int ACTION_CHOOSE_COUNTRY = 100;
    public static final int ACTION_CHANGE_LOCATION = 101;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_general_fragment_container;
    }

    @Override
    protected void initView() {
        // After a re-creation the fragment manager has restored the fragment already.
        if (getSupportFragmentManager().findFragmentById(R.id.activity_general_fragment_container_content) != null) {
            return;
        }
        int action = getIntent().getIntExtra("action_when_open", 0);
        FirstLaunchItemModel country = getIntent().getParcelableExtra("data_pa");
        Fragment fragment;
        if (action == ACTION_CHOOSE_COUNTRY) {
            fragment = FirstLaunchChooseCountryFragment.newInstance(country);
        } else if (action == ACTION_CHANGE_LOCATION) {
            fragment = FirstLaunchChooseCityFragment.newInstance(country);
        } else {
            finish();
            return;
        }
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.activity_general_fragment_container_content, fragment)
                .commit();
    }
}
