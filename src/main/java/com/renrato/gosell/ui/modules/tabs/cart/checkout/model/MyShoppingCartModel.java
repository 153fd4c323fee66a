package com.renrato.gosell.ui.modules.tabs.cart.checkout.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * POJO for the user's shopping cart in a store (products or service bookings): its lines.
 */
public class MyShoppingCartModel {

    @Expose
    @SerializedName("items")
    private List<ShoppingCartItem> items;

    public MyShoppingCartModel() {
    }

    public List<ShoppingCartItem> getItems() {
        return items;
    }
}
