/*
 * Pairs the cart lines chosen for booking with the coupon applied to them, for the checkout call
 * that ServiceBookingCartActivity makes.
 */
package com.renrato.gosell.ui.modules.booking.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.ServiceBookingRequestModel;

import java.util.List;

/**
 * POJO for the request body of a service booking checkout with a coupon.
 */
public class ServiceBookingCheckoutRequestModel {

    @Expose
    @SerializedName("items")
    private List<ServiceBookingRequestModel> items;
    /**
     * The cart passes null when no coupon is applied, and Gson leaves out null fields unless it is
     * configured to keep them.
     */
    @Expose
    @SerializedName("couponCode")
    private String couponCode;

    public ServiceBookingCheckoutRequestModel(List<ServiceBookingRequestModel> items, String couponCode) {
        this.items = items;
        this.couponCode = couponCode;
    }

    public ServiceBookingCheckoutRequestModel() {
    }
}
