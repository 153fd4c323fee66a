/*
 * Reuses the cart edit body of items and a coupon code unchanged, under its own type for the VAT
 * check.
 */
package com.renrato.gosell.shared.model.request;

import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.EditShoppingCartItemModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.EditShoppingCartItemsModel;

import java.util.List;

/**
 * POJO for the request body of the VAT check.
 */
public class CheckVatRequestModel extends EditShoppingCartItemsModel {

    /**
     * Passes both values straight to the parent; nothing is added.
     */
    public CheckVatRequestModel(List<EditShoppingCartItemModel> items, String couponCode) {
        super(items, couponCode);
    }
}
