package com.renrato.gosell.ui.modules.tabs.cart.checkout.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * POJO for an order item of a checkout order group. It carries no fields of its own yet, so it writes nothing to a Parcel.
 */
public class CheckoutOrderGroupItem implements Parcelable {

    public CheckoutOrderGroupItem() {
    }

    protected CheckoutOrderGroupItem(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Parcelable.Creator<CheckoutOrderGroupItem> CREATOR = new Parcelable.Creator<CheckoutOrderGroupItem>() {
        @Override
        public CheckoutOrderGroupItem createFromParcel(Parcel in) {
            return new CheckoutOrderGroupItem(in);
        }

        @Override
        public CheckoutOrderGroupItem[] newArray(int size) {
            return new CheckoutOrderGroupItem[size];
        }
    };
}
