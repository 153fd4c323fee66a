/*
 * Callbacks that the confirmation presenter drives. showLoading wraps each request, and each of
 * the four payment steps has one success and one failed method; online confirmation passes a
 * ConfirmOnlineResponse, the other steps pass an UpdateDeliveryInfoResponseModel.
 */
package com.renrato.gosell.ui.modules.tabs.cart.checkout.checkout.page_confirmation;

import com.renrato.gosell.mvp.MvpView;
import com.renrato.gosell.rest.response.RestError;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.ConfirmOnlineResponse;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.UpdateDeliveryInfoResponseModel;

public interface PageConfirmationView extends MvpView {

    /**
     * Called with true when a request starts and with false just before the matching success or
     * failed method.
     */
    void showLoading(boolean isShow);

    void onConfirmCodSuccess(UpdateDeliveryInfoResponseModel responseModel);

    void onConfirmCodFailed(RestError restError);

    void onConfirmBankTransferSuccess(UpdateDeliveryInfoResponseModel responseModel);

    void onConfirmBankTransferFailed(RestError restError);

    void onConfirmOnlineSuccess(ConfirmOnlineResponse responseModel);

    void onConfirmOnlineFailed(RestError restError);

    void onFinishOnlinePaymentSuccess(UpdateDeliveryInfoResponseModel responseModel);

    void onFinishOnlinePaymentFailed(RestError restError);

}
