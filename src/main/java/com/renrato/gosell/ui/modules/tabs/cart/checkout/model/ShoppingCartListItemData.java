package com.renrato.gosell.ui.modules.tabs.cart.checkout.model;

/**
 * A row of the product cart list, holding the cart item it shows.
 */
public class ShoppingCartListItemData {

    private EditShoppingCartItemModel cartData;

    public ShoppingCartListItemData() {
    }

    public EditShoppingCartItemModel getCartData() {
        return cartData;
    }
}
