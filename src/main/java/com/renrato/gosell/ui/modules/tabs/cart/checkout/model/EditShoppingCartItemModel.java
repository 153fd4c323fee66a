/*
 * Carries one shopping cart line's branch, item, model, quantity and checked state, for Gson and
 * for Parcel transfer between components. Only the nine annotated fields cross a Parcel, each
 * through writeValue and readValue in one shared order. itemPrice and isDepositProduct stay in
 * memory only: they carry no Gson annotations and are not parceled, so a rebuilt copy returns to 0
 * and true.
 */
package com.renrato.gosell.ui.modules.tabs.cart.checkout.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * POJO for an edited shopping cart item
 */
public class EditShoppingCartItemModel implements Parcelable {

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
    @SerializedName("shopCartItemId")
    private Long shopCartItemId;
    @Expose
    @SerializedName("quantity")
    private Long quantity;
    /**
     * Starts as true, so objects from the no-arg constructor, or from JSON without "isChecked",
     * count as checked.
     */
    @Expose
    @SerializedName("isChecked")
    private Boolean isChecked = true;
    @Expose
    @SerializedName("branchId")
    private Long branchId;
    @Expose
    @SerializedName("isFlashSale")
    private boolean isFlashSale;
    @Expose
    @SerializedName("canApplyFlashSale")
    private boolean canApplyFlashSale = true;

    private long itemPrice = 0;
    private Boolean isDepositProduct = true;

    public EditShoppingCartItemModel() {
    }

    /**
     * Always sets isChecked to true. id and shopCartItemId stay null until a setter fills them.
     */
    public EditShoppingCartItemModel(Long branchId, Long itemId, Long modelId, Long quantity) {
        this.branchId = branchId;
        this.itemId = itemId;
        this.modelId = modelId;
        this.quantity = quantity;
        this.isChecked = true;
    }

    /**
     * Passes isChecked through as given, so a null argument overrides the true default and leaves
     * the field null.
     */
    public EditShoppingCartItemModel(Long branchId, Long itemId, Long modelId, Long quantity, Boolean isChecked) {
        this.branchId = branchId;
        this.itemId = itemId;
        this.modelId = modelId;
        this.quantity = quantity;
        this.isChecked = isChecked;
    }

    /**
     * Reads in the order writeToParcel writes. isFlashSale and canApplyFlashSale are unboxed from
     * the Boolean that is read; writeToParcel boxes their primitive values, so that Boolean is not
     * null.
     */
    protected EditShoppingCartItemModel(Parcel in) {
        id = (Long) in.readValue(Long.class.getClassLoader());
        itemId = (Long) in.readValue(Long.class.getClassLoader());
        modelId = (Long) in.readValue(Long.class.getClassLoader());
        shopCartItemId = (Long) in.readValue(Long.class.getClassLoader());
        quantity = (Long) in.readValue(Long.class.getClassLoader());
        isChecked = (Boolean) in.readValue(Boolean.class.getClassLoader());
        branchId = (Long) in.readValue(Long.class.getClassLoader());
        isFlashSale = (Boolean) in.readValue(Boolean.class.getClassLoader());
        canApplyFlashSale = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    public Long getItemId() {
        return itemId;
    }

    public void setItemId(Long itemId) {
        this.itemId = itemId;
    }

    public Long getModelId() {
        return modelId;
    }

    public void setModelId(Long modelId) {
        this.modelId = modelId;
    }

    public Long getQuantity() {
        return quantity;
    }

    public void setQuantity(Long quantity) {
        this.quantity = quantity;
    }

    /**
     * Can return null when the five-argument constructor was given null.
     */
    public Boolean getChecked() {
        return isChecked;
    }

    public void setChecked(Boolean checked) {
        isChecked = checked;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Must stay in step with the Parcel constructor, writing the nine values in the same sequence.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeValue(itemId);
        dest.writeValue(modelId);
        dest.writeValue(shopCartItemId);
        dest.writeValue(quantity);
        dest.writeValue(isChecked);
        dest.writeValue(branchId);
        dest.writeValue(isFlashSale);
        dest.writeValue(canApplyFlashSale);
    }

    public static final Parcelable.Creator<EditShoppingCartItemModel> CREATOR = new Parcelable.Creator<EditShoppingCartItemModel>() {
        @Override
        public EditShoppingCartItemModel createFromParcel(Parcel in) {
            return new EditShoppingCartItemModel(in);
        }

        @Override
        public EditShoppingCartItemModel[] newArray(int size) {
            return new EditShoppingCartItemModel[size];
        }
    };

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setItemPrice(long itemPrice) {
        this.itemPrice = itemPrice;
    }

    public long getItemPrice() {
        return itemPrice;
    }

    public Long getShopCartItemId() {
        return shopCartItemId;
    }

    public void setShopCartItemId(Long shopCartItemId) {
        this.shopCartItemId = shopCartItemId;
    }

    public void setIsDepositProduct(Boolean depositProduct) {
        isDepositProduct = depositProduct;
    }

    /**
     * Returns true unless a caller set another value, and parceling does not carry this value.
     */
    public Boolean isDepositProduct() {
        return isDepositProduct;
    }

    public Long getBranchId() {
        return branchId;
    }

    public void setBranchId(Long branchId) {
        this.branchId = branchId;
    }

    public boolean isFlashSale() {
        return isFlashSale;
    }

    public void setFlashSale(boolean flashSale) {
        isFlashSale = flashSale;
    }
}
