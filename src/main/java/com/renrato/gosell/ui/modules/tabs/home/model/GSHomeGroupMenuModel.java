package com.renrato.gosell.ui.modules.tabs.home.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * POJO for a menu shown as a group on the featured home tab. coverMenu tells how the menu is
 * shown; TYPE_GROUP marks a group menu.
 */
public class GSHomeGroupMenuModel {

    public static final int TYPE_GROUP = 1;

    @Expose
    @SerializedName("coverMenu")
    private int coverMenu;

    public GSHomeGroupMenuModel() {
    }

    public void setCoverMenu(int coverMenu) {
        this.coverMenu = coverMenu;
    }
}
