/*
 * Shows the components held by ThemeCenter as a vertical list through HomeThemeAdapter.
 */
package com.renrato.gosell.theme.home;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renrato.gosell.R;
import com.renrato.gosell.theme.ThemeCenter;
import com.renrato.gosell.ui.general.base.BaseFragment;

/**
 * The home tab drawn from the shop's native home theme, one block per component.
 */
public class HomeThemeFragment extends BaseFragment {

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_home_theme;
    }

    @Override
    protected void initView(View view) {
        RecyclerView list = view.findViewById(R.id.fragment_home_theme_list);
        list.setLayoutManager(new LinearLayoutManager(mActivity));
        // The list is read once, when the view is built. A later parse publishes a new list
        // object, so this adapter keeps showing the old one.
        list.setAdapter(new HomeThemeAdapter(mActivity, ThemeCenter.getInstance().getHomeThemes()));
    }
}
