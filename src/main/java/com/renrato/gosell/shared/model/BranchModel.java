package com.renrato.gosell.shared.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * POJO for one branch of the store. Its id and name are read as public fields, for example as the
 * branch of a checkout order.
 */
public class BranchModel {

    @Expose
    @SerializedName("id")
    public Long id;
    @Expose
    @SerializedName("name")
    public String name;
    @Expose
    @SerializedName("address")
    public String address;

    public BranchModel() {
    }
}
