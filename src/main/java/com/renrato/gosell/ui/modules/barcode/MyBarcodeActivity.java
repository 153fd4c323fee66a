package com.renrato.gosell.ui.modules.barcode;

import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.general.base.BaseActivity;

/**
 * The signed-in customer's barcode, opened from the account tab.
 */
public class MyBarcodeActivity extends BaseActivity {

    @Override
    protected int getContentViewId() {
        return R.layout.activity_bare_screens;
    }

    @Override
    protected void initView() {
        Toolbar toolbar = findViewById(R.id.bare_screen_toolbar);
        toolbar.setNavigationIcon(R.mipmap.ic_action_back);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        ((TextView) findViewById(R.id.bare_screen_title)).setText(R.string.screens_title_my_barcode);
    }

    @Override
    protected void applyShopThemeMobileConfigs() {
        super.applyShopThemeMobileConfigs();
        findViewById(R.id.bare_screen_toolbar).setBackgroundColor(colorPrimaryConfig);
    }
}
