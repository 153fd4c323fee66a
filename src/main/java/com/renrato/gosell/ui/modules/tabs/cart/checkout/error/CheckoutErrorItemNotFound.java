package com.renrato.gosell.ui.modules.tabs.cart.checkout.error;

/**
 * Checkout error: the line's item or model no longer exists.
 */
public class CheckoutErrorItemNotFound extends CheckoutError {

    public CheckoutErrorItemNotFound() {
    }
}
