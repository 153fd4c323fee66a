/*
 * Fills the ordered-product row holder's view fields from the row view when it is constructed, and
 * sets them back to null in unbind. The target reference is the only state, and unbind may run
 * just once per binding.
 */
package com.renrato.gosell.ui.general.viewholder.order_history;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.widget.FontTextView;

/**
 * Binds the ordered-product row's views by id. Each lookup throws if the view is absent or of
 * another type, so the row layout must contain all ten ids.
 */
public class ProductOrderHistoryViewHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null marks a binding that is already unbound.
   */
  private ProductOrderHistoryViewHolder target;

  /**
   * Writes straight into the holder's fields, so they cannot be private. The quoted field names
   * appear only in the message of the exception thrown for a missing view.
   */
  public ProductOrderHistoryViewHolder_ViewBinding(ProductOrderHistoryViewHolder target, View source) {
    this.target = target;

    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.item_order_history_prod_tv_status, "field 'mTvStatus'", FontTextView.class);
    // The divider is looked up as a plain View, so a view of any type with this id is accepted.
    target.mVLineDivider = Utils.findRequiredView(source, R.id.item_order_history_prod_v_line_divider, "field 'mVLineDivider'");
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.item_order_history_prod_iv_product_avatar, "field 'mIvAvatar'", ImageView.class);
    target.mTvProductName = Utils.findRequiredViewAsType(source, R.id.item_order_history_prod_tv_product_name, "field 'mTvProductName'", FontTextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.item_order_history_prod_tv_price, "field 'mTvPrice'", FontTextView.class);
    target.mTvVariation = Utils.findRequiredViewAsType(source, R.id.item_order_history_prod_tv_variation, "field 'mTvVariation'", FontTextView.class);
    target.mTvQuantity = Utils.findRequiredViewAsType(source, R.id.item_order_history_prod_tv_quantity, "field 'mTvQuantity'", FontTextView.class);
    target.mTvNumberOfProducts = Utils.findRequiredViewAsType(source, R.id.item_order_history_prod_tv_number_of_products, "field 'mTvNumberOfProducts'", FontTextView.class);
    target.tvDiscountValue = Utils.findRequiredViewAsType(source, R.id.item_order_history_prod_tv_discount, "field 'tvDiscountValue'", FontTextView.class);
    target.rlWriteReview = Utils.findRequiredViewAsType(source, R.id.item_order_history_prod_rl_write_review, "field 'rlWriteReview'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ProductOrderHistoryViewHolder target = this.target;
    // Unbinding twice throws. The fields are nulled so the holder drops its view references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, which is what makes a second call hit the check above.
    this.target = null;

    target.mTvStatus = null;
    target.mVLineDivider = null;
    target.mIvAvatar = null;
    target.mTvProductName = null;
    target.mTvPrice = null;
    target.mTvVariation = null;
    target.mTvQuantity = null;
    target.mTvNumberOfProducts = null;
    target.tvDiscountValue = null;
    target.rlWriteReview = null;
  }
}
