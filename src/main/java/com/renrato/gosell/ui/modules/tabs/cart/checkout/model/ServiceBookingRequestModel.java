package com.renrato.gosell.ui.modules.tabs.cart.checkout.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * POJO for one service booking sent to the server: the service (item and model), the booked date
 * and the quantity.
 */
public class ServiceBookingRequestModel {

    @Expose
    @SerializedName("itemId")
    private Long itemId;
    @Expose
    @SerializedName("modelId")
    private Long modelId;
    /**
     * Date text as the cart item carries it, for example "2026-12-16T09:30:00Z".
     */
    @Expose
    @SerializedName("date")
    private String date;
    @Expose
    @SerializedName("quantity")
    private int quantity;

    public ServiceBookingRequestModel() {
    }

    public void setItemId(Long itemId) {
        this.itemId = itemId;
    }

    public void setModelId(Long modelId) {
        this.modelId = modelId;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }
}
