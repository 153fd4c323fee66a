package com.renrato.gosell.ui.modules.tabs.cart.checkout.order_complete;

import com.renrato.gosell.mvp.MvpView;

/**
 * Screen side of the order-completed page.
 */
public interface OrderCompletedView extends MvpView {

    void showLoading(boolean isShow);
}
