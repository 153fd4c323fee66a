package com.renrato.gosell.ui.modules.tabs.home.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * POJO for a wholesale discount granted on one model (variation) of an item in a cart.
 * wholesaleValue is a percentage when type is "PERCENTAGE", otherwise an amount;
 * discountAmount is what the discount takes off the line.
 */
public class WholesaleItem {

    @Expose
    @SerializedName("itemId")
    private Long itemId;
    @Expose
    @SerializedName("variationId")
    private Long variationId;
    @Expose
    @SerializedName("discountAmount")
    private double discountAmount;
    @Expose
    @SerializedName("type")
    private String type;
    @Expose
    @SerializedName("wholesaleValue")
    private Long wholesaleValue;

    public WholesaleItem() {
    }

    public Long getItemId() {
        return itemId;
    }

    public Long getVariationId() {
        return variationId;
    }

    public double getDiscountAmount() {
        return discountAmount;
    }

    public String getType() {
        return type;
    }

    public Long getWholesaleValue() {
        return wholesaleValue;
    }
}
