package com.renrato.gosell.shared.model.flash_sale;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * POJO for one flash sale campaign, as returned for a product check or a campaign's items.
 * Dates are UTC text; status is "SCHEDULED", "IN_PROGRESS" or "ENDED". A campaign of a day's list
 * comes without items.
 */
public class FlashSaleCampaignModel {

    @Expose
    @SerializedName("id")
    public long id;
    @Expose
    @SerializedName("name")
    public String name;
    @Expose
    @SerializedName("startDate")
    public String startDate;
    @Expose
    @SerializedName("endDate")
    public String endDate;
    @Expose
    @SerializedName("status")
    public String status;
    @Expose
    @SerializedName("items")
    public List<FlashSaleItem> items;

    public FlashSaleCampaignModel() {
    }
}
