package com.renrato.gosell.ui.modules.tabs.home.model.order_history;

/**
 * Base of the rows of an order history list: a status description row (DescOrderHistoryModel) or
 * an ordered product row (ProdOrderHistoryModel).
 */
public abstract class BaseOrderHistoryModel {

    public BaseOrderHistoryModel() {
    }
}
