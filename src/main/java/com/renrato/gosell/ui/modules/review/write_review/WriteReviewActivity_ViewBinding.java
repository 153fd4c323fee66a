/*
 * Assigns WriteReviewActivity's view fields by id and attaches the submit click handler, then
 * removes both on unbind. The one-argument constructor looks up views under the activity window's
 * decor view. The submit view is also kept in its own field, so unbind can detach its listener
 * after the activity's fields are nulled.
 */
package com.renrato.gosell.ui.modules.review.write_review;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.modules.tabs.home.widget.ActionBarBasic;
import com.renrato.gosell.ui.widget.FontEditText;
import com.renrato.gosell.ui.widget.RatingView;
import com.renrato.gosell.ui.widget.RoundedImageViewPlus;

public class WriteReviewActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which marks the bindings as cleared.
   */
  private WriteReviewActivity target;

  /**
   * Kept only so unbind can remove the click listener from this view.
   */
  private View rlSubmitView;

  public WriteReviewActivity_ViewBinding(WriteReviewActivity target) {
    // Uses the window's decor view as the root, so every id is looked up across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public WriteReviewActivity_ViewBinding(final WriteReviewActivity target, View source) {
    this.target = target;

    View view;
    target.actionBarBasic = Utils.findRequiredViewAsType(source, R.id.activity_write_review_action_bar, "field 'actionBarBasic'", ActionBarBasic.class);
    target.tvProductName = Utils.findRequiredViewAsType(source, R.id.activity_write_review_tv_product_name, "field 'tvProductName'", TextView.class);
    target.tvProductPrice = Utils.findRequiredViewAsType(source, R.id.activity_write_review_tv_price, "field 'tvProductPrice'", TextView.class);
    target.ivProductBanner = Utils.findRequiredViewAsType(source, R.id.activity_write_review_iv_product_banner, "field 'ivProductBanner'", RoundedImageViewPlus.class);
    target.tvQuantity = Utils.findRequiredViewAsType(source, R.id.activity_write_review_tv_quantity, "field 'tvQuantity'", TextView.class);
    target.edtReviewTitle = Utils.findRequiredViewAsType(source, R.id.activity_write_review_edt_title, "field 'edtReviewTitle'", FontEditText.class);
    target.tvTitleError = Utils.findRequiredViewAsType(source, R.id.activity_write_review_tv_title_error, "field 'tvTitleError'", TextView.class);
    target.edtReviewContent = Utils.findRequiredViewAsType(source, R.id.activity_write_review_edt_review_content, "field 'edtReviewContent'", FontEditText.class);
    target.tvContentError = Utils.findRequiredViewAsType(source, R.id.activity_write_review_tv_review_content_error, "field 'tvContentError'", TextView.class);
    // Found first as a plain View because it both fills the rlSubmit field and receives the click
    // listener.
    view = Utils.findRequiredView(source, R.id.activity_write_review_rl_submit, "field 'rlSubmit' and method 'onSubmitClick'");
    target.rlSubmit = Utils.castView(view, R.id.activity_write_review_rl_submit, "field 'rlSubmit'", RelativeLayout.class);
    rlSubmitView = view;
    // ButterKnife's debouncing listener filters out rapid repeated taps before onSubmitClick is
    // called.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClick();
      }
    });
    target.rvRating = Utils.findRequiredViewAsType(source, R.id.activity_write_review_rating_view, "field 'rvRating'", RatingView.class);
  }

  @Override
  public void unbind() {
    WriteReviewActivity target = this.target;
    // A second unbind throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionBarBasic = null;
    target.tvProductName = null;
    target.tvProductPrice = null;
    target.ivProductBanner = null;
    target.tvQuantity = null;
    target.edtReviewTitle = null;
    target.tvTitleError = null;
    target.edtReviewContent = null;
    target.tvContentError = null;
    target.rlSubmit = null;
    target.rvRating = null;

    // Removing the listener drops the view's reference to the listener and, through it, to the
    // activity.
    rlSubmitView.setOnClickListener(null);
    rlSubmitView = null;
  }
}
