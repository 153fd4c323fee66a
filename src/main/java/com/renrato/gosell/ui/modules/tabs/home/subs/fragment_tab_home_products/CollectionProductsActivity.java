package com.renrato.gosell.ui.modules.tabs.home.subs.fragment_tab_home_products;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.general.base.BareScreenActivity;
import com.renrato.gosell.utils.StringUtils;

/**
 * The products of one collection; the collection id comes in the long extra "COLLECTION_ID" and
 * its name, shown as the title, in the extra "TITLE".
 */
public class CollectionProductsActivity extends BareScreenActivity {

    @Override
    protected CharSequence getScreenTitle() {
        String title = getIntent().getStringExtra("TITLE");
        return StringUtils.isEmpty(title) ? getString(R.string.screens_title_collection_products) : title;
    }
}
