package com.renrato.gosell.ui.modules.tabs.cart.checkout.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * POJO for the result of starting a checkout (a checkout session with its order groups).
 */
public class CheckoutResponseModel {

    @Expose
    @SerializedName("id")
    private Long id;

    public Long getId() {
        return id;
    }

    public CheckoutResponseModel() {
    }
}
