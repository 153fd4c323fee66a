package com.renrato.gosell.ui.modules.tabs.home.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * POJO for an item of a store menu. An item that links to a collection has its collection id and
 * image; collectionId is null otherwise.
 */
public class CollapsibleMenuItem {

    @Expose
    @SerializedName("id")
    private Long id;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("collectionId")
    private Long collectionId;
    @Expose
    @SerializedName("collectionImage")
    private String collectionImage;

    public CollapsibleMenuItem() {
    }

    public CollapsibleMenuItem(Long collectionId) {
        this.collectionId = collectionId;
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Long getCollectionId() {
        return collectionId;
    }

    public String getCollectionImage() {
        return collectionImage;
    }
}
