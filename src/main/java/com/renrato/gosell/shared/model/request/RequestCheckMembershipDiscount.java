package com.renrato.gosell.shared.model.request;

/**
 * POJO for the request body of the membership discount check (GoSellService.checkMembershipDiscount).
 */
public class RequestCheckMembershipDiscount {

    public RequestCheckMembershipDiscount() {
    }
}
