package com.renrato.gosell.ui.general.item_details;

import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.general.base.BaseActivity;

/**
 * A product's detail; the product id comes in the long extra "ITEM_ID" and the chosen model's id,
 * if any, in the long extra "MODEL_ID".
 */
public class ItemDetailActivity extends BaseActivity {

    @Override
    protected int getContentViewId() {
        return R.layout.activity_bare_screens;
    }

    @Override
    protected void initView() {
        Toolbar toolbar = findViewById(R.id.bare_screen_toolbar);
        toolbar.setNavigationIcon(R.mipmap.ic_action_back);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        ((TextView) findViewById(R.id.bare_screen_title)).setText(R.string.screens_title_item_detail);
    }

    @Override
    protected void applyShopThemeMobileConfigs() {
        super.applyShopThemeMobileConfigs();
        findViewById(R.id.bare_screen_toolbar).setBackgroundColor(colorPrimaryConfig);
    }
}
