package com.renrato.gosell.ui.modules.booking.model;

/**
 * POJO for the request body that switches a booking cart line to another service model or date.
 */
public class EditServiceBookingRequestModel {

    public EditServiceBookingRequestModel() {
    }
}
