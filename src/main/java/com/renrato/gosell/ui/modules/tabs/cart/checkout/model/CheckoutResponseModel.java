package com.renrato.gosell.ui.modules.tabs.cart.checkout.model;

/**
 * POJO for the result of starting a checkout (a checkout session with its order groups).
 */
public class CheckoutResponseModel {

    public CheckoutResponseModel() {
    }
}
