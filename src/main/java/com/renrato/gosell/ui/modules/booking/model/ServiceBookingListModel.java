package com.renrato.gosell.ui.modules.booking.model;

/**
 * POJO for one service booking in the user's booking list.
 */
public class ServiceBookingListModel {

    public ServiceBookingListModel() {
    }
}
