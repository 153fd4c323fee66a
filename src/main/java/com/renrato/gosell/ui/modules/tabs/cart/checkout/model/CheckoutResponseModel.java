/*
 * Holds a checkout session's id and its list of order groups, filled by Gson and passed between
 * Android components as a Parcelable. The id is written with writeValue so that a null id survives
 * the round trip. The orders are written as a typed list and rebuilt through
 * CheckoutOrderGroup.CREATOR.
 */
package com.renrato.gosell.ui.modules.tabs.cart.checkout.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * POJO for a checkout session (its id is the orders' bcOrderGroupId), one order per branch.
 */
public class CheckoutResponseModel implements Parcelable {

    @Expose
    @SerializedName("id")
    private Long id;
    @Expose
    @SerializedName("orders")
    private List<CheckoutOrderGroup> orders;

    public CheckoutResponseModel() {
    }

    protected CheckoutResponseModel(Parcel in) {
        // readValue returns the boxed Long, or null if null was written, to match writeValue in
        // writeToParcel.
        id = (Long) in.readValue(Long.class.getClassLoader());
        orders = in.createTypedArrayList(CheckoutOrderGroup.CREATOR);
    }

    public Long getId() {
        return id;
    }

    public List<CheckoutOrderGroup> getOrders() {
        return orders;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeTypedList(orders);
    }

    public static final Parcelable.Creator<CheckoutResponseModel> CREATOR = new Parcelable.Creator<CheckoutResponseModel>() {
        @Override
        public CheckoutResponseModel createFromParcel(Parcel in) {
            return new CheckoutResponseModel(in);
        }

        @Override
        public CheckoutResponseModel[] newArray(int size) {
            return new CheckoutResponseModel[size];
        }
    };
}
