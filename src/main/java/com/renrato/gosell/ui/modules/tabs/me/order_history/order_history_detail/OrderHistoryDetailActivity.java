package com.renrato.gosell.ui.modules.tabs.me.order_history.order_history_detail;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.general.base.BareScreenActivity;

/**
 * The detail of one ordered product: its status, the products and the review button.
 */
public class OrderHistoryDetailActivity extends BareScreenActivity {

    @Override
    protected CharSequence getScreenTitle() {
        return getString(R.string.screens_title_order_history_detail);
    }
}
