package com.renrato.gosell.ui.modules.tabs.home.model;

/**
 * POJO for one order in the user's order history.
 */
public class OrderHistoryModel {

    public OrderHistoryModel() {
    }
}
