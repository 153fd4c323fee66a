/*
 * Collects the buyer's name, phone, email and note for a checkout made earlier, confirms payment
 * by cash or by bank transfer, and opens the result screen. confirm checks the required fields,
 * builds the request, chooses the endpoint from the radio group, and on a response updates the
 * cart badge through EventBus. It then passes the response and the caller's SERVICE_ACTION_TYPE on
 * to the result screen and finishes.
 */
package com.renrato.gosell.ui.modules.booking.service_booking.booking_checkout;

import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.renrato.gosell.R;
import com.renrato.gosell.rest.GoSellApi;
import com.renrato.gosell.ui.general.base.BareScreenActivity;
import com.renrato.gosell.ui.general.event.UpdateBookingCartNumberEvent;
import com.renrato.gosell.ui.modules.booking.BookingRequests;
import com.renrato.gosell.ui.modules.booking.model.RequestServiceConfirmPayment;
import com.renrato.gosell.ui.modules.booking.service_booking.booking_complete.ServiceBookingCompleteActivity;
import com.renrato.gosell.ui.widget.GoSellToast;

import org.greenrobot.eventbus.EventBus;

/**
 * Confirms a booking checkout (the long extra "CHECKOUT_ID") with the buyer's contact and cash or
 * bank transfer, then shows ServiceBookingCompleteActivity.
 */
public class ServiceBookingCheckoutActivity extends BareScreenActivity {

    /**
     * Order matters here: confirm reads the name, phone and email from positions 0, 1 and 2. The
     * first of them that is empty gets the focus.
     */
    private static final int[] REQUIRED = {R.id.service_booking_checkout_edt_name,
            R.id.service_booking_checkout_edt_phone, R.id.service_booking_checkout_edt_email};

    @Override
    protected CharSequence getScreenTitle() {
        return getString(R.string.screens_checkout_contact_information);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_service_booking_checkout;
    }

    @Override
    protected void initView() {
        super.initView();
        findViewById(R.id.service_booking_checkout_btn_confirm).setOnClickListener(v -> confirm());
    }

    private String text(int id) {
        return ((EditText) findViewById(id)).getText().toString().trim();
    }

    private void confirm() {
        // Text is trimmed before the check, so a field holding only spaces counts as empty and
        // stops the request.
        for (int id : REQUIRED) {
            if (text(id).isEmpty()) {
                findViewById(id).requestFocus();
                GoSellToast.shortMessage(R.string.booking_checkout_required);
                return;
            }
        }
        RequestServiceConfirmPayment request = new RequestServiceConfirmPayment(getIntent().getLongExtra("CHECKOUT_ID", 0),
                text(REQUIRED[0]), text(REQUIRED[1]), text(REQUIRED[2]), text(R.id.service_booking_checkout_edt_note));
        // Any other checked button counts as cash. So does no checked button at all, when
        // getCheckedRadioButtonId returns -1.
        boolean bankTransfer = ((RadioGroup) findViewById(R.id.service_booking_checkout_rg_payment)).getCheckedRadioButtonId()
                == R.id.service_booking_checkout_rb_bank_transfer;
        BookingRequests.send(this, bankTransfer
                ? GoSellApi.getGoSellService().serviceBookingConfirmPaymentBankTransfer(request)
                : GoSellApi.getGoSellService().serviceBookingConfirmPaymentCash(request), response -> {
            // Confirming removes lines from the booking cart, so the screens that show its count
            // are told to reload it.
            EventBus.getDefault().post(new UpdateBookingCartNumberEvent("UpdateBookingCartNumber"));
            openOtherActivityWithAnimation(new Intent(this, ServiceBookingCompleteActivity.class)
                    .putExtra("SERVICE_CHECKOUT_RESPONSE", response)
                    .putExtra("SERVICE_ACTION_TYPE", getIntent().getStringExtra("SERVICE_ACTION_TYPE")));
            // The form finishes after opening the result screen, so pressing back there does not
            // return to a form that was already submitted.
            finish();
        }, null);
    }
}
