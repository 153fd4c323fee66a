package com.renrato.gosell.shared.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * POJO for the result of the VAT check: the VAT of the checked lines and their total, VAT included.
 */
public class CheckVatResponseModel {

    @Expose
    @SerializedName("vatAmount")
    private double vatAmount;
    @Expose
    @SerializedName("totalPrice")
    private double totalPrice;

    public double getVatAmount() {
        return vatAmount;
    }

    public double getTotalPrice() {
        return totalPrice;
    }
}
