package com.renrato.gosell.ui.modules.tabs.cart.checkout.model;

import java.util.List;

/**
 * POJO for the request body of the coupon code check (GoSellService.checkCouponCode):
 * the selected cart lines and the coupon code.
 */
public class CheckCouponVM extends EditShoppingCartItemsModel {

    public CheckCouponVM(List<EditShoppingCartItemModel> items, String couponCode) {
        super(items, couponCode);
    }
}
