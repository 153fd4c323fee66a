/*
 * Holds one line of an order in the checkout response, filled by Gson from the JSON keys named in
 * each @SerializedName. The class has only getters and no setters, so every value comes from
 * deserialization or from the field's default.
 */
package com.renrato.gosell.ui.modules.tabs.cart.checkout.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * POJO for one item of a checkout order.
 */
public class UpdateDeliveryInfoOrderItem {

    /**
     * The boxed Long ids (id, bcOrderId, itemId) stay null when their keys are absent, unlike the
     * primitive fields further down.
     */
    @Expose
    @SerializedName("id")
    private Long id;
    @Expose
    @SerializedName("bcOrderId")
    private Long bcOrderId;
    @Expose
    @SerializedName("itemId")
    private Long itemId;
    @Expose
    @SerializedName("name")
    private String name;
    /**
     * -1 (any model) unless the JSON names a model, as in DiscountItem.
     */
    @Expose
    @SerializedName("modelId")
    private Long modelId = -1L;
    /**
     * Primitive, so an answer without a quantity key leaves 0 rather than null; price and
     * flashSaleAmount behave the same way with 0.0.
     */
    @Expose
    @SerializedName("quantity")
    private long quantity;
    @Expose
    @SerializedName("price")
    private double price;
    @Expose
    @SerializedName("currency")
    private String currency;
    @Expose
    @SerializedName("flashSaleAmount")
    private double flashSaleAmount;
    /**
     * Stays null when the JSON has no vouchers key, so callers that iterate it have to check for
     * null first.
     */
    @Expose
    @SerializedName("vouchers")
    private List<OrderItemVoucher> vouchers;

    public Long getId() {
        return id;
    }

    public Long getBcOrderId() {
        return bcOrderId;
    }

    public Long getItemId() {
        return itemId;
    }

    public String getName() {
        return name;
    }

    public Long getModelId() {
        return modelId;
    }

    public long getQuantity() {
        return quantity;
    }

    public double getPrice() {
        return price;
    }

    public String getCurrency() {
        return currency;
    }

    public double getFlashSaleAmount() {
        return flashSaleAmount;
    }

    /**
     * Returns the list held by this object itself, so a change made to it shows in the model.
     */
    public List<OrderItemVoucher> getVouchers() {
        return vouchers;
    }
}
