package com.renrato.gosell.ui.general.item_details;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.general.base.BareScreenActivity;

/**
 * A product's detail; the product id comes in the long extra "ITEM_ID" and the chosen model's id,
 * if any, in the long extra "MODEL_ID".
 */
public class ItemDetailActivity extends BareScreenActivity {

    @Override
    protected CharSequence getScreenTitle() {
        return getString(R.string.screens_title_item_detail);
    }
}
