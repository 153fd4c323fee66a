/*
 * Holds the buyer's delivery information parsed from JSON and carries it between Android
 * components as a Parcelable that writes and reads one nested DeliveryInfo.
 */
package com.renrato.gosell.ui.modules.tabs.home.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * POJO for the buyer of an order or booking, with the delivery information they gave.
 */
public class Buyer implements Parcelable {

    @Expose
    @SerializedName("deliveryInfo")
    private DeliveryInfo deliveryInfo;

    public Buyer() {
    }

    protected Buyer(Parcel in) {
        // Uses DeliveryInfo's class loader to rebuild the nested object; a null written by
        // writeParcelable reads back as null.
        deliveryInfo = in.readParcelable(DeliveryInfo.class.getClassLoader());
    }

    public DeliveryInfo getDeliveryInfo() {
        return deliveryInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This must stay the only write, to match the single read in the Parcel constructor.
        dest.writeParcelable(deliveryInfo, flags);
    }

    public static final Parcelable.Creator<Buyer> CREATOR = new Parcelable.Creator<Buyer>() {
        @Override
        public Buyer createFromParcel(Parcel in) {
            return new Buyer(in);
        }

        @Override
        public Buyer[] newArray(int size) {
            return new Buyer[size];
        }
    };
}
