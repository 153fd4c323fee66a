package com.renrato.gosell.ui.modules.tabs.cart.checkout.checkout;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.general.base.BareScreenActivity;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.CheckoutListItemData;

import java.util.ArrayList;

/**
 * Shown when an online payment was not completed. The checkout fills mData with the rows of the
 * unpaid order before starting it.
 */
public class OnlinePaymentFailedActivity extends BareScreenActivity {

    public static final ArrayList<CheckoutListItemData> mData = new ArrayList<>();

    @Override
    protected CharSequence getScreenTitle() {
        return getString(R.string.screens_title_online_payment_failed);
    }
}
