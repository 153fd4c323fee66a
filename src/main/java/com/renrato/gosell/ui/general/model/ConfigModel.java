package com.renrato.gosell.ui.general.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * POJO for the app configuration: whether an update is forced or only advised, and whether the
 * cached categories must be reloaded.
 */
public class ConfigModel {

    @Expose
    @SerializedName("force")
    private boolean force;
    @Expose
    @SerializedName("warning")
    private boolean warning;
    @Expose
    @SerializedName("updateCategory")
    private boolean updateCategory;

    public ConfigModel() {
    }

    public boolean isForce() {
        return force;
    }

    public boolean isWarning() {
        return warning;
    }

    public boolean isUpdateCategory() {
        return updateCategory;
    }
}
