package com.renrato.gosell.ui.modules.tabs.home.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * POJO for the store's Google Analytics tracking code; empty or null when it has none.
 */
public class GATrackingCodeModel {

    @Expose
    @SerializedName("gaCode")
    private String gaCode;

    public GATrackingCodeModel() {
    }

    public String getGaCode() {
        return gaCode;
    }
}
