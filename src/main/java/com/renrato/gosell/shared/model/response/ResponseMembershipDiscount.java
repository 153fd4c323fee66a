package com.renrato.gosell.shared.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * POJO for the result of the membership discount check (0 for a non-member).
 */
public class ResponseMembershipDiscount {

    @Expose
    @SerializedName("promoAmount")
    private double promoAmount;

    public double getPromoAmount() {
        return promoAmount;
    }
}
