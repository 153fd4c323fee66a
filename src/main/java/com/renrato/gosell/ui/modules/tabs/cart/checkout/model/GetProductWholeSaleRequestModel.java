package com.renrato.gosell.ui.modules.tabs.cart.checkout.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * POJO for the request body of a wholesale discount check of cart items.
 */
public class GetProductWholeSaleRequestModel {

    @Expose
    @SerializedName("lstProduct")
    private List<EditShoppingCartItemModel> lstProduct;

    public GetProductWholeSaleRequestModel(List<EditShoppingCartItemModel> lstProduct) {
        this.lstProduct = lstProduct;
    }

    public GetProductWholeSaleRequestModel() {
    }
}
