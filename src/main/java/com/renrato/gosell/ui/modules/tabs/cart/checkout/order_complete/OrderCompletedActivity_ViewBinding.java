/*
 * Connects the order-completed activity's list, toolbar and continue-shopping fields to the views
 * with the matching ids, and sets them back to null on unbind. Construct it after the activity's
 * layout is set, and call unbind at most once.
 */
package com.renrato.gosell.ui.modules.tabs.cart.checkout.order_complete;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.widget.FontTextView;

/**
 * Binds the order-completed screen's list, toolbar and continue-shopping button by id.
 */
public class OrderCompletedActivity_ViewBinding implements Unbinder {
  private OrderCompletedActivity target;

  public OrderCompletedActivity_ViewBinding(OrderCompletedActivity target) {
    // With one argument it searches the window's decor view, so the activity's content view must
    // already be inflated or every lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  public OrderCompletedActivity_ViewBinding(OrderCompletedActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type; the quoted text names
    // the field in that error.
    target.rcList = Utils.findRequiredViewAsType(source, R.id.activity_shopping_cart_order_completed_rc_list, "field 'rcList'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.activity_shopping_cart_order_completed_toolbar, "field 'toolbar'", Toolbar.class);
    target.btnContinueShopping = Utils.findRequiredViewAsType(source, R.id.activity_shopping_cart_order_completed_btn_continue_shopping, "field 'btnContinueShopping'", FontTextView.class);
  }

  @Override
  public void unbind() {
    OrderCompletedActivity target = this.target;
    // A second unbind call fails here instead of quietly clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcList = null;
    target.toolbar = null;
    target.btnContinueShopping = null;
  }
}
