package com.renrato.gosell.ui.modules.flash_sale;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.general.base.BareScreenActivity;

/**
 * The flash sale campaigns of one day, given as "yyyy-MM-dd" in the extra "DATE".
 */
public class FlashSaleActivity extends BareScreenActivity {

    @Override
    protected CharSequence getScreenTitle() {
        return getString(R.string.screens_title_flash_sale);
    }
}
