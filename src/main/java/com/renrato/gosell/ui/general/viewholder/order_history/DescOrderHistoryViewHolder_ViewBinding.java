/*
 * Connects the three view fields of DescOrderHistoryViewHolder to views found by id inside the
 * row, and clears them again on unbind.
 */
package com.renrato.gosell.ui.general.viewholder.order_history;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrato.gosell.R;

public class DescOrderHistoryViewHolder_ViewBinding implements Unbinder {
  private DescOrderHistoryViewHolder target;

  public DescOrderHistoryViewHolder_ViewBinding(DescOrderHistoryViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is not found or the view has
    // another type.
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.item_order_history_desc_tv_status, "field 'mTvStatus'", TextView.class);
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.item_order_history_desc_tv_desc, "field 'mTvDesc'", TextView.class);
    target.mRlContainer = Utils.findRequiredViewAsType(source, R.id.item_order_history_rl_order_history_desc_wrapper, "field 'mRlContainer'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    DescOrderHistoryViewHolder target = this.target;
    // A second unbind finds target already cleared and throws, so each binding can be released
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvStatus = null;
    target.mTvDesc = null;
    target.mRlContainer = null;
  }
}
