package com.renrato.gosell.ui.modules.tabs.home.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * POJO for one wholesale tier of a product, which applies from minQuantity units on.
 */
public class GSWholeSale {

    @Expose
    @SerializedName("minQuantity")
    private long minQuantity;

    public GSWholeSale() {
    }

    public long getMinQuantity() {
        return minQuantity;
    }
}
