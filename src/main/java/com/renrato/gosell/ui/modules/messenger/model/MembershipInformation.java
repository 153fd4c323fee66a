package com.renrato.gosell.ui.modules.messenger.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * POJO for a membership level of the store: its name and the full URL of its icon. It is both an
 * entry of the store's membership list and the user's current level, and travels in Intents.
 */
public class MembershipInformation implements Parcelable {

    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("fullUrl")
    private String fullUrl;

    public MembershipInformation() {
    }

    protected MembershipInformation(Parcel in) {
        name = in.readString();
        fullUrl = in.readString();
    }

    public String getName() {
        return name;
    }

    public String getFullUrl() {
        return fullUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor.
        dest.writeString(name);
        dest.writeString(fullUrl);
    }

    public static final Parcelable.Creator<MembershipInformation> CREATOR = new Parcelable.Creator<MembershipInformation>() {
        @Override
        public MembershipInformation createFromParcel(Parcel in) {
            return new MembershipInformation(in);
        }

        @Override
        public MembershipInformation[] newArray(int size) {
            return new MembershipInformation[size];
        }
    };
}
