package com.renrato.gosell.ui.modules.tabs.cart.checkout.model;

/**
 * POJO for the request body that confirms a product checkout (COD, bank transfer or online).
 */
public class CheckoutConfirmModel {

    public CheckoutConfirmModel() {
    }
}
