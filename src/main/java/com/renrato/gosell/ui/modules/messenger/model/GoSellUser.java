package com.renrato.gosell.ui.modules.messenger.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * POJO for the app's user account, pre-active or logged in, with its tokens. It is cached whole
 * as JSON in the social cache.
 */
public class GoSellUser {

    @Expose
    @SerializedName("id")
    private long id;
    @Expose
    @SerializedName("accessToken")
    private String accessToken;
    @Expose
    @SerializedName("refreshToken")
    private String refreshToken;
    /**
     * ISO language code, for example "vi".
     */
    @Expose
    @SerializedName("langKey")
    private String langKey;
    /**
     * False for a pre-active account, true once the user has signed in or activated it.
     */
    @Expose
    @SerializedName("logged")
    private boolean logged;
    @Expose
    @SerializedName("avatar")
    private String avatar;
    @Expose
    @SerializedName("displayName")
    private String displayName;
    @Expose
    @SerializedName("countryCode")
    private String countryCode;
    /**
     * The user's city code, for example "vn-sg".
     */
    @Expose
    @SerializedName("locationCode")
    private String locationCode;
    @Expose
    @SerializedName("email")
    private String email;
    @Expose
    @SerializedName("phone")
    private String phone;

    public GoSellUser() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getLangKey() {
        return langKey;
    }

    public void setLangKey(String langKey) {
        this.langKey = langKey;
    }

    public boolean isLogged() {
        return logged;
    }

    public void setLogged(boolean logged) {
        this.logged = logged;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getLocationCode() {
        return locationCode;
    }

    public void setLocationCode(String locationCode) {
        this.locationCode = locationCode;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }
}
