package com.renrato.gosell.shared.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * POJO for a discount (membership, wholesale or coupon) held by a checkout order group. It carries
 * no fields of its own yet, so it writes nothing to a Parcel.
 */
public class DiscountModel implements Parcelable {

    public DiscountModel() {
    }

    protected DiscountModel(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Parcelable.Creator<DiscountModel> CREATOR = new Parcelable.Creator<DiscountModel>() {
        @Override
        public DiscountModel createFromParcel(Parcel in) {
            return new DiscountModel(in);
        }

        @Override
        public DiscountModel[] newArray(int size) {
            return new DiscountModel[size];
        }
    };
}
