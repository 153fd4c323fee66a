package com.renrato.gosell.ui.general.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * POJO for the shop's Facebook retargeting setting. enabled is null when the JSON leaves it out.
 */
public class FbRetargetingConfigModel {

    @Expose
    @SerializedName("enabled")
    private Boolean enabled;

    public FbRetargetingConfigModel() {
    }

    public Boolean getEnabled() {
        return enabled;
    }
}
