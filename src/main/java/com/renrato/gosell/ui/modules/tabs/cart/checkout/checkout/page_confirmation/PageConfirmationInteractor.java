/*
 * Declares the asynchronous confirmation calls for the checkout confirmation page: cash on
 * delivery, bank transfer, starting an online payment and finishing that payment. Each call takes
 * its own listener and reports back once, through onSuccess with the parsed response or through
 * onRestError with a RestError.
 */
package com.renrato.gosell.ui.modules.tabs.cart.checkout.checkout.page_confirmation;

import com.renrato.gosell.rest.response.RestError;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.CheckoutConfirmModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.ConfirmOnlineResponse;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.UpdateDeliveryInfoResponseModel;

public interface PageConfirmationInteractor {

    interface OnCheckoutConfirmCodListener {

        void onSuccess(UpdateDeliveryInfoResponseModel responseModel);

        void onRestError(RestError restError);
    }

    interface OnCheckoutConfirmBankTransferListener {

        void onSuccess(UpdateDeliveryInfoResponseModel responseModel);

        void onRestError(RestError restError);
    }

    /**
     * Starting an online payment returns a ConfirmOnlineResponse, unlike the other paths, which
     * return an UpdateDeliveryInfoResponseModel.
     */
    interface OnCheckoutConfirmOnlineListener {

        void onSuccess(ConfirmOnlineResponse responseModel);

        void onRestError(RestError restError);
    }

    interface OnFinishOnlinePaymentListener {

        void onSuccess(UpdateDeliveryInfoResponseModel responseModel);

        void onRestError(RestError restError);
    }

    void checkoutConfirmCod(CheckoutConfirmModel checkoutConfirmModel, OnCheckoutConfirmCodListener listener);

    /**
     * Bank transfer takes the same listener type as cash on delivery, since both report an
     * UpdateDeliveryInfoResponseModel.
     */
    void checkoutConfirmBankTransfer(CheckoutConfirmModel checkoutConfirmModel, OnCheckoutConfirmCodListener listener);

    /**
     * The language string is passed through unchanged to the market service call.
     */
    void checkoutConfirmOnline(CheckoutConfirmModel checkoutConfirmModel, String language, OnCheckoutConfirmOnlineListener listener);

    /**
     * Completes an online payment identified by the charge id and uuid; no CheckoutConfirmModel is
     * sent on this path.
     */
    void finishOnlinePayment(String chargeId, String uuid, OnFinishOnlinePaymentListener listener);

}
