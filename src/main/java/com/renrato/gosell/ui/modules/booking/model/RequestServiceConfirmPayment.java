/*
 * Holds what confirms payment of an earlier checkout: its id, the buyer's contact details and an
 * optional note. Gson writes each field under the key named beside it, and
 * ServiceBookingCheckoutActivity fills every string from trimmed form text.
 */
package com.renrato.gosell.ui.modules.booking.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * POJO for the request body that confirms the payment of a service booking.
 */
public class RequestServiceConfirmPayment {

    /**
     * The id comes in through the CHECKOUT_ID extra, and it is 0 when that extra is missing,
     * because getLongExtra then returns its default.
     */
    @Expose
    @SerializedName("checkoutId")
    private long checkoutId;
    @Expose
    @SerializedName("contactName")
    private String contactName;
    @Expose
    @SerializedName("phoneNumber")
    private String phoneNumber;
    @Expose
    @SerializedName("email")
    private String email;
    @Expose
    @SerializedName("note")
    private String note;

    public RequestServiceConfirmPayment(long checkoutId, String contactName, String phoneNumber, String email, String note) {
        this.checkoutId = checkoutId;
        this.contactName = contactName;
        this.phoneNumber = phoneNumber;
        this.email = email;
        this.note = note;
    }

    public RequestServiceConfirmPayment() {
    }
}
