/*
 * Declares the network calls of the product cart. Each call takes a listener of its own type and
 * reports back through that listener's callbacks instead of returning a value. The checkout and
 * the coupon, wholesale, membership and VAT checks each report success, a RestError or a plain
 * message. Loading, editing and deleting answer with a MyShoppingCartModel, which callers can
 * redraw from.
 */
package com.renrato.gosell.ui.modules.tabs.cart.product;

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
import com.renrato.gosell.ui.modules.tabs.home.model.WholesaleItem;

import java.util.List;

/**
 * Network side of the product shopping cart. Each request reports through its own listener type;
 * failures come as a RestError (the server answered with an error) or as a plain message.
 */
public interface ProductShoppingCartInteractor {

    /**
     * Loading reports only success or a plain message; it has no RestError callback.
     */
    interface OnLoadMyShoppingCartListener {
        void onSuccess(MyShoppingCartModel productsInShoppingCartModel);

        void onError(String error);
    }

    /**
     * Of the three calls that answer with a cart, only editing also reports a RestError.
     */
    interface OnEditShoppingCartItemListener {
        void onSuccess(MyShoppingCartModel productsInShoppingCartModel);

        void onError(String error);

        void onRestError(RestError restError);
    }

    /**
     * Deleting, like loading, reports only success or a plain message.
     */
    interface OnDeleteShoppingCartItemListener {
        void onSuccess(MyShoppingCartModel productsInShoppingCartModel);

        void onError(String error);
    }

    interface OnCheckoutShoppingCartListener {
        void onSuccess(CheckoutResponseModel checkoutResponseModel);

        void onRestError(RestError restError);

        void onError(String error);
    }

    interface OnCheckCouponCodeListener {
        void onSuccess(CheckCouponResponseModel checkCouponResponse);

        void onRestError(RestError restError);

        void onError(String error);
    }

    /**
     * These check listeners prefix each method with the check's name, so one class can implement
     * several of them without their methods clashing.
     */
    interface OnCheckWholesaleDiscountListener {
        void onCheckWholeSaleSuccess(List<WholesaleItem> wholesaleItems);

        void onCheckWholeSaleRestError(RestError restError);

        void onCheckWholeSaleError(String error);
    }

    interface OnCheckMembershipDiscountListener {
        void onCheckMembershipDiscountSuccess(ResponseMembershipDiscount responseMembershipDiscount);

        void onCheckMembershipDiscountRestError(RestError restError);

        void onCheckMembershipDiscountError(String error);
    }

    interface OnCheckVatListener {
        void onCheckVatSuccess(CheckVatResponseModel responseCheckVatModel);

        void onCheckVatRestError(RestError restError);

        void onCheckVatError(String error);
    }

    /**
     * presenter is the presenter that asked for the cart.
     */
    void loadMyShoppingCart(long storeId, OnLoadMyShoppingCartListener listener, ProductShoppingCartPresenter presenter);

    /**
     * The model carries the line's id and the new quantity, not the change.
     */
    void editCartItem(EditShoppingCartItemModel model, OnEditShoppingCartItemListener listener);

    /**
     * Deleting takes the line's branch, item and model ids instead of a model.
     */
    void deleteCartItem(Long branchId, Long itemId, Long modelId, OnDeleteShoppingCartItemListener listener);

    void checkoutShoppingCart(EditShoppingCartItemsModel model, OnCheckoutShoppingCartListener listener);

    void checkCouponCode(CheckCouponVM checkCouponVM, OnCheckCouponCodeListener listener);

    /**
     * storeId is the same branch id that is passed when loading the cart.
     */
    void checkWholesaleDiscount(long storeId, GetProductWholeSaleRequestModel model, OnCheckWholesaleDiscountListener listener);

    void checkMembershipDiscount(RequestCheckMembershipDiscount model, OnCheckMembershipDiscountListener listener);

    /**
     * The VAT check's request carries the selected lines and the coupon code, which may be null.
     */
    void checkVAT(CheckVatRequestModel model, OnCheckVatListener listener);
}
