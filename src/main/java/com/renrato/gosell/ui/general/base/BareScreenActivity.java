/*
 * A screen with a toolbar, a back arrow and a title that subclasses supply through getScreenTitle.
 */
package com.renrato.gosell.ui.general.base;

import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.renrato.gosell.R;

/**
 * A screen that so far only shows its title under a toolbar with a back button.
 */
public abstract class BareScreenActivity extends BaseActivity {

    protected abstract CharSequence getScreenTitle();

    @Override
    protected int getContentViewId() {
        return R.layout.activity_bare_screens;
    }

    @Override
    protected void initView() {
        Toolbar toolbar = findViewById(R.id.bare_screen_toolbar);
        toolbar.setNavigationIcon(R.mipmap.ic_action_back);
        // The arrow goes through onBackPressed, so the visible BaseFragment is asked first, as for
        // the hardware back key.
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        ((TextView) findViewById(R.id.bare_screen_title)).setText(getScreenTitle());
    }

    @Override
    protected void applyShopThemeMobileConfigs() {
        super.applyShopThemeMobileConfigs();
        // Runs after initView in onCreate, so the toolbar already exists; the status bar is
        // coloured by super first.
        findViewById(R.id.bare_screen_toolbar).setBackgroundColor(colorPrimaryConfig);
    }
}
