/*
 * Describes one discount entry for an item, covering coupon fields, wholesale fields and a promo
 * amount, as Gson reads it from JSON and as it travels in a Parcel. Every field is a boxed type
 * and goes through writeValue and readValue, which tag each value with its type so that null
 * passes through unchanged. The Parcel constructor and writeToParcel share one field order.
 */
package com.renrato.gosell.ui.modules.tabs.cart.checkout.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * POJO for the discount items which contain the item and it's information
 */
public class DiscountItem implements Parcelable {

    @Expose
    @SerializedName("itemId")
    private Long itemId;
    /**
     * Defaults to -1, so when the JSON has no "modelId" key the value stays -1 instead of null.
     * Gson builds the object through the no-arg constructor and leaves absent keys untouched.
     */
    @Expose
    @SerializedName("modelId")
    private Long modelId = -1L;
    /**
     * Defaults to 0.0 for the same reason, so the promo amount is zero when the JSON omits it.
     */
    @Expose
    @SerializedName("promoAmount")
    private Double promoAmount = 0.d;
    @Expose
    @SerializedName("couponCode")
    private String couponCode;
    @Expose
    @SerializedName("couponType")
    private String couponType;
    @Expose
    @SerializedName("wholesaleId")
    private Long wholesaleId;
    @Expose
    @SerializedName("wholesaleType")
    private String wholesaleType;
    @Expose
    @SerializedName("wholesaleValue")
    private Double wholesaleValue;
    @Expose
    @SerializedName("minimumQuantity")
    private Long minimumQuantity;
    @Expose
    @SerializedName("branchId")
    private Long branchId;

    /**
     * Keeps the -1 and 0.0 defaults for Gson and for callers that fill the fields through setters.
     */
    public DiscountItem() {
    }

    /**
     * Each readValue returns what writeValue stored, including null, so the written values replace
     * the defaults above. The casts assume the order used by writeToParcel; if the orders differ,
     * the read fails with a ClassCastException or gives a wrong value.
     */
    protected DiscountItem(Parcel in) {
        itemId = (Long) in.readValue(Long.class.getClassLoader());
        modelId = (Long) in.readValue(Long.class.getClassLoader());
        promoAmount = (Double) in.readValue(Double.class.getClassLoader());
        couponCode = (String) in.readValue(String.class.getClassLoader());
        couponType = (String) in.readValue(String.class.getClassLoader());
        wholesaleId = (Long) in.readValue(Long.class.getClassLoader());
        wholesaleType = (String) in.readValue(String.class.getClassLoader());
        wholesaleValue = (Double) in.readValue(Double.class.getClassLoader());
        minimumQuantity = (Long) in.readValue(Long.class.getClassLoader());
        branchId = (Long) in.readValue(Long.class.getClassLoader());
    }

    public Long getItemId() {
        return itemId;
    }

    public void setItemId(Long itemId) {
        this.itemId = itemId;
    }

    public Long getModelId() {
        return modelId;
    }

    public void setModelId(Long modelId) {
        this.modelId = modelId;
    }

    public Double getPromoAmount() {
        return promoAmount;
    }

    public void setPromoAmount(Double promoAmount) {
        this.promoAmount = promoAmount;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public String getCouponType() {
        return couponType;
    }

    public void setCouponType(String couponType) {
        this.couponType = couponType;
    }

    public Long getWholesaleId() {
        return wholesaleId;
    }

    public void setWholesaleId(Long wholesaleId) {
        this.wholesaleId = wholesaleId;
    }

    public String getWholesaleType() {
        return wholesaleType;
    }

    public void setWholesaleType(String wholesaleType) {
        this.wholesaleType = wholesaleType;
    }

    public Double getWholesaleValue() {
        return wholesaleValue;
    }

    public void setWholesaleValue(Double wholesaleValue) {
        this.wholesaleValue = wholesaleValue;
    }

    public Long getMinimumQuantity() {
        return minimumQuantity;
    }

    public void setMinimumQuantity(Long minimumQuantity) {
        this.minimumQuantity = minimumQuantity;
    }

    public Long getBranchId() {
        return branchId;
    }

    public void setBranchId(Long branchId) {
        this.branchId = branchId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This field order is the contract with the Parcel constructor, so a field must be added
        // or moved in both places together.
        dest.writeValue(itemId);
        dest.writeValue(modelId);
        dest.writeValue(promoAmount);
        dest.writeValue(couponCode);
        dest.writeValue(couponType);
        dest.writeValue(wholesaleId);
        dest.writeValue(wholesaleType);
        dest.writeValue(wholesaleValue);
        dest.writeValue(minimumQuantity);
        dest.writeValue(branchId);
    }

    /**
     * Lets the platform rebuild DiscountItem objects, and arrays of them, from a Parcel.
     */
    public static final Creator<DiscountItem> CREATOR = new Creator<DiscountItem>() {
        @Override
        public DiscountItem createFromParcel(Parcel in) {
            return new DiscountItem(in);
        }

        @Override
        public DiscountItem[] newArray(int size) {
            return new DiscountItem[size];
        }
    };
}
