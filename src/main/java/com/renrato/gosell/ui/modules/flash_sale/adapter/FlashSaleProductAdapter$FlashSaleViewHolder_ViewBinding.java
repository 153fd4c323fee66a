/*
 * Connects the view fields of a FlashSaleProductAdapter.FlashSaleViewHolder to the views of an
 * inflated item layout through ButterKnife. The constructor looks up each view by id inside source
 * and assigns it to the matching holder field. unbind reverses this by nulling every field and
 * dropping the holder reference, and it can succeed only once per binding.
 */
package com.renrato.gosell.ui.modules.flash_sale.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.widget.RoundedImageViewPlus;

public class FlashSaleProductAdapter$FlashSaleViewHolder_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which is how a second unbind call is detected.
   */
  private FlashSaleProductAdapter.FlashSaleViewHolder target;

  @UiThread
  public FlashSaleProductAdapter$FlashSaleViewHolder_ViewBinding(
      FlashSaleProductAdapter.FlashSaleViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if source has no view with the id or the view is not of the
    // given class, so the item layout must contain all eleven ids with these view types.
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.llContainer, "field 'llContainer'", LinearLayout.class);
    target.rivProductImage = Utils.findRequiredViewAsType(source, R.id.rivProductImage, "field 'rivProductImage'", RoundedImageViewPlus.class);
    target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tvProductName, "field 'tvProductName'", TextView.class);
    // Field and id names differ here, as they do below for tvOrgPrice and sbSoldItem, so renaming
    // one side means keeping the other in step.
    target.tvNewPrice = Utils.findRequiredViewAsType(source, R.id.tvProductNewPrice, "field 'tvNewPrice'", TextView.class);
    target.tvOrgPrice = Utils.findRequiredViewAsType(source, R.id.tvProductOrgPrice, "field 'tvOrgPrice'", TextView.class);
    target.ivIconSoldOut = Utils.findRequiredViewAsType(source, R.id.ivIconSoldOut, "field 'ivIconSoldOut'", ImageView.class);
    target.tvBuyNow = Utils.findRequiredViewAsType(source, R.id.tvBuyNow, "field 'tvBuyNow'", TextView.class);
    target.rlBuyNowContainer = Utils.findRequiredViewAsType(source, R.id.rlBuyNowContainer, "field 'rlBuyNowContainer'", RelativeLayout.class);
    target.sbSoldItem = Utils.findRequiredViewAsType(source, R.id.pbSoldItem, "field 'sbSoldItem'", ProgressBar.class);
    target.tvSoldCount = Utils.findRequiredViewAsType(source, R.id.tvSoldCount, "field 'tvSoldCount'", TextView.class);
    target.rlSoldCountContainer = Utils.findRequiredViewAsType(source, R.id.rlSoldCountContainer, "field 'rlSoldCountContainer'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FlashSaleProductAdapter.FlashSaleViewHolder target = this.target;
    // target is read into a local before the field is cleared, so the view fields can still be
    // nulled after the binding lets go of the holder; a repeat call fails here instead.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llContainer = null;
    target.rivProductImage = null;
    target.tvProductName = null;
    target.tvNewPrice = null;
    target.tvOrgPrice = null;
    target.ivIconSoldOut = null;
    target.tvBuyNow = null;
    target.rlBuyNowContainer = null;
    target.sbSoldItem = null;
    target.tvSoldCount = null;
    target.rlSoldCountContainer = null;
  }
}
