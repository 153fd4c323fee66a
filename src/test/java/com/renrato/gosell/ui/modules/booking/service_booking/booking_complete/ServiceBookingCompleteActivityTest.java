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

    private static ServiceBookingCompleteActivity show(String response) {
        Intent intent = new Intent().putExtra("SERVICE_CHECKOUT_RESPONSE",
                new Gson().fromJson(response, ServiceBookingCompleteResponseModel.class));
        return Robolectric.buildActivity(ServiceBookingCompleteActivity.class, intent).setup().get();
    }

    @Test
    public void bankTransferShowsTheDiscountAndTheTransferNote() {
        ServiceBookingCompleteActivity done = show("{paymentMethod: 'bank_transfer', totalDiscount: 15000, currency: 'đ',"
                + "orders: [{bcOrderGroupId: 123, buyer: {deliveryInfo: {phoneNumber: '555'}}, orderBankInfo: {bankName: 'VCB'}}]}");
        assertEquals("Bank transfer", done.tvPaymentMethod.getText().toString());
        assertEquals("Unpaid", done.tvPaymentStatus.getText().toString());
        assertEquals("-15,000đ", done.tvDiscount.getText().toString());
        assertEquals(View.VISIBLE, done.llBankInfoContainer.getVisibility());
        assertEquals("123-555", done.tvBankNote.getText().toString());
    }

    @Test
    public void paidCashHasNoDiscountNorBankInfo() {
        ServiceBookingCompleteActivity done = show("{paymentMethod: 'CASH', paid: true, currency: 'đ', orders: [{bcOrderGroupId: 1}]}");
        assertEquals("Cash", done.tvPaymentMethod.getText().toString());
        assertEquals("Paid", done.tvPaymentStatus.getText().toString());
        assertEquals("0đ", done.tvDiscount.getText().toString());
        assertEquals(View.GONE, done.llBankInfoContainer.getVisibility());
    }
}
