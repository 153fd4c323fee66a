package com.renrato.gosell.ui.modules.tabs.home.subs.fragment_tab_home_products;

import androidx.fragment.app.Fragment;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.general.base.BareScreenActivity;
import com.renrato.gosell.utils.StringUtils;

/**
 * The products of one collection; the collection id comes in the long extra "COLLECTION_ID" and
 * its name, shown as the title until the collection's own name arrives, in the extra "TITLE".
 * Without a collection id it shows the whole store's products.
 */
public class CollectionProductsActivity extends BareScreenActivity {

    @Override
    protected int getContentViewId() {
        return R.layout.activity_collection_products;
    }

    @Override
    protected CharSequence getScreenTitle() {
        String title = getIntent().getStringExtra("TITLE");
        return StringUtils.isEmpty(title) ? getString(R.string.screens_title_collection_products) : title;
    }

    @Override
    protected void initView() {
        super.initView();
        if (getSupportFragmentManager().findFragmentById(R.id.activity_collection_products_content) == null) {
            Fragment fragment = new TabHomeProductsFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.activity_collection_products_content, fragment)
                    .commit();
        }
    }
}
