package com.renrato.gosell.ui.modules.tabs.cart.checkout.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * POJO for the result of an online payment confirmation: the URL of the payment page.
 */
public class ConfirmOnlineResponse {

    @Expose
    @SerializedName("url")
    private String url;

    public ConfirmOnlineResponse() {
    }

    public String getUrl() {
        return url;
    }
}
