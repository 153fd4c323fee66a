/*
 * Shows the result screen after a service booking is placed, filling its views from the checkout
 * response passed in the launching intent. initView first creates the list adapter, then reads the
 * response and fills buyer contact, the note and bank details taken from the first order, the
 * service list, the totals, the payment method and the paid state. The back button, the home icon,
 * the continue button and the system back key all leave the screen. The continue button and the
 * system back key share one handler that behaves differently depending on the action type extra.
 */
package com.renrato.gosell.ui.modules.booking.service_booking.booking_complete;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.R;
import com.renrato.gosell.ui.MainActivity;
import com.renrato.gosell.ui.general.base.BaseActivity;
import com.renrato.gosell.ui.general.event.UpdateBookingCartNumberEvent;
import com.renrato.gosell.ui.modules.booking.model.ServiceBookingCompleteResponseModel;
import com.renrato.gosell.ui.modules.booking.service_booking.booking_complete.adapter.ServiceBookingCompleteItemAdapter;
import com.renrato.gosell.ui.modules.booking.service_detail.ServiceDetailActivity;
import com.renrato.gosell.ui.modules.tabs.home.model.DeliveryInfo;
import com.renrato.gosell.ui.modules.tabs.home.model.Order;
import com.renrato.gosell.ui.modules.tabs.home.widget.ActionBarBasic;
import com.renrato.gosell.utils.BCNumberFormat;
import com.renrato.gosell.utils.StringUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Fields marked with BindView are filled by ServiceBookingCompleteActivity_ViewBinding before
 * initView runs.
 */
public class ServiceBookingCompleteActivity extends BaseActivity {

    @BindView(R.id.activity_service_booking_complete_action_bar)
    ActionBarBasic actionBar;
    @BindView(R.id.activity_service_booking_complete_ll_bank_info_container)
    LinearLayout llBankInfoContainer;
    @BindView(R.id.activity_service_booking_complete_tv_full_name)
    TextView tvFullName;
    @BindView(R.id.activity_service_booking_complete_tv_email)
    TextView tvEmail;
    @BindView(R.id.activity_service_booking_complete_tv_phone)
    TextView tvPhoneNumber;
    @BindView(R.id.activity_service_booking_complete_tv_note)
    TextView tvNote;
    @BindView(R.id.activity_service_booking_complete_tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.activity_service_booking_complete_tv_payment_method)
    TextView tvPaymentMethod;
    @BindView(R.id.activity_service_booking_complete_tv_payment_status)
    TextView tvPaymentStatus;
    @BindView(R.id.activity_service_booking_complete_rlv_services)
    RecyclerView rlvServices;
    @BindView(R.id.activity_service_booking_complete_tv_continue_booking)
    TextView tvContinueBooking;

    @BindView(R.id.activity_service_booking_complete_tv_account_name)
    TextView tvBankAccountName;
    @BindView(R.id.activity_service_booking_complete_tv_account_number)
    TextView tvBankAccountNumber;
    @BindView(R.id.activity_service_booking_complete_tv_bank_name)
    TextView tvBankName;
    @BindView(R.id.activity_service_booking_complete_tv_bank_branch_name)
    TextView tvBankBranchName;
    @BindView(R.id.activity_service_booking_complete_tv_bank_note)
    TextView tvBankNote;
    @BindView(R.id.activity_service_booking_complete_ll_discount_container)
    LinearLayout llDiscountContainer;
    @BindView(R.id.activity_service_booking_complete_tv_discount)
    TextView tvDiscount;

    /**
     * Read from the SERVICE_ACTION_TYPE extra; only "BOOK_NOW" changes what continue and back do.
     */
    private String actionType;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_service_booking_complete;
    }

    @Override
    protected void initView() {
        actionType = getIntent().getStringExtra("SERVICE_ACTION_TYPE");

        actionBar.setTitle(getString(R.string.service_booking_result_successfully_txt_1));
        // Back and home both return to MainActivity with CLEAR_TOP and set
        // MainActivity.backToHome, so the screens above MainActivity are removed rather than
        // stepped back through.
        actionBar.setBackBtnClicked(v -> {
            Intent intent = new Intent(this, MainActivity.class);
            MainActivity.backToHome = true;
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            openOtherActivityWithAnimation(intent);
        });
        actionBar.setBackgroundColor(GoSellApplication.getInstance().getMobileThemeConfigs().getColorPrimaryInt());
        tvContinueBooking.getBackground().setColorFilter(GoSellApplication.getInstance().getMobileThemeConfigs().getColorPrimaryInt(), PorterDuff.Mode.SRC_ATOP);
        actionBar.setRightButtonIcon(R.mipmap.ic_home, v -> {
                Intent intent = new Intent(this, MainActivity.class);
                MainActivity.backToHome = true;
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                openOtherActivityWithAnimation(intent);
            }
        );

        // This must run before renderServiceOrderItems, which does nothing unless the adapter is
        // already set.
        initServicesRecyclerView();

        ServiceBookingCompleteResponseModel serviceCheckoutResponse = getIntent().getParcelableExtra("SERVICE_CHECKOUT_RESPONSE");
        // Without the response extra, only the action bar and the empty list are set up.
        if (serviceCheckoutResponse != null) {
            if (serviceCheckoutResponse.getBuyer() != null) {
                if (serviceCheckoutResponse.getBuyer().getDeliveryInfo() != null) {
                    DeliveryInfo deliveryInfo = serviceCheckoutResponse.getBuyer().getDeliveryInfo();
                    tvEmail.setText(deliveryInfo.getEmail());
                    tvFullName.setText(deliveryInfo.getContactName());
                    tvPhoneNumber.setText(deliveryInfo.getPhoneNumber());
                }
            }

            if (serviceCheckoutResponse.getOrders() != null && serviceCheckoutResponse.getOrders().size() > 0) {
                // Note and bank info are taken from the first order only
                Order order = serviceCheckoutResponse.getOrders().get(0);
                // The note view is hidden when the first order has no note.
                if (!StringUtils.isEmpty(order.getNote())) {
                    tvNote.setVisibility(View.VISIBLE);
                    tvNote.setText(order.getNote());
                } else {
                    tvNote.setVisibility(View.GONE);
                }

                renderBankInfo(order);
            }

            renderServiceOrderItems(serviceCheckoutResponse.getOrders());

            // The currency string is appended straight after the formatted number, with no space.
            tvTotalPrice.setText(BCNumberFormat.formatPrice(serviceCheckoutResponse.getTotalPrice()) + serviceCheckoutResponse.getCurrency());

            double totalDiscount = serviceCheckoutResponse.getTotalDiscount();
            // A positive discount is shown negated, so a discount of 20000 is formatted from
            // -20000 and then followed by the currency; zero or negative values show a literal "0"
            // followed by the currency.
            if (totalDiscount > 0) {
                tvDiscount.setText("" + BCNumberFormat.formatPrice(-totalDiscount) + serviceCheckoutResponse.getCurrency());
            } else {
                tvDiscount.setText("0" + serviceCheckoutResponse.getCurrency());
            }
            // Payment codes are compared ignoring case; any code not listed here leaves the
            // payment method text unchanged.
            if ("CASH".equalsIgnoreCase(serviceCheckoutResponse.getPaymentMethod())) {
                tvPaymentMethod.setText(getString(R.string.general_cash));
            } else if ("BANK_TRANSFER".equalsIgnoreCase(serviceCheckoutResponse.getPaymentMethod())) {
                tvPaymentMethod.setText(getString(R.string.general_bank_transfer));
            } else if ("ATM".equalsIgnoreCase(serviceCheckoutResponse.getPaymentMethod())) {
                tvPaymentMethod.setText(getString(R.string.general_atm));
            } else if ("VISA".equalsIgnoreCase(serviceCheckoutResponse.getPaymentMethod())) {
                tvPaymentMethod.setText(getString(R.string.general_visa));
            } else if ("ZALO".equalsIgnoreCase(serviceCheckoutResponse.getPaymentMethod())) {
                tvPaymentMethod.setText(getString(R.string.text_zalo_pay));
            } else if ("MOMO".equalsIgnoreCase(serviceCheckoutResponse.getPaymentMethod())) {
                tvPaymentMethod.setText(getString(R.string.text_momo));
            }

            if (serviceCheckoutResponse.getPaid()) {
                tvPaymentStatus.setText(getString(R.string.general_paid));
            } else {
                tvPaymentStatus.setText(getString(R.string.general_unpaid));
            }
        }
    }

    /**
     * Hands the orders to the adapter and refreshes it; it is skipped if the adapter is missing or
     * of another type.
     */
    private void renderServiceOrderItems(List<Order> serviceOrders) {
        if (rlvServices.getAdapter() instanceof ServiceBookingCompleteItemAdapter) {
            ((ServiceBookingCompleteItemAdapter) rlvServices.getAdapter()).setServiceOrders(serviceOrders);
            ((ServiceBookingCompleteItemAdapter) rlvServices.getAdapter()).notifyDataSetChanged();
        }
    }

    /**
     * Shows the bank block only when the order has bank info. The transfer note is the order group
     * id joined to the buyer phone by a dash, so group id 123 with phone 555 gives "123-555", or
     * just the group id when the buyer or delivery info is absent.
     */
    private void renderBankInfo(Order order) {
        if (order != null && order.getOrderBankInfo() != null) {
            llBankInfoContainer.setVisibility(View.VISIBLE);
            tvBankAccountName.setText(order.getOrderBankInfo().getNameHolder());
            tvBankAccountNumber.setText(order.getOrderBankInfo().getAccountNumber());
            tvBankName.setText(order.getOrderBankInfo().getBankName());
            tvBankBranchName.setText(order.getOrderBankInfo().getBranchName());

            if (order.getBuyer() != null && order.getBuyer().getDeliveryInfo() != null) {
                tvBankNote.setText(order.getBcOrderGroupId() + "-" + order.getBuyer().getDeliveryInfo().getPhoneNumber());
            } else {
                tvBankNote.setText(String.valueOf(order.getBcOrderGroupId()));
            }
        } else {
            llBankInfoContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Creates the vertical layout and adapter only once, guarded by the adapter being null.
     */
    private void initServicesRecyclerView() {
        if (rlvServices.getAdapter() == null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            rlvServices.setLayoutManager(layoutManager);

            ServiceBookingCompleteItemAdapter serviceBookingItemAdapter = new ServiceBookingCompleteItemAdapter();
            rlvServices.setAdapter(serviceBookingItemAdapter);
        }
    }

    @OnClick(R.id.activity_service_booking_complete_tv_continue_booking)
    public void onContinueBookingClick() {
        // For a "BOOK_NOW" booking this returns to the service detail screen with CLEAR_TOP and
        // posts UpdateBookingCartNumberEvent so subscribers refresh the cart count. Any other
        // action type just finishes this screen.
        if ("BOOK_NOW".equals(actionType)) {
            Intent intent = new Intent(this, ServiceDetailActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            overridePendingTransition(R.anim.override_pending_transition_slide_in_left, R.anim.override_pending_transition_slide_out_right);
            EventBus.getDefault().post(new UpdateBookingCartNumberEvent("UpdateBookingCartNumber"));
        } else {
            finishActivityWithAnimation();
        }
    }

    /**
     * Sends the system back key to the same handler without calling super, so the default back
     * behaviour never runs here.
     */
    @Override
    public void onBackPressed() {
        onContinueBookingClick();
    }
}
