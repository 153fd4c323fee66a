package com.renrato.gosell.ui.modules.tabs.home.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * POJO for one wholesale tier of a product, which applies from minQuantity units on.
 * wholesaleValue is a percentage when type is "PERCENTAGE", otherwise an amount off each unit.
 */
public class GSWholeSale {

    @Expose
    @SerializedName("minQuantity")
    private long minQuantity;
    @Expose
    @SerializedName("type")
    private String type;
    @Expose
    @SerializedName("wholesaleValue")
    private double wholesaleValue;

    public GSWholeSale() {
    }

    public long getMinQuantity() {
        return minQuantity;
    }

    public String getType() {
        return type;
    }

    public double getWholesaleValue() {
        return wholesaleValue;
    }
}
