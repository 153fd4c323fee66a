/*
 * Holds four bank account strings parsed from JSON and carries them across Android components as a
 * Parcelable; the Parcel constructor reads them in the order writeToParcel writes them.
 */
package com.renrato.gosell.ui.modules.tabs.home.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * POJO for the store's bank account that a bank-transfer order is paid into.
 */
public class OrderBankInfo implements Parcelable {

    @Expose
    @SerializedName("nameHolder")
    private String nameHolder;
    @Expose
    @SerializedName("accountNumber")
    private String accountNumber;
    @Expose
    @SerializedName("bankName")
    private String bankName;
    @Expose
    @SerializedName("branchName")
    private String branchName;

    public OrderBankInfo() {
    }

    /**
     * A null field written by writeString reads back as null, so missing account details survive
     * the round trip.
     */
    protected OrderBankInfo(Parcel in) {
        nameHolder = in.readString();
        accountNumber = in.readString();
        bankName = in.readString();
        branchName = in.readString();
    }

    public String getNameHolder() {
        return nameHolder;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBranchName() {
        return branchName;
    }

    /**
     * Returns 0 because the parcel holds only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor.
        dest.writeString(nameHolder);
        dest.writeString(accountNumber);
        dest.writeString(bankName);
        dest.writeString(branchName);
    }

    /**
     * Android looks up this public static CREATOR field to rebuild an OrderBankInfo, or an array
     * of them, from a parcel.
     */
    public static final Parcelable.Creator<OrderBankInfo> CREATOR = new Parcelable.Creator<OrderBankInfo>() {
        @Override
        public OrderBankInfo createFromParcel(Parcel in) {
            return new OrderBankInfo(in);
        }

        @Override
        public OrderBankInfo[] newArray(int size) {
            return new OrderBankInfo[size];
        }
    };
}
