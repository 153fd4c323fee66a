/*
 * Hosts TabHomeProductsFragment on a bare screen and passes it the Intent's extras as arguments,
 * so the collection id reaches it.
 */
package com.renrato.gosell.ui.modules.tabs.home.subs.fragment_tab_home_products;

import androidx.fragment.app.Fragment;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.general.base.BareScreenActivity;
import com.renrato.gosell.utils.StringUtils;

/**
 * The products of the collection in the long extra "COLLECTION_ID" (none: the whole store), titled
 * by the extra "TITLE" until the collection's name arrives.
 */
public class CollectionProductsActivity extends BareScreenActivity {

    @Override
    protected int getContentViewId() {
        return R.layout.activity_collection_products;
    }

    @Override
    protected CharSequence getScreenTitle() {
        String title = getIntent().getStringExtra("TITLE");
        // A missing or empty TITLE falls back to the generic collection products title.
        return StringUtils.isEmpty(title) ? getString(R.string.screens_title_collection_products) : title;
    }

    @Override
    protected void initView() {
        super.initView();
        // After recreation the fragment manager restores the earlier fragment, so a new one is
        // added only when the container is empty.
        if (getSupportFragmentManager().findFragmentById(R.id.activity_collection_products_content) == null) {
            Fragment fragment = new TabHomeProductsFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.activity_collection_products_content, fragment)
                    .commit();
        }
    }
}
