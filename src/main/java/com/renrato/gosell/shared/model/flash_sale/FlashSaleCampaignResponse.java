package com.renrato.gosell.shared.model.flash_sale;

/**
 * POJO for the flash sale campaigns of a store at a date.
 */
public class FlashSaleCampaignResponse {

    public FlashSaleCampaignResponse() {
    }
}
