package com.renrato.gosell.ui.modules.tabs.cart.checkout.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * POJO for the request body of a coupon code check (GoSellService.checkCouponCode).
 */
public class CheckCouponVM {

    @Expose
    @SerializedName("couponCode")
    private String couponCode;
    @Expose
    @SerializedName("cartItemIds")
    private List<Long> cartItemIds;

    public CheckCouponVM(String couponCode, List<Long> cartItemIds) {
        this.couponCode = couponCode;
        this.cartItemIds = cartItemIds;
    }

    public CheckCouponVM() {
    }
}
