/*
 * Shows the account tab, with a profile header and account rows for a signed-in user or sign-in
 * and sign-up prompts otherwise, plus the app version. initView reads the cached user once, picks
 * one of two layouts, and observes the view model's network state, membership list and membership
 * level. A membership request started from the signed-in layout fills in those membership values.
 * EventBus login and logout events switch the layout again while the fragment is attached. Each
 * click handler forwards to MainActivity or opens another screen only when the hosting activity is
 * a MainActivity.
 */
package com.renrato.gosell.ui.modules.tabs.me.main_tab_me;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.OnClick;

import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.R;
import com.renrato.gosell.ui.MainActivity;
import com.renrato.gosell.ui.general.base.BaseFragment;
import com.renrato.gosell.ui.general.enums.NetworkState;
import com.renrato.gosell.ui.general.event.UpdateShopEvent;
import com.renrato.gosell.ui.modules.barcode.MyBarcodeActivity;
import com.renrato.gosell.ui.modules.booking.service_history.service_history_list.ServiceBookingHistoryListActivity;
import com.renrato.gosell.ui.modules.messenger.model.GoSellUser;
import com.renrato.gosell.ui.modules.messenger.model.event.LoginSuccessEvent;
import com.renrato.gosell.ui.modules.messenger.model.event.LogoutEvent;
import com.renrato.gosell.ui.modules.rewards.RewardActivity;
import com.renrato.gosell.ui.modules.tabs.me.membership_information.MembershipInformationActivity;
import com.renrato.gosell.ui.widget.FontTextView;
import com.renrato.gosell.ui.widget.RoundedImageViewPlus;
import com.renrato.gosell.utils.AppUtils;
import com.renrato.gosell.utils.LogUtils;
import com.renrato.gosell.utils.StringUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainTabAccountFragment extends BaseFragment {
    public static final String TAG = MainTabAccountFragment.class.getSimpleName();

    @BindView(R.id.fragment_tab_account_profile_toolbar) Toolbar toolbar;
    @BindView(R.id.fragment_tab_account_user_profile_rl_rewards_container) RelativeLayout rlRewardsContainer;
    @BindView(R.id.fragment_tab_account_user_profile_ll_my_barcode_container) LinearLayout llMyBarcodeContainer;
    @BindView(R.id.fragment_tab_account_user_profile_rl_products_ordered_container) RelativeLayout rlProductsOrderedContainer;
    @BindView(R.id.fragment_tab_account_user_profile_rl_my_booking_container) RelativeLayout rlMyBooking;
    @BindView(R.id.fragment_tab_account_user_profile_rl_membership_information_container) RelativeLayout rlMembershipInformation;
    @BindView(R.id.fragment_tab_account_profile_tv_version) FontTextView tvVersion;
    @BindView(R.id.fragment_tab_account_user_profile_ll_login_container) LinearLayout llLoginContainer;
    @BindView(R.id.fragment_tab_account_user_profile_cl_user_container) ConstraintLayout clUserContainer;
    @BindView(R.id.fragment_tab_account_riv_avatar) RoundedImageViewPlus rivAvatar;
    @BindView(R.id.fragment_tab_account_tv_user_name) FontTextView tvUsername;
    @BindView(R.id.fragment_tab_account_iv_membership_icon) RoundedImageViewPlus ivMembershipUserIcon;
    @BindView(R.id.fragment_tab_account_tv_membership_level) TextView tvMembershipUserLevel;
    @BindView(R.id.fragment_tab_account_language_separator) View viewLanguageSeparator;

    /**
     * Snapshot of the cached user, taken in initView and again in onLoginSuccessEvent; the layout
     * methods read this field rather than the cache.
     */
    private GoSellUser mGoSellUser;
    /**
     * Scoped to this fragment through ViewModelProviders.of(this), so observers and membership
     * requests share one instance for the fragment's lifetime.
     */
    private MainTabMeModel viewModel;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_tab_account_user_profile;
    }

    @Override
    public boolean onFragmentBackPress() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be created before initView, which observes its LiveData and, for a signed-in user,
        // starts the membership request through it.
        viewModel = ViewModelProviders.of(this).get(MainTabMeModel.class);
    }

    @Override
    protected void initView(View view) {
        mGoSellUser = AppUtils.getGoSellUserCache();
        showAppVersion();

        // A cached user that is not flagged as logged in gets the same signed-out layout as having
        // no cached user at all.
        if (mGoSellUser != null && mGoSellUser.isLogged()) {
            initViewForLoggedInUser();
        } else {
            initViewForNotLoggedInUser();
        }
        // SRC_ATOP keeps the toolbar background's alpha shape and replaces its colour with the
        // configured primary colour.
        toolbar.getBackground().setColorFilter(colorPrimaryConfig, PorterDuff.Mode.SRC_ATOP);

        // handle view model
        viewModel.getNetworkState().observe(this, networkState -> {
            // While a request is RUNNING the loading dialog appears only if this tab is visible to
            // the user, so a tab the user cannot see shows none. Any other status hides the
            // dialog.
            if (networkState.getStatus().equals(NetworkState.Status.RUNNING)){
                if (getUserVisibleHint()) showLoadingDialog();
            } else {
                hideLoadingDialog();
            }
        });

        // The membership row is shown only when the list has at least one entry and the cached
        // user is logged in when the data arrives. A null or empty list, or no cached user, hides
        // the row.
        viewModel.getMembershipInformationLiveData().observe(this, membershipList -> {
            if (membershipList != null && membershipList.size() > 0 && AppUtils.getGoSellUserCache() != null && AppUtils.getGoSellUserCache().isLogged()) {
                rlMembershipInformation.setVisibility(View.VISIBLE);
            } else {
                rlMembershipInformation.setVisibility(View.GONE);
            }
        });
        // The level icon and label appear only for a non-null level with a non-empty name. For
        // example, a level named Gold fills the membership_information_user_profile string with
        // Gold and loads that level's full image URL.
        viewModel.getMembershipLevelLiveData().observe(this, membershipCurrent -> {
            if (membershipCurrent != null && !StringUtils.isEmpty(membershipCurrent.getName())) {
                ivMembershipUserIcon.setVisibility(View.VISIBLE);
                ivMembershipUserIcon.loadImage(membershipCurrent.getFullUrl());
                tvMembershipUserLevel.setText(getString(R.string.membership_information_user_profile, membershipCurrent.getName()));
            } else {
                ivMembershipUserIcon.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        // Registering before super and unregistering after super in onDetach keeps the fragment
        // subscribed for its whole attached span.
        EventBus.getDefault().register(this);
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Shows every signed-in row and fills the avatar and name from mGoSellUser. It then requests
     * membership data for the configured shop and the cached user's id, and the results reach the
     * screen through the observers set in initView. The guard repeats initView's test because the
     * login handlers call this method directly.
     */
    private void initViewForLoggedInUser() {
        if (mGoSellUser != null && mGoSellUser.isLogged()) {
            llLoginContainer.setVisibility(View.GONE);
            clUserContainer.setVisibility(View.VISIBLE);
            rlProductsOrderedContainer.setVisibility(View.VISIBLE);
            rlMyBooking.setVisibility(View.VISIBLE);
            rlRewardsContainer.setVisibility(View.VISIBLE);
            llMyBarcodeContainer.setVisibility(View.VISIBLE);
            viewLanguageSeparator.setVisibility(View.VISIBLE);

            rivAvatar.loadImage(mGoSellUser.getAvatar());
            tvUsername.setText(mGoSellUser.getDisplayName());

            viewModel.getMembershipInformation(
                    GoSellApplication.getInstance().getMobileThemeConfigs().getShopId(),
                    AppUtils.getGoSellUserCache().getId());
        }
    }

    /**
     * Also hides the membership row, which would otherwise keep whatever visibility the last
     * membership result gave it.
     */
    private void initViewForNotLoggedInUser() {
        llLoginContainer.setVisibility(View.VISIBLE);
        clUserContainer.setVisibility(View.GONE);
        rlProductsOrderedContainer.setVisibility(View.GONE);
        rlMyBooking.setVisibility(View.GONE);
        rlRewardsContainer.setVisibility(View.GONE);
        llMyBarcodeContainer.setVisibility(View.GONE);
        rlMembershipInformation.setVisibility(View.GONE);
        viewLanguageSeparator.setVisibility(View.GONE);
    }

    /**
     * Re-reads the cache into mGoSellUser before redrawing. Any exception while drawing is logged
     * and the signed-out layout is shown instead.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccessEvent(LoginSuccessEvent loginSuccessEvent) {
        try {
            LogUtils.d(TAG + " | onLoginSuccessEvent()");
            mGoSellUser = AppUtils.getGoSellUserCache();
            initViewForLoggedInUser();
        } catch (Exception e) {
            LogUtils.e(TAG + " | " + e.toString());
            initViewForNotLoggedInUser();
        }
    }

    /**
     * Subscribes to the same LoginSuccessEvent type, so EventBus calls this method for the same
     * event. It redraws from mGoSellUser as currently held, without re-reading the cache.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogInEvent(LoginSuccessEvent event) {
        if (event != null) {
            initViewForLoggedInUser();
        }
    }

    /**
     * Switches to the signed-out layout; mGoSellUser keeps its previous value until the next login
     * or initView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogOutEvent(LogoutEvent event) {
        if (event != null) {
            initViewForNotLoggedInUser();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateShopEvent(UpdateShopEvent event) {
        if (event != null) {
            "UPDATE_SHOP_NAME_EVENT".equals(event.getTargetName());
        }
    }

    public static MainTabAccountFragment newInstance() {
        return new MainTabAccountFragment();
    }

    @OnClick(R.id.fragment_tab_account_user_profile_tv_sign_in)
    void onBtnLoginClick() {
        // Sign-in is delegated to MainActivity; in any other host activity the tap does nothing,
        // as with the other delegating handlers below.
        if (getLifecycleActivity() instanceof MainActivity) {
            ((MainActivity) getLifecycleActivity()).handleRequestLoginBeecowAccount();
        }
    }

    @OnClick(R.id.fragment_tab_account_user_profile_tv_sign_up)
    void onBtnSignUpClick() {
        if (getLifecycleActivity() instanceof MainActivity) {
            ((MainActivity) getLifecycleActivity()).handleRequestCreateNewBeecowAccount();
        }
    }

    @OnClick(R.id.fragment_tab_account_user_profile_cl_user_container)
    void onEditProfileClick() {
        if (getLifecycleActivity() instanceof MainActivity) {
            ((MainActivity) getLifecycleActivity()).handleRequestEditProfile();
        }
    }

    @OnClick(R.id.fragment_tab_account_user_profile_ll_my_barcode_container)
    void onMyBarcodeClick() {
        // Opening the barcode screen needs both a MainActivity host and the base class's
        // mActivity, which runs the transition.
        if (getLifecycleActivity() instanceof MainActivity && mActivity != null) {
            Intent mIntent = new Intent(mActivity, MyBarcodeActivity.class);
            mActivity.openOtherActivityWithAnimation(mIntent);
        }
    }

    @OnClick(R.id.fragment_tab_account_user_profile_rl_language_container)
    void onChangeLanguageClick() {
        if (getLifecycleActivity() instanceof MainActivity) {
            ((MainActivity) getLifecycleActivity()).handleRequestChangeLanguage();
        }
    }

    @OnClick(R.id.fragment_tab_account_user_profile_rl_about_container)
    void onIntroductionAboutClick() {
        if (getLifecycleActivity() instanceof MainActivity) {
            ((MainActivity) getLifecycleActivity()).handleRequestOpenAboutGoSell();
        }
    }

    @OnClick(R.id.fragment_tab_account_user_profile_rl_support_container)
    void onGetSupportClick() {
        // ACTION_DIAL opens the dialer prefilled with the store's contact number and places no
        // call. Without store info the tap does nothing, and on a device with no dialer the
        // ActivityNotFoundException is caught and ignored.
        if (getLifecycleActivity() instanceof MainActivity &&
                GoSellApplication.getInstance().getStoreInfo() != null) {
            try {
                startActivity(new Intent(
                        Intent.ACTION_DIAL,
                        Uri.parse("tel:" + GoSellApplication.getInstance().getStoreInfo().getContactNumber())
                ));
            } catch (ActivityNotFoundException ignored) {
            }
        }
    }

    @OnClick(R.id.fragment_tab_account_user_profile_rl_products_ordered_container)
    void onProductsOrderedClick() {
        if (getLifecycleActivity() instanceof MainActivity) {
            ((MainActivity) getLifecycleActivity()).handleRequestOpenProductsOrdered();
        }
    }

    @OnClick(R.id.fragment_tab_account_user_profile_rl_my_booking_container)
    void onMyBookingClick() {
        if (getLifecycleActivity() instanceof MainActivity) {
            Intent intent = new Intent(getLifecycleActivity(), ServiceBookingHistoryListActivity.class);
            ((MainActivity) getLifecycleActivity()).openOtherActivityWithAnimation(intent);
        }
    }

    @OnClick(R.id.fragment_tab_account_user_profile_rl_membership_information_container)
    void onMembershipInformationClick() {
        if (getLifecycleActivity() instanceof MainActivity) {
            Intent intent = new Intent(getLifecycleActivity(), MembershipInformationActivity.class);
            // Passes the view model's current membership list and level under the keys
            // MembershipList and MembershipLevel. The receiving screen must read them with the
            // same names.
            intent.putParcelableArrayListExtra("MembershipList", viewModel.getMembershipList());
            intent.putExtra("MembershipLevel", viewModel.getMembershipLevel());
            ((MainActivity) getLifecycleActivity()).openOtherActivityWithAnimation(intent);
        }
    }

    @OnClick(R.id.fragment_tab_account_user_profile_rl_rewards_container)
    void onRewardClick() {
        if (getLifecycleActivity() instanceof MainActivity) {
            Intent intent = new Intent(getLifecycleActivity(), RewardActivity.class);
            ((MainActivity) getLifecycleActivity()).openOtherActivityWithAnimation(intent);
        }
    }

    private void showAppVersion() {
        String appVersion = AppUtils.getAppVersion();
        // A version that StringUtils.isEmpty treats as empty hides the label; otherwise the label
        // shows the version text.
        if (StringUtils.isEmpty(appVersion)) {
            tvVersion.setVisibility(View.GONE);
        } else {
            tvVersion.setText(appVersion);
        }
    }

}
