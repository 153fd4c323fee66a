package com.renrato.gosell.shared.model.request;

import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.EditShoppingCartItemModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.EditShoppingCartItemsModel;

import java.util.List;

/**
 * POJO for the request body of the membership discount check.
 */
public class RequestCheckMembershipDiscount extends EditShoppingCartItemsModel {

    public RequestCheckMembershipDiscount(List<EditShoppingCartItemModel> items, String couponCode) {
        super(items, couponCode);
    }
}
