package com.renrato.gosell.ui.modules.tabs.cart.checkout.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * POJO for the request body that checks out the selected cart lines with a coupon code (or null).
 */
public class EditShoppingCartItemsModel {

    @Expose
    @SerializedName("items")
    private List<EditShoppingCartItemModel> items;
    @Expose
    @SerializedName("couponCode")
    private String couponCode;

    public EditShoppingCartItemsModel(List<EditShoppingCartItemModel> items, String couponCode) {
        this.items = items;
        this.couponCode = couponCode;
    }
}
