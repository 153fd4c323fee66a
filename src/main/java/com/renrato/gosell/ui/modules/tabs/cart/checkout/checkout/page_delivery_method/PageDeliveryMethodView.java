package com.renrato.gosell.ui.modules.tabs.cart.checkout.checkout.page_delivery_method;

import com.renrato.gosell.mvp.MvpView;
import com.renrato.gosell.rest.response.RestError;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.UpdateDeliveryInfoResponseModel;

/**
 * Screen side of the delivery method page. The presenter calls a result method only after
 * showLoading(false), and only while the view is attached.
 */
public interface PageDeliveryMethodView extends MvpView {

    void showLoading(boolean isShow);

    void checkoutDeliveryInfoSuccess(UpdateDeliveryInfoResponseModel response);

    void checkoutDeliveryInfoFailed(RestError error);
}
