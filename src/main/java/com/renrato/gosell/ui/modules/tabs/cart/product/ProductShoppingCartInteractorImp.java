package com.renrato.gosell.ui.modules.tabs.cart.product;

import com.renrato.gosell.rest.GoSellApi;
import com.renrato.gosell.rest.response.BeeCowResponse;
import com.renrato.gosell.rest.response.RestError;
import com.renrato.gosell.rx.RxFunctions;
import com.renrato.gosell.shared.model.request.CheckVatRequestModel;
import com.renrato.gosell.shared.model.request.CheckVatResponseModel;
import com.renrato.gosell.shared.model.request.RequestCheckMembershipDiscount;
import com.renrato.gosell.shared.model.response.ResponseMembershipDiscount;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.CheckCouponResponseModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.CheckCouponVM;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.CheckoutResponseModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.EditShoppingCartItemModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.EditShoppingCartItemsModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.GetProductWholeSaleRequestModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.MyShoppingCartModel;
import com.renrato.gosell.ui.modules.tabs.home.model.WholesaleItem;

import java.util.List;

import retrofit2.Response;

/**
 * Sends the product cart requests through GoSellService. An error answer from the server reaches
 * the listener as a RestError where the listener takes one; a request that got no answer (RestError
 * code 0) and a successful response without a body reach it as a plain message.
 */
public class ProductShoppingCartInteractorImp implements ProductShoppingCartInteractor {

    private static final String EMPTY_RESPONSE = "Empty response";

    /**
     * No route for editing or deleting a product cart item exists in GoSellService or
     * MarketService, so those two requests fail with this message.
     */
    private static final String NO_ROUTE = "Changing a cart item is not supported by the server API";

    @Override
    public void loadMyShoppingCart(long storeId, final OnLoadMyShoppingCartListener listener,
                                   ProductShoppingCartPresenter presenter) {
        GoSellApi.getGoSellService().getMyShopCart(storeId)
                .compose(RxFunctions.<Response<MyShoppingCartModel>>applyIOSchedulersSingle())
                .subscribe(new BeeCowResponse<Response<MyShoppingCartModel>>() {
                    @Override
                    public void onData(Response<MyShoppingCartModel> response) {
                        if (response.body() != null) {
                            listener.onSuccess(response.body());
                        } else {
                            listener.onError(EMPTY_RESPONSE);
                        }
                    }

                    @Override
                    public void onError(RestError error) {
                        listener.onError(error.getMessage());
                    }
                });
    }

    @Override
    public void editCartItem(EditShoppingCartItemModel model, OnEditShoppingCartItemListener listener) {
        listener.onError(NO_ROUTE);
    }

    @Override
    public void deleteCartItem(Long branchId, Long itemId, Long modelId, OnDeleteShoppingCartItemListener listener) {
        listener.onError(NO_ROUTE);
    }

    @Override
    public void checkoutShoppingCart(EditShoppingCartItemsModel model, final OnCheckoutShoppingCartListener listener) {
        GoSellApi.getGoSellService().checkoutWithCouponCode(model)
                .compose(RxFunctions.<Response<CheckoutResponseModel>>applyIOSchedulersSingle())
                .subscribe(new BeeCowResponse<Response<CheckoutResponseModel>>() {
                    @Override
                    public void onData(Response<CheckoutResponseModel> response) {
                        if (response.body() != null) {
                            listener.onSuccess(response.body());
                        } else {
                            listener.onError(EMPTY_RESPONSE);
                        }
                    }

                    @Override
                    public void onError(RestError error) {
                        if (error.getCode() == 0) {
                            listener.onError(error.getMessage());
                        } else {
                            listener.onRestError(error);
                        }
                    }
                });
    }

    @Override
    public void checkCouponCode(CheckCouponVM checkCouponVM, final OnCheckCouponCodeListener listener) {
        GoSellApi.getGoSellService().checkCouponCode(checkCouponVM)
                .compose(RxFunctions.<Response<CheckCouponResponseModel>>applyIOSchedulersSingle())
                .subscribe(new BeeCowResponse<Response<CheckCouponResponseModel>>() {
                    @Override
                    public void onData(Response<CheckCouponResponseModel> response) {
                        if (response.body() != null) {
                            listener.onSuccess(response.body());
                        } else {
                            listener.onError(EMPTY_RESPONSE);
                        }
                    }

                    @Override
                    public void onError(RestError error) {
                        if (error.getCode() == 0) {
                            listener.onError(error.getMessage());
                        } else {
                            listener.onRestError(error);
                        }
                    }
                });
    }

    @Override
    public void checkWholesaleDiscount(long storeId, GetProductWholeSaleRequestModel model,
                                       final OnCheckWholesaleDiscountListener listener) {
        GoSellApi.getGoSellService().checkWholesaleDiscount(storeId, model)
                .compose(RxFunctions.<Response<List<WholesaleItem>>>applyIOSchedulersSingle())
                .subscribe(new BeeCowResponse<Response<List<WholesaleItem>>>() {
                    @Override
                    public void onData(Response<List<WholesaleItem>> response) {
                        if (response.body() != null) {
                            listener.onCheckWholeSaleSuccess(response.body());
                        } else {
                            listener.onCheckWholeSaleError(EMPTY_RESPONSE);
                        }
                    }

                    @Override
                    public void onError(RestError error) {
                        if (error.getCode() == 0) {
                            listener.onCheckWholeSaleError(error.getMessage());
                        } else {
                            listener.onCheckWholeSaleRestError(error);
                        }
                    }
                });
    }

    @Override
    public void checkMembershipDiscount(RequestCheckMembershipDiscount model,
                                        final OnCheckMembershipDiscountListener listener) {
        GoSellApi.getGoSellService().checkMembershipDiscount(model)
                .compose(RxFunctions.<Response<ResponseMembershipDiscount>>applyIOSchedulersSingle())
                .subscribe(new BeeCowResponse<Response<ResponseMembershipDiscount>>() {
                    @Override
                    public void onData(Response<ResponseMembershipDiscount> response) {
                        if (response.body() != null) {
                            listener.onCheckMembershipDiscountSuccess(response.body());
                        } else {
                            listener.onCheckMembershipDiscountError(EMPTY_RESPONSE);
                        }
                    }

                    @Override
                    public void onError(RestError error) {
                        if (error.getCode() == 0) {
                            listener.onCheckMembershipDiscountError(error.getMessage());
                        } else {
                            listener.onCheckMembershipDiscountRestError(error);
                        }
                    }
                });
    }

    @Override
    public void checkVAT(CheckVatRequestModel model, final OnCheckVatListener listener) {
        GoSellApi.getGoSellService().checkVAT(model)
                .compose(RxFunctions.<Response<CheckVatResponseModel>>applyIOSchedulersSingle())
                .subscribe(new BeeCowResponse<Response<CheckVatResponseModel>>() {
                    @Override
                    public void onData(Response<CheckVatResponseModel> response) {
                        if (response.body() != null) {
                            listener.onCheckVatSuccess(response.body());
                        } else {
                            listener.onCheckVatError(EMPTY_RESPONSE);
                        }
                    }

                    @Override
                    public void onError(RestError error) {
                        if (error.getCode() == 0) {
                            listener.onCheckVatError(error.getMessage());
                        } else {
                            listener.onCheckVatRestError(error);
                        }
                    }
                });
    }
}
