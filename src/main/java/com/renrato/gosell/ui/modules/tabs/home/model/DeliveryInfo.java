/*
 * Holds seven contact and address strings parsed from JSON and carries them across Android
 * components as a Parcelable. The Parcel constructor and writeToParcel handle the strings in field
 * order. The seven-argument constructor takes them in a different order, so positional arguments
 * must follow its parameter list.
 */
package com.renrato.gosell.ui.modules.tabs.home.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * POJO for the contact and delivery information of a buyer.
 */
public class DeliveryInfo implements Parcelable {

    @Expose
    @SerializedName("contactName")
    private String contactName;
    @Expose
    @SerializedName("email")
    private String email;
    @Expose
    @SerializedName("phoneNumber")
    private String phoneNumber;
    @Expose
    @SerializedName("cityName")
    private String cityName;
    @Expose
    @SerializedName("address")
    private String address;
    /**
     * countryCode and cityCode have no getters; Gson or the constructor fills them, and they are
     * kept through the JSON and the parcel.
     */
    @Expose
    @SerializedName("countryCode")
    private String countryCode;
    @Expose
    @SerializedName("cityCode")
    private String cityCode;

    public DeliveryInfo() {
    }

    /**
     * The argument order differs from the field order: phoneNumber comes before email, and
     * cityName is last.
     */
    public DeliveryInfo(String contactName, String phoneNumber, String email, String address,
                        String countryCode, String cityCode, String cityName) {
        this.contactName = contactName;
        this.phoneNumber = phoneNumber;
        this.email = email;
        this.address = address;
        this.countryCode = countryCode;
        this.cityCode = cityCode;
        this.cityName = cityName;
    }

    /**
     * Reads seven strings in the order writeToParcel writes them. Reordering either side puts
     * values in the wrong fields, for example the email text into phoneNumber.
     */
    protected DeliveryInfo(Parcel in) {
        contactName = in.readString();
        email = in.readString();
        phoneNumber = in.readString();
        cityName = in.readString();
        address = in.readString();
        countryCode = in.readString();
        cityCode = in.readString();
    }

    public String getContactName() {
        return contactName;
    }

    public String getEmail() {
        return email;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getCityName() {
        return cityName;
    }

    public String getAddress() {
        return address;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(contactName);
        dest.writeString(email);
        dest.writeString(phoneNumber);
        dest.writeString(cityName);
        dest.writeString(address);
        dest.writeString(countryCode);
        dest.writeString(cityCode);
    }

    /**
     * Android looks up this public static field named CREATOR to rebuild instances from a parcel.
     */
    public static final Parcelable.Creator<DeliveryInfo> CREATOR = new Parcelable.Creator<DeliveryInfo>() {
        @Override
        public DeliveryInfo createFromParcel(Parcel in) {
            return new DeliveryInfo(in);
        }

        @Override
        public DeliveryInfo[] newArray(int size) {
            return new DeliveryInfo[size];
        }
    };
}
