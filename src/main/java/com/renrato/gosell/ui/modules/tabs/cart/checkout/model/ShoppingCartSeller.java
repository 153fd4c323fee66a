package com.renrato.gosell.ui.modules.tabs.cart.checkout.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * POJO for the seller of a checkout order. It carries no fields of its own yet, so it writes nothing to a Parcel.
 */
public class ShoppingCartSeller implements Parcelable {

    public ShoppingCartSeller() {
    }

    protected ShoppingCartSeller(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Parcelable.Creator<ShoppingCartSeller> CREATOR = new Parcelable.Creator<ShoppingCartSeller>() {
        @Override
        public ShoppingCartSeller createFromParcel(Parcel in) {
            return new ShoppingCartSeller(in);
        }

        @Override
        public ShoppingCartSeller[] newArray(int size) {
            return new ShoppingCartSeller[size];
        }
    };
}
