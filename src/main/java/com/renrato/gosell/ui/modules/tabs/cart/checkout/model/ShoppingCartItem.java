package com.renrato.gosell.ui.modules.tabs.cart.checkout.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renrato.gosell.ui.general.model.AmazonImageModel;
import com.renrato.gosell.ui.modules.tabs.home.model.WholesaleItem;

/**
 * POJO for one line of the product cart or the service booking cart: the item and model, the
 * branch, the unit price and quantity, for a service the date, time and location, and the
 * wholesale or coupon discount applied to it, if any.
 */
public class ShoppingCartItem {

    @Expose
    @SerializedName("id")
    private Long id;
    @Expose
    @SerializedName("itemId")
    private Long itemId;
    @Expose
    @SerializedName("modelId")
    private Long modelId;
    @Expose
    @SerializedName("branchId")
    private Long branchId;
    @Expose
    @SerializedName("name")
    private String name;
    /**
     * The model's label, for example "100 g"; null for an item without models.
     */
    @Expose
    @SerializedName("variation")
    private String variation;
    @Expose
    @SerializedName("image")
    private AmazonImageModel image;
    @Expose
    @SerializedName("price")
    private double price;
    @Expose
    @SerializedName("currency")
    private String currency;
    @Expose
    @SerializedName("quantity")
    private Long quantity;
    /**
     * The booked day as date text, for example "2026-12-16T09:30:00Z".
     */
    @Expose
    @SerializedName("date")
    private String date;
    @Expose
    @SerializedName("bookingTime")
    private String bookingTime;
    @Expose
    @SerializedName("location")
    private String location;
    @Expose
    @SerializedName("wholesaleItem")
    private WholesaleItem wholesaleItem;
    @Expose
    @SerializedName("coupon")
    private DiscountItem coupon;

    public Long getId() {
        return id;
    }

    public Long getItemId() {
        return itemId;
    }

    public Long getModelId() {
        return modelId;
    }

    public String getName() {
        return name;
    }

    public Long getBranchId() {
        return branchId;
    }

    public String getVariation() {
        return variation;
    }

    public AmazonImageModel getImage() {
        return image;
    }

    public double getPrice() {
        return price;
    }

    public String getCurrency() {
        return currency;
    }

    public Long getQuantity() {
        return quantity;
    }

    public String getDate() {
        return date;
    }

    public String getBookingTime() {
        return bookingTime;
    }

    public String getLocation() {
        return location;
    }

    public WholesaleItem getWholesaleItem() {
        return wholesaleItem;
    }

    public void setWholesaleItem(WholesaleItem wholesaleItem) {
        this.wholesaleItem = wholesaleItem;
    }

    public DiscountItem getCoupon() {
        return coupon;
    }

    public void setCoupon(DiscountItem coupon) {
        this.coupon = coupon;
    }
}
