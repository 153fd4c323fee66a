package com.renrato.gosell.ui.modules.tabs.cart.checkout.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * POJO for a checkout after its delivery information was posted or its payment confirmed: the
 * orders, totals, payment method and state, and the points earned. totalFreeship is the number of
 * free-shipping orders the user has left today (-1 when unknown); it is not part of this JSON.
 */
public class UpdateDeliveryInfoResponseModel {

    @Expose
    @SerializedName("id")
    private Long id;
    @Expose
    @SerializedName("orders")
    private List<UpdateDeliveryInfoOrder> orders;
    @Expose
    @SerializedName("totalPrice")
    private double totalPrice;
    @Expose
    @SerializedName("totalQuantity")
    private Long totalQuantity;
    /**
     * Null when the order carries no VAT.
     */
    @Expose
    @SerializedName("totalVATAmount")
    private Double totalVATAmount;
    @Expose
    @SerializedName("earnBcoin")
    private Long earnBcoin;
    @Expose
    @SerializedName("currency")
    private String currency = ""; // none yet: the failed-payment screen reads an unanswered model
    @Expose
    @SerializedName("paymentMethod")
    private String paymentMethod;
    @Expose
    @SerializedName("paid")
    private Boolean paid;

    private transient int totalFreeship = -1;

    public UpdateDeliveryInfoResponseModel() {
    }

    public Long getId() {
        return id;
    }

    public List<UpdateDeliveryInfoOrder> getOrders() {
        return orders;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public Long getTotalQuantity() {
        return totalQuantity;
    }

    public Double getTotalVATAmount() {
        return totalVATAmount;
    }

    public Long getEarnBcoin() {
        return earnBcoin;
    }

    public String getCurrency() {
        return currency;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public Boolean getPaid() {
        return paid;
    }

    public void setTotalFreeship(int totalFreeship) {
        this.totalFreeship = totalFreeship;
    }
}
