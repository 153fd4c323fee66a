/*
 * Connects each view field of a service booking cart row holder to its child view inside the row,
 * and clears those fields again on unbind. The constructor looks up each id under the given source
 * view with Utils.findRequiredViewAsType, which fails with an exception naming the field if the
 * view is missing or has another type. The field list here must stay in step with the holder's
 * @BindView fields. unbind works once per binding and throws on a second call.
 */
package com.renrato.gosell.ui.modules.booking.service_booking_cart.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.widget.FontTextView;
import com.renrato.gosell.ui.widget.RoundedImageViewPlus;

public class ServiceBookingCartAdapter$ServiceBookingCartViewHolder_ViewBinding implements Unbinder {

  /**
   * Holder whose fields this binding fills. It becomes null after unbind, and that null is how a
   * repeated unbind is detected.
   */
  private ServiceBookingCartAdapter.ServiceBookingCartViewHolder target;

  /**
   * source is the row's root view. Every id below must resolve under it, or construction stops at
   * the first missing view.
   */
  public ServiceBookingCartAdapter$ServiceBookingCartViewHolder_ViewBinding(ServiceBookingCartAdapter.ServiceBookingCartViewHolder target, View source) {
    this.target = target;

    // The class argument must match the type the holder field is declared with, because the found
    // view is cast to it; the quoted text only labels the field in the error message.
    target.rlContainer = Utils.findRequiredViewAsType(source, R.id.item_service_booking_cart_rl_container, "field 'rlContainer'", LinearLayout.class);
    target.ivSelectService = Utils.findRequiredViewAsType(source, R.id.item_service_booking_cart_iv_service_selected, "field 'ivSelectService'", ImageView.class);
    target.rlSelectService = Utils.findRequiredViewAsType(source, R.id.item_service_booking_cart_rl_service_selected, "field 'rlSelectService'", RelativeLayout.class);
    target.ivServiceImage = Utils.findRequiredViewAsType(source, R.id.item_service_booking_cart_iv_service_image, "field 'ivServiceImage'", RoundedImageViewPlus.class);
    target.tvServiceName = Utils.findRequiredViewAsType(source, R.id.item_service_booking_cart_tv_service_name, "field 'tvServiceName'", FontTextView.class);
    target.tvDateTime = Utils.findRequiredViewAsType(source, R.id.item_service_booking_cart_tv_date_time, "field 'tvDateTime'", FontTextView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.item_service_booking_cart_tv_location, "field 'tvLocation'", FontTextView.class);
    target.tvQuantity = Utils.findRequiredViewAsType(source, R.id.item_service_booking_cart_tv_quantity, "field 'tvQuantity'", FontTextView.class);
    target.tvServicePrice = Utils.findRequiredViewAsType(source, R.id.item_service_booking_cart_tv_service_price, "field 'tvServicePrice'", FontTextView.class);
    target.tvServiceDiscountPrice = Utils.findRequiredViewAsType(source, R.id.item_service_booking_cart_tv_service_discount_price, "field 'tvServiceDiscountPrice'", FontTextView.class);
    target.tvPromotionCode = Utils.findRequiredViewAsType(source, R.id.item_service_booking_cart_tv_promotion_code, "field 'tvPromotionCode'", FontTextView.class);
    target.tvItemError = Utils.findRequiredViewAsType(source, R.id.item_service_booking_cart_tv_item_error, "field 'tvItemError'", FontTextView.class);
    target.llPromotionContainer = Utils.findRequiredViewAsType(source, R.id.item_service_booking_cart_ll_promotion_container, "field 'llPromotionContainer'", LinearLayout.class);
    target.ivEditService = Utils.findRequiredViewAsType(source, R.id.item_service_booking_cart_iv_edit_service, "field 'ivEditService'", ImageView.class);
    target.ivDeleteService = Utils.findRequiredViewAsType(source, R.id.item_service_booking_cart_iv_delete_service, "field 'ivDeleteService'", ImageView.class);
    target.rlRightButtonContainer = Utils.findRequiredViewAsType(source, R.id.item_service_booking_cart_rl_right_button_container, "field 'rlRightButtonContainer'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // Reading target into a local lets this.target be cleared before the fields are released.
    ServiceBookingCartAdapter.ServiceBookingCartViewHolder target = this.target;
    // Guards against unbinding the same holder twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference lets the row's views be collected even while the holder object
    // itself is still reachable.
    target.rlContainer = null;
    target.ivSelectService = null;
    target.rlSelectService = null;
    target.ivServiceImage = null;
    target.tvServiceName = null;
    target.tvDateTime = null;
    target.tvLocation = null;
    target.tvQuantity = null;
    target.tvServicePrice = null;
    target.tvServiceDiscountPrice = null;
    target.tvPromotionCode = null;
    target.tvItemError = null;
    target.llPromotionContainer = null;
    target.ivEditService = null;
    target.ivDeleteService = null;
    target.rlRightButtonContainer = null;
  }
}
