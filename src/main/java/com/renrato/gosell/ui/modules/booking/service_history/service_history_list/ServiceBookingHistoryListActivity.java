/*
 * Fetches the shop's service bookings in one request and passes each booking to addRow as a single
 * multi-line text row. The row holds the name, then the formatted date and booking time, then the
 * location, then a status label from statusText. The shop id comes from the app's theme
 * configuration.
 */
package com.renrato.gosell.ui.modules.booking.service_history.service_history_list;

import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.R;
import com.renrato.gosell.rest.GoSellApi;
import com.renrato.gosell.ui.general.base.ContentScreenActivity;
import com.renrato.gosell.ui.modules.booking.model.ServiceBookingListModel;
import com.renrato.gosell.utils.DateHelper;

/**
 * The customer's service bookings, newest first: service, day and time, location and status.
 */
public class ServiceBookingHistoryListActivity extends ContentScreenActivity {

    /**
     * Sent as the size of the one page that is requested; no later page is asked for, so bookings
     * beyond this count are not shown.
     */
    private static final int PAGE_SIZE = 100;

    @Override
    protected CharSequence getScreenTitle() {
        return getString(R.string.screens_title_service_booking_history);
    }

    @Override
    protected void initView() {
        super.initView();
        // The callback adds one row per booking in the order received. The date and the booking
        // time share the second line, separated by a space.
        load(GoSellApi.getGoSellService().getServiceBookingList(
                GoSellApplication.getInstance().getMobileThemeConfigs().getShopId(), PAGE_SIZE, 0), bookings -> {
            for (ServiceBookingListModel booking : bookings) {
                addRow(booking.getName() + "\n"
                        + DateHelper.formatBookingDate(booking.getDate(), getString(R.string.format_date_at_time))
                        + " " + booking.getBookingTime() + "\n"
                        + booking.getLocation() + "\n"
                        + statusText(booking.getStatus()));
            }
        });
    }

    /**
     * Ordered reads as to be confirmed, cancelled and rejected as cancelled; other statuses show
     * as they are.
     */
    private String statusText(String status) {
        // Each comparison is written as constant.equals(status), so a null status reaches the last
        // return without throwing and is then concatenated as the text "null".
        if ("ORDERED".equals(status)) {
            return getString(R.string.filter_to_be_confirmed);
        }
        if ("CANCELLED".equals(status) || "REJECTED".equals(status)) {
            return getString(R.string.filter_cancelled);
        }
        return status;
    }
}
