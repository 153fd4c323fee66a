/*
 * Base for the app's screens that fixes the order of setup in onCreate: inflate getContentViewId,
 * bind the views with ButterKnife, work out the shop colours, register with EventBus, then call
 * initView and applyShopThemeMobileConfigs. Subclasses can therefore rely on bound views and both
 * colour fields in those two hooks. It also holds one lazily built, non-cancelable loading dialog
 * and helpers that open or close screens with fixed animations. Back presses ask the topmost
 * visible BaseFragment first, and onDestroy undoes the dialog, the EventBus registration and the
 * binding.
 */
package com.renrato.gosell.ui.general.base;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.R;
import com.renrato.gosell.ui.modules.tabs.home.model.GSMobileThemeConfigModel;
import com.renrato.gosell.utils.StringUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

import java.util.List;

/**
 * Base of every screen. onCreate sets the layout of getContentViewId(), binds the views, takes the
 * shop's colours, then calls initView() and applyShopThemeMobileConfigs(). Screens with
 * {@code @Subscribe} methods are registered with EventBus while they live. Back presses go first
 * to the visible BaseFragment.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Set in onCreate before initView and 0 until then, so field initialisers and anything run
     * earlier must not read them.
     */
    protected int colorPrimaryConfig;
    protected int colorSecondaryConfig;

    private Unbinder mUnbinder;
    private ProgressDialog mLoadingDialog;

    protected abstract int getContentViewId();

    protected abstract void initView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentViewId());
        mUnbinder = ButterKnife.bind(this);

        GSMobileThemeConfigModel config = GoSellApplication.getInstance().getMobileThemeConfigs();
        // The shop's configured colour is used only when a config exists and its string is
        // non-empty; otherwise the app's resource colour is used.
        colorPrimaryConfig = config != null && !StringUtils.isEmpty(config.getColorPrimary())
                ? config.getColorPrimaryInt() : getResources().getColor(R.color.colorPrimary);
        colorSecondaryConfig = config != null && !StringUtils.isEmpty(config.getColorSecondary())
                ? config.getColorSecondaryInt() : getResources().getColor(R.color.colorSecondary);

        try {
            EventBus.getDefault().register(this);
        } catch (EventBusException e) {
            // no @Subscribe method: nothing to deliver to this screen
        }
        // initView runs before applyShopThemeMobileConfigs, so theme overrides can colour views
        // that initView set up.
        initView();
        applyShopThemeMobileConfigs();
    }

    /**
     * Paints the status bar with the shop's primary colour. Screens override it to colour their
     * own views, and call super.
     */
    protected void applyShopThemeMobileConfigs() {
        getWindow().setStatusBarColor(colorPrimaryConfig);
    }

    public void openOtherActivityWithAnimation(Intent intent) {
        startActivity(intent);
        // overridePendingTransition must follow the start call directly to replace the default
        // transition with the fade.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    public void openOtherActivityForResult(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    public void finishActivityWithAnimation() {
        finish();
        overridePendingTransition(R.anim.override_pending_transition_slide_in_left, R.anim.override_pending_transition_slide_out_right);
    }

    public void showLoadingDialog() {
        // Built once per screen and reused. Because it is not cancelable, back cannot close it,
        // and every show needs a matching hideLoadingDialog.
        if (mLoadingDialog == null) {
            mLoadingDialog = new ProgressDialog(this);
            mLoadingDialog.setCancelable(false);
        }
        // Skips showing on a finishing screen, where the window is going away, and skips a second
        // show while the dialog is already up.
        if (!isFinishing() && !mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    public void hideLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        // Walks the fragments from newest to oldest and asks only the first visible BaseFragment.
        // If it returns true the press is consumed; otherwise the break stops older fragments from
        // being asked and the activity handles the press.
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment instanceof BaseFragment && fragment.isVisible()) {
                if (((BaseFragment) fragment).onFragmentBackPress()) {
                    return;
                }
                break;
            }
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The dialog is closed before the window goes. The isRegistered check covers screens whose
        // registration failed because they have no subscriber.
        hideLoadingDialog();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        super.onDestroy();
    }
}
