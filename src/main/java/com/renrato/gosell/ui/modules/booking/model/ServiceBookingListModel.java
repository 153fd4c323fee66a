/*
 * Holds one booking as Gson reads it for the booking list. There are getters and no setters, so
 * the values come only from parsing.
 */
package com.renrato.gosell.ui.modules.booking.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * POJO for one service booking in the user's booking list.
 */
public class ServiceBookingListModel {

    @Expose
    @SerializedName("name")
    private String name;
    /**
     * The booked day, "yyyy-MM-dd".
     */
    @Expose
    @SerializedName("date")
    private String date;
    @Expose
    @SerializedName("bookingTime")
    private String bookingTime;
    @Expose
    @SerializedName("location")
    private String location;
    @Expose
    @SerializedName("status")
    private String status;

    /**
     * Gson uses this constructor and then fills the fields. Nothing else in the class sets them,
     * so any key that is missing from the JSON stays null.
     */
    public ServiceBookingListModel() {
    }

    public String getName() {
        return name;
    }

    public String getDate() {
        return date;
    }

    public String getBookingTime() {
        return bookingTime;
    }

    public String getLocation() {
        return location;
    }

    public String getStatus() {
        return status;
    }
}
