/*
 * Drives the last step of cart checkout. It shows the shared static list mData in a RecyclerView
 * and passes confirm requests for cash on delivery, bank transfer and online payment to a
 * presenter. It then handles the presenter's success and failure callbacks. A success stores the
 * server response in orderCompletedData, publishes it through
 * OrderCompletedActivity.purchaseResult and asks the host checkout activity to open its completed
 * screen. generateDataForOrderCompleted turns that response into list rows, while
 * generateDataForOrderFailed rebuilds rows from mData for the payment failed screen. The presenter
 * must be attached in initView first, because each confirm method does nothing while presenter is
 * null.
 */
package com.renrato.gosell.ui.modules.tabs.cart.checkout.checkout.page_confirmation;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.renrato.gosell.R;
import com.renrato.gosell.rest.response.RestError;
import com.renrato.gosell.ui.general.base.BaseFragment;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.adapter.CheckoutListingAdapter;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.checkout.CheckoutSessionExpiredDialogFragment;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.checkout.OnlinePaymentFailedActivity;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.checkout.ShoppingCartCheckoutActivity;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.checkout.page_payment_method.PagePaymentMethodFragment;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.CheckoutConfirmModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.CheckoutListItemData;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.CheckoutResponseModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.ConfirmOnlineResponse;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.DeliveryMethodOrder;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.DeliveryMethodOrderGroup;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.DiscountItem;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.UpdateDeliveryInfoOrder;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.UpdateDeliveryInfoOrderItem;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.UpdateDeliveryInfoResponseModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.order_complete.OrderCompletedActivity;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.vnpay.WebViewVnPayActivity;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.vnpt_epay.WebViewVnptEPayActivity;
import com.renrato.gosell.ui.widget.GoSellToast;
import com.renrato.gosell.ui.widget.ShoppingCartListingItemDecorator;
import com.renrato.gosell.utils.AppEventHelper;
import com.renrato.gosell.utils.AppUtils;
import com.renrato.gosell.utils.BCNumberFormat;
import com.renrato.gosell.utils.LogUtils;
import com.renrato.gosell.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class PageConfirmationFragment extends BaseFragment implements PageConfirmationView, CheckoutListingAdapter.CheckoutListingAdapterListener {

    /**
     * Rebuilt on every fillData call, so it always wraps the current static mData list.
     */
    private CheckoutListingAdapter adapter;

    private LinearLayoutManager mLinearLayoutManager;

    /**
     * Starts as an empty response so the generate methods have an object to read before any
     * confirm succeeds; each success callback replaces it with the server's data.
     */
    private UpdateDeliveryInfoResponseModel orderCompletedData = new UpdateDeliveryInfoResponseModel();

    /**
     * Created and attached in initView, detached in onDestroyView; the confirm methods skip the
     * request while it is null.
     */
    private PageConfirmationPresenterImp presenter;
    /**
     * Sum of the selected delivery fees of type 10 rows, recomputed from zero on each
     * onEditShippingPlan call.
     */
    private long totalShippingFee = 0;

    /**
     * Static, so the rows are shared by every instance and outlive a recreated fragment;
     * updateConfirmationData replaces its contents, and generateDataForOrderFailed and getData
     * hand it out.
     */
    public static final ArrayList<CheckoutListItemData> mData = new ArrayList<>();

    /**
     * Running sum of wholesale, membership and coupon promo amounts; reset at the start of
     * generateDataForOrderCompleted and read by generatePaymentDetail.
     */
    private Double totalDiscountAmount = 0d;
    private CheckoutResponseModel mCheckoutResponse;

    @BindView(R.id.fragment_page_shopping_cart_confirmation_rc_list)
    RecyclerView rcList;

    private ShoppingCartListingItemDecorator itemDecorator;

    /**
     * Sent with confirmOnline and finishOnlinePayment, and used by onConfirmOnlineSuccess to pick
     * the payment web view; nothing in this class assigns it another value.
     */
    private String paymentProvider = "VNPT_EPAY";

    /**
     * Starts true and is only ever set to false, by voucher orders or by a delivery that is not
     * selfdelivery; nothing here sets it back to true.
     */
    private boolean isHideFreeShip = true;

    /**
     * Fee and original fee totals over the completed orders' delivery orders; reset in
     * generateDataForOrderCompleted and added to in generateShippingPlan.
     */
    private double completedTotalShippingFee = 0d;
    private double completedTotalShippingOriginalFee = 0d;

    public static PageConfirmationFragment newInstance() {
        return new PageConfirmationFragment();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_page_shopping_cart_confirmation;
    }

    @Override
    protected void initView(View view) {
        // The presenter is built once the view exists; attachView lets its callbacks reach this
        // fragment through the PageConfirmationView methods.
        presenter = new PageConfirmationPresenterImp(new PageConfirmationInteractorImp());
        presenter.attachView(this);
        setupEventHandler();
        fillData();
    }

    /**
     * Static base amount that onEditShippingPlan adds the shipping total to;
     * generateDataForOrderCompleted overwrites it with the server's total price.
     */
    public static double totalPrice = 0.0;

    private void fillData() {
        // The adapter is handed the static mData list, so rows set through updateConfirmationData
        // are what it shows; the RecyclerView must already be bound, since rcList is used
        // directly.
        adapter = new CheckoutListingAdapter(getContext(), rcList, getChildFragmentManager(), mData);
        mLinearLayoutManager = new LinearLayoutManager(getContext());
        rcList.setLayoutManager(mLinearLayoutManager);
        rcList.setAdapter(adapter);
        // Routes the adapter's edit actions to onEditShippingPlan, onEditPaymentMethod and
        // onEditContactInformation.
        adapter.setListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public void onEditShippingPlan() {
        if (mActivity != null) {
            if (mActivity instanceof ShoppingCartCheckoutActivity) {
                // The base is read before summing so shipping is added to the price without
                // shipping. Example: totalPrice 200000 and two type 10 rows with fees 15000 and
                // 20000 give a shipping fee of 35000 and a total of 235000.
                double totalPriceTemp = totalPrice;
                // Reset so that repeated edits recompute the sum instead of adding to the previous
                // one.
                totalShippingFee = 0;
                for (int index = 0; index < mData.size(); index++) {
                    // 10: shipping plan item
                    if (mData.get(index).getItemType() == 10
                            && mData.get(index).getSelectingDeliveryMethodItem() != null) {
                        totalShippingFee += mData.get(index).getSelectingDeliveryMethodItem().getFee();
                    }
                }

                ((ShoppingCartCheckoutActivity) mActivity).updateShippingFee(totalShippingFee);
                ((ShoppingCartCheckoutActivity) mActivity).updateTotalPrice(totalPriceTemp + totalShippingFee);
            }
        }
    }

    @Override
    public void onEditPaymentMethod() {
        if (mActivity != null) {
            if (mActivity instanceof ShoppingCartCheckoutActivity) {
                ((ShoppingCartCheckoutActivity) mActivity).moveToPaymentMethodStep();
            }
        }
    }

    @Override
    public void onEditContactInformation() {
        if (mActivity != null) {
            if (mActivity instanceof ShoppingCartCheckoutActivity) {
                ((ShoppingCartCheckoutActivity) mActivity).moveToContactInfoStep();
            }
        }
    }

    /**
     * Returns the shared static list itself, so changes made by a caller also change what this
     * fragment and generateDataForOrderFailed see.
     */
    public ArrayList<CheckoutListItemData> getData() {
        return mData;
    }

    /**
     * Builds the rows for the payment failed screen: a type 3 header, then the rows of mData, each
     * made read only with subtotal and VAT text, with totals on type 13 rows; type 7 rows are then
     * dropped. The mData rows are added by reference, so the flags and amounts set here also
     * change them in mData.
     */
    public ArrayList<CheckoutListItemData> generateDataForOrderFailed() {
        // Cleared so that no earlier success is left in the shared purchase result after a failed
        // payment.
        OrderCompletedActivity.purchaseResult = null;
        ArrayList<CheckoutListItemData> data = new ArrayList<>();
        CheckoutListItemData orderFailedScreen = new CheckoutListItemData(3);
        data.add(orderFailedScreen);
        data.addAll(mData);

        String currency = "";
        double totalSeparateItemAmount = 0;
        long totalShippingAmount = 0;
        for (int index = 0; index < data.size(); index++) {
            data.get(index).setShowButtonEdit(false);
            data.get(index).setOnOrderCompletedScreen(true);
            // 8: separated order item
            if (data.get(index).getItemType() == 8) {
                // Quantity times unit price, summed over type 8 rows; the currency is taken from
                // the last type 8 row seen.
                totalSeparateItemAmount += data.get(index).getOrderItem().getQuantity() * data.get(index).getOrderItem().getPrice();
                currency = data.get(index).getOrderItem().getCurrency();
            }
            // Each row gets the subtotal reached so far, so a row before the last type 8 row
            // carries a partial sum. This suffix uses the response currency, while the type 13
            // totals below use the order item currency.
            data.get(index).setSubtotalAmount(BCNumberFormat.formatPrice(totalSeparateItemAmount) + " " + orderCompletedData.getCurrency());
            if (orderCompletedData.getTotalVATAmount() != null) {
                data.get(index).setVatAmount(BCNumberFormat.formatPrice(orderCompletedData.getTotalVATAmount()) + " " + orderCompletedData.getCurrency());
            } else {
                data.get(index).setVatAmount(null);
            }

            // 10: shipping plan item
            if (data.get(index).getItemType() == 10
                    && data.get(index).getSelectingDeliveryMethodItem() != null) {
                totalShippingAmount += data.get(index).getSelectingDeliveryMethodItem().getFee();
            }
            // 13: price detail
            if (data.get(index).getItemType() == 13) {
                // Totals cover only rows that come before this one. Example: a type 8 row of 2 x
                // 50000 and a type 10 row with fee 30000 above it give a total of 130000 and a
                // shipping fee of 30000.
                data.get(index).setTotalPrice(BCNumberFormat.formatPrice(totalSeparateItemAmount + totalShippingAmount) + " " + currency);
                data.get(index).setShippingFee(BCNumberFormat.formatPrice(totalShippingAmount) + " " + currency);
                data.get(index).setOnOrderFailedScreen(true);
            }
        }

        // Walks backwards so that removing a row does not shift the indexes still to be visited.
        for (int index = data.size() - 1; index >= 0; index--) {
            if (data.get(index).getItemType() == 7) {
                data.remove(index);
            }
        }

        return data;
    }

    /**
     * Turns orderCompletedData into completed screen rows. It adds a type 2 header and an optional
     * type 14 bank row, then per order a header row, item rows and, for paper vouchers and
     * products, note and shipping rows. Contact info and payment detail come last. The running
     * totals are reset first because generateShippingPlan adds to them and generatePaymentDetail
     * reads them.
     */
    public ArrayList<CheckoutListItemData> generateDataForOrderCompleted() {
        ArrayList<CheckoutListItemData> data = new ArrayList<>();
        completedTotalShippingFee = 0d;
        completedTotalShippingOriginalFee = 0d;
        totalDiscountAmount = 0d;

        CheckoutListItemData orderCompletedScreen = new CheckoutListItemData(2);
        data.add(orderCompletedScreen);

        // Calling equalsIgnoreCase on the literal tolerates a null payment method; the bank row is
        // added only when the first order has at least one item, and it carries that order's bank
        // info.
        if ("BANK_TRANSFER".equalsIgnoreCase(orderCompletedData.getPaymentMethod())) {
            CheckoutListItemData contactInfo = new CheckoutListItemData(14);
            contactInfo.setContactInformation(PagePaymentMethodFragment.getDeliveryInfo());
            if (orderCompletedData.getOrders().size() > 0 && orderCompletedData.getOrders().get(0).getOrderItems().size() > 0) {
                contactInfo.setStoreBankAccount(orderCompletedData.getOrders().get(0).getOrderBankInfo());
                data.add(contactInfo);
            }
        }

        if (orderCompletedData != null && orderCompletedData.getOrders() != null) {
            // Overwrites the static totalPrice that onEditShippingPlan uses as its base.
            totalPrice = orderCompletedData.getTotalPrice();
            for (int i = 0; i < orderCompletedData.getOrders().size(); i++) {
                UpdateDeliveryInfoOrder order = orderCompletedData.getOrders().get(i);
                if (order != null) {
                    String itemType = order.getType();

                    // Every wholesale and coupon entry is summed, but only the first membership
                    // entry counts. Example: wholesales 10000 and 5000, memberships 8000 and 3000,
                    // and a coupon of 2000 add 25000.
                    if (order.getGsOrderWholesales() != null) {
                        for (DiscountItem item : order.getGsOrderWholesales()) {
                            totalDiscountAmount += item.getPromoAmount();
                        }
                    }

                    if (order.getGsOrderMemberships() != null && order.getGsOrderMemberships().size() > 0) {
                        totalDiscountAmount += order.getGsOrderMemberships().get(0).getPromoAmount();
                    }

                    if (order.getGsOrderCoupons() != null) {
                        for (DiscountItem item : order.getGsOrderCoupons()) {
                            totalDiscountAmount += item.getPromoAmount();
                        }
                    }

                    // An order with no items adds no rows, though its discounts above are still
                    // counted.
                    if (order.getItemCount() > 0) {
                        // The order type picks the row layout; a type other than these three adds
                        // no rows.
                        if ("E_VOUCHER".equals(itemType)) {
                            isHideFreeShip = false;
                            CheckoutListItemData typeDealInfo = new CheckoutListItemData(4);
                            data.add(typeDealInfo);
                            extractDealProductOrderItem(data, order);
                            // This type 7 row is read only and carries the delivery phone number
                            // when the order has delivery info.
                            CheckoutListItemData eVoucherSmsInfo = new CheckoutListItemData(7);
                            eVoucherSmsInfo.setShowButtonEdit(false);
                            if (order.getDeliveryInfo() != null) {
                                eVoucherSmsInfo.setPhoneNumberToSendPinSms(order.getDeliveryInfo().getPhoneNumber());
                            }
                            data.add(eVoucherSmsInfo);

                        } else if ("PAPER_VOUCHER".equals(itemType)) {
                            isHideFreeShip = false;
                            CheckoutListItemData typeDealInfo = new CheckoutListItemData(5);
                            data.add(typeDealInfo);
                            extractDealProductOrderItem(data, order);
                            generateNoteItem(data, order);
                            generateShippingPlan(data, order);

                        } else if ("PRODUCT".equals(itemType)) {
                            CheckoutListItemData typeBranchInfo = new CheckoutListItemData(6);
                            // Product orders must carry a branch, since it is read here without a
                            // null check.
                            typeBranchInfo.setBranchId(order.getBranch().id);
                            typeBranchInfo.setBranchName(order.getBranch().name);
                            typeBranchInfo.setSeller(order.getSeller());
                            data.add(typeBranchInfo);
                            extractDealProductOrderItem(data, order);
                            generateNoteItem(data, order);
                            generateShippingPlan(data, order);
                        }
                    }
                }
            }
        }
        // These two rows come after all orders; the payment detail needs the discount and shipping
        // totals gathered in the loop.
        generateContactInformation(data);
        generatePaymentDetail(data);
        return data;
    }

    /**
     * Adds one type 8 row per voucher of each order item, or a single row when the item has no
     * vouchers. Each row gets at most one discount source: a flash sale amount (voucher rows
     * only), else matching coupons, else matching wholesales, else a membership flag. Because
     * these are else branches, a non empty coupon list hides wholesale and membership discounts
     * for an item even when no coupon matches it.
     */
    private void extractDealProductOrderItem(ArrayList<CheckoutListItemData> data, UpdateDeliveryInfoOrder order) {
        if (order.getOrderItems() != null) {
            for (int j = 0; j < order.getOrderItems().size(); j++) {
                UpdateDeliveryInfoOrderItem orderItem = order.getOrderItems().get(j);
                if (orderItem != null) {
                    if (orderItem.getVouchers() != null && orderItem.getVouchers().size() > 0) {
                        for (int k = 0; k < orderItem.getVouchers().size(); k++) {
                            CheckoutListItemData eVoucherInfo = new CheckoutListItemData(8);
                            eVoucherInfo.setOrderItem(orderItem);
                            eVoucherInfo.setShowButtonEdit(false);
                            eVoucherInfo.setOnOrderCompletedScreen(true);
                            eVoucherInfo.setVoucherId(orderItem.getVouchers().get(k).getCode());
                            eVoucherInfo.setExpirationTime(orderItem.getVouchers().get(k).getExpiredDate());
                            if (orderItem.getFlashSaleAmount() > 0) {
                                eVoucherInfo.setFlashSaleAmount(orderItem.getFlashSaleAmount());
                            } else if (order.getGsOrderCoupons() != null && order.getGsOrderCoupons().size() > 0) {
                                for (DiscountItem discountItem : order.getGsOrderCoupons()) {
                                    // A discount matches when the item ids are equal and either
                                    // the order item's model id is negative or the model ids are
                                    // equal. When several matches have a positive amount, the last
                                    // one wins. Example: item 7 with model -1 matches a coupon for
                                    // item 7, model 3.
                                    if ((discountItem.getItemId() - orderItem.getItemId() == 0) && (orderItem.getModelId() < 0 || (discountItem.getModelId() - orderItem.getModelId() == 0))) {
                                        if (discountItem.getPromoAmount() > 0) {
                                            eVoucherInfo.setCouponItem(discountItem);
                                        }
                                    }
                                }
                            } else if (order.getGsOrderWholesales() != null && order.getGsOrderWholesales().size() > 0) {
                                for (DiscountItem discountItem : order.getGsOrderWholesales()) {
                                    if ((discountItem.getItemId() - orderItem.getItemId() == 0) && (orderItem.getModelId() < 0 || (discountItem.getModelId() - orderItem.getModelId() == 0))) {
                                        if (discountItem.getPromoAmount() > 0) {
                                            eVoucherInfo.setWholesaleItem(discountItem);
                                        }
                                    }
                                }
                            } else if (order.getGsOrderMemberships() != null && order.getGsOrderMemberships().size() > 0) {
                                eVoucherInfo.setAppliedMembershipDiscount(true);
                            }
                            data.add(eVoucherInfo);
                        }
                    } else {
                        CheckoutListItemData eVoucherInfo = new CheckoutListItemData(8);
                        eVoucherInfo.setOrderItem(orderItem);
                        eVoucherInfo.setShowButtonEdit(false);
                        eVoucherInfo.setOnOrderCompletedScreen(true);
                        // Rows without a voucher carry a null voucher id, and flash sale amounts
                        // are not applied on this path.
                        eVoucherInfo.setVoucherId(null);
                        if (order.getGsOrderCoupons() != null && order.getGsOrderCoupons().size() > 0) {
                            for (DiscountItem discountItem : order.getGsOrderCoupons()) {
                                if ((discountItem.getItemId() - orderItem.getItemId() == 0) && (orderItem.getModelId() < 0 || (discountItem.getModelId() - orderItem.getModelId() == 0))) {
                                    if (discountItem.getPromoAmount() > 0) {
                                        eVoucherInfo.setCouponItem(discountItem);
                                    }
                                }
                            }
                        } else if (order.getGsOrderWholesales() != null && order.getGsOrderWholesales().size() > 0) {
                            for (DiscountItem discountItem : order.getGsOrderWholesales()) {
                                if ((discountItem.getItemId() - orderItem.getItemId() == 0) && (orderItem.getModelId() < 0 || (discountItem.getModelId() - orderItem.getModelId() == 0))) {
                                    if (discountItem.getPromoAmount() > 0) {
                                        eVoucherInfo.setWholesaleItem(discountItem);
                                    }
                                }
                            }
                        } else if (order.getGsOrderMemberships() != null && order.getGsOrderMemberships().size() > 0) {
                            eVoucherInfo.setAppliedMembershipDiscount(true);
                        }
                        data.add(eVoucherInfo);
                    }
                }
            }
        }
    }

    /**
     * Adds a read only type 9 row holding the order and its note for the completed screen.
     */
    private void generateNoteItem(ArrayList<CheckoutListItemData> data, UpdateDeliveryInfoOrder order) {
        CheckoutListItemData noteItem = new CheckoutListItemData(9);
        noteItem.setShowButtonEdit(false);
        noteItem.setOrder(order);
        noteItem.setNote(order.getNote());
        noteItem.setShowButtonEdit(false);
        noteItem.setOnOrderCompletedScreen(true);
        data.add(noteItem);
    }

    /**
     * Adds a type 10 row for the order with the first delivery order of the first delivery group
     * preselected. It also adds the order's delivery fee and original fee to the completed totals,
     * unless the service name is selfdelivery (case ignored).
     */
    private void generateShippingPlan(ArrayList<CheckoutListItemData> data, UpdateDeliveryInfoOrder order) {
        CheckoutListItemData shippingPlan = new CheckoutListItemData(10);
        shippingPlan.setOrder(order);
        if (order.getDeliveryOrderGroups() != null && order.getDeliveryOrderGroups().size() > 0) {
            shippingPlan.setDeliveryMethodOrderGroups(order.getDeliveryOrderGroups());
            List<DeliveryMethodOrderGroup> deliveryMethodOrderGroups = order.getDeliveryOrderGroups();
            if (deliveryMethodOrderGroups != null && deliveryMethodOrderGroups.size() > 0) {
                List<DeliveryMethodOrder> selectingDeliveryMethodOrdergroup = deliveryMethodOrderGroups.get(0).getDeliveryOrders();
                if (selectingDeliveryMethodOrdergroup != null && selectingDeliveryMethodOrdergroup.size() > 0) {
                    shippingPlan.setSelectingDeliveryMethodItem(selectingDeliveryMethodOrdergroup.get(0));
                }
            }
        }

        // Example: a delivery with fee 0 and original fee 30000 adds 0 and 30000, so
        // generatePaymentDetail later shows an original fee because 0 is less than 30000.
        if (order.getDeliveryOrder() != null && !"selfdelivery".equalsIgnoreCase(order.getDeliveryOrder().getServiceName())) {
            isHideFreeShip = false;
            completedTotalShippingFee += order.getDeliveryOrder().getFee();
            completedTotalShippingOriginalFee += order.getDeliveryOrder().getOriginalFee();
        }

        shippingPlan.setShowButtonEdit(false);
        shippingPlan.setOnOrderCompletedScreen(true);
        shippingPlan.setOderType(order.getType());
        // The free shipping flag and the coupon code, taken from the first coupon, are set only
        // when the order has coupons.
        if (order != null && order.getGsOrderCoupons() != null && order.getGsOrderCoupons().size() > 0) {
            shippingPlan.setIsFreeShipping(order.getFreeShipping());
            shippingPlan.setDiscountCouponCode(order.getGsOrderCoupons().get(0).getCouponCode());
        }
        data.add(shippingPlan);
    }

    private void generateContactInformation(ArrayList<CheckoutListItemData> data) {
        CheckoutListItemData contactInfo = new CheckoutListItemData(12);
        // The contact details come from the static delivery info held by
        // PagePaymentMethodFragment.
        contactInfo.setContactInformation(PagePaymentMethodFragment.getDeliveryInfo());
        data.add(contactInfo);
    }

    /**
     * Builds the type 13 summary row from the response and from the totals gathered during
     * generateDataForOrderCompleted, so it must run after that loop.
     */
    private void generatePaymentDetail(ArrayList<CheckoutListItemData> data) {
        CheckoutListItemData paymentDetail = new CheckoutListItemData(13);
        paymentDetail.setTotalPrice(BCNumberFormat.formatPrice(orderCompletedData.getTotalPrice()) + " " + orderCompletedData.getCurrency());

        if (orderCompletedData != null & orderCompletedData.getEarnBcoin() != null && orderCompletedData.getEarnBcoin() > 0) {
            paymentDetail.setEarnBcoin(
                    String.format(AppUtils.getString(R.string.beecoin_point), orderCompletedData.getEarnBcoin()));
        }
        paymentDetail.setShippingFee(BCNumberFormat.formatPrice(completedTotalShippingFee) + " " + orderCompletedData.getCurrency());
        // The original fee is shown only when the paid shipping is lower; otherwise an empty
        // string is set.
        if (completedTotalShippingFee < completedTotalShippingOriginalFee) {
            paymentDetail.setOriginalFee(BCNumberFormat.formatPrice(completedTotalShippingOriginalFee) + " " + orderCompletedData.getCurrency());
        } else {
            paymentDetail.setOriginalFee("");
        }
        paymentDetail.setHideShippingFee(isHideFreeShip);
        paymentDetail.setPaymentMethodName(orderCompletedData.getPaymentMethod());
        paymentDetail.setShowButtonEdit(false);
        paymentDetail.setOnOrderCompletedScreen(true);
        paymentDetail.setPaid(orderCompletedData.getPaid());
        // The discount is formatted as a negative amount, and a null is set when there is none.
        if (totalDiscountAmount > 0) {
            paymentDetail.setTotalDiscountCouponAmount(BCNumberFormat.formatPrice(-totalDiscountAmount) + " " + orderCompletedData.getCurrency());
        } else {
            paymentDetail.setTotalDiscountCouponAmount(null);
        }
        // The subtotal is derived from the total as total minus shipping plus discounts. Example:
        // total 180000, shipping 30000 and discounts 25000 give 175000.
        paymentDetail.setSubtotalAmount(BCNumberFormat.formatPrice(orderCompletedData.getTotalPrice() - completedTotalShippingFee + totalDiscountAmount) + " " + orderCompletedData.getCurrency());
        if (orderCompletedData.getTotalVATAmount() != null) {
            paymentDetail.setVatAmount(BCNumberFormat.formatPrice(orderCompletedData.getTotalVATAmount()) + " " + orderCompletedData.getCurrency());
        } else {
            paymentDetail.setVatAmount(null);
        }
        data.add(paymentDetail);
    }

    /**
     * Like the other confirm methods, this does nothing until initView has created the presenter;
     * the result comes back through the matching success or failure callback.
     */
    public void confirmCod(CheckoutConfirmModel model) {
        if (presenter != null) {
            presenter.checkoutConfirmCod(model);
        }
    }

    public void confirmBankTransfer(CheckoutConfirmModel model) {
        if (presenter != null) {
            presenter.checkoutConfirmBankTransfer(model);
        }
    }

    /**
     * The online confirm sends paymentProvider, and onConfirmOnlineSuccess later uses the same
     * field to choose the web view.
     */
    public void confirmOnline(CheckoutConfirmModel model) {
        if (presenter != null) {
            presenter.checkoutConfirmOnline(model, paymentProvider);
        }
    }

    /**
     * Completes an online payment for the given transaction id with the same provider used for
     * confirmOnline.
     */
    public void finishOnlinePayment(String transactionId) {
        if (presenter != null) {
            presenter.finisOnlinePayment(transactionId, paymentProvider);
        }
    }

    @Override
    public void showLoading(boolean isShow) {
        if (isShow) {
            showLoadingDialog();
        } else {
            hideLoadingDialog();
        }
    }

    private void setupEventHandler() {
    }

    @Override
    public void onConfirmCodSuccess(UpdateDeliveryInfoResponseModel data) {
        // Stored first so that purchaseResult and the completed screen read this response. The
        // shipping total logged is whatever completedTotalShippingFee holds at this point, since
        // only generateDataForOrderCompleted and generateShippingPlan change it.
        orderCompletedData = data;
        if (mActivity != null) {
            if (mActivity instanceof ShoppingCartCheckoutActivity) {
                ((ShoppingCartCheckoutActivity) mActivity).openOrderCompletedScreen();
                AppEventHelper.getInstance().eCommercePurchase(data, completedTotalShippingFee);
            }
        }

        // Published even when the host is not a checkout activity.
        OrderCompletedActivity.purchaseResult = orderCompletedData;
    }

    @Override
    public void onConfirmCodFailed(RestError error) {
        // Only a 400 error whose message names an expired order or a disallowed status change
        // opens the session expired dialog; other 400s, other codes and a null error show a toast.
        if (error != null && error.getCode() == 400) {
            if (error.getMessage().contains("error.order.expired") ||
                    error.getMessage().contains("error.order.status.nextValueNotAllowed")) {
                if (mActivity != null) {
                    if (mActivity instanceof ShoppingCartCheckoutActivity) {
                        CheckoutSessionExpiredDialogFragment.newInstance(mActivity).showDialog(getChildFragmentManager());
                    }
                }
            } else {
                GoSellToast.shortMessage(R.string.error_toast_something_went_wrong);
            }
        } else {
            GoSellToast.shortMessage(R.string.error_toast_something_went_wrong);
        }
    }

    @Override
    public void onConfirmBankTransferSuccess(UpdateDeliveryInfoResponseModel data) {
        // Handled the same way as a cash on delivery success: the response is stored, the
        // completed screen opened and the purchase logged.
        orderCompletedData = data;
        if (mActivity != null) {
            if (mActivity instanceof ShoppingCartCheckoutActivity) {
                ((ShoppingCartCheckoutActivity) mActivity).openOrderCompletedScreen();
                AppEventHelper.getInstance().eCommercePurchase(data, completedTotalShippingFee);
            }
        }

        OrderCompletedActivity.purchaseResult = orderCompletedData;
    }

    @Override
    public void onConfirmBankTransferFailed(RestError error) {
        // Same error rules as onConfirmCodFailed.
        if (error != null && error.getCode() == 400) {
            if (error.getMessage().contains("error.order.expired") ||
                    error.getMessage().contains("error.order.status.nextValueNotAllowed")) {
                if (mActivity != null) {
                    if (mActivity instanceof ShoppingCartCheckoutActivity) {
                        CheckoutSessionExpiredDialogFragment.newInstance(mActivity).showDialog(getChildFragmentManager());
                    }
                }
            } else {
                GoSellToast.shortMessage(R.string.error_toast_something_went_wrong);
            }
        } else {
            GoSellToast.shortMessage(R.string.error_toast_something_went_wrong);
        }
    }

    @Override
    public void onFinishOnlinePaymentSuccess(UpdateDeliveryInfoResponseModel data) {
        // An online payment that ends in success follows the same path as the other confirm
        // successes.
        orderCompletedData = data;
        if (mActivity != null) {
            if (mActivity instanceof ShoppingCartCheckoutActivity) {
                ((ShoppingCartCheckoutActivity) mActivity).openOrderCompletedScreen();
                AppEventHelper.getInstance().eCommercePurchase(data, completedTotalShippingFee);
            }
        }
        OrderCompletedActivity.purchaseResult = orderCompletedData;
    }

    @Override
    public void onFinishOnlinePaymentFailed(RestError error) {
        // Unlike the other failure callbacks, a 400 with a not paid message and any non 400 or
        // null error lead to the payment failed screen. Its static list is refilled from
        // generateDataForOrderFailed and the close flag is cleared, then the host activity
        // finishes and opens that screen.
        if (error != null && error.getCode() == 400) {
            if (error.getMessage().contains("error.order.expired") ||
                    error.getMessage().contains("error.order.status.nextValueNotAllowed")) {
                if (mActivity != null) {
                    if (mActivity instanceof ShoppingCartCheckoutActivity) {
                        CheckoutSessionExpiredDialogFragment.newInstance(mActivity).showDialog(getChildFragmentManager());
                    }
                }
            } else if (error.getMessage().contains("error.order.paid.notPaid")) {
                //Open Payment Failed screen
                OnlinePaymentFailedActivity.mData.clear();
                OnlinePaymentFailedActivity.mData.addAll(generateDataForOrderFailed());
                Intent intent = new Intent(mActivity, OnlinePaymentFailedActivity.class);
                ShoppingCartCheckoutActivity.isCloseShoppingCartListingBecauseOrderCompleted = false;
                mActivity.finish();
                mActivity.openOtherActivityWithAnimation(intent);
            } else {
                GoSellToast.shortMessage(R.string.error_toast_something_went_wrong);
            }
        } else {
            // On this path a toast is shown first and the payment failed screen is opened anyway.
            GoSellToast.shortMessage(R.string.error_toast_something_went_wrong);
            //Open Payment Failed screen
            OnlinePaymentFailedActivity.mData.clear();
            OnlinePaymentFailedActivity.mData.addAll(generateDataForOrderFailed());
            Intent intent = new Intent(mActivity, OnlinePaymentFailedActivity.class);
            ShoppingCartCheckoutActivity.isCloseShoppingCartListingBecauseOrderCompleted = false;
            mActivity.finish();
            mActivity.openOtherActivityWithAnimation(intent);
        }
    }

    @Override
    public void onConfirmOnlineSuccess(ConfirmOnlineResponse data) {
        // Nothing happens when the response, the host activity or the URL is empty; otherwise
        // paymentProvider picks which web view activity opens the URL and its request code.
        if (data != null) {
            if (mActivity != null) {
                if (!StringUtils.isEmpty(data.getUrl())) {
                    LogUtils.d("confirmOnline --> URL: " + data.getUrl());
                    if ("VN_PAY".equals(paymentProvider)) {
                        Intent intent = new Intent(mActivity, WebViewVnPayActivity.class);
                        intent.putExtra("WebviewUrl", data.getUrl());
                        mActivity.openOtherActivityForResult(intent, 1032);
                    } else if ("VNPT_EPAY".equals(paymentProvider)) {
                        Intent intent = new Intent(mActivity, WebViewVnptEPayActivity.class);
                        // For VNPT_EPAY, each windowType=0 in the URL is changed to windowType=1
                        // before it is passed to the web view.
                        String url = data.getUrl().replace("windowType=0", "windowType=1");
                        intent.putExtra("WebviewUrl", url);
                        mActivity.openOtherActivityForResult(intent, 1033);
                    }
                }
            }
        }
    }

    @Override
    public void onConfirmOnlineFailed(RestError error) {
        // Same error rules as onConfirmCodFailed; an online confirm failure never opens the
        // payment failed screen.
        if (error != null && error.getCode() == 400) {
            if (error.getMessage().contains("error.order.expired") ||
                    error.getMessage().contains("error.order.status.nextValueNotAllowed")) {
                if (mActivity != null) {
                    if (mActivity instanceof ShoppingCartCheckoutActivity) {
                        CheckoutSessionExpiredDialogFragment.newInstance(mActivity).showDialog(getChildFragmentManager());
                    }
                }
            } else {
                GoSellToast.shortMessage(R.string.error_toast_something_went_wrong);
            }
        } else {
            GoSellToast.shortMessage(R.string.error_toast_something_went_wrong);
        }
    }

    @Override
    public boolean onFragmentBackPress() {
        return false;
    }

    /**
     * Replaces the shared rows with the given list, refreshes each type 12 row with the current
     * delivery info, and then rebuilds the adapter through fillData. Because mData is cleared
     * before addAll, passing mData itself would leave it empty.
     */
    public void updateConfirmationData(ArrayList<CheckoutListItemData> confirmationData) {
        mData.clear();
        mData.addAll(confirmationData);
        if (mData != null) {
            for (CheckoutListItemData item : mData) {
                // 12: contact information item
                if (item.getItemType() == 12) {
                    item.setContactInformation(PagePaymentMethodFragment.getDeliveryInfo());
                }
            }
        }
        fillData();
    }

    public void provideCheckoutResponseModel(CheckoutResponseModel mCheckoutResponse) {
        this.mCheckoutResponse = mCheckoutResponse;
    }

}
