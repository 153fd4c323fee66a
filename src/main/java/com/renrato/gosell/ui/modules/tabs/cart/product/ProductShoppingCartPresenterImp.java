/*
 * Relays the product shopping cart screen's requests to an interactor and sends each outcome back
 * to the attached view. Every public request calls the interactor with a callback, and the
 * callback hides the refresh indicator and forwards the result, the plain error string or the
 * RestError to the matching view method. Cart load, edit, delete, checkout and coupon callbacks
 * are anonymous listeners that check isViewAttached and log any exception thrown by the view.
 * Wholesale and membership results instead come back through this presenter's own listener
 * methods, which, like the VAT callback, only check that getMvpView is non-null.
 */
package com.renrato.gosell.ui.modules.tabs.cart.product;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.renrato.gosell.mvp.BasePresenter;
import com.renrato.gosell.rest.response.RestError;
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
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.ShoppingCartListItemData;
import com.renrato.gosell.ui.modules.tabs.home.model.WholesaleItem;
import com.renrato.gosell.utils.LogUtils;

import java.util.List;

public class ProductShoppingCartPresenterImp extends BasePresenter<ProductShoppingCartView>
        implements ProductShoppingCartPresenter, ProductShoppingCartInteractor.OnCheckWholesaleDiscountListener, ProductShoppingCartInteractor.OnCheckMembershipDiscountListener {

    /**
     * Set once by the constructor and never reassigned in this class; every request goes through
     * it.
     */
    private ProductShoppingCartInteractor mProductShoppingCartInteractor;

    public ProductShoppingCartPresenterImp(ProductShoppingCartInteractor mProductShoppingCartInteractor) {
        this.mProductShoppingCartInteractor = mProductShoppingCartInteractor;
    }

    @Override
    public void loadMyShoppingCart(long branchId) {
        // The indicator is turned on before the request starts, so a fast callback cannot hide it
        // before it appears. A view error here is only logged, and the request is still sent.
        try {
            if (isViewAttached()) {
                getMvpView().showRefreshLoading(true);
            }
        } catch (Exception e) {
            LogUtils.e(e.toString());
        }
        // The presenter itself is passed as the last argument, so this request can also report
        // through the listener methods the presenter implements.
        mProductShoppingCartInteractor.loadMyShoppingCart(branchId,
                new ProductShoppingCartInteractor.OnLoadMyShoppingCartListener() {
                    @Override
                    public void onSuccess(MyShoppingCartModel productsInShoppingCartModel) {
                        try {

                            // The view gets the cart before the indicator is hidden. The edit and
                            // delete callbacks use the opposite order.
                            if (isViewAttached()) {
                                getMvpView().onLoadMyShoppingCartSuccess(productsInShoppingCartModel);

                                getMvpView().showRefreshLoading(false);
                            }
                        } catch (Exception e) {
                            LogUtils.e(e.toString());
                        }
                    }

                    @Override
                    public void onError(String error) {
                        try {

                            // Failures only deliver the message. The view keeps what it showed
                            // before, and the indicator is turned off.
                            if (isViewAttached()) {
                                getMvpView().onLoadMyShoppingCartFail(error);

                                getMvpView().showRefreshLoading(false);
                            }
                        } catch (Exception e) {
                            LogUtils.e(e.toString());
                        }
                    }
                }
        , this);
    }

    @Override
    public void editCartItem(EditShoppingCartItemModel model, ShoppingCartListItemData editItemData) {
        // Unlike loadMyShoppingCart, this does not turn the refresh indicator on, and each
        // callback only turns it off. editItemData is captured by the listener and handed back
        // unchanged on success and on both kinds of failure, so the view knows which row the
        // result belongs to.
        mProductShoppingCartInteractor.editCartItem(model,
                new ProductShoppingCartInteractor.OnEditShoppingCartItemListener() {
                    @Override
                    public void onSuccess(MyShoppingCartModel productsInShoppingCartModel) {
                        try {

                            if (isViewAttached()) {
                                getMvpView().showRefreshLoading(false);
                                getMvpView().onEditCartItemSuccess(productsInShoppingCartModel, editItemData);
                            }
                        } catch (Exception e) {
                            LogUtils.e(e.toString());
                        }
                    }

                    @Override
                    public void onError(String error) {
                        try {

                            if (isViewAttached()) {
                                getMvpView().showRefreshLoading(false);
                                getMvpView().onEditCartItemFail(error, editItemData);
                            }
                        } catch (Exception e) {
                            LogUtils.e(e.toString());
                        }
                    }

                    // A RestError goes to its own overload of onEditCartItemFail, separate from
                    // the plain-message failure above.
                    @Override
                    public void onRestError(RestError restError) {
                        try {

                            if (isViewAttached()) {
                                getMvpView().showRefreshLoading(false);
                                getMvpView().onEditCartItemFail(restError, editItemData);
                            }
                        } catch (Exception e) {
                            LogUtils.e(e.toString());
                        }
                    }
                });
    }

    @Override
    public void deleteCartItem(ShoppingCartListItemData deleteItemData) {
        // The branch, item and model ids come from the item's cart data. A null deleteItemData or
        // a null cart data throws NullPointerException here, before any request, because this line
        // is outside every try block.
        mProductShoppingCartInteractor.deleteCartItem(deleteItemData.getCartData().getBranchId(), deleteItemData.getCartData().getItemId(), deleteItemData.getCartData().getModelId(),
                new ProductShoppingCartInteractor.OnDeleteShoppingCartItemListener() {
                    @Override
                    public void onSuccess(MyShoppingCartModel productsInShoppingCartModel) {
                        try {

                            if (isViewAttached()) {
                                getMvpView().showRefreshLoading(false);
                                getMvpView().onDeleteCartItemSuccess(productsInShoppingCartModel, deleteItemData);
                            }
                        } catch (Exception e) {
                            LogUtils.e(e.toString());
                        }
                    }

                    // Unlike the success path, the failure callback does not pass deleteItemData
                    // back to the view.
                    @Override
                    public void onError(String error) {
                        try {

                            if (isViewAttached()) {
                                getMvpView().showRefreshLoading(false);
                                getMvpView().onDeleteCartItemFail(error);
                            }
                        } catch (Exception e) {
                            LogUtils.e(e.toString());
                        }
                    }
                });
    }

    @Override
    public void checkoutShoppingCart(EditShoppingCartItemsModel model) {
        // There are three outcomes, and each one hides the indicator: success, a RestError, or a
        // plain error string. Each outcome goes to its own view method.
        mProductShoppingCartInteractor.checkoutShoppingCart(model,
                new ProductShoppingCartInteractor.OnCheckoutShoppingCartListener() {
                    @Override
                    public void onSuccess(CheckoutResponseModel checkoutResponseModel) {
                        try {

                            if (isViewAttached()) {
                                getMvpView().showRefreshLoading(false);
                                getMvpView().onCheckoutShoppingCartSuccess(checkoutResponseModel);
                            }
                        } catch (Exception e) {
                            LogUtils.e(e.toString());
                        }
                    }

                    @Override
                    public void onRestError(RestError restError) {
                        try {

                            if (isViewAttached()) {
                                getMvpView().showRefreshLoading(false);
                                getMvpView().onCheckoutShoppingCartRestError(restError);
                            }
                        } catch (Exception e) {
                            LogUtils.e(e.toString());
                        }
                    }

                    @Override
                    public void onError(String error) {
                        try {

                            if (isViewAttached()) {
                                getMvpView().showRefreshLoading(false);
                                getMvpView().onCheckoutShoppingCartFail(error);
                            }
                        } catch (Exception e) {
                            LogUtils.e(e.toString());
                        }
                    }
                });
    }

    @Override
    public void checkCouponCode(CheckCouponVM checkCouponVM) {
        // Follows the same three-outcome pattern as checkout: success, RestError or plain error.
        // Each is forwarded only while the view is attached, and any exception the view throws is
        // logged.
        mProductShoppingCartInteractor.checkCouponCode(checkCouponVM,
                new ProductShoppingCartInteractor.OnCheckCouponCodeListener() {
                    @Override
                    public void onSuccess(CheckCouponResponseModel checkCouponResponse) {
                        try {

                            if (isViewAttached()) {
                                getMvpView().showRefreshLoading(false);
                                getMvpView().onCheckCouponCodeSuccess(checkCouponResponse);
                            }
                        } catch (Exception e) {
                            LogUtils.e(e.toString());
                        }
                    }

                    @Override
                    public void onRestError(RestError restError) {
                        try {

                            if (isViewAttached()) {
                                getMvpView().showRefreshLoading(false);
                                getMvpView().onCheckCouponCodeRestError(restError);
                            }
                        } catch (Exception e) {
                            LogUtils.e(e.toString());
                        }
                    }

                    @Override
                    public void onError(String error) {
                        try {

                            if (isViewAttached()) {
                                getMvpView().showRefreshLoading(false);
                                getMvpView().onCheckCouponCodeFail(error);
                            }
                        } catch (Exception e) {
                            LogUtils.e(e.toString());
                        }
                    }
                });
    }

    @Override
    public void checkWholesaleDiscount(long branchId, GetProductWholeSaleRequestModel getProductWholeSaleRequestModel) {
        // The presenter is its own wholesale listener, so the result arrives in
        // onCheckWholeSaleSuccess or one of the two error methods below.
        mProductShoppingCartInteractor.checkWholesaleDiscount(branchId, getProductWholeSaleRequestModel, this);
    }

    @Override
    public void checkMembershipDiscount(RequestCheckMembershipDiscount requestCheckMembershipDiscount) {
        // The result is reported through onCheckMembershipDiscountSuccess or one of the two error
        // methods further down.
        mProductShoppingCartInteractor.checkMembershipDiscount(requestCheckMembershipDiscount, this);
    }


    @Override
    public void checkVAT(CheckVatRequestModel requestCheckVatModel) {
        mProductShoppingCartInteractor.checkVAT(requestCheckVatModel, new ProductShoppingCartInteractor.OnCheckVatListener() {
            @Override
            public void onCheckVatSuccess(CheckVatResponseModel responseCheckVatModel) {
                // The VAT callback only checks that getMvpView is non-null, not isViewAttached,
                // and has no try/catch. An exception thrown by the view therefore propagates to
                // whoever invoked the callback.
                if (getMvpView() != null) {
                    getMvpView().showRefreshLoading(false);
                    getMvpView().onCheckVatSuccess(responseCheckVatModel);
                }
            }

            @Override
            public void onCheckVatRestError(RestError restError) {
                if (getMvpView() != null) {
                    getMvpView().showRefreshLoading(false);
                    getMvpView().onCheckVatRestError(restError);
                }
            }

            @Override
            public void onCheckVatError(String error) {
                if (getMvpView() != null) {
                    getMvpView().showRefreshLoading(false);
                    getMvpView().onCheckVatFail(error);
                }
            }
        });
    }


    /**
     * Builds a JSON array text with one object per item, in list order, holding its id, quantity
     * and item_price. For example, one item with id 5 and quantity 2 gives a one-element array
     * whose object has id 5, quantity 2 and that item's price. An empty list gives "[]", and a
     * null list throws NullPointerException.
     */
    public String convertCheckoutItemsToJson(List<EditShoppingCartItemModel> contents) {
        JsonArray arr = new JsonArray();
        for (int i = 0; i < contents.size(); i++) {
            JsonObject obj = new JsonObject();
            obj.addProperty("id", contents.get(i).getId());
            obj.addProperty("quantity", contents.get(i).getQuantity());
            obj.addProperty("item_price", contents.get(i).getItemPrice());
            arr.add(obj);
        }
        return arr.toString();
    }

    @Override
    public void onCheckWholeSaleSuccess(List<WholesaleItem> wholesaleItems) {
        // Wholesale callbacks need only a non-null view. Unlike the anonymous listeners above,
        // they do not catch exceptions from the view.
        if (getMvpView() != null) {
            getMvpView().showRefreshLoading(false);
            getMvpView().onCheckWholesaleDiscountSuccess(wholesaleItems);
        }
    }

    @Override
    public void onCheckWholeSaleRestError(RestError restError) {
        if (getMvpView() != null) {
            getMvpView().showRefreshLoading(false);
            getMvpView().onCheckWholesaleDiscountRestError(restError);
        }
    }

    @Override
    public void onCheckWholeSaleError(String error) {
        if (getMvpView() != null) {
            getMvpView().showRefreshLoading(false);
            getMvpView().onCheckWholesaleDiscountFail(error);
        }
    }


    @Override
    public void onCheckMembershipDiscountSuccess(ResponseMembershipDiscount responseMembershipDiscount) {
        // Membership results follow the same pattern: hide the indicator, then forward the result.
        // Nothing is forwarded when no view is present.
        if (getMvpView() != null) {
            getMvpView().showRefreshLoading(false);
            getMvpView().onCheckMembershipDiscountSuccess(responseMembershipDiscount);
        }

    }

    @Override
    public void onCheckMembershipDiscountRestError(RestError restError) {
        if (getMvpView() != null) {
            getMvpView().showRefreshLoading(false);
            getMvpView().onCheckMembershipDiscountRestError(restError);
        }
    }

    @Override
    public void onCheckMembershipDiscountError(String error) {
        if (getMvpView() != null) {
            getMvpView().showRefreshLoading(false);
            getMvpView().onCheckMembershipDiscountFail(error);
        }
    }
}
