/*
 * Opens my bookings from the account tab of a logged-in session and looks for a stub booking in
 * the list. The booking is expected as a service name, date and time, location and status text,
 * one per line.
 */
package com.renrato.gosell.ui.modules.booking.service_history.service_history_list;

import static com.renrato.gosell.LoggedInStub.next;
import static com.renrato.gosell.LoggedInStub.tapAccountRow;
import static com.renrato.gosell.LoggedInStub.textsWith;

import com.renrato.gosell.LoggedInStub;
import com.renrato.gosell.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * My bookings, from the account tab.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceBookingHistoryListActivityTest {

    @Rule
    public LoggedInStub backend = new LoggedInStub();

    @Test
    public void listsTheBookingsWithDateLocationAndStatus() {
        ServiceBookingHistoryListActivity bookings = next(
                tapAccountRow(R.id.fragment_tab_account_user_profile_rl_my_booking_container),
                ServiceBookingHistoryListActivity.class);
        // The expected block puts the service, the formatted date and time, the location and the
        // status on separate lines.
        textsWith(bookings, "Foot Massage\nWed, 16/12/2026 at 09:00\nDistrict 1\nTo be confirmed");
    }
}
