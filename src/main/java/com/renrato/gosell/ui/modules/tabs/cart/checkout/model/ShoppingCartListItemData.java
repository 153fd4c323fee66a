package com.renrato.gosell.ui.modules.tabs.cart.checkout.model;

/**
 * A row of the product cart: the server's cart line and the line as it is selected and sent.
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
