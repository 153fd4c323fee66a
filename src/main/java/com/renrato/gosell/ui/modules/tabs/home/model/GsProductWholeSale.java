/*
 * Gson fills the tier list from the "wholesales" key; the list stays null, not empty, when the key
 * is missing.
 */
package com.renrato.gosell.ui.modules.tabs.home.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * POJO for a product's wholesale tiers.
 */
public class GsProductWholeSale {

    @Expose
    @SerializedName("wholesales")
    private List<GSWholeSale> wholesales;

    public GsProductWholeSale() {
    }

    public List<GSWholeSale> getWholesales() {
        return wholesales;
    }
}
