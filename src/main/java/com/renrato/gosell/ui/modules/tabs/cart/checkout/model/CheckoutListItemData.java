package com.renrato.gosell.ui.modules.tabs.cart.checkout.model;

import com.renrato.gosell.ui.modules.tabs.home.model.DeliveryInfo;
import com.renrato.gosell.ui.modules.tabs.home.model.OrderBankInfo;

import java.util.List;

/**
 * A row of the checkout lists (delivery method, confirmation, order completed and payment failed
 * screens). The item type says what the row shows, and each type uses only some of the fields:
 * 2 order completed header, 3 payment failed header, 4 e-voucher title, 5 paper voucher title,
 * 6 shop and branch, 7 e-voucher SMS, 8 order item, 9 note, 10 shipping plan, 11 order without a
 * shipping plan, 12 contact information, 13 price detail, 14 bank transfer contact, 15 first row of
 * the delivery method page.
 */
public class CheckoutListItemData {

    private final int itemType;
    /**
     * Whether the row shows its edit button.
     */
    private boolean showButtonEdit;
    /**
     * 7: the phone number the e-voucher PINs are sent to by SMS.
     */
    private String phoneNumberToSendPinSms;
    private ShoppingCartSeller seller;
    private Long branchId;
    private String branchName;
    private UpdateDeliveryInfoOrderItem orderItem;
    /**
     * 8: whether the item is an e-voucher.
     */
    private boolean eVoucher;
    /**
     * 8: the flash sale amount taken off the item; 0 when none.
     */
    private double flashSaleAmount;
    private DiscountItem couponItem;
    private DiscountItem wholesaleItem;
    private boolean appliedMembershipDiscount;
    /**
     * 9 and 10: the order the row belongs to.
     */
    private UpdateDeliveryInfoOrder order;
    private String note;
    /**
     * 10: the delivery methods offered for the order.
     */
    private List<DeliveryMethodOrderGroup> deliveryMethodOrderGroups;
    /**
     * 10: the chosen delivery method; null until one is chosen.
     */
    private DeliveryMethodOrder selectingDeliveryMethodItem;
    /**
     * 10: the order's type (E_VOUCHER, PAPER_VOUCHER or PRODUCT).
     */
    private String oderType;
    private Boolean isFreeShipping;
    /**
     * Formatted shipping fee before a discount; empty when there was no discount.
     */
    private String originalFee;
    /**
     * Formatted shipping fee.
     */
    private String shippingFee;
    private String discountCouponCode;
    /**
     * 12 and 14: the buyer's contact and delivery information.
     */
    private DeliveryInfo contactInformation;
    private boolean hideShippingFee;
    /**
     * 13: the payment method, for example COD or BANK_TRANSFER.
     */
    private String paymentMethodName;
    private boolean onOrderCompletedScreen;
    private boolean onOrderFailedScreen;
    /**
     * Formatted amounts of the price detail row (13); vatAmount and totalDiscountCouponAmount are null when there is none.
     */
    private String subtotalAmount;
    private String vatAmount;
    private String totalDiscountCouponAmount;
    private String totalPrice;
    private String earnBcoin;
    private Boolean paid;
    /**
     * 14: the store's bank account to transfer to.
     */
    private OrderBankInfo storeBankAccount;
    /**
     * 8: the voucher code shown on the row; null for an item without vouchers.
     */
    private String voucherId;
    private String expirationTime;

    public CheckoutListItemData(int itemType) {
        this.itemType = itemType;
    }

    public int getItemType() {
        return itemType;
    }

    public boolean isShowButtonEdit() {
        return showButtonEdit;
    }

    public void setShowButtonEdit(boolean showButtonEdit) {
        this.showButtonEdit = showButtonEdit;
    }

    public String getPhoneNumberToSendPinSms() {
        return phoneNumberToSendPinSms;
    }

    public void setPhoneNumberToSendPinSms(String phoneNumberToSendPinSms) {
        this.phoneNumberToSendPinSms = phoneNumberToSendPinSms;
    }

    public ShoppingCartSeller getSeller() {
        return seller;
    }

    public void setSeller(ShoppingCartSeller seller) {
        this.seller = seller;
    }

    public Long getBranchId() {
        return branchId;
    }

    public void setBranchId(Long branchId) {
        this.branchId = branchId;
    }

    public String getBranchName() {
        return branchName;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public UpdateDeliveryInfoOrderItem getOrderItem() {
        return orderItem;
    }

    public void setOrderItem(UpdateDeliveryInfoOrderItem orderItem) {
        this.orderItem = orderItem;
    }

    public boolean isEVoucher() {
        return eVoucher;
    }

    public void setEVoucher(boolean eVoucher) {
        this.eVoucher = eVoucher;
    }

    public double getFlashSaleAmount() {
        return flashSaleAmount;
    }

    public void setFlashSaleAmount(double flashSaleAmount) {
        this.flashSaleAmount = flashSaleAmount;
    }

    public DiscountItem getCouponItem() {
        return couponItem;
    }

    public void setCouponItem(DiscountItem couponItem) {
        this.couponItem = couponItem;
    }

    public DiscountItem getWholesaleItem() {
        return wholesaleItem;
    }

    public void setWholesaleItem(DiscountItem wholesaleItem) {
        this.wholesaleItem = wholesaleItem;
    }

    public boolean isAppliedMembershipDiscount() {
        return appliedMembershipDiscount;
    }

    public void setAppliedMembershipDiscount(boolean appliedMembershipDiscount) {
        this.appliedMembershipDiscount = appliedMembershipDiscount;
    }

    public UpdateDeliveryInfoOrder getOrder() {
        return order;
    }

    public void setOrder(UpdateDeliveryInfoOrder order) {
        this.order = order;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public List<DeliveryMethodOrderGroup> getDeliveryMethodOrderGroups() {
        return deliveryMethodOrderGroups;
    }

    public void setDeliveryMethodOrderGroups(List<DeliveryMethodOrderGroup> deliveryMethodOrderGroups) {
        this.deliveryMethodOrderGroups = deliveryMethodOrderGroups;
    }

    public DeliveryMethodOrder getSelectingDeliveryMethodItem() {
        return selectingDeliveryMethodItem;
    }

    public void setSelectingDeliveryMethodItem(DeliveryMethodOrder selectingDeliveryMethodItem) {
        this.selectingDeliveryMethodItem = selectingDeliveryMethodItem;
    }

    public void setOderType(String oderType) {
        this.oderType = oderType;
    }

    public void setIsFreeShipping(Boolean isFreeShipping) {
        this.isFreeShipping = isFreeShipping;
    }

    public String getOriginalFee() {
        return originalFee;
    }

    public void setOriginalFee(String originalFee) {
        this.originalFee = originalFee;
    }

    public String getShippingFee() {
        return shippingFee;
    }

    public void setShippingFee(String shippingFee) {
        this.shippingFee = shippingFee;
    }

    public String getDiscountCouponCode() {
        return discountCouponCode;
    }

    public void setDiscountCouponCode(String discountCouponCode) {
        this.discountCouponCode = discountCouponCode;
    }

    public DeliveryInfo getContactInformation() {
        return contactInformation;
    }

    public void setContactInformation(DeliveryInfo contactInformation) {
        this.contactInformation = contactInformation;
    }

    public boolean isHideShippingFee() {
        return hideShippingFee;
    }

    public void setHideShippingFee(boolean hideShippingFee) {
        this.hideShippingFee = hideShippingFee;
    }

    public String getPaymentMethodName() {
        return paymentMethodName;
    }

    public void setPaymentMethodName(String paymentMethodName) {
        this.paymentMethodName = paymentMethodName;
    }

    public boolean isOnOrderCompletedScreen() {
        return onOrderCompletedScreen;
    }

    public void setOnOrderCompletedScreen(boolean onOrderCompletedScreen) {
        this.onOrderCompletedScreen = onOrderCompletedScreen;
    }

    public void setOnOrderFailedScreen(boolean onOrderFailedScreen) {
        this.onOrderFailedScreen = onOrderFailedScreen;
    }

    public String getSubtotalAmount() {
        return subtotalAmount;
    }

    public void setSubtotalAmount(String subtotalAmount) {
        this.subtotalAmount = subtotalAmount;
    }

    public String getVatAmount() {
        return vatAmount;
    }

    public void setVatAmount(String vatAmount) {
        this.vatAmount = vatAmount;
    }

    public String getTotalDiscountCouponAmount() {
        return totalDiscountCouponAmount;
    }

    public void setTotalDiscountCouponAmount(String totalDiscountCouponAmount) {
        this.totalDiscountCouponAmount = totalDiscountCouponAmount;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getEarnBcoin() {
        return earnBcoin;
    }

    public void setEarnBcoin(String earnBcoin) {
        this.earnBcoin = earnBcoin;
    }

    public Boolean getPaid() {
        return paid;
    }

    public void setPaid(Boolean paid) {
        this.paid = paid;
    }

    public OrderBankInfo getStoreBankAccount() {
        return storeBankAccount;
    }

    public void setStoreBankAccount(OrderBankInfo storeBankAccount) {
        this.storeBankAccount = storeBankAccount;
    }

    public String getVoucherId() {
        return voucherId;
    }

    public void setVoucherId(String voucherId) {
        this.voucherId = voucherId;
    }

    public String getExpirationTime() {
        return expirationTime;
    }

    public void setExpirationTime(String expirationTime) {
        this.expirationTime = expirationTime;
    }
}
