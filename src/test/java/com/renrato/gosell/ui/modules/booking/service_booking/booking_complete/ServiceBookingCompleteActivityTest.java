/*
 * Builds the booking result screen from a ServiceBookingCompleteResponseModel passed in the
 * "SERVICE_CHECKOUT_RESPONSE" extra. For a bank-transfer payment it checks the payment method, the
 * unpaid status, the signed discount and the bank transfer note.
 */
package com.renrato.gosell.ui.modules.booking.service_booking.booking_complete;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.renrato.gosell.ui.modules.booking.model.ServiceBookingCompleteResponseModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The booking result: payment method, status, discount and the bank transfer note. */
@RunWith(RobolectricTestRunner.class)
public class ServiceBookingCompleteActivityTest {

    @Test
    public void bankTransferShowsTheDiscountAndTheTransferNote() {
        // The model is parsed from lenient JSON and handed straight to the screen through the
        // intent.
        Intent intent = new Intent().putExtra("SERVICE_CHECKOUT_RESPONSE", new Gson().fromJson("{paymentMethod: 'bank_transfer',"
                + "totalDiscount: 15000, currency: 'đ', orders: [{bcOrderGroupId: 123, buyer: {deliveryInfo: {phoneNumber: '555'}},"
                + "orderBankInfo: {bankName: 'VCB'}}]}", ServiceBookingCompleteResponseModel.class));
        ServiceBookingCompleteActivity done = Robolectric.buildActivity(ServiceBookingCompleteActivity.class, intent).setup().get();
        assertEquals("Bank transfer", done.tvPaymentMethod.getText().toString());
        assertEquals("Unpaid", done.tvPaymentStatus.getText().toString());
        // The discount of 15000 shows as a negative amount with a grouping comma and the currency
        // appended.
        assertEquals("-15,000đ", done.tvDiscount.getText().toString());
        assertEquals(View.VISIBLE, done.llBankInfoContainer.getVisibility());
        // The transfer note joins the order group id and the buyer's delivery phone with a dash:
        // 123 and 555 give "123-555".
        assertEquals("123-555", done.tvBankNote.getText().toString());
    }
}
