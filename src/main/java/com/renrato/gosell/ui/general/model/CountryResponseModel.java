/*
 * Gson maps a country's code, name and list of cities onto this class. Each entry of cities is a
 * CityModel, so every city also carries its names for readers inside and outside the country.
 */
package com.renrato.gosell.ui.general.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * POJO for a country and its cities.
 */
public class CountryResponseModel {

    @Expose
    @SerializedName("code")
    private String code;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("cities")
    private List<CityModel> cities;

    public CountryResponseModel() {
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public List<CityModel> getCities() {
        return cities;
    }
}
