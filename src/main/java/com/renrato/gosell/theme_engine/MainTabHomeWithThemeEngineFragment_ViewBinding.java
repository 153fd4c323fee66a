package com.renrato.gosell.theme_engine;

import android.view.View;
import android.webkit.WebView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrato.gosell.R;

/**
 * Binds the theme-engine home tab's web view and its pull-to-refresh container by id.
 */
public class MainTabHomeWithThemeEngineFragment_ViewBinding implements Unbinder {
  private MainTabHomeWithThemeEngineFragment target;

  public MainTabHomeWithThemeEngineFragment_ViewBinding(MainTabHomeWithThemeEngineFragment target,
      View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MainTabHomeWithThemeEngineFragment target = this.target;
    // Unbinding twice throws. The fields are nulled so the fragment drops its view references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.srlRefresh = null;
  }
}
