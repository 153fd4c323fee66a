package com.renrato.gosell.theme.home;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.renrato.gosell.theme.ThemeComponent;
import com.renrato.gosell.ui.general.base.BaseActivity;

/**
 * Base of the home theme blocks. Each block kind binds one ThemeComponent; mBaseActivity is the
 * screen that shows the theme, used as lifecycle owner and for navigation.
 */
public abstract class HomeThemeItemsViewHolder extends RecyclerView.ViewHolder {

    protected BaseActivity mBaseActivity;

    /**
     * themeAdapter is the adapter that created this holder and themeId the id of its component.
     */
    public HomeThemeItemsViewHolder(BaseActivity activity, View itemView, HomeThemeAdapter themeAdapter, int themeId) {
        super(itemView);
        mBaseActivity = activity;
    }

    public abstract void onBindView(ThemeComponent model);
}
