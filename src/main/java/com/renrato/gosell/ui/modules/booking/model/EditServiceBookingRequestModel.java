package com.renrato.gosell.ui.modules.booking.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * POJO for the request body that switches a booking cart line to another service model or date.
 */
public class EditServiceBookingRequestModel {

    @Expose
    @SerializedName("id")
    private Long id;
    @Expose
    @SerializedName("modelId")
    private Long modelId;
    @Expose
    @SerializedName("quantity")
    private long quantity;

    public EditServiceBookingRequestModel(Long id, Long modelId, long quantity) {
        this.id = id;
        this.modelId = modelId;
        this.quantity = quantity;
    }

    public EditServiceBookingRequestModel() {
    }
}
