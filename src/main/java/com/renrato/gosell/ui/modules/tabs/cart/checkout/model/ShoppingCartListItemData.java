package com.renrato.gosell.ui.modules.tabs.cart.checkout.model;

/**
 * A row of the product cart list: the cart line as the server sent it, and the same line as it is
 * edited, selected and checked out (cartData).
 */
public class ShoppingCartListItemData {

    private final ShoppingCartItem item;
    private final EditShoppingCartItemModel cartData;

    public ShoppingCartListItemData(ShoppingCartItem item, EditShoppingCartItemModel cartData) {
        this.item = item;
        this.cartData = cartData;
    }

    public ShoppingCartItem getItem() {
        return item;
    }

    public EditShoppingCartItemModel getCartData() {
        return cartData;
    }
}
