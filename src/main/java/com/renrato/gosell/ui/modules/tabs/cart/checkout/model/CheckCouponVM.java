package com.renrato.gosell.ui.modules.tabs.cart.checkout.model;

/**
 * POJO for the request body of a coupon code check (GoSellService.checkCouponCode).
 */
public class CheckCouponVM {

    public CheckCouponVM() {
    }
}
