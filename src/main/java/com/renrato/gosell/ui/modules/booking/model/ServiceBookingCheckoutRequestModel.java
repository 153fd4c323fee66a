package com.renrato.gosell.ui.modules.booking.model;

/**
 * POJO for the request body of a service booking checkout with a coupon.
 */
public class ServiceBookingCheckoutRequestModel {

    public ServiceBookingCheckoutRequestModel() {
    }
}
