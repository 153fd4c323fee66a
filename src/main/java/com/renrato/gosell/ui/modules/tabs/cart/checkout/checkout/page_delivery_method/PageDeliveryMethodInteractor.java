/*
 * Declares the asynchronous call that submits delivery and payment info and reports back through a
 * listener, with either the updated delivery info or a RestError.
 */
package com.renrato.gosell.ui.modules.tabs.cart.checkout.checkout.page_delivery_method;

import com.renrato.gosell.rest.response.RestError;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.CheckoutDeliveryAndPaymentInfoPostModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.UpdateDeliveryInfoResponseModel;

public interface PageDeliveryMethodInteractor {
    /**
     * Results come back through the listener, not through a return value.
     */
    void checkoutDeliveryInfo(CheckoutDeliveryAndPaymentInfoPostModel checkoutDeliveryAndPaymentInfoPostModel,
                              OnCheckoutDeliveryInfoListener onCheckoutDeliveryInfoListener);

    interface OnCheckoutDeliveryInfoListener {
        void onSuccess(UpdateDeliveryInfoResponseModel result);

        void onRestError(RestError error);
    }
}
