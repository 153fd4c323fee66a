package com.renrato.gosell.ui.modules.tabs.cart.checkout.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * POJO for the result of a coupon code check: the code and the discount it gives on each cart item
 * it applies to.
 */
public class CheckCouponResponseModel {

    @Expose
    @SerializedName("couponCode")
    private String couponCode;
    @Expose
    @SerializedName("couponItems")
    private List<DiscountItem> couponItems;

    public CheckCouponResponseModel() {
    }

    public String getCouponCode() {
        return couponCode;
    }

    public List<DiscountItem> getCouponItems() {
        return couponItems;
    }
}
