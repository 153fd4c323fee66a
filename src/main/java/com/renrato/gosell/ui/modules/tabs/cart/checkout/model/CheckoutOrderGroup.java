/*
 * Holds one checkout order group as Gson fills it from the JSON keys named in each
 * @SerializedName, and lets it travel between Android components as a Parcelable. The Parcel
 * constructor and writeToParcel must visit the fields in exactly the same sequence, because a
 * Parcel carries no field names; CREATOR hands that constructor to the platform. Nullable numbers
 * and the Boolean are written behind a marker byte so that null survives the trip, while strings
 * and typed lists use Parcel's own null handling. The items are CheckoutOrderGroupItem objects,
 * and the three discount lists hold DiscountModel objects.
 */
package com.renrato.gosell.ui.modules.tabs.cart.checkout.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renrato.gosell.shared.model.DiscountModel;

import java.util.ArrayList;
import java.util.List;

/**
 * POJO contains the orderItem and its information
 * @see CheckoutOrderGroupItem
 */
public class CheckoutOrderGroup implements Parcelable{

    @Expose
    @SerializedName("id")
    private Long id;
    @Expose
    @SerializedName("bcOrderGroupId")
    private Long bcOrderGroupId;
    @Expose
    @SerializedName("expired")
    private Boolean expired;
    @Expose
    @SerializedName("itemCount")
    private Long itemCount;
    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("type")
    private String type;
    @Expose
    @SerializedName("statusUpdatedDate")
    private String statusUpdatedDate;
    @Expose
    @SerializedName("totalPrice")
    private Double totalPrice;
    @Expose
    @SerializedName("totalTaxAmount")
    private Double totalTaxAmount;
    @Expose
    @SerializedName("totalQuantity")
    private Long totalQuantity;
    @Expose
    @SerializedName("createdBy")
    private String createdBy;
    @Expose
    @SerializedName("createdDate")
    private String createdDate;
    @Expose
    @SerializedName("expirationTime")
    private String expirationTime;
    /**
     * The three discount lists start as null, unlike the item list, so a group whose JSON lacks
     * these keys returns null from their getters.
     */
    @Expose
    @SerializedName("gsOrderMemberships")
    private List<DiscountModel> membershipDiscounts;
    @Expose
    @SerializedName("gsOrderWholesales")
    private List<DiscountModel> wholesaleDiscounts;
    @Expose
    @SerializedName("gsOrderCoupons")
    private List<DiscountModel> couponDiscounts;
    /**
     * Starts as an empty list, so a group made by the no-arg constructor, or parsed from JSON
     * without "orderItems", gives an empty list instead of null.
     */
    @Expose
    @SerializedName("orderItems")
    private List<CheckoutOrderGroupItem> checkoutOrderGroupItems = new ArrayList<>();
    @Expose
    @SerializedName("seller")
    private ShoppingCartSeller seller;

    /**
     * Gson and callers that fill the object through setters start here, with the field
     * initializers above already applied.
     */
    public CheckoutOrderGroup() {
    }

    /**
     * Reads back in the sequence writeToParcel uses. A new field needs a read here at the same
     * position as its write, or every later field is read from the wrong bytes.
     */
    protected CheckoutOrderGroup(Parcel in) {
        // A marker byte of 0 means the writer had null and no long follows; any other byte means a
        // long follows.
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readLong();
        }
        if (in.readByte() == 0) {
            bcOrderGroupId = null;
        } else {
            bcOrderGroupId = in.readLong();
        }
        // This is a three-state byte: 0 gives null, 1 gives true, and any other value gives false
        // (the writer uses 2).
        byte tmpExpired = in.readByte();
        expired = tmpExpired == 0 ? null : tmpExpired == 1;
        if (in.readByte() == 0) {
            itemCount = null;
        } else {
            itemCount = in.readLong();
        }
        status = in.readString();
        type = in.readString();
        statusUpdatedDate = in.readString();
        if (in.readByte() == 0) {
            totalPrice = null;
        } else {
            totalPrice = in.readDouble();
        }
        if (in.readByte() == 0) {
            totalTaxAmount = null;
        } else {
            totalTaxAmount = in.readDouble();
        }
        if (in.readByte() == 0) {
            totalQuantity = null;
        } else {
            totalQuantity = in.readLong();
        }
        createdBy = in.readString();
        createdDate = in.readString();
        expirationTime = in.readString();
        // The item list is read before the discount lists to match the write order, which differs
        // from the field declaration order.
        checkoutOrderGroupItems = in.createTypedArrayList(CheckoutOrderGroupItem.CREATOR);
        membershipDiscounts = in.createTypedArrayList(DiscountModel.CREATOR);
        wholesaleDiscounts = in.createTypedArrayList(DiscountModel.CREATOR);
        couponDiscounts = in.createTypedArrayList(DiscountModel.CREATOR);
        // The class loader of ShoppingCartSeller is passed so the platform can find that class
        // when it rebuilds the seller.
        seller = in.readParcelable(ShoppingCartSeller.class.getClassLoader());
    }

    /**
     * The platform calls this to rebuild single instances, or arrays of them, from a Parcel.
     */
    public static final Creator<CheckoutOrderGroup> CREATOR = new Creator<CheckoutOrderGroup>() {
        @Override
        public CheckoutOrderGroup createFromParcel(Parcel in) {
            return new CheckoutOrderGroup(in);
        }

        @Override
        public CheckoutOrderGroup[] newArray(int size) {
            return new CheckoutOrderGroup[size];
        }
    };

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getBcOrderGroupId() {
        return bcOrderGroupId;
    }

    public void setBcOrderGroupId(Long bcOrderGroupId) {
        this.bcOrderGroupId = bcOrderGroupId;
    }

    public Boolean getExpired() {
        return expired;
    }

    public void setExpired(Boolean expired) {
        this.expired = expired;
    }

    public Long getItemCount() {
        return itemCount;
    }

    public void setItemCount(Long itemCount) {
        this.itemCount = itemCount;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStatusUpdatedDate() {
        return statusUpdatedDate;
    }

    public void setStatusUpdatedDate(String statusUpdatedDate) {
        this.statusUpdatedDate = statusUpdatedDate;
    }

    public Double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalTaxAmount(Double totalTaxAmount) {
        this.totalTaxAmount = totalTaxAmount;
    }

    public Double getTotalTaxAmount() {
        return totalTaxAmount;
    }

    public void setTotalPrice(Double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public Long getTotalQuantity() {
        return totalQuantity;
    }

    public void setTotalQuantity(Long totalQuantity) {
        this.totalQuantity = totalQuantity;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getExpirationTime() {
        return expirationTime;
    }

    public void setExpirationTime(String expirationTime) {
        this.expirationTime = expirationTime;
    }

    /**
     * Returns the list itself, so changes a caller makes to it show up in this object and in any
     * later parcel.
     */
    public List<CheckoutOrderGroupItem> getCheckoutOrderGroupItems() {
        return checkoutOrderGroupItems;
    }

    public void setCheckoutOrderGroupItems(List<CheckoutOrderGroupItem> checkoutOrderGroupItems) {
        this.checkoutOrderGroupItems = checkoutOrderGroupItems;
    }

    public ShoppingCartSeller getSeller() {
        return seller;
    }

    public void setSeller(ShoppingCartSeller seller) {
        this.seller = seller;
    }

    public List<DiscountModel> getMembershipDiscounts() {
        return membershipDiscounts;
    }

    public void setMembershipDiscounts(List<DiscountModel> membershipDiscounts) {
        this.membershipDiscounts = membershipDiscounts;
    }

    public List<DiscountModel> getWholesaleDiscounts() {
        return wholesaleDiscounts;
    }

    public void setWholesaleDiscounts(List<DiscountModel> wholesaleDiscounts) {
        this.wholesaleDiscounts = wholesaleDiscounts;
    }

    public List<DiscountModel> getCouponDiscounts() {
        return couponDiscounts;
    }

    public void setCouponDiscounts(List<DiscountModel> couponDiscounts) {
        this.couponDiscounts = couponDiscounts;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each nullable number gets a presence byte first: 0 alone for null, or 1 followed by the
        // value. For example, an id of 42 writes 1 and then 42L.
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(id);
        }
        if (bcOrderGroupId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(bcOrderGroupId);
        }
        // expired maps to 0 for null, 1 for true and 2 for false, which the read side decodes.
        dest.writeByte((byte) (expired == null ? 0 : expired ? 1 : 2));
        if (itemCount == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(itemCount);
        }
        dest.writeString(status);
        dest.writeString(type);
        dest.writeString(statusUpdatedDate);
        if (totalPrice == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(totalPrice);
        }
        if (totalTaxAmount == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(totalTaxAmount);
        }
        if (totalQuantity == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(totalQuantity);
        }
        dest.writeString(createdBy);
        dest.writeString(createdDate);
        dest.writeString(expirationTime);
        // Typed lists write each element's fields without a class name, so the reader must name
        // the CREATOR of the same element type at the same position.
        dest.writeTypedList(checkoutOrderGroupItems);
        dest.writeTypedList(membershipDiscounts);
        dest.writeTypedList(wholesaleDiscounts);
        dest.writeTypedList(couponDiscounts);
        // flags is passed on so the seller is written under the same write context as this group.
        dest.writeParcelable(seller, flags);
    }
}
