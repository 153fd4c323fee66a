package com.renrato.gosell.ui.modules.barcode.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * POJO for the user's customer profile in a store (GoSellService.getCustomerProfile): the name
 * and the customer code that the barcode carries.
 */
public class CustomerProfileModel {

    @Expose
    @SerializedName("fullName")
    private String fullName;
    @Expose
    @SerializedName("barcode")
    private String barcode;

    public CustomerProfileModel() {
    }

    public String getFullName() {
        return fullName;
    }

    public String getBarcode() {
        return barcode;
    }
}
