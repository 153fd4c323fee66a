/*
 * Runs checkout as a non-swipeable pager of three pages driven by one index, mCurrentStep, which
 * moveToStep, back navigation and the next or confirm button all read. Pages are reached through
 * mPages, which the adapter fills as it instantiates them, so the page getters work only after the
 * pager has built its items. initView sums the order totals, and the pages later push new totals
 * and shipping fees through updateTotalPrice and updateShippingFee, which redraw the bottom total.
 * Results of confirmation and of online payment reach the next screens through static lists filled
 * just before those screens start.
 */
package com.renrato.gosell.ui.modules.tabs.cart.checkout.checkout;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;

import com.renrato.gosell.R;
import com.renrato.gosell.rest.GoSellApi;
import com.renrato.gosell.rx.RxFunctions;
import com.renrato.gosell.ui.general.base.BaseActivity;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.checkout.page_confirmation.PageConfirmationFragment;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.checkout.page_delivery_method.PageDeliveryMethodFragment;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.checkout.page_payment_method.PagePaymentMethodFragment;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.CheckoutConfirmModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.CheckoutDeliveryAndPaymentInfoPostModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.CheckoutListItemData;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.CheckoutOrderGroup;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.CheckoutResponseModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.order_complete.OrderCompletedActivity;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.order_summary.OrderSummaryView;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.vnpt_epay.WebViewVnptEPayActivity;
import com.renrato.gosell.ui.modules.tabs.home.model.DeliveryInfo;
import com.renrato.gosell.ui.widget.FontTextView;
import com.renrato.gosell.ui.widget.GoSellToast;
import com.renrato.gosell.ui.widget.NonSwipeableViewPager;
import com.renrato.gosell.utils.BCNumberFormat;

import retrofit2.Response;

/**
 * Checkout of the product cart session (EXTRA_CHECKOUT) in three steps: contact and payment method,
 * delivery method, confirmation. The pages report the shipping fee and the total back.
 */
public class ShoppingCartCheckoutActivity extends BaseActivity {

    /**
     * Intent key under which the caller puts the parcelable checkout; initView reads it once and
     * uses it without a null check, so the extra is required.
     */
    public static final String EXTRA_CHECKOUT = "CHECKOUT_RESPONSE";

    /** Set when the user leaves the order-completed screen, cleared when an online payment failed. */
    public static boolean isCloseShoppingCartListingBecauseOrderCompleted = false;

    /**
     * The step constants are also pager positions and indexes into STEP_TITLES and mPages, so
     * their order must match getItem.
     */
    private static final int STEP_PAYMENT_METHOD = 0;
    private static final int STEP_DELIVERY_METHOD = 1;
    private static final int STEP_CONFIRMATION = 2;
    private static final int[] STEP_TITLES = {
            R.string.screens_checkout_step_payment_method,
            R.string.screens_checkout_step_delivery_method,
            R.string.screens_checkout_step_confirmation};

    @BindView(R.id.activity_shopping_cart_checkout_toolbar)
    Toolbar toolbar;
    @BindView(R.id.activity_shopping_cart_checkout_toolbar_title)
    FontTextView tvToolbarTitle;
    @BindView(R.id.activity_shopping_cart_checkout_btn_next_or_confirm)
    FontTextView btnNextOrConfirm;
    @BindView(R.id.activity_shopping_cart_checkout_tv_total)
    FontTextView tvTotal;
    @BindView(R.id.activity_shopping_cart_checkout_btn_toggle_order_summary)
    Button btnToggleOrderSummary;
    @BindView(R.id.activity_shopping_cart_checkout_order_summary_view)
    OrderSummaryView orderSummaryView;
    @BindView(R.id.activity_shopping_cart_checkout_iv_toggle_order_summary)
    ImageView ivToggleOrderSummaryView;
    @BindView(R.id.activity_shopping_cart_checkout_step_pager)
    NonSwipeableViewPager vpStepPager;
    @BindView(R.id.activity_shopping_cart_checkout_cb_checkout)
    ImageView cbCheckout;
    @BindView(R.id.activity_shopping_cart_checkout_label_checkout)
    FontTextView labelCheckout;
    @BindView(R.id.activity_shopping_cart_checkout_cb_delivery_method)
    ImageView cbDeliveryMethod;
    @BindView(R.id.activity_shopping_cart_checkout_label_delivery_method)
    FontTextView labelDeliveryMethod;
    @BindView(R.id.activity_shopping_cart_checkout_cb_confirmation)
    ImageView cbConfirmation;
    @BindView(R.id.activity_shopping_cart_checkout_label_confirmation)
    FontTextView labelConfirmation;
    @BindView(R.id.activity_shopping_cart_checkout_bottom_layout)
    RelativeLayout checkoutBottomLayout;

    /** The pages as the pager instantiated them (restored ones included). */
    private final Fragment[] mPages = new Fragment[3];
    /**
     * Its id is sent with the delivery info, the confirm model, the cancel request and the online
     * payment finish.
     */
    private CheckoutResponseModel mCheckout;
    private int mCurrentStep = STEP_PAYMENT_METHOD;
    /**
     * Neither price is displayed directly; each setter replaces one value and showTotal redraws
     * both.
     */
    private long mShippingFee = 0;
    private double mTotalPrice = 0;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_shopping_cart_checkout;
    }

    @Override
    protected void initView() {
        mCheckout = getIntent().getParcelableExtra(EXTRA_CHECKOUT);
        toolbar.setNavigationIcon(R.mipmap.ic_action_back);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        // A limit of length minus one keeps all three pages alive at once, so mPages holds every
        // page and the delivery and confirmation pages can receive data before they are shown.
        vpStepPager.setOffscreenPageLimit(STEP_TITLES.length - 1);
        vpStepPager.setAdapter(new StepPagerAdapter());

        btnNextOrConfirm.setOnClickListener(v -> onNextOrConfirmClicked());
        View.OnClickListener toggleSummary = v -> toggleOrderSummary();
        btnToggleOrderSummary.setOnClickListener(toggleSummary);
        ivToggleOrderSummaryView.setOnClickListener(toggleSummary);

        // Example: orders totalling 100000 and 50000 give a starting total of 150000 with no
        // shipping fee.
        orderSummaryView.setOrders(mCheckout.getOrders());
        double total = 0;
        for (CheckoutOrderGroup order : mCheckout.getOrders()) {
            total += order.getTotalPrice();
        }
        updateTotalPrice(total);
        // Sets the first title, button text and step marks; the pager alone would not update them.
        moveToStep(STEP_PAYMENT_METHOD);
    }

    @Override
    protected void applyShopThemeMobileConfigs() {
        super.applyShopThemeMobileConfigs();
        toolbar.setBackgroundColor(colorPrimaryConfig);
        btnNextOrConfirm.setBackgroundColor(colorPrimaryConfig);
    }

    @Override
    public void onBackPressed() {
        // Back steps down one page at a time; only on the first step does it leave the screen.
        if (mCurrentStep > STEP_PAYMENT_METHOD) {
            moveToStep(mCurrentStep - 1);
        } else {
            super.onBackPressed();
        }
    }

    private void onNextOrConfirmClicked() {
        switch (mCurrentStep) {
            case STEP_PAYMENT_METHOD:
                // A null result means a required field was empty; the page has already shown the
                // message, so the step does not change.
                DeliveryInfo info = getPaymentPage().readDeliveryInfo();
                if (info != null) {
                    // The screen moves first, then the delivery page posts the checkout id, the
                    // entered info and the chosen payment method.
                    moveToStep(STEP_DELIVERY_METHOD);
                    getDeliveryPage().checkoutDeliveryAndPaymentInfo(new CheckoutDeliveryAndPaymentInfoPostModel(
                            mCheckout.getId(), info, getPaymentPage().getPaymentMethod()));
                }
                break;
            case STEP_DELIVERY_METHOD:
                // Without a valid shipping plan the screen stays on this step.
                if (!getDeliveryPage().isHasValidShippingPlan()) {
                    GoSellToast.shortMessage(R.string.checkout_error_no_shipping_plan);
                    break;
                }
                // The confirmation page gets the delivery page's rows before it becomes visible.
                getConfirmationPage().updateConfirmationData(getDeliveryPage().generateDataForConfirm());
                // the confirmation page adds the shipping fees to this when a plan is changed there
                PageConfirmationFragment.totalPrice = mTotalPrice - mShippingFee;
                moveToStep(STEP_CONFIRMATION);
                break;
            default:
                confirm();
                break;
        }
    }

    /** Places the order with each order's chosen delivery method and note. */
    private void confirm() {
        CheckoutConfirmModel model = new CheckoutConfirmModel(mCheckout.getId());
        // Rows of type 10 with a selected method give their delivery service id and rows of type 9
        // give their note; other rows are skipped. Each value goes to the model entry of the row's
        // order id.
        for (CheckoutListItemData row : PageConfirmationFragment.mData) {
            if (row.getItemType() == 10 && row.getSelectingDeliveryMethodItem() != null) {
                model.order(row.getOrder().getId()).deliveryServiceId = row.getSelectingDeliveryMethodItem().getDeliveryServiceId();
            } else if (row.getItemType() == 9) {
                model.order(row.getOrder().getId()).note = row.getNote();
            }
        }
        // Any value other than bank transfer or online, COD included, takes the COD route.
        String method = getPaymentPage().getPaymentMethod();
        if (PagePaymentMethodFragment.BANK_TRANSFER.equals(method)) {
            getConfirmationPage().confirmBankTransfer(model);
        } else if (PagePaymentMethodFragment.ONLINE.equals(method)) {
            getConfirmationPage().confirmOnline(model);
        } else {
            getConfirmationPage().confirmCod(model);
        }
    }

    /** The online payment page's result (1033 VNPT ePay, 1032 VNPay). */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, a cancelled result or a null intent are ignored.
        if ((requestCode == 1032 || requestCode == 1033) && resultCode == RESULT_OK && data != null) {
            // A missing success extra defaults to false and so takes the failure path.
            if (data.getBooleanExtra(WebViewVnptEPayActivity.RESULT_PARAM_IS_VNPT_EPAY_SUCCESS, false)) {
                getConfirmationPage().finishOnlinePayment(String.valueOf(mCheckout.getId()));
            } else {
                // Cleared before filling so rows of an earlier failed payment are not shown again.
                OnlinePaymentFailedActivity.mData.clear();
                OnlinePaymentFailedActivity.mData.addAll(getConfirmationPage().generateDataForOrderFailed());
                isCloseShoppingCartListingBecauseOrderCompleted = false;
                finish();
                openOtherActivityWithAnimation(new Intent(this, OnlinePaymentFailedActivity.class));
            }
        }
    }

    public void cancelCheckoutSession() {
        // The request runs on IO schedulers and the screen closes without waiting for its
        // response.
        GoSellApi.getGoSellService().cancelCheckoutSession(mCheckout.getId())
                .compose(RxFunctions.<Response<String>>applyIOSchedulersSingle())
                .subscribe((response, error) -> { });
        finishActivityWithAnimation();
    }

    private void moveToStep(int step) {
        mCurrentStep = step;
        // Passing false switches pages without the scroll animation.
        vpStepPager.setCurrentItem(step, false);
        tvToolbarTitle.setText(STEP_TITLES[step]);
        // Only the last step turns the button into confirm; clicks there go to confirm() through
        // the default case.
        btnNextOrConfirm.setText(step == STEP_CONFIRMATION
                ? R.string.screens_checkout_btn_confirm : R.string.screens_checkout_btn_next);
        updateStepMarks();
    }

    private void updateStepMarks() {
        ImageView[] marks = {cbCheckout, cbDeliveryMethod, cbConfirmation};
        FontTextView[] labels = {labelCheckout, labelDeliveryMethod, labelConfirmation};
        for (int i = 0; i < marks.length; i++) {
            // Steps up to the current one are checked; for example on step 1 the first two marks
            // are on, the third off, and only the second label gets the shop colour, the others a
            // fixed colour.
            marks[i].setImageResource(i <= mCurrentStep
                    ? android.R.drawable.checkbox_on_background : android.R.drawable.checkbox_off_background);
            labels[i].setTextColor(i == mCurrentStep ? colorPrimaryConfig : 0xFF9E9E9E);
        }
    }

    private void toggleOrderSummary() {
        // Any state other than VISIBLE counts as hidden, so the first click opens the summary.
        boolean show = orderSummaryView.getVisibility() != View.VISIBLE;
        orderSummaryView.setVisibility(show ? View.VISIBLE : View.GONE);
        ivToggleOrderSummaryView.setImageResource(show
                ? android.R.drawable.arrow_up_float : android.R.drawable.arrow_down_float);
    }

    /**
     * Called by the pages; a fee of zero or less shows the total without a shipping part.
     */
    public void updateShippingFee(long shippingFee) {
        mShippingFee = shippingFee;
        showTotal();
    }

    public void updateTotalPrice(double totalPrice) {
        mTotalPrice = totalPrice;
        showTotal();
    }

    private void showTotal() {
        // A positive fee selects the string that shows both the total and the fee.
        if (mShippingFee > 0) {
            tvTotal.setText(getString(R.string.screens_checkout_total_with_shipping,
                    BCNumberFormat.formatPrice(mTotalPrice), BCNumberFormat.formatPrice(mShippingFee)));
        } else {
            tvTotal.setText(getString(R.string.screens_checkout_total, BCNumberFormat.formatPrice(mTotalPrice)));
        }
    }

    public void moveToPaymentMethodStep() {
        moveToStep(STEP_PAYMENT_METHOD);
    }

    /** The contact information is entered on the payment method page. */
    public void moveToContactInfoStep() {
        moveToStep(STEP_PAYMENT_METHOD);
    }

    public void openOrderCompletedScreen() {
        // Cleared first so an earlier order's rows never remain.
        OrderCompletedActivity.mData.clear();
        // The confirmation page is null if the pager has not instantiated it.
        if (getConfirmationPage() != null) {
            OrderCompletedActivity.mData.addAll(getConfirmationPage().generateDataForOrderCompleted());
        }
        openOtherActivityWithAnimation(new Intent(this, OrderCompletedActivity.class));
        finish();
    }

    /**
     * Each getter returns null until the adapter has instantiated that position.
     */
    private PagePaymentMethodFragment getPaymentPage() {
        return (PagePaymentMethodFragment) mPages[STEP_PAYMENT_METHOD];
    }

    private PageDeliveryMethodFragment getDeliveryPage() {
        return (PageDeliveryMethodFragment) mPages[STEP_DELIVERY_METHOD];
    }

    private PageConfirmationFragment getConfirmationPage() {
        return (PageConfirmationFragment) mPages[STEP_CONFIRMATION];
    }

    private class StepPagerAdapter extends FragmentPagerAdapter {

        StepPagerAdapter() {
            // Only the current step's fragment is resumed; the others stay started.
            super(getSupportFragmentManager(), BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case STEP_PAYMENT_METHOD:
                    return PagePaymentMethodFragment.newInstance();
                case STEP_DELIVERY_METHOD:
                    return PageDeliveryMethodFragment.newInstance();
                default:
                    return PageConfirmationFragment.newInstance();
            }
        }

        /** Only the current step's page is shown. */
        @Override
        public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            super.setPrimaryItem(container, position, object);
            // Each stored page's view is compared with the primary item; views not yet created are
            // skipped.
            for (Fragment page : mPages) {
                if (page != null && page.getView() != null) {
                    page.getView().setVisibility(page == object ? View.VISIBLE : View.INVISIBLE);
                }
            }
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            Fragment page = (Fragment) super.instantiateItem(container, position);
            // On recreation super returns the restored fragment, so storing its result keeps
            // mPages on the live page rather than one made by getItem.
            mPages[position] = page;
            return page;
        }

        @Override
        public int getCount() {
            // Three pages, one per step title.
            return STEP_TITLES.length;
        }
    }
}
