package com.renrato.gosell.shared.model;

/**
 * POJO for the rewards of a user in a store (GoSellService.getRewards).
 */
public class RewardResponse {

    public RewardResponse() {
    }
}
