package com.renrato.gosell.ui.modules.tabs.cart.checkout.error;

/**
 * Checkout error: the line's item was deleted by the store.
 */
public class CheckoutErrorItemDeleted extends CheckoutError {

    public CheckoutErrorItemDeleted() {
    }
}
