package com.renrato.gosell.ui.modules.tabs.cart.checkout.error;

/**
 * Checkout error: the booked date or time of the line has passed.
 */
public class CheckoutErrorItemBookingExpired extends CheckoutError {

    public CheckoutErrorItemBookingExpired() {
    }
}
