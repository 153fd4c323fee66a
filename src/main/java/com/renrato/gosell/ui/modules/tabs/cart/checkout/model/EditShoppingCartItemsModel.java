package com.renrato.gosell.ui.modules.tabs.cart.checkout.model;

/**
 * POJO for the request body that checks out a set of shopping cart items.
 */
public class EditShoppingCartItemsModel {

    public EditShoppingCartItemsModel() {
    }
}
