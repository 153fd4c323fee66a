package com.renrato.gosell.ui.modules.tabs.cart.checkout.model;

/**
 * POJO for the request body of a wholesale discount check of cart items.
 */
public class GetProductWholeSaleRequestModel {

    public GetProductWholeSaleRequestModel() {
    }
}
