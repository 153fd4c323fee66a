/*
 * Connects ServiceBookingCompleteActivity's annotated fields to their views and wires the continue
 * button's click to onContinueBookingClick. The constructor looks up each view by id in a source
 * view and stores it in the target's field. unbind reverses this by clearing every field and the
 * click listener. The two must be called in that order, and unbind only once.
 */
package com.renrato.gosell.ui.modules.booking.service_booking.booking_complete;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.modules.tabs.home.widget.ActionBarBasic;

public class ServiceBookingCompleteActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private ServiceBookingCompleteActivity target;

  /**
   * Keeps the continue button so unbind can detach its click listener.
   */
  private View view7f0a01da;

  /**
   * Uses the window's decor view as the root for every lookup.
   */
  public ServiceBookingCompleteActivity_ViewBinding(ServiceBookingCompleteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ServiceBookingCompleteActivity_ViewBinding(final ServiceBookingCompleteActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is absent or the view is not of the given class,
    // and the quoted field name is used in that error message.
    target.actionBar = Utils.findRequiredViewAsType(source, R.id.activity_service_booking_complete_action_bar, "field 'actionBar'", ActionBarBasic.class);
    target.llBankInfoContainer = Utils.findRequiredViewAsType(source, R.id.activity_service_booking_complete_ll_bank_info_container, "field 'llBankInfoContainer'", LinearLayout.class);
    target.tvFullName = Utils.findRequiredViewAsType(source, R.id.activity_service_booking_complete_tv_full_name, "field 'tvFullName'", TextView.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.activity_service_booking_complete_tv_email, "field 'tvEmail'", TextView.class);
    target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.activity_service_booking_complete_tv_phone, "field 'tvPhoneNumber'", TextView.class);
    target.tvNote = Utils.findRequiredViewAsType(source, R.id.activity_service_booking_complete_tv_note, "field 'tvNote'", TextView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.activity_service_booking_complete_tv_total_price, "field 'tvTotalPrice'", TextView.class);
    target.tvPaymentMethod = Utils.findRequiredViewAsType(source, R.id.activity_service_booking_complete_tv_payment_method, "field 'tvPaymentMethod'", TextView.class);
    target.tvPaymentStatus = Utils.findRequiredViewAsType(source, R.id.activity_service_booking_complete_tv_payment_status, "field 'tvPaymentStatus'", TextView.class);
    target.rlvServices = Utils.findRequiredViewAsType(source, R.id.activity_service_booking_complete_rlv_services, "field 'rlvServices'", RecyclerView.class);
    // The button is looked up once and then cast, because the same view is needed both for the
    // field and for the listener.
    view = Utils.findRequiredView(source, R.id.activity_service_booking_complete_tv_continue_booking, "field 'tvContinueBooking' and method 'onContinueBookingClick'");
    target.tvContinueBooking = Utils.castView(view, R.id.activity_service_booking_complete_tv_continue_booking, "field 'tvContinueBooking'", TextView.class);
    view7f0a01da = view;
    // DebouncingOnClickListener drops taps that come right after an accepted one, so a quick
    // double tap triggers the continue action only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContinueBookingClick();
      }
    });
    target.tvBankAccountName = Utils.findRequiredViewAsType(source, R.id.activity_service_booking_complete_tv_account_name, "field 'tvBankAccountName'", TextView.class);
    target.tvBankAccountNumber = Utils.findRequiredViewAsType(source, R.id.activity_service_booking_complete_tv_account_number, "field 'tvBankAccountNumber'", TextView.class);
    target.tvBankName = Utils.findRequiredViewAsType(source, R.id.activity_service_booking_complete_tv_bank_name, "field 'tvBankName'", TextView.class);
    target.tvBankBranchName = Utils.findRequiredViewAsType(source, R.id.activity_service_booking_complete_tv_bank_branch_name, "field 'tvBankBranchName'", TextView.class);
    target.tvBankNote = Utils.findRequiredViewAsType(source, R.id.activity_service_booking_complete_tv_bank_note, "field 'tvBankNote'", TextView.class);
    target.llDiscountContainer = Utils.findRequiredViewAsType(source, R.id.activity_service_booking_complete_ll_discount_container, "field 'llDiscountContainer'", LinearLayout.class);
    target.tvDiscount = Utils.findRequiredViewAsType(source, R.id.activity_service_booking_complete_tv_discount, "field 'tvDiscount'", TextView.class);
  }

  @Override
  public void unbind() {
    ServiceBookingCompleteActivity target = this.target;
    // Calling unbind a second time throws, since target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionBar = null;
    target.llBankInfoContainer = null;
    target.tvFullName = null;
    target.tvEmail = null;
    target.tvPhoneNumber = null;
    target.tvNote = null;
    target.tvTotalPrice = null;
    target.tvPaymentMethod = null;
    target.tvPaymentStatus = null;
    target.rlvServices = null;
    target.tvContinueBooking = null;
    target.tvBankAccountName = null;
    target.tvBankAccountNumber = null;
    target.tvBankName = null;
    target.tvBankBranchName = null;
    target.tvBankNote = null;
    target.llDiscountContainer = null;
    target.tvDiscount = null;

    // Removing the listener stops the view from keeping a reference to the activity through the
    // anonymous listener.
    view7f0a01da.setOnClickListener(null);
    view7f0a01da = null;
  }
}
