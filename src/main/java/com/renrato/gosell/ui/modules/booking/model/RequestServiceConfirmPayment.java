package com.renrato.gosell.ui.modules.booking.model;

/**
 * POJO for the request body that confirms the payment of a service booking.
 */
public class RequestServiceConfirmPayment {

    public RequestServiceConfirmPayment() {
    }
}
