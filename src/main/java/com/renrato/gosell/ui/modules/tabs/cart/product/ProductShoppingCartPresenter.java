/*
 * Declares the cart screen's actions; most of them take the same request model that the matching
 * ProductShoppingCartInteractor method sends.
 */
package com.renrato.gosell.ui.modules.tabs.cart.product;

import com.renrato.gosell.shared.model.request.CheckVatRequestModel;
import com.renrato.gosell.shared.model.request.RequestCheckMembershipDiscount;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.CheckCouponVM;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.EditShoppingCartItemModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.EditShoppingCartItemsModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.GetProductWholeSaleRequestModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.ShoppingCartListItemData;

/**
 * Requests the product shopping cart screen can make. Results reach the ProductShoppingCartView.
 */
public interface ProductShoppingCartPresenter {

    void loadMyShoppingCart(long branchId);

    /**
     * The interactor's editCartItem sends only the model; editItemData is extra to what the
     * interactor sends.
     */
    void editCartItem(EditShoppingCartItemModel model, ShoppingCartListItemData editItemData);

    /**
     * The interactor's deleteCartItem takes branch, item and model ids, and none of them is a
     * separate parameter here; only the row is given.
     */
    void deleteCartItem(ShoppingCartListItemData deleteItemData);

    void checkoutShoppingCart(EditShoppingCartItemsModel model);

    void checkCouponCode(CheckCouponVM checkCouponVM);

    void checkWholesaleDiscount(long branchId, GetProductWholeSaleRequestModel getProductWholeSaleRequestModel);

    void checkMembershipDiscount(RequestCheckMembershipDiscount requestCheckMembershipDiscount);

    void checkVAT(CheckVatRequestModel requestCheckVatModel);
}
