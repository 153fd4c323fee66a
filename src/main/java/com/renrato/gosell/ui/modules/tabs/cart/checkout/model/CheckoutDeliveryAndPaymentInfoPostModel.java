package com.renrato.gosell.ui.modules.tabs.cart.checkout.model;

/**
 * POJO for the request body that posts the delivery and payment information of a product checkout.
 */
public class CheckoutDeliveryAndPaymentInfoPostModel {

    public CheckoutDeliveryAndPaymentInfoPostModel() {
    }
}
