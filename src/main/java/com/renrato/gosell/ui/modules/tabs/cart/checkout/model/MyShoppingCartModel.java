package com.renrato.gosell.ui.modules.tabs.cart.checkout.model;

/**
 * POJO for the user's shopping cart in a store (products or service bookings).
 */
public class MyShoppingCartModel {

    public MyShoppingCartModel() {
    }
}
