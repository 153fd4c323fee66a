package com.renrato.gosell.ui.modules.tabs.cart.checkout.checkout.page_confirmation;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrato.gosell.R;

/**
 * Binds the confirmation page's list by id.
 */
public class PageConfirmationFragment_ViewBinding implements Unbinder {
  private PageConfirmationFragment target;

  public PageConfirmationFragment_ViewBinding(PageConfirmationFragment target, View source) {
    this.target = target;

    target.rcList = Utils.findRequiredViewAsType(source, R.id.fragment_page_shopping_cart_confirmation_rc_list, "field 'rcList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PageConfirmationFragment target = this.target;
    // Unbinding twice throws. The field is nulled so the fragment drops its view reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcList = null;
  }
}
