/*
 * Carries out each confirmation call by sending a request through the market service from
 * GoSellApi, applying the shared scheduler transformer from RxFunctions and subscribing a
 * BeeCowResponse callback. Every method has the same shape: onData forwards the response body to
 * the listener's onSuccess, and onError forwards the RestError to onRestError. A null listener is
 * allowed and simply receives nothing. No state is kept between calls, so each call stands alone.
 */
package com.renrato.gosell.ui.modules.tabs.cart.checkout.checkout.page_confirmation;

import com.renrato.gosell.rest.GoSellApi;
import com.renrato.gosell.rest.response.BeeCowResponse;
import com.renrato.gosell.rest.response.RestError;
import com.renrato.gosell.rx.RxFunctions;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.CheckoutConfirmModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.ConfirmOnlineResponse;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.UpdateDeliveryInfoResponseModel;

import retrofit2.Response;

/**
 * Keeps no fields; each call builds its own subscription and callback.
 */
public class PageConfirmationInteractorImp implements PageConfirmationInteractor {

    @Override
    public void checkoutConfirmCod(CheckoutConfirmModel checkoutConfirmModel, final OnCheckoutConfirmCodListener listener) {
        // Sends the cash-on-delivery confirmation with the model as given; the presenter supplies
        // both the model and the listener.
        GoSellApi.getMarketService()
            .checkoutConfirmCod(checkoutConfirmModel)
            .compose(RxFunctions.applyIOSchedulersSingle())
            .subscribe(new BeeCowResponse<Response<UpdateDeliveryInfoResponseModel>>() {
                @Override
                public void onData(Response<UpdateDeliveryInfoResponseModel> response) {
                    // onSuccess fires only for a non-null response with a successful HTTP status;
                    // if onData gets a null or unsuccessful response, onData forwards nothing.
                    if (listener != null && response != null && response.isSuccessful()) {
                        // For a successful response with no body, Retrofit returns null here, so
                        // the listener can receive null.
                        listener.onSuccess(response.body());
                    }
                }

                @Override
                public void onError(RestError restError) {
                    // Errors go to the listener unchanged; no retry or mapping happens at this
                    // layer.
                    if (listener != null) {
                        listener.onRestError(restError);
                    }
                }
            });
    }

    @Override
    public void checkoutConfirmBankTransfer(CheckoutConfirmModel checkoutConfirmModel, final OnCheckoutConfirmCodListener listener) {
        // Same flow as cash on delivery but against the bank-transfer endpoint, reporting through
        // the shared cash-on-delivery listener type.
        GoSellApi.getMarketService()
                .checkoutConfirmBankTransfer(checkoutConfirmModel)
                .compose(RxFunctions.applyIOSchedulersSingle())
                .subscribe(new BeeCowResponse<Response<UpdateDeliveryInfoResponseModel>>() {
                    @Override
                    public void onData(Response<UpdateDeliveryInfoResponseModel> response) {
                        if (listener != null && response != null && response.isSuccessful()) {
                            listener.onSuccess(response.body());
                        }
                    }

                    @Override
                    public void onError(RestError restError) {
                        if (listener != null) {
                            listener.onRestError(restError);
                        }
                    }
                });
    }

    @Override
    public void finishOnlinePayment(String chargeId, String uuid, final OnFinishOnlinePaymentListener listener) {
        // Sends the charge id and uuid to the endpoint that finishes an online payment, and
        // reports an UpdateDeliveryInfoResponseModel.
        GoSellApi.getMarketService()
                .finishCheckoutConfirmOnline(chargeId, uuid)
                .compose(RxFunctions.applyIOSchedulersSingle())
                .subscribe(new BeeCowResponse<Response<UpdateDeliveryInfoResponseModel>>() {
                    @Override
                    public void onData(Response<UpdateDeliveryInfoResponseModel> response) {
                        if (listener != null && response != null && response.isSuccessful()) {
                            listener.onSuccess(response.body());
                        }
                    }

                    @Override
                    public void onError(RestError restError) {
                        if (listener != null) {
                            listener.onRestError(restError);
                        }
                    }
                });
    }

    @Override
    public void checkoutConfirmOnline(CheckoutConfirmModel checkoutConfirmModel, String language, final OnCheckoutConfirmOnlineListener listener) {
        // Starts an online payment, passing the language alongside the model, and reports a
        // ConfirmOnlineResponse.
        GoSellApi.getMarketService()
                .checkoutConfirmOnline(checkoutConfirmModel, language)
                .compose(RxFunctions.applyIOSchedulersSingle())
                .subscribe(new BeeCowResponse<Response<ConfirmOnlineResponse>>() {
                    @Override
                    public void onData(Response<ConfirmOnlineResponse> response) {
                        // The same success rule as the other calls applies: only a non-null,
                        // successful response reaches onSuccess.
                        if (listener != null && response != null && response.isSuccessful()) {
                            listener.onSuccess(response.body());
                        }
                    }

                    @Override
                    public void onError(RestError restError) {
                        if (listener != null) {
                            listener.onRestError(restError);
                        }
                    }
                });
    }
}
