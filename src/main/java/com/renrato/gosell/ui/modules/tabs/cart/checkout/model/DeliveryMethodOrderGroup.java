package com.renrato.gosell.ui.modules.tabs.cart.checkout.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * POJO for a group of delivery methods offered for an order.
 */
public class DeliveryMethodOrderGroup {

    @Expose
    @SerializedName("deliveryOrders")
    private List<DeliveryMethodOrder> deliveryOrders;

    public DeliveryMethodOrderGroup() {
    }

    public List<DeliveryMethodOrder> getDeliveryOrders() {
        return deliveryOrders;
    }
}
