package com.renrato.gosell.ui.modules.tabs.home.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * POJO for a menu shown as a group on the featured home tab. coverMenu tells how the menu is
 * shown; TYPE_GROUP marks a group menu.
 */
public class GSHomeGroupMenuModel {

    public static final int TYPE_GROUP = 1;

    @Expose
    @SerializedName("coverMenu")
    private int coverMenu;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("collectionId")
    private Long collectionId;
    @Expose
    @SerializedName("items")
    private List<GSProductModel> items;

    public GSHomeGroupMenuModel() {
    }

    public void setCoverMenu(int coverMenu) {
        this.coverMenu = coverMenu;
    }

    public String getName() {
        return name;
    }

    public Long getCollectionId() {
        return collectionId;
    }

    public List<GSProductModel> getItems() {
        return items;
    }
}
