package com.renrato.gosell.ui.modules.tabs.home.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * POJO for a menu of the seller.
 */
public class SellerMenuModel {

    @Expose
    @SerializedName("id")
    private long id;

    public SellerMenuModel() {
    }

    public long getId() {
        return id;
    }
}
