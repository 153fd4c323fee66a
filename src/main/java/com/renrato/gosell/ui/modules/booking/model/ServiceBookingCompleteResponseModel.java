/*
 * Holds the checkout result that Gson parses from the server and carries it to the result screen
 * as a Parcelable. A Parcel stores values by position with no names, so the Parcel constructor and
 * writeToParcel must visit the fields in the same order. CREATOR is what Android uses to rebuild
 * the object from the Intent extra.
 */
package com.renrato.gosell.ui.modules.booking.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renrato.gosell.ui.modules.tabs.home.model.Buyer;
import com.renrato.gosell.ui.modules.tabs.home.model.Order;

import java.util.List;

/**
 * POJO for a completed service booking checkout: the buyer, the booked orders, the total and
 * discount, the payment method (CASH, BANK_TRANSFER, ATM, VISA, ZALO or MOMO) and whether it is
 * paid. It travels in an Intent to the booking result screen.
 */
public class ServiceBookingCompleteResponseModel implements Parcelable {

    @Expose
    @SerializedName("buyer")
    private Buyer buyer;
    @Expose
    @SerializedName("orders")
    private List<Order> orders;
    @Expose
    @SerializedName("totalPrice")
    private double totalPrice;
    @Expose
    @SerializedName("totalDiscount")
    private double totalDiscount;
    @Expose
    @SerializedName("currency")
    private String currency;
    @Expose
    @SerializedName("paymentMethod")
    private String paymentMethod;
    @Expose
    @SerializedName("paid")
    private boolean paid;

    /**
     * Gson creates instances through this no-arg constructor and then sets the fields.
     */
    public ServiceBookingCompleteResponseModel() {
    }

    /**
     * Reads in the order writeToParcel writes.
     */
    protected ServiceBookingCompleteResponseModel(Parcel in) {
        // Buyer must itself be Parcelable, and its class loader lets readParcelable find Buyer's
        // creator.
        buyer = in.readParcelable(Buyer.class.getClassLoader());
        // This reads back the list that writeTypedList wrote, and it gives null if null was
        // written. Each element is rebuilt through Order.CREATOR.
        orders = in.createTypedArrayList(Order.CREATOR);
        totalPrice = in.readDouble();
        totalDiscount = in.readDouble();
        currency = in.readString();
        paymentMethod = in.readString();
        // A Parcel has no boolean here, so the flag goes as one byte: 1 means true and 0 means
        // false, matching writeByte.
        paid = in.readByte() != 0;
    }

    public Buyer getBuyer() {
        return buyer;
    }

    public List<Order> getOrders() {
        return orders;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public double getTotalDiscount() {
        return totalDiscount;
    }

    public String getCurrency() {
        return currency;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public boolean getPaid() {
        return paid;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor; change both together.
        dest.writeParcelable(buyer, flags);
        dest.writeTypedList(orders);
        dest.writeDouble(totalPrice);
        dest.writeDouble(totalDiscount);
        dest.writeString(currency);
        dest.writeString(paymentMethod);
        dest.writeByte((byte) (paid ? 1 : 0));
    }

    public static final Parcelable.Creator<ServiceBookingCompleteResponseModel> CREATOR = new Parcelable.Creator<ServiceBookingCompleteResponseModel>() {
        @Override
        public ServiceBookingCompleteResponseModel createFromParcel(Parcel in) {
            return new ServiceBookingCompleteResponseModel(in);
        }

        @Override
        public ServiceBookingCompleteResponseModel[] newArray(int size) {
            return new ServiceBookingCompleteResponseModel[size];
        }
    };
}
