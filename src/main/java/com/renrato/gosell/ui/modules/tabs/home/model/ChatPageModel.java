package com.renrato.gosell.ui.modules.tabs.home.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * POJO for the store's chat page configuration (the chat bubble).
 */
public class ChatPageModel {

    @Expose
    @SerializedName("pageUrl")
    private String pageUrl;

    public ChatPageModel() {
    }

    public String getPageUrl() {
        return pageUrl;
    }
}
