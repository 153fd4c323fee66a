package com.renrato.gosell.shared.model.flash_sale;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * POJO for the flash sale campaigns of a store at a date.
 */
public class FlashSaleCampaignResponse {

    @Expose
    @SerializedName("campaigns")
    public List<FlashSaleCampaignModel> campaigns;
    @Expose
    @SerializedName("nextDayCampaigns")
    public List<FlashSaleCampaignModel> nextDayCampaigns;

    public FlashSaleCampaignResponse() {
    }
}
