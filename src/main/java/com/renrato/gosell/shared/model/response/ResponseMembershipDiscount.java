package com.renrato.gosell.shared.model.response;

/**
 * POJO for the result of the membership discount check (GoSellService.checkMembershipDiscount).
 */
public class ResponseMembershipDiscount {

    public ResponseMembershipDiscount() {
    }
}
