package com.renrato.gosell.ui.modules.tabs.cart.checkout.order_complete;

/**
 * Requests the order-completed page can make.
 */
public interface OrderCompletedPresenter {

    /**
     * Looks up the first district (subdivision) of the country with the given code.
     */
    void loadFirstDistrict(String codeCountry);
}
