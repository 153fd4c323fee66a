package com.renrato.gosell.ui.modules.barcode;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.general.base.BareScreenActivity;

/**
 * The signed-in customer's barcode, opened from the account tab.
 */
public class MyBarcodeActivity extends BareScreenActivity {

    @Override
    protected CharSequence getScreenTitle() {
        return getString(R.string.screens_title_my_barcode);
    }
}
