package com.renrato.gosell.ui.modules.tabs.home.model;

import com.renrato.gosell.ui.modules.tabs.home.model.order_history.ProdOrderHistoryModel;

/**
 * POJO for one order in the user's order history: the order's first product, with the number of
 * products in the order and the order's statuses.
 */
public class OrderHistoryModel extends ProdOrderHistoryModel {

    public OrderHistoryModel() {
    }
}
