package com.renrato.gosell.ui.modules.tabs.home.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * POJO for a collection of the store: its id and name.
 */
public class CollectionDetail {

    @Expose
    @SerializedName("collectionId")
    private Long collectionId;
    @Expose
    @SerializedName("name")
    private String name;

    public CollectionDetail() {
    }

    public Long getCollectionId() {
        return collectionId;
    }

    public String getName() {
        return name;
    }
}
