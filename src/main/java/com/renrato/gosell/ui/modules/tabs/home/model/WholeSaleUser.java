package com.renrato.gosell.ui.modules.tabs.home.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * POJO telling whether a user is a wholesale customer of a store.
 */
public class WholeSaleUser {

    @Expose
    @SerializedName("wholeSale")
    private boolean wholeSale;

    public WholeSaleUser() {
    }

    public boolean isWholeSale() {
        return wholeSale;
    }
}
