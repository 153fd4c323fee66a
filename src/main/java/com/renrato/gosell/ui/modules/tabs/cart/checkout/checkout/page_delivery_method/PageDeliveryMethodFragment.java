/*
 * Drives the delivery-method step of checkout. It submits the buyer's delivery and payment info
 * through the presenter, turns the returned orders into a flat list of typed rows shown in a
 * RecyclerView, and pushes the summed shipping fee and total price to
 * ShoppingCartCheckoutActivity. initView must run first, since it creates the presenter and binds
 * the adapter. A successful reply flows through checkoutDeliveryInfoSuccess into generateListData,
 * fillData and onEditShippingPlan. Notes and chosen delivery methods are carried over from the
 * static PageConfirmationFragment.mData list, and generateDataForConfirm builds the row list for
 * the confirmation page.
 */
package com.renrato.gosell.ui.modules.tabs.cart.checkout.checkout.page_delivery_method;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.renrato.gosell.R;
import com.renrato.gosell.rest.response.RestError;
import com.renrato.gosell.ui.general.base.BaseFragment;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.adapter.CheckoutListingAdapter;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.checkout.CheckoutSessionExpiredDialogFragment;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.checkout.ShoppingCartCheckoutActivity;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.checkout.page_confirmation.PageConfirmationFragment;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.checkout.page_payment_method.PagePaymentMethodFragment;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.CheckoutDeliveryAndPaymentInfoPostModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.CheckoutListItemData;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.CheckoutResponseModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.DeliveryMethodOrder;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.DeliveryMethodOrderGroup;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.DiscountItem;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.UpdateDeliveryInfoOrder;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.UpdateDeliveryInfoOrderItem;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.UpdateDeliveryInfoResponseModel;
import com.renrato.gosell.ui.widget.GoSellToast;
import com.renrato.gosell.ui.widget.ShoppingCartListingItemDecorator;
import com.renrato.gosell.utils.AppUtils;
import com.renrato.gosell.utils.BCNumberFormat;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts both as the view the presenter reports to and as the listener of the row adapter.
 */
public class PageDeliveryMethodFragment extends BaseFragment implements PageDeliveryMethodView, CheckoutListingAdapter.CheckoutListingAdapterListener {


    @BindView(R.id.fragment_page_shopping_cart_delivery_method_rc_list)
    RecyclerView rcList;
    private CheckoutListingAdapter adapter;
    /**
     * Rows shown by the adapter. The same list instance is handed to each adapter, rebuilt in
     * place by generateListData and returned as is by getData, so other fragments can edit it
     * directly.
     */
    private final ArrayList<CheckoutListItemData> mData = new ArrayList<>();
    private ShoppingCartListingItemDecorator itemDecorator;
    private PageDeliveryMethodPresenterImp presenter;
    private CheckoutResponseModel mCheckoutResponse;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Order total from the last response, without shipping; onEditShippingPlan adds the summed fee
     * to it before sending it to the activity.
     */
    private double totalPrice;
    private UpdateDeliveryInfoResponseModel mUpdateDeliveryInfoResponseModel;
    /**
     * Last info sent. An equal request is not sent again, and a failure clears it so the same info
     * can be retried.
     */
    private CheckoutDeliveryAndPaymentInfoPostModel lastInfo;
    /**
     * Holds the bcOrderId of the first item of each order that came back without delivery groups;
     * it is emptied at each rebuild whose response has orders.
     */
    private final ArrayList<Long> bcOrderIdHasNoShippingPlans = new ArrayList<>();

    public PageDeliveryMethodFragment() {
    }

    public static PageDeliveryMethodFragment newInstance() {
        return new PageDeliveryMethodFragment();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_page_shopping_cart_delivery_method;
    }

    @Override
    protected void initView(View view) {
        // The presenter exists only from here on, so calling checkoutDeliveryAndPaymentInfo before
        // initView would hit a null presenter.
        presenter = new PageDeliveryMethodPresenterImp(new PageDeliveryMethodInteractorImp());
        presenter.attachView(this);

        setupEventHandler();

        fillData();
    }

    public void checkoutDeliveryAndPaymentInfo(CheckoutDeliveryAndPaymentInfoPostModel infoPostModel) {
        // A null or unchanged request sends nothing and only recomputes the fee from the rows
        // already shown.
        if (infoPostModel != null && !AppUtils.compareTwoObjects(infoPostModel, lastInfo)) {
            // Pruning removes the type 10 rows that generateShippingPlan would match against,
            // while keeping the note rows that generateNoteItem reads back.
            if (PageConfirmationFragment.mData != null) {
                // keep only the note items of the confirmation page
                for (int i = PageConfirmationFragment.mData.size() - 1; i >= 0; i--) {
                    if (PageConfirmationFragment.mData.get(i).getItemType() != 9) {
                        PageConfirmationFragment.mData.remove(i);
                    }
                }
            }
            // Stored before the reply arrives; checkoutDeliveryInfoFailed resets it.
            lastInfo = infoPostModel;
            presenter.checkoutDeliveryInfo(infoPostModel);
        } else {
            onEditShippingPlan();
        }
    }

    private void fillData() {
        // Runs from initView and again after each successful reply, so each time a new adapter
        // over the same mData replaces the old one and the listener is set again.
        adapter = new CheckoutListingAdapter(getContext(), rcList, getChildFragmentManager(), mData);
        mLinearLayoutManager = new LinearLayoutManager(getContext());
        rcList.setLayoutManager(mLinearLayoutManager);
        rcList.setAdapter(adapter);
        adapter.setListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is null when the view is destroyed before initView ran.
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public void onEditPaymentMethod() {
    }

    @Override
    public void onEditContactInformation() {
    }

    @Override
    public void onEditShippingPlan() {
        // Sums the fee of the selected method of each type 10 row. The walk goes backwards so that
        // rows of an order ending in a type 11 row are skipped up to its type 5 or 6 header. For
        // rows [15, 6, 8, 9, 10 with fee 20, 6, 8, 11], the flag is set at the 11, the 8 is
        // skipped, the flag is cleared at the second 6, and then 20 is added, so the activity gets
        // fee 20 and total totalPrice + 20.
        if (mActivity != null && mActivity instanceof ShoppingCartCheckoutActivity) {
            long shippingFee = 0;
            int size = mData.size();
            boolean hasProductWithoutShippingPlan = false;
            // walk backwards so fees of orders without a shipping plan are skipped up to their header
            for (int i = size - 1; i >= 0; i--) {
                if (mData.get(i).getItemType() == 11) {
                    hasProductWithoutShippingPlan = true;
                } else {
                    if (hasProductWithoutShippingPlan) {
                        if (mData.get(i).getItemType() == 5 ||
                                mData.get(i).getItemType() == 6) {
                            hasProductWithoutShippingPlan = false;
                        }
                    }
                    if (!hasProductWithoutShippingPlan) {
                        if (mData.get(i).getItemType() == 10) {
                            // A type 10 row without a selected method adds nothing.
                            if (mData.get(i).getSelectingDeliveryMethodItem() != null) {
                                shippingFee += mData.get(i).getSelectingDeliveryMethodItem().getFee();
                            }
                        }
                    }
                }
            }

            ((ShoppingCartCheckoutActivity) mActivity).updateShippingFee(shippingFee);
            ((ShoppingCartCheckoutActivity) mActivity).updateTotalPrice(totalPrice + shippingFee);
        }
    }

    /* *************************************************************************************************************** *
     *                          DataList Generator And Handling Relative functions
     * *************************************************************************************************************** */

    private void generateListData() {
        // The list is cleared before the null check, so a reply without orders leaves the page
        // empty rather than showing stale rows.
        mData.clear();
        if (mUpdateDeliveryInfoResponseModel == null || mUpdateDeliveryInfoResponseModel.getOrders() == null)
            return;
        bcOrderIdHasNoShippingPlans.clear();

        totalPrice = mUpdateDeliveryInfoResponseModel.getTotalPrice();
        // Every rebuilt list starts with one type 15 row before any order rows.
        mData.add(new CheckoutListItemData(15));

        for (int i = 0; i < mUpdateDeliveryInfoResponseModel.getOrders().size(); i++) {
            UpdateDeliveryInfoOrder order = mUpdateDeliveryInfoResponseModel.getOrders().get(i);
            // Null orders are skipped. Orders with no items, or with a type other than the three
            // handled below, add no rows.
            if (order == null) continue;
            String type = order.getType();
            if (order.getItemCount() > 0) {
                // E-voucher orders get no note or shipping plan rows, so they have no type 10 row
                // and add nothing to the shipping fee.
                if ("E_VOUCHER".equals(type)) {
                    // add eVoucherTitle
                    mData.add(new CheckoutListItemData(4));
                    // extract DealProductOrderItem
                    extractDealProductOrderItem(order, true);

                    // add sent Pin SMS item
                    CheckoutListItemData sentPinSMS = new CheckoutListItemData(7);
                    // Edit buttons stay hidden on this page; generateDataForConfirm turns them on
                    // for the confirmation list.
                    sentPinSMS.setShowButtonEdit(false);
                    if (order.getDeliveryInfo() != null) {
                        sentPinSMS.setPhoneNumberToSendPinSms(order.getDeliveryInfo().getPhoneNumber());
                    }
                    mData.add(sentPinSMS);
                } else if ("PAPER_VOUCHER".equals(type)) {
                    // add paperVoucherTitle
                    mData.add(new CheckoutListItemData(5));
                    // extract DealProductOrderItem
                    extractDealProductOrderItem(order, false);

                    // add note, shipping plan
                    if (order.getDeliveryOrderGroups() != null && order.getDeliveryOrderGroups().size() > 0)  {
                        // add note
                        generateNoteItem(order);
                        // add shipping plan(can be more than one)
                        generateShippingPlan(order);
                    } else {
                        // save the order with no shipping plan
                        CheckoutListItemData noShippingPlanData = new CheckoutListItemData(11);
                        // The type 11 row is how onEditShippingPlan and generateDataForConfirm
                        // find this order later.
                        mData.add(noShippingPlanData);

                        if (order.getOrderItems() != null && order.getOrderItems().size() > 0) {
                            // Only the first item's bcOrderId is recorded, once per order; an
                            // order with no items is marked by the row alone.
                            bcOrderIdHasNoShippingPlans.add(order.getOrderItems().get(0).getBcOrderId());
                        }
                    }
                } else if ("PRODUCT".equals(type)) {

                    // add ShopName item
                    CheckoutListItemData dataDeliveryProduct = new CheckoutListItemData(6);
                    dataDeliveryProduct.setSeller(order.getSeller());
                    // A PRODUCT order is expected to carry a branch; a null branch throws here.
                    dataDeliveryProduct.setBranchName(order.getBranch().name);
                    dataDeliveryProduct.setBranchId(order.getBranch().id);
                    mData.add(dataDeliveryProduct);

                    // extract DealProductOrderItem
                    extractDealProductOrderItem(order, false);

                    // add note, shipping plan
                    if (order.getDeliveryOrderGroups() != null && order.getDeliveryOrderGroups().size() > 0)  {
                        // add note
                        generateNoteItem(order);
                        // add shipping plan(can be more than one)
                        generateShippingPlan(order);
                    } else {
                        // save the order with no shipping plan
                        CheckoutListItemData noShippingPlanData = new CheckoutListItemData(11);
                        mData.add(noShippingPlanData);

                        if (order.getOrderItems() != null && order.getOrderItems().size() > 0) {
                            bcOrderIdHasNoShippingPlans.add(order.getOrderItems().get(0).getBcOrderId());
                        }
                    }
                }
            }
        }
    }

    /**
     * Adds one type 8 row for each non-null item and attaches at most one kind of discount. The
     * order of precedence is a positive flash-sale amount, then matching coupons, then matching
     * wholesale entries, then a membership flag. Only the first non-empty source is examined, so
     * an order with coupons never shows wholesale prices, even if no coupon matches the item.
     */
    private void extractDealProductOrderItem(UpdateDeliveryInfoOrder order, boolean isEVoucher) {
        if (order.getOrderItems() != null) {
            for (int j = 0; j < order.getOrderItems().size(); j++) {
                UpdateDeliveryInfoOrderItem deliveryInfoOrderItem = order.getOrderItems().get(j);
                if (deliveryInfoOrderItem == null) continue;

                CheckoutListItemData dataDealOrderItemProduct = new CheckoutListItemData(8);
                dataDealOrderItemProduct.setOrderItem(deliveryInfoOrderItem);
                dataDealOrderItemProduct.setEVoucher(isEVoucher);

                if (deliveryInfoOrderItem.getFlashSaleAmount() > 0) {
                    dataDealOrderItemProduct.setFlashSaleAmount(deliveryInfoOrderItem.getFlashSaleAmount());
                } else if (order.getGsOrderCoupons() != null && order.getGsOrderCoupons().size() > 0) {
                    for (DiscountItem discountItem : order.getGsOrderCoupons()) {
                        // An entry matches when the item ids are equal and either the order item
                        // has a negative model id or the model ids are equal. The loop does not
                        // stop at a match, so the last matching entry with a positive promo wins.
                        // For item 7 with model 5 and coupons {7, 3, 10} and {7, 5, 4}, only the
                        // second matches and is set.
                        if (discountItem.getItemId() - deliveryInfoOrderItem.getItemId() == 0 &&
                                (deliveryInfoOrderItem.getModelId() < 0 || discountItem.getModelId() - deliveryInfoOrderItem.getModelId() == 0)) {
                            if (discountItem.getPromoAmount() > 0) {
                                dataDealOrderItemProduct.setCouponItem(discountItem);
                            }
                        }
                    }
                } else if (order.getGsOrderWholesales() != null && order.getGsOrderWholesales().size() > 0) {
                    for (DiscountItem discountItem : order.getGsOrderWholesales()) {
                        if (discountItem.getItemId() - deliveryInfoOrderItem.getItemId() == 0 &&
                                (deliveryInfoOrderItem.getModelId() < 0 || discountItem.getModelId() - deliveryInfoOrderItem.getModelId() == 0)) {
                            if (discountItem.getPromoAmount() > 0) {
                                dataDealOrderItemProduct.setWholesaleItem(discountItem);
                            }
                        }
                    }
                } else if (order.getGsOrderMemberships() != null && order.getGsOrderMemberships().size() > 0) {
                    // Membership is only flagged, with no amount, and applies to every item of the
                    // order that has no flash sale.
                    dataDealOrderItemProduct.setAppliedMembershipDiscount(true);
                }

                mData.add(dataDealOrderItemProduct);
            }
        }
    }

    /**
     * Starts from the order's own note but prefers the note of a type 9 confirmation row with the
     * same order id, so text typed on the confirmation page survives a new request. Every type 9
     * row in that list must hold an order, or getOrder().getId() throws.
     */
    private void generateNoteItem(UpdateDeliveryInfoOrder order) {
        CheckoutListItemData dataDeliveryProductNote = new CheckoutListItemData(9);
        dataDeliveryProductNote.setShowButtonEdit(false);
        dataDeliveryProductNote.setOrder(order);
        dataDeliveryProductNote.setNote(order.getNote());
        if (PageConfirmationFragment.mData != null) {
            for (CheckoutListItemData itemData : PageConfirmationFragment.mData) {
                if (itemData.getItemType() == 9 &&
                        itemData.getOrder().getId() - dataDeliveryProductNote.getOrder().getId() == 0) {
                    dataDeliveryProductNote.setNote(itemData.getNote());
                    break;
                }
            }
        }
        mData.add(dataDeliveryProductNote);
    }

    /**
     * Builds the type 10 row and preselects the cheapest method across all groups. Every method is
     * first unselected, and only a strictly lower fee replaces the current pick, so with fees 30,
     * 15, 15 the first 15 is chosen. The pick starts from a blank method with fee
     * Double.MAX_VALUE, so any real fee beats it; if no method has a fee, that blank method itself
     * ends up selected.
     */
    private void generateShippingPlan(UpdateDeliveryInfoOrder order) {
        // add shipping method item
        CheckoutListItemData dataDeliveryItem = new CheckoutListItemData(10);
        dataDeliveryItem.setOrder(order);
        // extract delivery method item for that order
        if (order.getDeliveryOrderGroups() != null && order.getDeliveryOrderGroups().size() > 0) {
            dataDeliveryItem.setDeliveryMethodOrderGroups(order.getDeliveryOrderGroups());
            DeliveryMethodOrder selectingDeliveryMethod = new DeliveryMethodOrder();
            selectingDeliveryMethod.setFee(Double.MAX_VALUE);
            for (DeliveryMethodOrderGroup deliveryMethodOrderGroup : order.getDeliveryOrderGroups()) {
                if (deliveryMethodOrderGroup.getDeliveryOrders() != null) {
                    for (DeliveryMethodOrder deliveryMethodOrder : deliveryMethodOrderGroup.getDeliveryOrders()) {
                        deliveryMethodOrder.setSelected(false);
                        // Methods with a null fee are never picked.
                        if (deliveryMethodOrder.getFee() != null && selectingDeliveryMethod.getFee() != null &&
                                deliveryMethodOrder.getFee() < selectingDeliveryMethod.getFee()) {
                            selectingDeliveryMethod = deliveryMethodOrder;
                        }
                    }
                }
            }
            selectingDeliveryMethod.setSelected(true);
            dataDeliveryItem.setSelectingDeliveryMethodItem(selectingDeliveryMethod);
        }
        // assign the selected item to show at summary
        if (PageConfirmationFragment.mData != null) {
            for (CheckoutListItemData itemData : PageConfirmationFragment.mData) {
                // A confirmation row is matched by delivery service id alone, and its method
                // object replaces the freshly picked one. The earlier choice is therefore kept
                // only when it has the same service id as the cheapest method.
                if (itemData.getItemType() == 10 &&
                        itemData.getSelectingDeliveryMethodItem() != null &&
                        dataDeliveryItem.getSelectingDeliveryMethodItem() != null &&
                        itemData.getSelectingDeliveryMethodItem().getDeliveryServiceId() -
                                dataDeliveryItem.getSelectingDeliveryMethodItem().getDeliveryServiceId() == 0) {
                    dataDeliveryItem.setSelectingDeliveryMethodItem(itemData.getSelectingDeliveryMethodItem());
                    break;
                }
            }
        }

        dataDeliveryItem.setOderType(order.getType());

        // The coupon display fields are read from the first method of the first group, not from
        // the selected method. Without such a method or its fee, no fee is shown.
        if (order != null && order.getGsOrderCoupons() != null && order.getGsOrderCoupons().size() > 0) {
            dataDeliveryItem.setIsFreeShipping(order.getFreeShipping());

            List<DeliveryMethodOrder> firstMethods = order.getDeliveryOrderGroups() == null || order.getDeliveryOrderGroups().isEmpty()
                    ? null : order.getDeliveryOrderGroups().get(0).getDeliveryOrders();
            Double fee = firstMethods == null || firstMethods.isEmpty() ? null : firstMethods.get(0).getFee();
            double originalFee = fee == null ? 0 : firstMethods.get(0).getOriginalFee();
            // A struck-out original fee is shown only when it is higher than the fee. For example,
            // fee 10 and original fee 25 give 25, formatted by BCNumberFormat, followed by the
            // currency; equal fees give an empty string.
            if (fee != null && fee < originalFee) {
                dataDeliveryItem.setOriginalFee(BCNumberFormat.formatPrice(originalFee) + order.getCurrency());
            } else {
                dataDeliveryItem.setOriginalFee("");
            }

            if (fee != null) dataDeliveryItem.setShippingFee(BCNumberFormat.formatPrice(fee) + order.getCurrency());
            dataDeliveryItem.setDiscountCouponCode(order.getGsOrderCoupons().get(0).getCouponCode());

        }


        mData.add(dataDeliveryItem);
    }

    /**
     * Copies the rows, appends a type 12 contact row and a type 13 payment row, turns on edit
     * buttons, and then drops every order that has no shipping plan. The copy holds the same row
     * objects as mData, so setting the edit flag also changes the rows of this page.
     */
    public ArrayList<CheckoutListItemData> generateDataForConfirm() {
        ArrayList<CheckoutListItemData> results = new ArrayList<>();
        results.addAll(mData);

        if (mUpdateDeliveryInfoResponseModel != null && mUpdateDeliveryInfoResponseModel.getOrders() != null) {
            // add contact info
            CheckoutListItemData dataContactInfo = new CheckoutListItemData(12);
            if (mUpdateDeliveryInfoResponseModel.getOrders().size() > 0) {
                // Contact data comes from the static PagePaymentMethodFragment.getDeliveryInfo,
                // not from the response.
                dataContactInfo.setContactInformation(PagePaymentMethodFragment.getDeliveryInfo());
            }
            results.add(dataContactInfo);


            // add payment info
            CheckoutListItemData dataPaymentMethod = new CheckoutListItemData(13);
            dataPaymentMethod.setHideShippingFee(true);
            if (mUpdateDeliveryInfoResponseModel.getOrders().size() > 0) {
                // The payment method name is taken from the first order only.
                dataPaymentMethod.setPaymentMethodName(mUpdateDeliveryInfoResponseModel.getOrders().get(0).getPaymentMethod());
            }
            results.add(dataPaymentMethod);
        }

        for (CheckoutListItemData data : results) {
            data.setShowButtonEdit(true);
        }

        int size = results.size();
        boolean hasNoShippingPlanOrder = false;
        // drop every order without a shipping plan, from its error item up to its header
        for (int i = size - 1; i >= 0; i--) {

            // With [15, 5, 8, 11, 6, 8, 9, 10, 12, 13], the walk keeps every row down to the 11,
            // removes the 11 and the 8 before it, then removes the 5 and clears the flag, ending
            // with [15, 6, 8, 9, 10, 12, 13].
            if (results.get(i).getItemType() == 11) {
                hasNoShippingPlanOrder = true;
            }

            if (hasNoShippingPlanOrder &&
                    (results.get(i).getItemType() == 6 ||
                            results.get(i).getItemType() == 5)) {

                // Removing the header and clearing the flag in the same step stops the check below
                // from also removing the row before it.
                results.remove(i);
                hasNoShippingPlanOrder = false;
            }

            if (hasNoShippingPlanOrder) {
                results.remove(i);
            }
        }

        return results;
    }

    /**
     * Returns true at the first type 4 or type 10 row, so a single e-voucher order or a single
     * order with a plan is enough even when other orders have none; an empty list gives false.
     */
    public boolean isHasValidShippingPlan() {
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).getItemType() == 4) {
                return true;
            } else if (mData.get(i).getItemType() == 10) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the live list, whose contents change at the next rebuild.
     */
    public ArrayList<Long> getBcOrderIdHasNoShippingPlan() {
        return bcOrderIdHasNoShippingPlans;
    }


    /* *************************************************************************************************************** *
     *                          PageDeliveryMethodView Listener and UI Updating Handler Functions
	 * *************************************************************************************************************** */

    @Override
    public void showLoading(boolean isLoading) {
        if (isLoading) {
            showLoadingDialog();
        } else {
            hideLoadingDialog();
        }
    }

    @Override
    public void checkoutDeliveryInfoSuccess(UpdateDeliveryInfoResponseModel response) {
        // Runs the whole refresh in order: rows from the response, a new adapter over them, then
        // the fee and total pushed to the activity.
        mUpdateDeliveryInfoResponseModel = response;
        generateListData();
        fillData();
        onEditShippingPlan();
    }

    @Override
    public void checkoutDeliveryInfoFailed(RestError error) {
        // Clearing lastInfo lets the same request be sent again.
        lastInfo = null;
        if (error != null && error.getCode() == 500) {
            // A 500 whose message contains error.order.updateDeliveryInfo sends the user back to
            // the payment method step, with a toast naming the city of the current delivery info.
            if (error.getMessage().contains("error.order.updateDeliveryInfo")) {
                if (mActivity != null && mActivity instanceof ShoppingCartCheckoutActivity) {
                    ((ShoppingCartCheckoutActivity) mActivity).moveToPaymentMethodStep();
                    if (PagePaymentMethodFragment.getDeliveryInfo() != null) {
                        GoSellToast.shortMessage(getString(R.string.error_message_shop_does_not_support_ship_to, PagePaymentMethodFragment.getDeliveryInfo().getCityName()));
                    } else {
                        GoSellToast.shortMessage(R.string.checkout_error_can_not_getting_delivery_info);
                    }
                }
            } else {
                GoSellToast.shortMessage(R.string.error_toast_something_went_wrong);
            }
        } else if (error != null && error.getCode() == 400) {
            // A 400 for an expired order or a disallowed status change opens the session-expired
            // dialog; every other error only shows the generic toast.
            if (error.getMessage().contains("error.order.expired") ||
                    error.getMessage().contains("error.order.status.nextValueNotAllowed")) {
                if (mActivity != null && mActivity instanceof ShoppingCartCheckoutActivity) {
                    CheckoutSessionExpiredDialogFragment dialog = CheckoutSessionExpiredDialogFragment.newInstance(mActivity);
                    dialog.showDialog(getChildFragmentManager());
                }
            } else {
                GoSellToast.shortMessage(R.string.error_toast_something_went_wrong);
            }
        } else {
            GoSellToast.shortMessage(R.string.error_toast_something_went_wrong);
        }
    }


    /* *************************************************************************************************************** *
     *                          Getter and Setter For Data Providing to other Sub Fragments
	 * *************************************************************************************************************** */

    public ArrayList<CheckoutListItemData> getData() {
        return mData;
    }

    /**
     * Pushes rows edited through getData to the adapter; this works only after initView has
     * created the adapter.
     */
    public void syncDataToUI() {
        adapter.updateData(mData);
    }

    public void provideCheckoutResponseModel(CheckoutResponseModel data) {
        mCheckoutResponse = data;
    }

    private void setupEventHandler() {
    }

    @Override
    public boolean onFragmentBackPress() {
        return false;
    }

}
