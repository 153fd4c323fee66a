/*
 * Wires the splash activity's view fields to its layout and clears them again. The one-argument
 * constructor passes the window's decor view to the two-argument one, which does the lookups.
 * unbind undoes them and may run only once per binding, because it clears target first.
 */
package com.renrato.gosell.ui.modules.splash;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.widget.FontTextView;
import com.renrato.gosell.ui.widget.RoundedImageViewPlus;

/**
 * Binds the splash screen's views by id. Every lookup is required, so a layout lacking one of
 * these ids fails when binding.
 */
public class SplashScreenActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run; unbind uses this to refuse a second call.
   */
  private SplashScreenActivity target;

  public SplashScreenActivity_ViewBinding(SplashScreenActivity target) {
    // The decor view holds the whole window, so this form finds nothing until the activity has set
    // its content view.
    this(target, target.getWindow().getDecorView());
  }

  public SplashScreenActivity_ViewBinding(SplashScreenActivity target, View source) {
    this.target = target;

    // Each lookup also checks the view's type; the quoted field name only labels the error.
    target.ivSlashScreen = Utils.findRequiredViewAsType(source, R.id.splash_screen_iv_slash_image, "field 'ivSlashScreen'", RoundedImageViewPlus.class);
    target.mRivLogo = Utils.findRequiredViewAsType(source, R.id.splash_screen_riv_logo, "field 'mRivLogo'", RoundedImageViewPlus.class);
    target.mTextAppVersion = Utils.findRequiredViewAsType(source, R.id.splash_screen_tv_app_version, "field 'mTextAppVersion'", FontTextView.class);
    target.mTextShopName = Utils.findRequiredViewAsType(source, R.id.splash_screen_tv_shop_name, "field 'mTextShopName'", FontTextView.class);
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.splash_screen_activity_root, "field 'mRootView'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    SplashScreenActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity drop its views after unbinding.
    target.ivSlashScreen = null;
    target.mRivLogo = null;
    target.mTextAppVersion = null;
    target.mTextShopName = null;
    target.mRootView = null;
  }
}
