package com.renrato.gosell.ui.modules.tabs.cart.checkout.error;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An error the server reports for one cart line at checkout, naming the line by item and model
 * id. The subclasses are the errors the cart explains in its own words; any other error shows its
 * message.
 */
public class CheckoutError {

    @Expose
    @SerializedName("itemId")
    private long itemId;
    @Expose
    @SerializedName("modelId")
    private long modelId;
    @Expose
    @SerializedName("message")
    private String message;

    public CheckoutError() {
    }

    public long getItemId() {
        return itemId;
    }

    public long getModelId() {
        return modelId;
    }

    public String getMessage() {
        return message;
    }
}
