/*
 * Binds the account fragment's views and click handlers in the ButterKnife style. The constructor
 * looks up each view by id in the inflated layout, stores it in the fragment's fields, and
 * attaches debounced click listeners that call the fragment's handler methods. Views that carry a
 * listener are also kept in this object's own fields so unbind can detach the listeners later.
 * unbind clears the fragment's view fields and every listener, and calling it a second time
 * throws.
 */
package com.renrato.gosell.ui.modules.tabs.me.main_tab_me;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.widget.FontTextView;
import com.renrato.gosell.ui.widget.RoundedImageViewPlus;

public class MainTabAccountFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private MainTabAccountFragment target;

  /**
   * Views holding a click listener, kept only so unbind can remove it. Sign-in, sign-up, language,
   * about and support have a listener here but no matching field in the fragment.
   */
  private View rewardsContainerView;
  private View myBarcodeContainerView;
  private View productsOrderedContainerView;
  private View myBookingContainerView;
  private View membershipInformationContainerView;
  private View userContainerView;
  private View signInView;
  private View signUpView;
  private View languageContainerView;
  private View aboutContainerView;
  private View supportContainerView;

  /**
   * source is the root of the inflated layout. Every lookup is required, so a layout missing any
   * of these ids makes the constructor throw, naming the quoted field or method in the message.
   */
  public MainTabAccountFragment_ViewBinding(final MainTabAccountFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType does the lookup and the cast in one call, for fields that need no
    // click listener.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.fragment_tab_account_profile_toolbar, "field 'toolbar'", Toolbar.class);
    // For a view with both a field and a handler, the raw view is fetched once, cast into the
    // field, kept for unbind, and then given its listener.
    view = Utils.findRequiredView(source, R.id.fragment_tab_account_user_profile_rl_rewards_container, "field 'rlRewardsContainer' and method 'onRewardClick'");
    // castView throws if the view is not the declared type.
    target.rlRewardsContainer = Utils.castView(view, R.id.fragment_tab_account_user_profile_rl_rewards_container, "field 'rlRewardsContainer'", RelativeLayout.class);
    rewardsContainerView = view;
    // DebouncingOnClickListener ignores a click that follows another debounced click too closely,
    // so a quick double tap runs onRewardClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRewardClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_tab_account_user_profile_ll_my_barcode_container, "field 'llMyBarcodeContainer' and method 'onMyBarcodeClick'");
    target.llMyBarcodeContainer = Utils.castView(view, R.id.fragment_tab_account_user_profile_ll_my_barcode_container, "field 'llMyBarcodeContainer'", LinearLayout.class);
    myBarcodeContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyBarcodeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_tab_account_user_profile_rl_products_ordered_container, "field 'rlProductsOrderedContainer' and method 'onProductsOrderedClick'");
    target.rlProductsOrderedContainer = Utils.castView(view, R.id.fragment_tab_account_user_profile_rl_products_ordered_container, "field 'rlProductsOrderedContainer'", RelativeLayout.class);
    productsOrderedContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onProductsOrderedClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_tab_account_user_profile_rl_my_booking_container, "field 'rlMyBooking' and method 'onMyBookingClick'");
    target.rlMyBooking = Utils.castView(view, R.id.fragment_tab_account_user_profile_rl_my_booking_container, "field 'rlMyBooking'", RelativeLayout.class);
    myBookingContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyBookingClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_tab_account_user_profile_rl_membership_information_container, "field 'rlMembershipInformation' and method 'onMembershipInformationClick'");
    target.rlMembershipInformation = Utils.castView(view, R.id.fragment_tab_account_user_profile_rl_membership_information_container, "field 'rlMembershipInformation'", RelativeLayout.class);
    membershipInformationContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMembershipInformationClick();
      }
    });
    // Display-only views are bound straight into the fragment's fields with no listener and no
    // reference kept here.
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.fragment_tab_account_profile_tv_version, "field 'tvVersion'", FontTextView.class);
    target.llLoginContainer = Utils.findRequiredViewAsType(source, R.id.fragment_tab_account_user_profile_ll_login_container, "field 'llLoginContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.fragment_tab_account_user_profile_cl_user_container, "field 'clUserContainer' and method 'onEditProfileClick'");
    target.clUserContainer = Utils.castView(view, R.id.fragment_tab_account_user_profile_cl_user_container, "field 'clUserContainer'", ConstraintLayout.class);
    userContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditProfileClick();
      }
    });
    target.rivAvatar = Utils.findRequiredViewAsType(source, R.id.fragment_tab_account_riv_avatar, "field 'rivAvatar'", RoundedImageViewPlus.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.fragment_tab_account_tv_user_name, "field 'tvUsername'", FontTextView.class);
    target.ivMembershipUserIcon = Utils.findRequiredViewAsType(source, R.id.fragment_tab_account_iv_membership_icon, "field 'ivMembershipUserIcon'", RoundedImageViewPlus.class);
    target.tvMembershipUserLevel = Utils.findRequiredViewAsType(source, R.id.fragment_tab_account_tv_membership_level, "field 'tvMembershipUserLevel'", TextView.class);
    // Bound without a cast because the fragment declares this field as a plain View.
    target.viewLanguageSeparator = Utils.findRequiredView(source, R.id.fragment_tab_account_language_separator, "field 'viewLanguageSeparator'");
    // Handler-only bindings: nothing is written into the fragment, only the listener and the
    // reference unbind needs.
    view = Utils.findRequiredView(source, R.id.fragment_tab_account_user_profile_tv_sign_in, "method 'onBtnLoginClick'");
    signInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnLoginClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_tab_account_user_profile_tv_sign_up, "method 'onBtnSignUpClick'");
    signUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnSignUpClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_tab_account_user_profile_rl_language_container, "method 'onChangeLanguageClick'");
    languageContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangeLanguageClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_tab_account_user_profile_rl_about_container, "method 'onIntroductionAboutClick'");
    aboutContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIntroductionAboutClick();
      }
    });
    // Support is the last binding; every click target in the layout has a listener once the
    // constructor returns.
    view = Utils.findRequiredView(source, R.id.fragment_tab_account_user_profile_rl_support_container, "method 'onGetSupportClick'");
    supportContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGetSupportClick();
      }
    });
  }

  @Override
  public void unbind() {
    // The fragment is read into a local before the field is cleared, so the rest of unbind can
    // still reach it.
    MainTabAccountFragment target = this.target;
    // A second call finds the field already null and throws instead of touching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's fields drops its references to the view hierarchy; a handler that
    // runs after this sees null views.
    target.toolbar = null;
    target.rlRewardsContainer = null;
    target.llMyBarcodeContainer = null;
    target.rlProductsOrderedContainer = null;
    target.rlMyBooking = null;
    target.rlMembershipInformation = null;
    target.tvVersion = null;
    target.llLoginContainer = null;
    target.clUserContainer = null;
    target.rivAvatar = null;
    target.tvUsername = null;
    target.ivMembershipUserIcon = null;
    target.tvMembershipUserLevel = null;
    target.viewLanguageSeparator = null;

    // Each anonymous listener refers to the fragment, so removing the listeners releases the
    // fragment from the views before those references are cleared.
    rewardsContainerView.setOnClickListener(null);
    rewardsContainerView = null;
    myBarcodeContainerView.setOnClickListener(null);
    myBarcodeContainerView = null;
    productsOrderedContainerView.setOnClickListener(null);
    productsOrderedContainerView = null;
    myBookingContainerView.setOnClickListener(null);
    myBookingContainerView = null;
    membershipInformationContainerView.setOnClickListener(null);
    membershipInformationContainerView = null;
    userContainerView.setOnClickListener(null);
    userContainerView = null;
    signInView.setOnClickListener(null);
    signInView = null;
    signUpView.setOnClickListener(null);
    signUpView = null;
    languageContainerView.setOnClickListener(null);
    languageContainerView = null;
    aboutContainerView.setOnClickListener(null);
    aboutContainerView = null;
    supportContainerView.setOnClickListener(null);
    supportContainerView = null;
  }
}
