package com.renrato.gosell.ui.modules.booking.service_booking_cart;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.general.base.BareScreenActivity;

/**
 * The booking cart: the user's booked services in this store.
 */
public class ServiceBookingCartActivity extends BareScreenActivity {

    @Override
    protected CharSequence getScreenTitle() {
        return getString(R.string.screens_title_booking_cart);
    }
}
