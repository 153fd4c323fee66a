/*
 * Describes one order of a checkout session as Gson reads it from the server: seller and branch,
 * items, delivery methods offered and the one placed with, the three kinds of discount lists, free
 * shipping, note, currency and payment details. The class has only a no-argument constructor and
 * getters, so every value comes from JSON. A field whose key is absent stays null, except
 * itemCount, which stays 0.
 */
package com.renrato.gosell.ui.modules.tabs.cart.checkout.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renrato.gosell.shared.model.BranchModel;
import com.renrato.gosell.ui.modules.tabs.home.model.DeliveryInfo;
import com.renrato.gosell.ui.modules.tabs.home.model.OrderBankInfo;

import java.util.List;

/**
 * POJO for one order of a checkout: its type (E_VOUCHER, PAPER_VOUCHER or PRODUCT), seller and
 * branch, items, delivery methods offered and chosen, discounts, note and payment.
 */
public class UpdateDeliveryInfoOrder {

    @Expose
    @SerializedName("id")
    private Long id;
    @Expose
    @SerializedName("type")
    private String type;
    /**
     * A primitive long, so a missing count reads as 0 rather than null. It is the server's figure
     * and is not computed from orderItems.
     */
    @Expose
    @SerializedName("itemCount")
    private long itemCount;
    @Expose
    @SerializedName("seller")
    private ShoppingCartSeller seller;
    @Expose
    @SerializedName("branch")
    private BranchModel branch;
    @Expose
    @SerializedName("orderItems")
    private List<UpdateDeliveryInfoOrderItem> orderItems;
    @Expose
    @SerializedName("deliveryInfo")
    private DeliveryInfo deliveryInfo;
    /**
     * Each group holds a list of DeliveryMethodOrder choices. Their selected flag is transient, so
     * it is never read from this JSON.
     */
    @Expose
    @SerializedName("deliveryOrderGroups")
    private List<DeliveryMethodOrderGroup> deliveryOrderGroups;
    /**
     * The delivery method the order was placed with.
     */
    @Expose
    @SerializedName("deliveryOrder")
    private DeliveryMethodOrder deliveryOrder;
    /**
     * The coupon, wholesale and membership discounts come from three separate keys and are not
     * merged here. Any of the three lists may be null when its key is absent.
     */
    @Expose
    @SerializedName("gsOrderCoupons")
    private List<DiscountItem> gsOrderCoupons;
    @Expose
    @SerializedName("gsOrderWholesales")
    private List<DiscountItem> gsOrderWholesales;
    @Expose
    @SerializedName("gsOrderMemberships")
    private List<DiscountItem> gsOrderMemberships;
    /**
     * A boxed Boolean: null means the JSON gave no value, unlike false, so code reading it must
     * handle null.
     */
    @Expose
    @SerializedName("freeShipping")
    private Boolean freeShipping;
    @Expose
    @SerializedName("note")
    private String note;
    @Expose
    @SerializedName("currency")
    private String currency;
    @Expose
    @SerializedName("paymentMethod")
    private String paymentMethod;
    @Expose
    @SerializedName("orderBankInfo")
    private OrderBankInfo orderBankInfo;

    public UpdateDeliveryInfoOrder() {
    }

    public Long getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public long getItemCount() {
        return itemCount;
    }

    public ShoppingCartSeller getSeller() {
        return seller;
    }

    public BranchModel getBranch() {
        return branch;
    }

    public List<UpdateDeliveryInfoOrderItem> getOrderItems() {
        return orderItems;
    }

    public DeliveryInfo getDeliveryInfo() {
        return deliveryInfo;
    }

    public List<DeliveryMethodOrderGroup> getDeliveryOrderGroups() {
        return deliveryOrderGroups;
    }

    public DeliveryMethodOrder getDeliveryOrder() {
        return deliveryOrder;
    }

    public List<DiscountItem> getGsOrderCoupons() {
        return gsOrderCoupons;
    }

    public List<DiscountItem> getGsOrderWholesales() {
        return gsOrderWholesales;
    }

    public List<DiscountItem> getGsOrderMemberships() {
        return gsOrderMemberships;
    }

    public Boolean getFreeShipping() {
        return freeShipping;
    }

    public String getNote() {
        return note;
    }

    public String getCurrency() {
        return currency;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public OrderBankInfo getOrderBankInfo() {
        return orderBankInfo;
    }
}
