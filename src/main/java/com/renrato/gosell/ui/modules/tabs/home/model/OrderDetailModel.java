package com.renrato.gosell.ui.modules.tabs.home.model;

/**
 * POJO for the details of one of the user's orders.
 */
public class OrderDetailModel {

    public OrderDetailModel() {
    }
}
