/*
 * Builds the country rows from the activity's static country list and marks the current country in
 * the adapter. Each row shows the country's name, or its code when the name is empty. Tapping a
 * row stores it in the static field and then leaves through selfBackPress, the same path as the
 * toolbar's back arrow. The caller learns of the pick only by reading that field, so a back press
 * without a tap leaves the earlier value in place.
 */
package com.renrato.gosell.ui.modules.firstlaunch;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.general.adapter.FirstLaunchItemsAdapter;
import com.renrato.gosell.ui.general.base.BaseFragment;
import com.renrato.gosell.ui.general.model.CountryResponseModel;
import com.renrato.gosell.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks a country from FirstLaunchActivity.allCountriesCitiesList. The pick is left in the static
 * mItemSelectedCountry, which FirstLaunchChooseCityFragment reads when it resumes, and the host
 * screen closes.
 */
public class FirstLaunchChooseCountryFragment extends BaseFragment {

    /**
     * The last country picked here, until the city picker consumes it and sets it back to null.
     */
    public static FirstLaunchItemModel mItemSelectedCountry;

    /**
     * Set only by newInstance and kept in no Bundle, so if the framework recreates this fragment
     * through its no-argument constructor, this field is null.
     */
    private FirstLaunchItemModel mCurrentCountry;

    /**
     * currentCountry, which may be null, is shown as selected.
     */
    public static FirstLaunchChooseCountryFragment newInstance(FirstLaunchItemModel currentCountry) {
        FirstLaunchChooseCountryFragment fragment = new FirstLaunchChooseCountryFragment();
        fragment.mCurrentCountry = currentCountry;
        return fragment;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_first_launch_choose_country;
    }

    @Override
    protected void initView(View view) {
        Toolbar toolbar = view.findViewById(R.id.fragment_first_launch_choose_country_toolbar);
        toolbar.setBackgroundColor(colorPrimaryConfig);
        toolbar.setNavigationIcon(R.mipmap.ic_action_back);
        toolbar.setNavigationOnClickListener(v -> selfBackPress());

        // The rows are rebuilt each time the view is created, so a list the activity refreshed in
        // place is picked up the next time. A country with code "VN" and an empty name shows as
        // "VN", and the flag URL is passed as empty.
        List<FirstLaunchItemModel> countries = new ArrayList<>();
        for (CountryResponseModel country : FirstLaunchActivity.allCountriesCitiesList) {
            String title = StringUtils.isEmpty(country.getName()) ? country.getCode() : country.getName();
            countries.add(new FirstLaunchItemModel(country.getCode(), title, ""));
        }

        RecyclerView list = view.findViewById(R.id.fragment_first_launch_choose_country_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        FirstLaunchItemsAdapter adapter = new FirstLaunchItemsAdapter(getContext(), countries, mCurrentCountry);
        adapter.setListener(new FirstLaunchItemsAdapter.FirstLaunchItemsAdapterItemSelectedListener() {
            @Override
            public void onFirstLaunchItemsAdapterItemSelected(int selectedIndex, FirstLaunchItemModel selectedItem) {
                // A null item is ignored, which leaves this screen open and the earlier pick
                // unchanged.
                if (selectedItem != null) {
                    // Stored before selfBackPress, so the value is already set when the screen
                    // underneath resumes.
                    mItemSelectedCountry = selectedItem;
                    selfBackPress();
                }
            }
        });
        list.setAdapter(adapter);
    }
}
