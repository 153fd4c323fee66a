/*
 * Assigns each ReviewHolder view field by looking up its id in the source view, and clears those
 * fields again on unbind. Each lookup carries a field description that ButterKnife uses in its
 * error when the view is missing or of the wrong type. Unbinding is allowed once; a second call
 * throws.
 */
package com.renrato.gosell.ui.modules.review.product_review.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.widget.RatingView;
import com.renrato.gosell.ui.widget.RoundedImageViewPlus;

public class ReviewHolder_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks the bindings as already cleared.
   */
  private ReviewHolder target;

  /**
   * Every field is a required lookup, so a layout missing any of these ids fails here rather than
   * later in fillData.
   */
  public ReviewHolder_ViewBinding(ReviewHolder target, View source) {
    this.target = target;

    target.ivUserIcon = Utils.findRequiredViewAsType(source, R.id.item_review_iv_user_icon, "field 'ivUserIcon'", RoundedImageViewPlus.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.item_review_tv_username, "field 'tvUsername'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.item_review_tv_description, "field 'tvDescription'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.item_review_tv_title, "field 'tvTitle'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.item_review_tv_date, "field 'tvDate'", TextView.class);
    target.rvRating = Utils.findRequiredViewAsType(source, R.id.item_review_rating_view, "field 'rvRating'", RatingView.class);
  }

  @Override
  public void unbind() {
    ReviewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeated unbind hits the check above and
    // throws.
    this.target = null;

    target.ivUserIcon = null;
    target.tvUsername = null;
    target.tvDescription = null;
    target.tvTitle = null;
    target.tvDate = null;
    target.rvRating = null;
  }
}
