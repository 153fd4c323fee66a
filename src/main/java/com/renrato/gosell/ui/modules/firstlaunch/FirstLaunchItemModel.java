package com.renrato.gosell.ui.modules.firstlaunch;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Locale;

/**
 * A row of the first-launch country and city lists: the code, the title shown and the URL of the
 * country's flag (empty for cities). A city code is an ISO 3166-2 code such as "vn-sg", whose part
 * before the dash is the country. It travels in Intents.
 */
public class FirstLaunchItemModel implements Parcelable {

    private String code;
    private String title;
    private String iconFlagUrl;

    public FirstLaunchItemModel(String code, String title, String iconFlagUrl) {
        this.code = code;
        this.title = title;
        this.iconFlagUrl = iconFlagUrl;
    }

    protected FirstLaunchItemModel(Parcel in) {
        code = in.readString();
        title = in.readString();
        iconFlagUrl = in.readString();
    }

    public String getCode() {
        return code;
    }

    public String getTitle() {
        return title;
    }

    public String getIconFlagUrl() {
        return iconFlagUrl;
    }

    /**
     * The country of this item's code, upper case: "vn-sg" and "VN" both give "VN". Null when the
     * code is null.
     */
    public String generateCountryCode() {
        if (code == null) {
            return null;
        }
        int dash = code.indexOf('-');
        String country = dash < 0 ? code : code.substring(0, dash);
        return country.toUpperCase(Locale.ROOT);
    }

    /**
     * The city code itself when this item is a city ("vn-sg" gives "vn-sg"); null for a country
     * code, which has no dash.
     */
    public String generateCityCode() {
        if (code == null || code.indexOf('-') < 0) {
            return null;
        }
        return code;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor.
        dest.writeString(code);
        dest.writeString(title);
        dest.writeString(iconFlagUrl);
    }

    public static final Parcelable.Creator<FirstLaunchItemModel> CREATOR = new Parcelable.Creator<FirstLaunchItemModel>() {
        @Override
        public FirstLaunchItemModel createFromParcel(Parcel in) {
            return new FirstLaunchItemModel(in);
        }

        @Override
        public FirstLaunchItemModel[] newArray(int size) {
            return new FirstLaunchItemModel[size];
        }
    };
}
