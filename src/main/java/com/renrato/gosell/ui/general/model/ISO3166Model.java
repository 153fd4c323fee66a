package com.renrato.gosell.ui.general.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * POJO for an ISO 3166 subdivision (a district or city). Its keys are those of CityModel, so a
 * city's JSON reads as a subdivision.
 */
public class ISO3166Model {

    @Expose
    @SerializedName("code")
    private String code;
    @Expose
    @SerializedName("name")
    private String name;

    public ISO3166Model() {
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
