package com.renrato.gosell.ui.modules.tabs.cart.checkout.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * POJO for the request body of a coupon code check: the product cart's selected lines or the
 * booking cart's selected line ids, with the coupon code.
 */
public class CheckCouponVM extends EditShoppingCartItemsModel {

    @Expose
    @SerializedName("cartItemIds")
    private List<Long> cartItemIds;

    public CheckCouponVM(List<EditShoppingCartItemModel> items, String couponCode) {
        super(items, couponCode);
    }

    public CheckCouponVM(String couponCode, List<Long> cartItemIds) {
        super(null, couponCode);
        this.cartItemIds = cartItemIds;
    }
}
