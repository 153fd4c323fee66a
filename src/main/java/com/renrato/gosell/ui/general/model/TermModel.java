package com.renrato.gosell.ui.general.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * POJO for a catalog term, such as a product category. taxonomy names the term's kind, for
 * example "product-catalog". parentId is the term's parent (null for a top-level term).
 */
public class TermModel {

    @Expose
    @SerializedName("id")
    private long id;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("taxonomy")
    private String taxonomy;
    @Expose
    @SerializedName("parentId")
    private Long parentId;

    public TermModel() {
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTaxonomy() {
        return taxonomy;
    }

    public Long getParentId() {
        return parentId;
    }
}
