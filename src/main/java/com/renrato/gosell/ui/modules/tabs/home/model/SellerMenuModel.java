package com.renrato.gosell.ui.modules.tabs.home.model;

/**
 * POJO for a menu of the seller.
 */
public class SellerMenuModel {

    public SellerMenuModel() {
    }
}
