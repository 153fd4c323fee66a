package com.renrato.gosell.ui.modules.tabs.cart.checkout.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * POJO for a voucher issued for an ordered item: its code and expiry date.
 */
public class OrderItemVoucher {

    @Expose
    @SerializedName("code")
    private String code;
    @Expose
    @SerializedName("expiredDate")
    private String expiredDate;

    public OrderItemVoucher() {
    }

    public String getCode() {
        return code;
    }

    public String getExpiredDate() {
        return expiredDate;
    }
}
