package com.renrato.gosell.ui.modules.tabs.cart.checkout.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * POJO for one delivery method offered for an order: the delivery service, its fee and the fee
 * before any free-shipping coupon. selected marks the method chosen on the checkout pages; it is
 * not part of the JSON.
 */
public class DeliveryMethodOrder {

    @Expose
    @SerializedName("deliveryServiceId")
    private Long deliveryServiceId;
    @Expose
    @SerializedName("serviceName")
    private String serviceName;
    /**
     * Null when the service gave no fee.
     */
    @Expose
    @SerializedName("fee")
    private Double fee;
    @Expose
    @SerializedName("originalFee")
    private double originalFee;

    private transient boolean selected;

    public DeliveryMethodOrder() {
    }

    public Long getDeliveryServiceId() {
        return deliveryServiceId;
    }

    public String getServiceName() {
        return serviceName;
    }

    public Double getFee() {
        return fee;
    }

    public void setFee(Double fee) {
        this.fee = fee;
    }

    public double getOriginalFee() {
        return originalFee;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
