/*
 * Connects the payment web page activity's action bar and web view fields to the views with the
 * matching ids, and sets them back to null on unbind so the activity holds no views after it.
 */
package com.renrato.gosell.ui.modules.tabs.cart.checkout.vnpt_epay;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.modules.tabs.home.widget.ActionBarBasic;

/**
 * Binds the payment web page screen's action bar and web view by id.
 */
public class WebViewVnptEPayActivity_ViewBinding implements Unbinder {
  private WebViewVnptEPayActivity target;

  public WebViewVnptEPayActivity_ViewBinding(WebViewVnptEPayActivity target) {
    // Searches the window's decor view, so the layout must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public WebViewVnptEPayActivity_ViewBinding(WebViewVnptEPayActivity target, View source) {
    this.target = target;

    target.mActionBar = Utils.findRequiredViewAsType(source, R.id.activity_payment_webview_action_bar, "field 'mActionBar'", ActionBarBasic.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.activity_payment_webview_main, "field 'mWebView'", WebView.class);
  }

  @Override
  public void unbind() {
    WebViewVnptEPayActivity target = this.target;
    // A second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mActionBar = null;
    target.mWebView = null;
  }
}
