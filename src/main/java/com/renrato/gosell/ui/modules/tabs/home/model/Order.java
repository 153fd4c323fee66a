/*
 * Holds one service booking order as read from JSON, and copies it through an Android Parcel so it
 * can be passed between screens. The Parcel constructor must read the fields in exactly the order
 * and with the same calls that writeToParcel uses. Otherwise every later field is read from the
 * wrong bytes.
 */
package com.renrato.gosell.ui.modules.tabs.home.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * POJO for one order of a service booking: its group id, the booked service, date and price, the
 * buyer's note, the buyer and, for a bank transfer, the store's bank account.
 */
public class Order implements Parcelable {

    @Expose
    @SerializedName("bcOrderGroupId")
    private Long bcOrderGroupId;
    @Expose
    @SerializedName("serviceName")
    private String serviceName;
    /**
     * Date text of the booking, for example "2026-12-16T09:30:00Z".
     */
    @Expose
    @SerializedName("bookingDate")
    private String bookingDate;
    /**
     * Null when the order has no price.
     */
    @Expose
    @SerializedName("totalPrice")
    private Double totalPrice;
    @Expose
    @SerializedName("currency")
    private String currency;
    @Expose
    @SerializedName("note")
    private String note;
    @Expose
    @SerializedName("buyer")
    private Buyer buyer;
    @Expose
    @SerializedName("orderBankInfo")
    private OrderBankInfo orderBankInfo;

    public Order() {
    }

    /**
     * Reads in the order writeToParcel writes.
     */
    protected Order(Parcel in) {
        // readValue pairs with writeValue, so a null id or price written out comes back as null
        // rather than zero.
        bcOrderGroupId = (Long) in.readValue(Long.class.getClassLoader());
        serviceName = in.readString();
        bookingDate = in.readString();
        totalPrice = (Double) in.readValue(Double.class.getClassLoader());
        currency = in.readString();
        note = in.readString();
        // The buyer and bank info use their own CREATORs, so each must stay Parcelable; either may
        // be null.
        buyer = in.readParcelable(Buyer.class.getClassLoader());
        orderBankInfo = in.readParcelable(OrderBankInfo.class.getClassLoader());
    }

    public Long getBcOrderGroupId() {
        return bcOrderGroupId;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getBookingDate() {
        return bookingDate;
    }

    public Double getTotalPrice() {
        return totalPrice;
    }

    public String getCurrency() {
        return currency;
    }

    public String getNote() {
        return note;
    }

    public Buyer getBuyer() {
        return buyer;
    }

    public OrderBankInfo getOrderBankInfo() {
        return orderBankInfo;
    }

    @Override
    public int describeContents() {
        // No field holds a file descriptor, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue records a type tag before the value, which lets the boxed Long and Double
        // fields stay null.
        dest.writeValue(bcOrderGroupId);
        dest.writeString(serviceName);
        dest.writeString(bookingDate);
        dest.writeValue(totalPrice);
        dest.writeString(currency);
        dest.writeString(note);
        // The same flags are passed down so the nested objects write themselves under the caller's
        // conditions.
        dest.writeParcelable(buyer, flags);
        dest.writeParcelable(orderBankInfo, flags);
    }

    /**
     * Android finds this field by name to rebuild orders, and single orders or arrays of them,
     * from a Parcel.
     */
    public static final Parcelable.Creator<Order> CREATOR = new Parcelable.Creator<Order>() {
        @Override
        public Order createFromParcel(Parcel in) {
            return new Order(in);
        }

        @Override
        public Order[] newArray(int size) {
            return new Order[size];
        }
    };
}
