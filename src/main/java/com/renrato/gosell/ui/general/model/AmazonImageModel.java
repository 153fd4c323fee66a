package com.renrato.gosell.ui.general.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * POJO for an uploaded image, addressed by its full URL.
 */
public class AmazonImageModel {

    @Expose
    @SerializedName("fullUrl")
    private String fullUrl;

    public AmazonImageModel() {
    }

    public String getFullUrl() {
        return fullUrl;
    }
}
