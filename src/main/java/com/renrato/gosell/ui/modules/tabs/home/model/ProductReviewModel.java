package com.renrato.gosell.ui.modules.tabs.home.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * POJO for a review of an item: a rate from 1 to 5 stars, a title and a description. A submitted
 * review also names the order and item it is about; a listed one names its author and date.
 */
public class ProductReviewModel {

    @Expose
    @SerializedName("orderId")
    private Long orderId;
    @Expose
    @SerializedName("itemId")
    private Long itemId;
    @Expose
    @SerializedName("rate")
    private int rate;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("description")
    private String description;
    @Expose
    @SerializedName("userName")
    private String userName;
    @Expose
    @SerializedName("avatarUrl")
    private String avatarUrl;
    /**
     * UTC date text, for example "2024-05-02T08:00:00Z".
     */
    @Expose
    @SerializedName("reviewDate")
    private String reviewDate;

    public ProductReviewModel() {
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public void setItemId(Long itemId) {
        this.itemId = itemId;
    }

    public int getRate() {
        return rate;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUserName() {
        return userName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getReviewDate() {
        return reviewDate;
    }
}
