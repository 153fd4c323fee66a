/*
 * Holds one ordered product row as Gson fills it from JSON, through the @Expose and
 * @SerializedName names on each field, and carries it across an Intent as a Parcelable. The Parcel
 * constructor and writeToParcel move the same sixteen fields in the same order, and CREATOR calls
 * that constructor when the row is rebuilt from a Parcel. No method here changes a field after it
 * is filled; the getters only read.
 */
package com.renrato.gosell.ui.modules.tabs.home.model.order_history;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.DiscountItem;

/**
 * POJO for an ordered product row of the order history: the product, its price and quantity, the
 * order's statuses, at most one discount and whether it can be reviewed. It travels in an Intent
 * to the write-review screen.
 */
public class ProdOrderHistoryModel extends BaseOrderHistoryModel implements Parcelable {

    /**
     * The boxed Long fields (ids, price and quantity) stay null when the JSON leaves them out,
     * unlike the primitive fields below, which keep 0 or false.
     */
    @Expose
    @SerializedName("orderId")
    private Long orderId;
    @Expose
    @SerializedName("itemId")
    private Long itemId;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("avatarUrl")
    private String avatarUrl;
    /**
     * The variation's label; it may end in "|[100P3rc3nt]", which is not shown.
     */
    @Expose
    @SerializedName("variation")
    private String variation;
    @Expose
    @SerializedName("price")
    private Long price;
    @Expose
    @SerializedName("currency")
    private String currency;
    @Expose
    @SerializedName("quantity")
    private Long quantity;
    /**
     * The number of products in the whole order, this one included.
     */
    @Expose
    @SerializedName("numberOfProducts")
    private int numberOfProducts;
    @Expose
    @SerializedName("orderStatus")
    private String orderStatus;
    @Expose
    @SerializedName("deliveryOrderStatus")
    private String deliveryOrderStatus;
    @Expose
    @SerializedName("canReview")
    private boolean canReview;
    /**
     * Primitive, so an absent flashSaleAmount key reads as 0.0, never null.
     */
    @Expose
    @SerializedName("flashSaleAmount")
    private double flashSaleAmount;
    /**
     * Each discount may be null; writeParcelable and readParcelable carry a null through the
     * Parcel as such.
     */
    @Expose
    @SerializedName("membershipDiscountInfo")
    private DiscountItem membershipDiscountInfo;
    @Expose
    @SerializedName("wholesaleDiscountInfo")
    private DiscountItem wholesaleDiscountInfo;
    @Expose
    @SerializedName("couponDiscountInfo")
    private DiscountItem couponDiscountInfo;

    public ProdOrderHistoryModel() {
    }

    /**
     * Reads in the order writeToParcel writes.
     */
    protected ProdOrderHistoryModel(Parcel in) {
        // readValue pairs with writeValue, which tags each value with its type, so a null Long
        // comes back as null instead of failing as a primitive read would.
        orderId = (Long) in.readValue(Long.class.getClassLoader());
        itemId = (Long) in.readValue(Long.class.getClassLoader());
        name = in.readString();
        avatarUrl = in.readString();
        variation = in.readString();
        price = (Long) in.readValue(Long.class.getClassLoader());
        currency = in.readString();
        quantity = (Long) in.readValue(Long.class.getClassLoader());
        // numberOfProducts is written as a plain int, so it must be read with readInt at exactly
        // this position; any read out of step shifts every later field.
        numberOfProducts = in.readInt();
        orderStatus = in.readString();
        deliveryOrderStatus = in.readString();
        // canReview travels as one byte, 1 or 0, and any nonzero byte reads back as true.
        canReview = in.readByte() != 0;
        flashSaleAmount = in.readDouble();
        // DiscountItem's class loader lets the Parcel find that type's CREATOR; the three
        // discounts are read in membership, wholesale, coupon order to match the writes.
        membershipDiscountInfo = in.readParcelable(DiscountItem.class.getClassLoader());
        wholesaleDiscountInfo = in.readParcelable(DiscountItem.class.getClassLoader());
        couponDiscountInfo = in.readParcelable(DiscountItem.class.getClassLoader());
    }

    public Long getOrderId() {
        return orderId;
    }

    public Long getItemId() {
        return itemId;
    }

    public String getName() {
        return name;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getVariation() {
        return variation;
    }

    public Long getPrice() {
        return price;
    }

    public String getCurrency() {
        return currency;
    }

    public Long getQuantity() {
        return quantity;
    }

    public int getNumberOfProducts() {
        return numberOfProducts;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getDeliveryOrderStatus() {
        return deliveryOrderStatus;
    }

    public boolean canReview() {
        return canReview;
    }

    public double getFlashSaleAmount() {
        return flashSaleAmount;
    }

    public DiscountItem getMembershipDiscountInfo() {
        return membershipDiscountInfo;
    }

    public DiscountItem getWholesaleDiscountInfo() {
        return wholesaleDiscountInfo;
    }

    public DiscountItem getCouponDiscountInfo() {
        return couponDiscountInfo;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field here holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor; change both together.
        dest.writeValue(orderId);
        dest.writeValue(itemId);
        dest.writeString(name);
        dest.writeString(avatarUrl);
        dest.writeString(variation);
        dest.writeValue(price);
        dest.writeString(currency);
        dest.writeValue(quantity);
        dest.writeInt(numberOfProducts);
        dest.writeString(orderStatus);
        dest.writeString(deliveryOrderStatus);
        // The boolean is written as a byte to match readByte in the constructor.
        dest.writeByte((byte) (canReview ? 1 : 0));
        dest.writeDouble(flashSaleAmount);
        dest.writeParcelable(membershipDiscountInfo, flags);
        dest.writeParcelable(wholesaleDiscountInfo, flags);
        dest.writeParcelable(couponDiscountInfo, flags);
    }

    /**
     * The Parcelable framework looks up this public static field by name to rebuild rows, for
     * example when the write-review screen reads its Intent extra; newArray supplies typed arrays.
     */
    public static final Parcelable.Creator<ProdOrderHistoryModel> CREATOR = new Parcelable.Creator<ProdOrderHistoryModel>() {
        @Override
        public ProdOrderHistoryModel createFromParcel(Parcel in) {
            return new ProdOrderHistoryModel(in);
        }

        @Override
        public ProdOrderHistoryModel[] newArray(int size) {
            return new ProdOrderHistoryModel[size];
        }
    };
}
