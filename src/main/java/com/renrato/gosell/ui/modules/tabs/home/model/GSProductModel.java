package com.renrato.gosell.ui.modules.tabs.home.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renrato.gosell.ui.general.model.AmazonImageModel;

import java.util.List;

/**
 * POJO for a product or service of the store. The id is a primitive so that two models can be
 * compared with ==. itemType is "BUSINESS_PRODUCT" or "SERVICE"; price is the selling price and
 * orgPrice the price before discount, of the item or of its first model.
 */
public class GSProductModel {

    @Expose
    @SerializedName("id")
    private long id;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("itemType")
    private String itemType;
    @Expose
    @SerializedName("currency")
    private String currency;
    @Expose
    @SerializedName("description")
    private String description;
    @Expose
    @SerializedName("image")
    private AmazonImageModel image;
    @Expose
    @SerializedName("price")
    private double price;
    @Expose
    @SerializedName("orgPrice")
    private double orgPrice;
    /**
     * Variations of a product, or time slots ("location|time") of a service; may be empty.
     */
    @Expose
    @SerializedName("models")
    private List<Model> models;

    public GSProductModel() {
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getItemType() {
        return itemType;
    }

    public String getCurrency() {
        return currency;
    }

    public String getDescription() {
        return description;
    }

    public AmazonImageModel getImage() {
        return image;
    }

    public double getPrice() {
        return price;
    }

    public double getOrgPrice() {
        return orgPrice;
    }

    public List<Model> getModels() {
        return models;
    }

    /**
     * One model of an item: its id, label and prices.
     */
    public static class Model {
        @Expose
        @SerializedName("id")
        private long id;
        @Expose
        @SerializedName("label")
        private String label;
        @Expose
        @SerializedName("price")
        private double price;
        @Expose
        @SerializedName("orgPrice")
        private double orgPrice;

        public long getId() {
            return id;
        }

        public String getLabel() {
            return label;
        }

        public double getPrice() {
            return price;
        }

        public double getOrgPrice() {
            return orgPrice;
        }
    }
}
