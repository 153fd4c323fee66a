package com.renrato.gosell.ui.modules.tabs.cart.checkout.model;

import java.util.List;

/**
 * POJO for the request body of the wholesale discount check of either cart.
 */
public class GetProductWholeSaleRequestModel extends EditShoppingCartItemsModel {

    public GetProductWholeSaleRequestModel(List<EditShoppingCartItemModel> items, String couponCode) {
        super(items, couponCode);
    }
}
