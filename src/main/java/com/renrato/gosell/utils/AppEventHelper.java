package com.renrato.gosell.utils;

import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.UpdateDeliveryInfoResponseModel;

/**
 * Stand-in for the analytics service the app reports to (user id, e-commerce purchases). No
 * analytics SDK is part of this build, so each event is only written to the log.
 */
public class AppEventHelper {

    private static final AppEventHelper INSTANCE = new AppEventHelper();

    private String mUserId;

    private AppEventHelper() {
    }

    public static AppEventHelper getInstance() {
        return INSTANCE;
    }

    public void setUserId(String userId) {
        mUserId = userId;
        LogUtils.d("AppEvent | setUserId: " + userId);
    }

    /**
     * Logs a completed order: its id, total, currency and the shipping fee paid.
     */
    public void eCommercePurchase(UpdateDeliveryInfoResponseModel order, double shippingFee) {
        if (order == null) {
            return;
        }
        LogUtils.d("AppEvent | ecommerce_purchase: user=" + mUserId
                + " | transaction=" + order.getId()
                + " | value=" + order.getTotalPrice()
                + " | currency=" + order.getCurrency()
                + " | shipping=" + shippingFee);
    }
}
