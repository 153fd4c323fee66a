package com.renrato.gosell.ui.modules.barcode.model;

/**
 * POJO for the user's customer profile in a store (GoSellService.getCustomerProfile).
 */
public class CustomerProfileModel {

    public CustomerProfileModel() {
    }
}
