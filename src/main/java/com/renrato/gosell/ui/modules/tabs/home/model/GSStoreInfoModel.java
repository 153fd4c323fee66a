/*
 * Read-only holder that Gson fills from the keys in each @SerializedName; with no setters, any
 * value absent from the JSON stays null.
 */
package com.renrato.gosell.ui.modules.tabs.home.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * POJO for the store's public information: name, storefront URL, contact number and images.
 */
public class GSStoreInfoModel {

    @Expose
    @SerializedName("shopName")
    private String shopName;
    @Expose
    @SerializedName("fullGoSellShopUrl")
    private String fullGoSellShopUrl;
    @Expose
    @SerializedName("contactNumber")
    private String contactNumber;
    /**
     * Null when the JSON has no gsLogos; each image inside GSLogosModel may also be null, so both
     * levels need checking.
     */
    @Expose
    @SerializedName("gsLogos")
    private GSLogosModel gsLogos;

    public GSStoreInfoModel() {
    }

    public String getShopName() {
        return shopName;
    }

    public String getFullGoSellShopUrl() {
        return fullGoSellShopUrl;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public GSLogosModel getGSLogos() {
        return gsLogos;
    }
}
