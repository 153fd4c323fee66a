/*
 * Holds one ordered line's name, quantity and price, filled by Gson from JSON. As a Parcelable it
 * can be passed between Android components. The Parcel constructor must read the fields in the
 * order writeToParcel writes them: name, then quantity, then price.
 */
package com.renrato.gosell.ui.modules.tabs.cart.checkout.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * POJO for an order item of a checkout order group.
 */
public class CheckoutOrderGroupItem implements Parcelable {

    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("quantity")
    private long quantity;
    @Expose
    @SerializedName("price")
    private double price;

    public CheckoutOrderGroupItem() {
    }

    /**
     * Reads in the same order as writeToParcel. Changing one order without the other would shift
     * bytes into the wrong fields.
     */
    protected CheckoutOrderGroupItem(Parcel in) {
        name = in.readString();
        quantity = in.readLong();
        price = in.readDouble();
    }

    public String getName() {
        return name;
    }

    public long getQuantity() {
        return quantity;
    }

    public double getPrice() {
        return price;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeLong(quantity);
        dest.writeDouble(price);
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild instances from a Parcel.
     */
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
