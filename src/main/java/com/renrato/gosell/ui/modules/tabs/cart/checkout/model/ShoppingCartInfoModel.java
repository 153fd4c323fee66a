package com.renrato.gosell.ui.modules.tabs.cart.checkout.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * POJO for the size of the user's cart in a store: the number of items in it.
 */
public class ShoppingCartInfoModel {

    @Expose
    @SerializedName("count")
    private int count;

    public ShoppingCartInfoModel() {
    }

    public int getCount() {
        return count;
    }
}
