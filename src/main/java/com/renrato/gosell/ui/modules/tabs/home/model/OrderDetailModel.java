package com.renrato.gosell.ui.modules.tabs.home.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renrato.gosell.ui.modules.tabs.home.model.order_history.DescOrderHistoryModel;
import com.renrato.gosell.ui.modules.tabs.home.model.order_history.ProdOrderHistoryModel;

import java.util.List;

/**
 * POJO for the details of one of the user's orders: its status description and its products.
 */
public class OrderDetailModel extends DescOrderHistoryModel {

    @Expose
    @SerializedName("items")
    private List<ProdOrderHistoryModel> items;

    public OrderDetailModel() {
    }

    public List<ProdOrderHistoryModel> getItems() {
        return items;
    }
}
