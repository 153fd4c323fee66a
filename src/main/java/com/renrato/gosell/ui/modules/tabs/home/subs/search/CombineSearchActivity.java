package com.renrato.gosell.ui.modules.tabs.home.subs.search;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.general.base.BareScreenActivity;

/**
 * Search over the store's products and services, opened from the home page.
 */
public class CombineSearchActivity extends BareScreenActivity {

    @Override
    protected CharSequence getScreenTitle() {
        return getString(R.string.screens_title_combine_search);
    }
}
