/*
 * Carries a checkout session id, the buyer's delivery info and the chosen payment method as one
 * JSON body. Gson writes only the @Expose fields, under their @SerializedName keys.
 */
package com.renrato.gosell.ui.modules.tabs.cart.checkout.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renrato.gosell.ui.modules.tabs.home.model.DeliveryInfo;

/**
 * POJO for the request body with the delivery info and payment method of a checkout session.
 */
public class CheckoutDeliveryAndPaymentInfoPostModel {

    @Expose
    @SerializedName("bcOrderGroupId")
    private Long bcOrderGroupId;
    @Expose
    @SerializedName("deliveryInfo")
    private DeliveryInfo deliveryInfo;
    @Expose
    @SerializedName("paymentMethod")
    private String paymentMethod;

    /**
     * Stores the three references as given, with no checks, so a null argument stays null in the
     * body.
     */
    public CheckoutDeliveryAndPaymentInfoPostModel(Long bcOrderGroupId, DeliveryInfo deliveryInfo, String paymentMethod) {
        this.bcOrderGroupId = bcOrderGroupId;
        this.deliveryInfo = deliveryInfo;
        this.paymentMethod = paymentMethod;
    }
}
