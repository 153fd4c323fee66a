package com.renrato.gosell.ui.modules.booking.service_history.service_history_list;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.general.base.BareScreenActivity;

/**
 * The customer's service bookings, opened from the account tab.
 */
public class ServiceBookingHistoryListActivity extends BareScreenActivity {

    @Override
    protected CharSequence getScreenTitle() {
        return getString(R.string.screens_title_service_booking_history);
    }
}
