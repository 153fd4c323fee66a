package com.renrato.gosell.ui.general.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * POJO for a city of a country. inCountry is the city's name in the country's own language,
 * outCountry its name for readers abroad.
 */
public class CityModel {

    @Expose
    @SerializedName("code")
    private String code;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("inCountry")
    private String inCountry;
    @Expose
    @SerializedName("outCountry")
    private String outCountry;

    public CityModel() {
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getInCountry() {
        return inCountry;
    }

    public String getOutCountry() {
        return outCountry;
    }
}
