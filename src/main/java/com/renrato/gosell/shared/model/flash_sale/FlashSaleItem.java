package com.renrato.gosell.shared.model.flash_sale;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renrato.gosell.utils.BCNumberFormat;

/**
 * POJO for one item of a flash sale campaign. The adapter reads the fields directly; the price
 * strings are the formatted amount, a space and the currency.
 */
public class FlashSaleItem {

    @Expose
    @SerializedName("itemId")
    public long itemId;
    /**
     * 0 when the item has no models.
     */
    @Expose
    @SerializedName("modelId")
    public long modelId;
    @Expose
    @SerializedName("itemName")
    public String itemName;
    @Expose
    @SerializedName("imageUrl")
    public String imageUrl;
    @Expose
    @SerializedName("currency")
    public String currency;
    /**
     * The flash sale price.
     */
    @Expose
    @SerializedName("newPrice")
    public double newPrice;
    /**
     * The merchant's own selling price, outside the flash sale.
     */
    @Expose
    @SerializedName("merchantNewPrice")
    public double merchantNewPrice;
    @Expose
    @SerializedName("orgPrice")
    public double orgPrice;
    @Expose
    @SerializedName("soldStock")
    public long soldStock;
    @Expose
    @SerializedName("saleStock")
    public long saleStock;

    public FlashSaleItem() {
    }

    /**
     * Never null: an item without an image gives "".
     */
    public String getImageUrl() {
        return imageUrl == null ? "" : imageUrl;
    }

    public String getMerchantNewPriceString() {
        return formatPrice(merchantNewPrice);
    }

    public String getFlashSaleNewPriceString() {
        return formatPrice(newPrice);
    }

    public String getOrgPriceString() {
        return formatPrice(orgPrice);
    }

    private String formatPrice(double price) {
        return BCNumberFormat.formatPrice(price) + " " + (currency == null ? "" : currency);
    }
}
