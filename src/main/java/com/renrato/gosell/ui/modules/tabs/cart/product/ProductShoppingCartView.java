/*
 * Lists every callback the shopping cart presenter can deliver to its screen. Apart from the
 * refresh-indicator toggle, each remote operation has a success method and one or two failure
 * methods. A failure comes either as a plain message or as a RestError, depending on which
 * interactor callback fired. Edit and delete results also carry the cart item the request was made
 * for.
 */
package com.renrato.gosell.ui.modules.tabs.cart.product;

import com.renrato.gosell.mvp.MvpView;
import com.renrato.gosell.rest.response.RestError;
import com.renrato.gosell.shared.model.request.CheckVatResponseModel;
import com.renrato.gosell.shared.model.response.ResponseMembershipDiscount;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.CheckCouponResponseModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.CheckoutResponseModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.MyShoppingCartModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.ShoppingCartListItemData;
import com.renrato.gosell.ui.modules.tabs.home.model.WholesaleItem;

import java.util.List;

public interface ProductShoppingCartView extends MvpView {
    /**
     * The presenter calls this with true only when a cart load starts. Every other operation's
     * callbacks call it with false.
     */
    void showRefreshLoading(boolean isShow);

    /**
     * Called with the cart returned by the interactor. The presenter makes this call before it
     * hides the refresh indicator.
     */
    void onLoadMyShoppingCartSuccess(MyShoppingCartModel productsInShoppingCartModel);

    void onLoadMyShoppingCartFail(String error);

    void onEditCartItemSuccess(MyShoppingCartModel productsInShoppingCartModel, ShoppingCartListItemData editItemData);

    /**
     * Both failure overloads receive the same item that was passed to editCartItem.
     */
    void onEditCartItemFail(String error, ShoppingCartListItemData editItemData);

    void onEditCartItemFail(RestError restError, ShoppingCartListItemData editItemData);

    /**
     * Receives the updated cart and the item whose deletion was requested. The failure method
     * below gets only the message.
     */
    void onDeleteCartItemSuccess(MyShoppingCartModel productsInShoppingCartModel, ShoppingCartListItemData deleteItemData);

    void onDeleteCartItemFail(String error);

    /**
     * Checkout, coupon, wholesale, membership and VAT each split failures into a RestError method
     * and a plain-message Fail method.
     */
    void onCheckoutShoppingCartSuccess(CheckoutResponseModel checkoutResponseModel);

    void onCheckoutShoppingCartRestError(RestError restError);

    void onCheckoutShoppingCartFail(String error);

    void onCheckCouponCodeSuccess(CheckCouponResponseModel checkCouponResponseModel);

    void onCheckCouponCodeRestError(RestError restError);

    void onCheckCouponCodeFail(String error);

    void onCheckWholesaleDiscountSuccess(List<WholesaleItem> wholesaleItemList);

    void onCheckWholesaleDiscountRestError(RestError restError);

    void onCheckWholesaleDiscountFail(String error);

    void onCheckMembershipDiscountSuccess(ResponseMembershipDiscount responseMembershipDiscount);

    void onCheckMembershipDiscountRestError(RestError restError);

    void onCheckMembershipDiscountFail(String error);


    void onCheckVatSuccess(CheckVatResponseModel responseCheckVatModel);

    void onCheckVatRestError(RestError restError);

    void onCheckVatFail(String error);
}
