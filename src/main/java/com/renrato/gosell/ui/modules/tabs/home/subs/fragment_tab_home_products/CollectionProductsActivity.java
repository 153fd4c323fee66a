package com.renrato.gosell.ui.modules.tabs.home.subs.fragment_tab_home_products;

import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.general.base.BaseActivity;
import com.renrato.gosell.utils.StringUtils;

/**
 * The products of one collection; the collection id comes in the long extra "COLLECTION_ID" and
 * its name, shown as the title, in the extra "TITLE".
 */
public class CollectionProductsActivity extends BaseActivity {

    @Override
    protected int getContentViewId() {
        return R.layout.activity_bare_screens;
    }

    @Override
    protected void initView() {
        Toolbar toolbar = findViewById(R.id.bare_screen_toolbar);
        toolbar.setNavigationIcon(R.mipmap.ic_action_back);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        String title = getIntent().getStringExtra("TITLE");
        ((TextView) findViewById(R.id.bare_screen_title)).setText(
                StringUtils.isEmpty(title) ? getString(R.string.screens_title_collection_products) : title);
    }

    @Override
    protected void applyShopThemeMobileConfigs() {
        super.applyShopThemeMobileConfigs();
        findViewById(R.id.bare_screen_toolbar).setBackgroundColor(colorPrimaryConfig);
    }
}
