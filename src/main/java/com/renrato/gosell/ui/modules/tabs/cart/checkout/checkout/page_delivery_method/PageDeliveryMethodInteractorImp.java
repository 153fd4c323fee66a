/*
 * Submits delivery and payment info through GoSellApi's market service and, once that succeeds,
 * chains a second request for the per-day free-shipping count before reporting. The count is
 * written into the first reply with setTotalFreeship, and the listener then gets onSuccess with
 * that reply. A failed count request still reports success, so only the first request can lead to
 * onRestError.
 */
package com.renrato.gosell.ui.modules.tabs.cart.checkout.checkout.page_delivery_method;

import com.renrato.gosell.rest.GoSellApi;
import com.renrato.gosell.rest.response.BeeCowResponse;
import com.renrato.gosell.rest.response.RestError;
import com.renrato.gosell.rx.RxFunctions;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.CheckoutDeliveryAndPaymentInfoPostModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.UpdateDeliveryInfoResponseModel;

import retrofit2.Response;

public class PageDeliveryMethodInteractorImp implements PageDeliveryMethodInteractor {

    public PageDeliveryMethodInteractorImp() {

    }

    @Override
    public void checkoutDeliveryInfo(CheckoutDeliveryAndPaymentInfoPostModel checkoutDeliveryAndPaymentInfoPostModel,
                                     final OnCheckoutDeliveryInfoListener onCheckoutDeliveryInfoListener) {
        // RxFunctions.applyIOSchedulersSingle sets the schedulers, and BeeCowResponse splits the
        // outcome into onData and onError.
        GoSellApi.getMarketService().checkoutDeliveryInfo(checkoutDeliveryAndPaymentInfoPostModel)
                .compose(RxFunctions.<Response<UpdateDeliveryInfoResponseModel>>applyIOSchedulersSingle())
                .subscribe(new BeeCowResponse<Response<UpdateDeliveryInfoResponseModel>>() {
                    @Override
                    public void onData(Response<UpdateDeliveryInfoResponseModel> response) {
                        // Only a successful response, with a listener present, moves on to the
                        // free-shipping request; its body is passed along unread.
                        if (onCheckoutDeliveryInfoListener != null && response != null && response.isSuccessful()) {
                            // call more one api to get free shipment count
                            getFreeShippingCount(response.body(), onCheckoutDeliveryInfoListener);
                        }
                    }

                    @Override
                    public void onError(RestError error) {
                        if (onCheckoutDeliveryInfoListener != null) {
                            onCheckoutDeliveryInfoListener.onRestError(error);
                        }
                    }
                });
    }

    /**
     * Parses the body as an int, falling back to -1 when it is not a number. Integer.parseInt also
     * throws NumberFormatException for a null body, so that case gives -1 too. A body of 3 sets 3,
     * while a non-successful response leaves totalFreeship untouched. In every case, including
     * onError, the listener gets onSuccess with the first reply.
     */
    private void getFreeShippingCount(final UpdateDeliveryInfoResponseModel result, final OnCheckoutDeliveryInfoListener listener) {
        GoSellApi.getMarketService().getFreeShipUserPerDay()
                .compose(RxFunctions.<Response<String>>applyIOSchedulersSingle())
                .subscribe(new BeeCowResponse<Response<String>>() {
                    @Override
                    public void onData(Response<String> response) {
                        if (listener != null) {
                            if (response != null && response.isSuccessful()) {
                                int count = -1;
                                try {
                                    count = Integer.parseInt(response.body());
                                } catch (NumberFormatException ignored) {
                                }
                                result.setTotalFreeship(count);
                            }
                            listener.onSuccess(result);
                        }
                    }

                    @Override
                    public void onError(RestError error) {
                        if (listener != null) {
                            listener.onSuccess(result);
                        }
                    }
                });
    }
}
