package com.renrato.gosell.ui.modules.tabs.home.model;

/**
 * POJO for an order created by buying an item at once.
 */
public class OrderModel {

    public OrderModel() {
    }
}
