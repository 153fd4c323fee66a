package com.renrato.gosell.ui.modules.flash_sale;

import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.general.base.BaseActivity;

/**
 * The flash sale campaigns of one day, given as "yyyy-MM-dd" in the extra "DATE".
 */
public class FlashSaleActivity extends BaseActivity {

    @Override
    protected int getContentViewId() {
        return R.layout.activity_bare_screens;
    }

    @Override
    protected void initView() {
        Toolbar toolbar = findViewById(R.id.bare_screen_toolbar);
        toolbar.setNavigationIcon(R.mipmap.ic_action_back);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        ((TextView) findViewById(R.id.bare_screen_title)).setText(R.string.screens_title_flash_sale);
    }

    @Override
    protected void applyShopThemeMobileConfigs() {
        super.applyShopThemeMobileConfigs();
        findViewById(R.id.bare_screen_toolbar).setBackgroundColor(colorPrimaryConfig);
    }
}
