/*
 * Turns each cart request from the screen into a server call and routes the outcome to the
 * caller's listener through one shared helper, send. Every public method builds its Single from
 * GoSellApi, then hands send three method references: one for a body, one for an error that
 * carries a server code, and one for a plain message. send applies RxFunctions' scheduler
 * transformer, subscribes with a BeeCowResponse and picks one callback for each outcome it
 * receives. Requests are independent, and the class keeps no state between calls.
 */
package com.renrato.gosell.ui.modules.tabs.cart.product;

import com.renrato.gosell.rest.GoSellApi;
import com.renrato.gosell.rest.response.BeeCowResponse;
import com.renrato.gosell.rest.response.RestError;
import com.renrato.gosell.rx.RxFunctions;
import com.renrato.gosell.shared.model.request.CheckVatRequestModel;
import com.renrato.gosell.shared.model.request.RequestCheckMembershipDiscount;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.CheckCouponVM;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.EditShoppingCartItemModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.EditShoppingCartItemsModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.GetProductWholeSaleRequestModel;

import io.reactivex.Single;

import retrofit2.Response;

/**
 * Sends the product cart requests to the server.
 */
public class ProductShoppingCartInteractorImp implements ProductShoppingCartInteractor {

    /**
     * Message for onError when a response arrives with a null body. Retrofit's body() is null both
     * for an empty successful body and for a non-2xx response, so either case that reaches onData
     * ends here.
     */
    private static final String EMPTY_RESPONSE = "Empty response";

    /**
     * Single-method shape that lets listener methods with different names, such as
     * onCheckVatSuccess, be passed to send as method references.
     */
    private interface Callback<T> {
        void call(T value);
    }

    /**
     * A body goes to onSuccess, an error answer to onRestError (if any), no answer or no body to onError.
     */
    private static <T> void send(Single<Response<T>> request, final Callback<T> onSuccess,
                                 final Callback<RestError> onRestError, final Callback<String> onError) {
        // The transformer is applied before subscribing, so the callbacks below run under whatever
        // schedulers it sets.
        request.compose(RxFunctions.<Response<T>>applyIOSchedulersSingle())
                .subscribe(new BeeCowResponse<Response<T>>() {
                    @Override
                    public void onData(Response<T> response) {
                        if (response.body() != null) {
                            onSuccess.call(response.body());
                        } else {
                            onError.call(EMPTY_RESPONSE);
                        }
                    }

                    @Override
                    public void onError(RestError error) {
                        // A code of 0 is handled as a failure without a server answer, so only its
                        // message goes on; with a null onRestError every code is handled that way.
                        // Example: a code of 400 goes to onRestError for editCartItem but reaches
                        // onError as text for deleteCartItem.
                        if (error.getCode() == 0 || onRestError == null) {
                            onError.call(error.getMessage());
                        } else {
                            onRestError.call(error);
                        }
                    }
                });
    }

    @Override
    public void loadMyShoppingCart(long storeId, OnLoadMyShoppingCartListener listener,
                                   ProductShoppingCartPresenter presenter) {
        // No onRestError is given, so any error, whatever its code, reaches listener.onError as
        // its message.
        send(GoSellApi.getGoSellService().getMyShopCart(storeId), listener::onSuccess, null, listener::onError);
    }

    @Override
    public void editCartItem(EditShoppingCartItemModel model, OnEditShoppingCartItemListener listener) {
        send(GoSellApi.getMarketService().editCartItem(model), listener::onSuccess, listener::onRestError, listener::onError);
    }

    @Override
    public void deleteCartItem(Long branchId, Long itemId, Long modelId, OnDeleteShoppingCartItemListener listener) {
        send(GoSellApi.getMarketService().deleteCartItem(branchId, itemId, modelId), listener::onSuccess, null, listener::onError);
    }

    @Override
    public void checkoutShoppingCart(EditShoppingCartItemsModel model, OnCheckoutShoppingCartListener listener) {
        send(GoSellApi.getGoSellService().checkoutWithCouponCode(model), listener::onSuccess, listener::onRestError, listener::onError);
    }

    @Override
    public void checkCouponCode(CheckCouponVM checkCouponVM, OnCheckCouponCodeListener listener) {
        send(GoSellApi.getGoSellService().checkCouponCode(checkCouponVM), listener::onSuccess, listener::onRestError, listener::onError);
    }

    @Override
    public void checkWholesaleDiscount(long storeId, GetProductWholeSaleRequestModel model,
                                       OnCheckWholesaleDiscountListener listener) {
        send(GoSellApi.getGoSellService().checkWholesaleDiscount(storeId, model), listener::onCheckWholeSaleSuccess,
                listener::onCheckWholeSaleRestError, listener::onCheckWholeSaleError);
    }

    @Override
    public void checkMembershipDiscount(RequestCheckMembershipDiscount model,
                                        OnCheckMembershipDiscountListener listener) {
        send(GoSellApi.getGoSellService().checkMembershipDiscount(model), listener::onCheckMembershipDiscountSuccess,
                listener::onCheckMembershipDiscountRestError, listener::onCheckMembershipDiscountError);
    }

    @Override
    public void checkVAT(CheckVatRequestModel model, OnCheckVatListener listener) {
        send(GoSellApi.getGoSellService().checkVAT(model), listener::onCheckVatSuccess,
                listener::onCheckVatRestError, listener::onCheckVatError);
    }
}
