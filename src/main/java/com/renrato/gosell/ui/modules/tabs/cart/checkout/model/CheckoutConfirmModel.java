package com.renrato.gosell.ui.modules.tabs.cart.checkout.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * POJO for the request body that confirms a checkout session: each order's delivery method and note.
 */
public class CheckoutConfirmModel {

    @Expose
    @SerializedName("bcOrderGroupId")
    private Long bcOrderGroupId;
    @Expose
    @SerializedName("orders")
    private final List<Order> orders = new ArrayList<>();

    public CheckoutConfirmModel(Long bcOrderGroupId) {
        this.bcOrderGroupId = bcOrderGroupId;
    }

    /** The order's entry, added on first use. */
    public Order order(Long orderId) {
        for (Order order : orders) {
            if (order.id.equals(orderId)) {
                return order;
            }
        }
        Order order = new Order();
        order.id = orderId;
        orders.add(order);
        return order;
    }

    public static class Order {
        @Expose
        @SerializedName("id")
        Long id;
        @Expose
        @SerializedName("deliveryServiceId")
        public Long deliveryServiceId;
        @Expose
        @SerializedName("note")
        public String note;
    }
}
