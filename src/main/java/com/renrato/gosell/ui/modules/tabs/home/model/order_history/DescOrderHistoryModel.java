package com.renrato.gosell.ui.modules.tabs.home.model.order_history;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renrato.gosell.utils.DateHelper;

/**
 * POJO for the status description row of an order: the order status (IN_DELIVERY, CANCELLED,
 * ORDERED, DELIVERED or REJECTED), the delivery status while in delivery, who delivers, when it was
 * delivered and why it was rejected.
 */
public class DescOrderHistoryModel extends BaseOrderHistoryModel {

    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("deliveryStatus")
    private String deliveryStatus;
    @Expose
    @SerializedName("selfDelivery")
    private boolean selfDelivery;
    @Expose
    @SerializedName("deliverName")
    private String deliverName;
    @Expose
    @SerializedName("deliveredDate")
    private String deliveredDate;
    @Expose
    @SerializedName("rejectedBySeller")
    private boolean rejectedBySeller;
    @Expose
    @SerializedName("rejectionReason")
    private String rejectionReason;

    public DescOrderHistoryModel() {
    }

    public String getStatus() {
        return status;
    }

    public String getDeliveryStatus() {
        return deliveryStatus;
    }

    public boolean isSelfDelivery() {
        return selfDelivery;
    }

    public String getDeliverName() {
        return deliverName;
    }

    /** The delivered date as the app shows dates, e.g. "03/09/2024". */
    public String getDeliveredDate() {
        return DateHelper.formatDateFromStringDateUTC(deliveredDate, "dd/MM/yyyy");
    }

    public boolean isRejectedBySeller() {
        return rejectedBySeller;
    }

    public String getRejectionReason() {
        return rejectionReason;
    }
}
