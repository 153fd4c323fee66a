package com.renrato.gosell.shared.model.flash_sale;

/**
 * POJO for one flash sale campaign, as returned for a product check or a campaign's items.
 */
public class FlashSaleCampaignModel {

    public FlashSaleCampaignModel() {
    }
}
