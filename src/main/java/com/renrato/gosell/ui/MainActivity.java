/*
 * Hosts four tabs in one container, creating each tab's fragment on first use and caching it in
 * mTabs. moveToTab is the only path that switches tabs: it swaps the fragment and recolours the
 * buttons. onResume checks static flags that other screens set, and the handle methods open the
 * sign-in, profile, language and order screens or the shop info dialog.
 */
package com.renrato.gosell.ui;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.R;
import com.renrato.gosell.theme.ThemeCenter;
import com.renrato.gosell.theme.home.HomeThemeFragment;
import com.renrato.gosell.theme_engine.MainTabHomeWithThemeEngineFragment;
import com.renrato.gosell.ui.general.base.BaseActivity;
import com.renrato.gosell.ui.modules.profile.account.signin.SignInActivity;
import com.renrato.gosell.ui.modules.profile.edit_profile.EditProfileActivity;
import com.renrato.gosell.ui.modules.profile.language.ChangeLanguageActivity;
import com.renrato.gosell.ui.modules.tabs.home.model.GSStoreInfoModel;
import com.renrato.gosell.ui.modules.tabs.cart.product.ProductShoppingCartFragment;
import com.renrato.gosell.ui.modules.tabs.home.subs.fragment_subcategory.CategoryLevel2Fragment;
import com.renrato.gosell.ui.modules.tabs.home.subs.fragment_tab_home_featured.TabHomeFeaturedFragment;
import com.renrato.gosell.ui.modules.tabs.me.main_tab_me.MainTabAccountFragment;
import com.renrato.gosell.ui.modules.tabs.me.order_history.order_history_list.OrderHistoryListActivity;
import com.renrato.gosell.utils.DialogFactory;
import com.renrato.gosell.utils.StringUtils;

/**
 * The main screen: bottom tabs home, products, cart and account. The home tab is the theme-engine
 * page when the shop's config has a new-theme-engine URL, else the native theme home when the shop
 * has a home theme, else the featured home. Extras it receives from the splash:
 * "ChangeLanguage", "OPEN_LIVE_STREAM" (the live id, may be null) and "NotificationData".
 */
public class MainActivity extends BaseActivity {

    /**
     * These indexes are also positions in mTabs and mTabButtons, so their order must match the
     * button array built in initView.
     */
    public static final int TAB_HOME_INDEX = 0;
    public static final int TAB_PRODUCT_INDEX = 1;
    public static final int TAB_CART_INDEX = 2;
    public static final int TAB_ACCOUNT_INDEX = 3;

    /**
     * Set by screens that end a purchase or booking: the next resume shows the home tab.
     */
    public static boolean backToHome = false;

    /** Set by the item detail's buy now: the next resume shows the cart tab. */
    public static boolean openCartTab = false;

    /**
     * Cached fragments are reused. replace() removes a fragment's view, but the fragment instance
     * and its fields live on while this activity does.
     */
    private final Fragment[] mTabs = new Fragment[4];
    private TextView[] mTabButtons;
    /**
     * Starting at -1 makes sure the first moveToTab(TAB_HOME_INDEX) is not skipped.
     */
    private int mCurrentTab = -1;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        // The order must match the TAB_* constants.
        mTabButtons = new TextView[]{
                findViewById(R.id.main_tab_home),
                findViewById(R.id.main_tab_products),
                findViewById(R.id.main_tab_cart),
                findViewById(R.id.main_tab_account)};
        for (int i = 0; i < mTabButtons.length; i++) {
            final int index = i;
            // Each listener captures its own final copy of the index.
            mTabButtons[i].setOnClickListener(v -> moveToTab(index));
        }
        moveToTab(TAB_HOME_INDEX);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // If both flags are set, home is shown first and then cart, so cart stays visible; both
        // flags are cleared.
        if (backToHome) {
            backToHome = false;
            moveToTab(TAB_HOME_INDEX);
        }
        if (openCartTab) {
            openCartTab = false;
            moveToTab(TAB_CART_INDEX);
        }
    }

    public void moveToTab(int index) {
        // Tapping the current tab does nothing and does not rebuild it.
        if (index == mCurrentTab) {
            return;
        }
        // The kind of home tab is chosen only once. Because the fragment is cached, a later change
        // in the config or the theme does not swap it.
        if (mTabs[index] == null) {
            mTabs[index] = createTab(index);
        }
        // commitAllowingStateLoss lets the switch run after the state has been saved, but the
        // change may be lost if the activity is restored.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.main_container, mTabs[index])
                .commitAllowingStateLoss();
        for (int i = 0; i < mTabButtons.length; i++) {
            mTabButtons[i].setSelected(i == index);
            // The selected button takes the shop's primary colour from BaseActivity, and the
            // others take the inactive colour resource.
            mTabButtons[i].setTextColor(i == index ? colorPrimaryConfig : getResources().getColor(R.color.colorTabInactive));
        }
        mCurrentTab = index;
    }

    private Fragment createTab(int index) {
        switch (index) {
            case TAB_HOME_INDEX:
                // A theme-engine URL wins over a parsed native theme; when both are present, the
                // web home is used.
                if (!StringUtils.isEmpty(GoSellApplication.getInstance().getMobileThemeConfigs().getNewThemeEngineUrl())) {
                    return new MainTabHomeWithThemeEngineFragment();
                }
                // This depends on ThemeCenter having parsed the theme before the home tab is first
                // created; an empty theme gives the featured home.
                return ThemeCenter.getInstance().isApplyCustomTheme() ? new HomeThemeFragment() : new TabHomeFeaturedFragment();
            case TAB_PRODUCT_INDEX:
                return CategoryLevel2Fragment.newInstance();
            case TAB_CART_INDEX:
                return ProductShoppingCartFragment.newInstance();
            // Index 3 lands here and gives the account tab.
            default:
                return MainTabAccountFragment.newInstance();
        }
    }

    public void handleRequestLoginBeecowAccount() {
        openOtherActivityWithAnimation(new Intent(this, SignInActivity.class));
    }

    public void handleRequestCreateNewBeecowAccount() {
        // Opens the same sign-in screen with the sign-up extra set.
        openOtherActivityWithAnimation(new Intent(this, SignInActivity.class).putExtra(SignInActivity.EXTRA_SIGN_UP, true));
    }

    public void handleRequestEditProfile() {
        openOtherActivityWithAnimation(new Intent(this, EditProfileActivity.class));
    }

    public void handleRequestChangeLanguage() {
        openOtherActivityWithAnimation(new Intent(this, ChangeLanguageActivity.class));
    }

    public void handleRequestOpenAboutGoSell() {
        GSStoreInfoModel storeInfo = GoSellApplication.getInstance().getStoreInfo();
        // Without store info, nothing is shown.
        if (storeInfo != null) {
            DialogFactory.newInstance(this)
                    .setTitle(storeInfo.getShopName())
                    .setMessage(getString(R.string.about_shop_message, storeInfo.getFullGoSellShopUrl(), storeInfo.getContactNumber()))
                    .setPositiveButton(R.string.btn_ok, null)
                    .show();
        }
    }

    public void handleRequestOpenProductsOrdered() {
        openOtherActivityWithAnimation(new Intent(this, OrderHistoryListActivity.class));
    }
}
