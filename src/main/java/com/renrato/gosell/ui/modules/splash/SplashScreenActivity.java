/*
 * Shows the store's logo, name, app version and splash image while startup requests run, then
 * hands over to MainActivity. initView starts the config, category, notification-count and
 * Facebook retargeting requests. It then either creates a pre-active account (no cached country or
 * user) or goes straight to updateMobileThemeConfigs. That theme-config step fans out to store
 * info, branches, wholesale and analytics lookups and then to loadTheme, whose result calls
 * goHome. Three boolean flags written by these callbacks, plus mainScreenWasOpened, decide when
 * openMainScreen may start MainActivity, so repeated goHome calls open it only once.
 */
package com.renrato.gosell.ui.modules.splash;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.R;
import com.renrato.gosell.fb_retargeting.FacebookRetargeting;
import com.renrato.gosell.rest.GoSellApi;
import com.renrato.gosell.rest.NetworkChangeReceiver;
import com.renrato.gosell.rest.authenticator.TokenAuthenticator;
import com.renrato.gosell.rx.RxFunctions;
import com.renrato.gosell.shared.model.BranchModel;
import com.renrato.gosell.theme.ThemeCenter;
import com.renrato.gosell.theme.ThemeComponent;
import com.renrato.gosell.ui.MainActivity;
import com.renrato.gosell.ui.general.base.BaseActivity;
import com.renrato.gosell.ui.general.cache.GoSellCacheHelper;
import com.renrato.gosell.ui.general.event.InternetConnectionEvent;
import com.renrato.gosell.ui.general.model.ConfigModel;
import com.renrato.gosell.ui.general.model.CountryResponseModel;
import com.renrato.gosell.ui.general.model.FbRetargetingConfigModel;
import com.renrato.gosell.ui.general.model.TermModel;
import com.renrato.gosell.ui.modules.messenger.model.GoSellUser;
import com.renrato.gosell.ui.modules.tabs.home.model.GATrackingCodeModel;
import com.renrato.gosell.ui.modules.tabs.home.model.GSMobileThemeConfigModel;
import com.renrato.gosell.ui.modules.tabs.home.model.GSStoreInfoModel;
import com.renrato.gosell.ui.modules.tabs.home.model.WholeSaleUser;
import com.renrato.gosell.ui.widget.FontTextView;
import com.renrato.gosell.ui.widget.GoSellToast;
import com.renrato.gosell.ui.widget.RoundedImageViewPlus;
import com.renrato.gosell.utils.AppUtils;
import com.renrato.gosell.utils.DialogFactory;
import com.renrato.gosell.utils.LocaleUtil;
import com.renrato.gosell.utils.LogUtils;
import com.renrato.gosell.utils.StringUtils;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

public class SplashScreenActivity extends BaseActivity {

    /**
     * Splash image view; showLoadingScreen shows it only when the cached store info has a
     * non-empty splash image URL, and hides it otherwise.
     */
    @BindView(R.id.splash_screen_iv_slash_image)
    RoundedImageViewPlus ivSlashScreen;

    @BindView(R.id.splash_screen_riv_logo)
    RoundedImageViewPlus mRivLogo;
    @BindView(R.id.splash_screen_tv_app_version)
    FontTextView mTextAppVersion;
    @BindView(R.id.splash_screen_tv_shop_name)
    FontTextView mTextShopName;
    @BindView(R.id.splash_screen_activity_root)
    ConstraintLayout mRootView;

    /**
     * Set only when onCreate finds no network; onDestroy unregisters it only in that case, so this
     * field also records whether registration happened.
     */
    private NetworkChangeReceiver mNetworkChangeReceiver;

    /**
     * Starts true, and loadConfigData sets it false while the config request is pending. An update
     * dialog can keep it false: the force dialog never sets it back, and the warning dialog does
     * so only from its "next time" button.
     */
    private boolean isConfigDataLoaded = true;
    /**
     * Set true once loadTheme answers (success or error) or when a new theme engine URL makes the
     * theme request unnecessary; set false when loadTheme finds no connection.
     */
    private boolean isThemeLoaded = false;
    /**
     * Starts true and is cleared only while createPreActiveGoSellAccount's request and the
     * first-launch data that follows are pending. Every success and failure path sets it true
     * again, so openMainScreen is not held forever.
     */
    private boolean isPreActiveAccountAndLoadingFirstDataCompleted = true;

    /**
     * Guards openMainScreen, which can be reached from several goHome calls because
     * updateMobileThemeConfigs runs from many callbacks.
     */
    private AtomicBoolean mainScreenWasOpened = new AtomicBoolean(false);
    /**
     * Live stream id forwarded to MainActivity as OPEN_LIVE_STREAM; null when neither the deep
     * link nor the extras supply one.
     */
    private String openLiveId;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_splash_screen;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // FLAG_LAYOUT_NO_LIMITS lets the window extend outside the screen bounds; it is applied
        // only on API 19 through 28.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }

        // Finish when this activity is brought to the front of an existing task
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            // finish only schedules the close, so the rest of onCreate still runs for this
            // instance.
            finish();
        }

        Uri data = getIntent().getData();
        if (data != null) {
            LogUtils.d("TEST DEEP LINK: " + data + " | getLastPathSegment() --> openLiveId = " + data.getLastPathSegment());
            // Only deep links whose text contains "/live/" take the last path segment; a path
            // ending "/live/42" gives openLiveId "42", while other deep links leave it null.
            if (data.toString().contains("/live/")) {
                openLiveId = data.getLastPathSegment();
            }
        } else if (getIntent() != null && getIntent().getExtras() != null) {
            // Without a deep link URI, a notification or caller may pass the live id as the
            // OPEN_LIVE_STREAM extra instead.
            openLiveId = getIntent().getExtras().getString("OPEN_LIVE_STREAM");
        }

        // Registers for connectivity changes only when the app starts offline.
        if (!AppUtils.isNetworkAvailable(this)) {
            mNetworkChangeReceiver = new NetworkChangeReceiver();
            registerReceiver(mNetworkChangeReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        }
    }

    @Override
    protected void initView() {
        // The three show calls fill the screen from cached data; the load calls after them start
        // network requests that run independently and report back through callbacks.
        showAppVersion();
        showLogoAndShopName();
        showLoadingScreen();
        loadCategory();
        loadConfigData();
        loadNotificationCount();
        checkFbEventLogEnable();
        // No cached country, or no cached user, creates a new pre-active account.
        if (StringUtils.isEmpty(GoSellCacheHelper.getSocialCache().getString("country"))
                || AppUtils.getGoSellUserCache() == null) {
            // The countries list is cached for later use and is not needed to open the main
            // screen.
            loadAllCountryCityCode();
            createPreActiveGoSellAccount();
        } else {
            // A returning user keeps the language saved on their cached profile, converted from
            // its ISO form to an Android language code before being applied.
            GoSellUser goSellUserCache = AppUtils.getGoSellUserCache();
            if (goSellUserCache != null) {
                LocaleUtil.init().setLanguage(StringUtils.isoLang2AndroidLang(goSellUserCache.getLangKey()));
                LogUtils.d("LOG_LANG: getLang = " + Locale.getDefault().getLanguage() + " | Beecow lang = " + goSellUserCache.getLangKey());
                AppUtils.setCurrentLanguage(goSellUserCache.getLangKey());
            }
            // Unlike the first-launch branch, no account step is pending, so the theme-config
            // request can start right away.
            updateMobileThemeConfigs();
        }
        // Resets this flag on each launch so the guest checkout dialog can be shown again in the
        // new session.
        GoSellCacheHelper.getGoSellCache().putBoolean("ALREADY_OPEN_GUEST_CHECKOUT_DIALOG", false);
    }

    private void showAppVersion() {
        String appVersion = AppUtils.getAppVersion();
        // Hides the version label rather than showing an empty one.
        if (StringUtils.isEmpty(appVersion)) {
            mTextAppVersion.setVisibility(View.GONE);
        } else {
            mTextAppVersion.setText(appVersion);
        }
    }

    private void showLogoAndShopName() {
        // Prefers the store info held by the application instance and falls back to the cached
        // copy from AppUtils.
        GSStoreInfoModel gsStoreInfoModel = GoSellApplication.getInstance().getStoreInfo();
        if (gsStoreInfoModel == null) {
            gsStoreInfoModel = AppUtils.getGSStoreInfo();
        }
        if (gsStoreInfoModel != null && gsStoreInfoModel.getGSLogos() != null) {
            // The logo is bounded to a 168 dp square in pixels; with fitCenter it keeps its aspect
            // ratio inside that box.
            int maxLogoSize = AppUtils.dpToPixel(168, this);
            Glide.with(GoSellApplication.getInstance())
                    .load(Uri.parse(gsStoreInfoModel.getGSLogos().getAppLogo().getFullUrl()))
                    .override(maxLogoSize, maxLogoSize)
                    .fitCenter()
                    .into(mRivLogo);
        }

        String shopName = "";
        // Shop name comes from store info when non-empty, otherwise from the cached theme config.
        if (gsStoreInfoModel != null && gsStoreInfoModel.getShopName() != null && !"".equals(gsStoreInfoModel.getShopName())) {
            shopName = gsStoreInfoModel.getShopName();
        } else {
            // Any exception while reading the cached theme config is printed and the name stays
            // empty.
            try {
                GSMobileThemeConfigModel gsMobileThemeConfigModel = GoSellCacheHelper.getGoSellCache().getObjectFromSharePreferenceSync(GSMobileThemeConfigModel.class);
                shopName = gsMobileThemeConfigModel.getShopName();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A null or empty name leaves the label's existing text in place.
        if (shopName != null && !"".equals(shopName)) {
            mTextShopName.setText(shopName);
        }
    }

    private void showLoadingScreen() {
        GSStoreInfoModel gsStoreInfoModel = GoSellApplication.getInstance().getStoreInfo();
        if (gsStoreInfoModel == null) {
            gsStoreInfoModel = AppUtils.getGSStoreInfo();
        }
        // Each link in the chain is checked, so missing logos, a missing splash image or an empty
        // URL all fall to the hidden branch.
        if (gsStoreInfoModel != null && gsStoreInfoModel.getGSLogos() != null && gsStoreInfoModel.getGSLogos().getSplashImage() != null
                && !StringUtils.isEmpty(gsStoreInfoModel.getGSLogos().getSplashImage().getFullUrl())) {
            ivSlashScreen.setVisibility(View.VISIBLE);
            Glide.with(GoSellApplication.getInstance()).load(Uri.parse(gsStoreInfoModel.getGSLogos().getSplashImage().getFullUrl())).placeholder(R.drawable.background_white).into(ivSlashScreen);
        } else {
            ivSlashScreen.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // Back is ignored so the user cannot leave the splash screen while startup requests are in
        // flight.
        return;
    }

    /**
     * Second gate used by openMainScreen, alongside goHome's check of isThemeLoaded and
     * isConfigDataLoaded.
     */
    private boolean isConfigurationCompletedLoading() {
        return isPreActiveAccountAndLoadingFirstDataCompleted && isConfigDataLoaded;
    }

    @Override
    protected void onDestroy() {
        // Unregisters only when onCreate registered the receiver.
        if (mNetworkChangeReceiver != null) {
            unregisterReceiver(mNetworkChangeReceiver);
        }
        super.onDestroy();
    }

    private void loadNotificationCount() {
        GoSellApi.getMarketService()
                .getNotificationBell()
                .compose(RxFunctions.applyIOSchedulersSingle())
                .subscribe(new DisposableSingleObserver<Response<Integer>>() {
                    @Override
                    public void onSuccess(Response<Integer> response) {
                        // Stores the bell count for later screens; errors are ignored and the old
                        // count stays cached.
                        if (response.isSuccessful() && response.body() != null) {
                            GoSellCacheHelper.getMarketCache().putInt("NotificationCount", response.body());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });

    }

    private void updateMobileThemeConfigs() {
        // Requests the theme config for this fixed app identifier; this method can run several
        // times per launch, from config callbacks, first-launch data and connectivity events.
        GoSellApi.getGoSellService().getMobileThemeConfigs("com.renrato.shop313", true)
                .compose(RxFunctions.applyIOSchedulersSingle())
                .subscribe(new DisposableSingleObserver<Response<GSMobileThemeConfigModel>>() {
                    @Override
                    public void onSuccess(Response<GSMobileThemeConfigModel> gsMobileThemeConfigModelResponse) {
                        try {
                            // A failed or empty response does nothing, so neither the theme step
                            // nor goHome runs from this call.
                            if (gsMobileThemeConfigModelResponse != null && gsMobileThemeConfigModelResponse.isSuccessful() && gsMobileThemeConfigModelResponse.body() != null) {
                                GoSellApplication.getInstance().setMobileThemeConfigModel(gsMobileThemeConfigModelResponse.body());
                                GoSellCacheHelper.getGoSellCache().putObjectToSharePreference(gsMobileThemeConfigModelResponse.body());
                                GoSellCacheHelper.getGoSellCache().putString("PRIMARY_COLOR", gsMobileThemeConfigModelResponse.body().getColorPrimary());
                                GoSellCacheHelper.getGoSellCache().putString("SECONDARY_COLOR", gsMobileThemeConfigModelResponse.body().getColorSecondary());
                                GoSellCacheHelper.getGoSellCache().putLong("STORE_ID", gsMobileThemeConfigModelResponse.body().getShopId());
                                GoSellApplication.getInstance().setGoSellShopName(gsMobileThemeConfigModelResponse.body().getShopName());

                                // The inherited color fields take the config's colors when the
                                // application has a config, and the app resources' colors
                                // otherwise.
                                if (GoSellApplication.getInstance().getMobileThemeConfigs() != null) {
                                    colorPrimaryConfig = GoSellApplication.getInstance().getMobileThemeConfigs().getColorPrimaryInt();
                                    colorSecondaryConfig = GoSellApplication.getInstance().getMobileThemeConfigs().getColorSecondaryInt();
                                } else {
                                    colorPrimaryConfig = getResources().getColor(R.color.colorPrimary);
                                    colorSecondaryConfig = getResources().getColor(R.color.colorSecondary);
                                }
                                // Applies the colors just computed; this class's override also
                                // paints the root view with the primary color.
                                applyShopThemeMobileConfigs();

                                // A null cached user throws here; the catch below logs it and the
                                // store info, branches, analytics and theme steps after it are
                                // skipped.
                                checkUserIsWholeSale(gsMobileThemeConfigModelResponse.body().getShopId(),
                                        AppUtils.getGoSellUserCache().getId());
                                getStoreBranches(gsMobileThemeConfigModelResponse.body().getShopId());
                                getGoogleAnalyticTrackingId(gsMobileThemeConfigModelResponse.body().getShopId());
                                updateStoreInfo();
                                // With no new theme engine URL the home theme is fetched;
                                // otherwise the theme counts as loaded and goHome is called
                                // directly.
                                if (StringUtils.isEmpty(GoSellApplication.getInstance()
                                        .getMobileThemeConfigs()
                                        .getNewThemeEngineUrl())) {
                                    loadTheme();
                                } else {
                                    isThemeLoaded = true;
                                    goHome();
                                }
                            }
                        } catch (Exception e) {
                            // Logs exceptions from any step above instead of letting them reach
                            // the observer.
                            LogUtils.e(e.toString());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error isThemeLoaded is not changed and goHome is not called; an
                        // online connectivity event can retry through onConnectionChangeEvent.
                        LogUtils.e(e.toString());
                    }
                });
    }

    private void updateStoreInfo() {
        // Skipped entirely when offline; the cached store info stays in use.
        if (AppUtils.isNetworkAvailable(this)) {
            GoSellApi.getGoSellService().getStoreInfo(GoSellApplication.getInstance().getMobileThemeConfigs().getShopId())
                    .compose(RxFunctions.applyIOSchedulersSingle())
                    .subscribe(new DisposableSingleObserver<Response<GSStoreInfoModel>>() {
                        @Override
                        public void onSuccess(Response<GSStoreInfoModel> gsStoreInfoModelResponse) {
                            if (gsStoreInfoModelResponse != null && gsStoreInfoModelResponse.isSuccessful() && gsStoreInfoModelResponse.body() != null) {
                                GSStoreInfoModel gsStoreInfoModel = gsStoreInfoModelResponse.body();
                                GoSellApplication.getInstance().setGStoreInfoModel(gsStoreInfoModel);
                                // Reloads the logo and name so the splash screen shows the fresh
                                // store info.
                                showLogoAndShopName();
                                GoSellCacheHelper.getGoSellCache().putObjectToSharePreferenceSync(gsStoreInfoModel);
                                GoSellApplication.getInstance().setGoSellShopName(gsStoreInfoModel.getShopName());
                                GoSellApplication.getInstance().setGoSellShopUrl(gsStoreInfoModel.getFullGoSellShopUrl());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {

                        }
                    });
        }
    }

    private void loadTheme() {
        // When offline the theme flag stays false, which blocks goHome from opening the main
        // screen.
        if (NetworkChangeReceiver.isOnline()) {
            GoSellApi.getGoSellService()
                    .requestTheme(GoSellApplication.getInstance().getMobileThemeConfigs().getShopId())
                    .map(response -> ThemeCenter.getInstance().parseHomeThemes(response.body()))
                    .compose(RxFunctions.applyIOSchedulersSingle())
                    .subscribe(new DisposableSingleObserver<List<ThemeComponent>>() {
                        @Override
                        public void onSuccess(List<ThemeComponent> themeComponents) {
                            isThemeLoaded = true;
                            goHome();
                        }

                        @Override
                        public void onError(Throwable e) {
                            // After an error the theme counts as loaded, but goHome runs only when
                            // ThemeCenter reports no custom theme applied.
                            isThemeLoaded = true;
                            if (!ThemeCenter.getInstance().isApplyCustomTheme()) {
                                goHome();
                            }
                        }
                    });
        } else {
            isThemeLoaded = false;
        }
    }

    private void loadConfigData() {
        // Cleared before the request so goHome cannot open the main screen until this request is
        // answered.
        isConfigDataLoaded = false;
        GoSellApi.getGeneralService().loadConfigData()
                .compose(RxFunctions.applyIOSchedulersSingle())
                .subscribe(new DisposableSingleObserver<Response<ConfigModel>>() {
                    @Override
                    public void onSuccess(Response<ConfigModel> configModelResponse) {
                        if (configModelResponse.isSuccessful() && configModelResponse.body() != null) {
                            // Force and warning responses show a dialog instead of starting the
                            // theme-config step; force takes priority when both are set.
                            if (configModelResponse.body().isForce()) {
                                showDialogForceUpdate();
                            } else if (configModelResponse.body().isWarning()) {
                                showDialogWarningUpdate();
                            } else {
                                isConfigDataLoaded = true;
                                updateMobileThemeConfigs();
                            }

                            // A category update clears the cached categories. It also marks the
                            // config step done, unless an update dialog above holds it.
                            if (configModelResponse.body().isUpdateCategory()) {
                                // Example: force false, warning true, updateCategory true shows
                                // the warning dialog and leaves the flag false; with both false
                                // the flag stays true.
                                isConfigDataLoaded = !configModelResponse.body().isForce() && !configModelResponse.body().isWarning();
                                clearCategoryCache();
                            }
                        } else {
                            // An unsuccessful or empty response does not block startup: the config
                            // step counts as done.
                            isConfigDataLoaded = true;
                            updateMobileThemeConfigs();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network errors are treated like an empty config so the launch still goes
                        // on.
                        isConfigDataLoaded = true;
                        updateMobileThemeConfigs();
                        e.printStackTrace();
                    }
                });

    }

    private void clearCategoryCache() {
        // Each cached level-2 list names terms whose per-term lists are stored under
        // "MarketCategoryLV2" plus the term id, for example id 12 gives "MarketCategoryLV212".
        if (GoSellCacheHelper.getMarketCache().isCachedOnSP("MarketCategoryLV2_Deal")) {
            GoSellCacheHelper.getMarketCache()
                    .<TermModel>getArrayFromSharePreference("MarketCategoryLV2_Deal", TermModel.class)
                    .subscribeOn(Schedulers.io())
                    .subscribe(termModels -> {
                        for (TermModel termModel : termModels) {
                            // Runs on the io scheduler, after this method has already moved on to
                            // the removals below.
                            GoSellCacheHelper.getMarketCache().removeKeyOnPreference("MarketCategoryLV2" + termModel.getId());
                        }
                    });

        }
        if (GoSellCacheHelper.getMarketCache().isCachedOnSP("MarketCategoryLV2_Product")) {
            GoSellCacheHelper.getMarketCache()
                    .<TermModel>getArrayFromSharePreference("MarketCategoryLV2_Product", TermModel.class)
                    .subscribeOn(Schedulers.io())
                    .subscribe(termModels -> {
                        for (TermModel termModel : termModels) {
                            GoSellCacheHelper.getMarketCache().removeKeyOnPreference("MarketCategoryLV2" + termModel.getId());
                        }
                    });

        }
        // Drops the list keys, the saved date and the full category list, so loadCategory will
        // fetch again on the next launch.
        GoSellCacheHelper.getMarketCache().removeKeyOnPreference("MarketCategoryLV2_Product");
        GoSellCacheHelper.getMarketCache().removeKeyOnPreference("MarketCategoryLV2_Deal");
        GoSellCacheHelper.getMarketCache().removeKeyOnPreference("CategoryDateSaved");
        GoSellCacheHelper.getMarketCache().removeKeyOnPreference("MarketCategoryAll");
    }

    private void showDialogWarningUpdate() {
        // Neither button leaves the flow stuck: "next time" marks config done and retries goHome,
        // "update" opens the store and closes the splash screen.
        DialogFactory.newInstance(this)
                .setTitle(AppUtils.getString(R.string.dialog_title_new_version_available))
                .setMessage(AppUtils.getString(R.string.dialog_message_warning))
                .setNegativeButton(AppUtils.getString(R.string.dialog_button_next_time), (dialog, which) -> {
                    dialog.dismiss();
                    // Only this button releases the config gate that loadConfigData held for the
                    // warning case.
                    isConfigDataLoaded = true;
                    goHome();
                })
                .setPositiveButton(AppUtils.getString(R.string.dialog_button_update), (dialog, which) -> {
                    dialog.dismiss();
                    openAppStore();
                    finish();
                })
                .setCancelable(false)
                .show();
    }

    private void showDialogForceUpdate() {
        DialogFactory.newInstance(this)
                .setTitle(AppUtils.getString(R.string.dialog_title_new_version_available))
                .setMessage(AppUtils.getString(R.string.dialog_message_force_update))
                .setPositiveButton(AppUtils.getString(R.string.dialog_button_update), (dialog, which) -> {
                    // The force dialog has no other button and is not cancelable, so the user can
                    // only leave through the store.
                    dialog.dismiss();
                    openAppStore();
                    finish();
                })
                .setCancelable(false)
                .show();
    }

    private void openAppStore() {
        String packageName = getPackageName();
        try {
            // Tries the store app's market scheme first; ActivityNotFoundException means no app
            // handles it, and the web store page is opened instead.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    private void loadCategory() {
        // Skips the request when the full category list is already cached.
        if (GoSellCacheHelper.getMarketCache().isCachedOnSP("MarketCategoryAll")) {
            return;
        }

        GoSellApi.getGeneralService().getTerms("product-catalog").compose(RxFunctions.applyIOSchedulersSingle())
                .subscribe(new DisposableSingleObserver<Response<String>>() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response != null && response.isSuccessful() && response.body() != null) {
                            // The body arrives as a raw JSON string, so Gson needs a TypeToken to
                            // keep the List<TermModel> element type when parsing it.
                            Type listType = new TypeToken<List<TermModel>>() {
                            }.getType();
                            List<TermModel> list = new Gson().fromJson(response.body(), listType);
                            GoSellCacheHelper.getMarketCache().putArrayToToSharePreference("MarketCategoryAll", list);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    private void createPreActiveGoSellAccount() {
        // When offline the account flag is left unchanged and only a toast is shown; nothing here
        // retries.
        if (AppUtils.isNetworkAvailable(SplashScreenActivity.this)) {
            isPreActiveAccountAndLoadingFirstDataCompleted = false;
            // The new account is registered with fixed language "vi" and city "VN-SG", sent
            // lowercased as "vn-sg".
            String languageIso2 = "vi";
            String cityIso2 = "VN-SG";
            GoSellApi.getSocialService().updateLocation(cityIso2.toLowerCase(), languageIso2)
                    .compose(RxFunctions.applyIOSchedulersSingle())
                    .subscribe(new DisposableSingleObserver<Response<GoSellUser>>() {
                        @Override
                        public void onSuccess(Response<GoSellUser> response) {
                            if (response.isSuccessful() && response.body() != null) {
                                onCreatePreActivateGoSellAccountSuccess(response.body());
                            } else {
                                // Both failure paths clear the account gate through
                                // onCreatePreActivateGoSellAccountFailed.
                                onCreatePreActivateGoSellAccountFailed("FirstLaunchActivity --> createPreActivateBeecowAccount FAILED"
                                        + " | status: " + response.code() + " | body: " + response.body());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            onCreatePreActivateGoSellAccountFailed("FirstLaunchActivity --> createPreActivateBeecowAccount FAILED"
                                    + " | error: " + e.toString());
                        }
                    });
        } else {
            GoSellToast.shortMessage(R.string.general_no_internet_connection);
        }
    }

    public void loadAllCountryCityCode() {
        // Runs alongside account creation; the result only fills the countries cache, and failures
        // are just logged.
        GoSellApi.getGeneralService().getAllCountries()
                .compose(RxFunctions.applyIOSchedulersSingle())
                .subscribe(new DisposableSingleObserver<Response<ArrayList<CountryResponseModel>>>() {
                    @Override
                    public void onSuccess(Response<ArrayList<CountryResponseModel>> response) {
                        if (response != null && response.isSuccessful() && response.body() != null) {
                            GoSellCacheHelper.getMarketCache().putArrayToToSharePreference("GeneralCache_All_Countries_Cities", response.body());
                            LogUtils.d("loadAllCountryCityCode -> SUCCESS");
                        } else {
                            LogUtils.d("loadAllCountryCityCode -> FAILED: status = " + response.code() + " | body = " + response.body());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.d("loadAllCountryCityCode -> FAILED: error = " + e.toString());
                    }
                });
    }

    private void onCreatePreActivateGoSellAccountSuccess(GoSellUser user) {
        // Tokens are set first so the later requests in loadFirstLaunchData are made with the new
        // account.
        TokenAuthenticator.getInstance().updateToken(user.getAccessToken(), user.getRefreshToken());

        GoSellCacheHelper.getSocialCache().putLong("key_uer_id", user.getId());
        GoSellCacheHelper.getSocialCache().putObjectToSharePreferenceSync(user);
        GoSellCacheHelper.getSocialCache().putString("language_iso", "vi".toLowerCase());
        // Caching "country" here is what makes initView take the returning-user branch on the next
        // launch.
        GoSellCacheHelper.getSocialCache().putString("country", "VN".toLowerCase());
        GoSellCacheHelper.getSocialCache().putString("city", "VN-SG".toLowerCase());
        GoSellCacheHelper.getSocialCache().putString("language", AppUtils.convertToAndroidLangCode("vi".toLowerCase()));

        // Language must be switched before loadFirstLaunchData so later screens start in the
        // default language.
        changeToDefaultLanguage();
        loadFirstLaunchData();
    }

    private void changeToDefaultLanguage() {
        // Re-reads the user just cached and stores its language key converted from "vi" to ISO
        // form.
        GoSellUser goSellUser = AppUtils.getGoSellUserCache();
        if (goSellUser != null) {
            TokenAuthenticator.getInstance().updateToken(goSellUser.getAccessToken(), goSellUser.getRefreshToken());

            goSellUser.setLangKey(StringUtils.androidLang2IsoLang("vi"));
            GoSellCacheHelper.getSocialCache().putObjectToSharePreferenceSync(goSellUser);

            AppUtils.setCurrentLanguage(goSellUser.getLangKey());
        }
        // The locale is set to "vi" even when no cached user is found.
        LocaleUtil.init().setLanguage("vi");
    }

    public void loadFirstLaunchData() {


        // Both requests are wrapped as SingleSources and joined with zip. The zipper runs
        // only after both have emitted. A failed or empty answer from either source ends the zip
        // without calling it and cancels the other request, and the error consumer then lets the
        // launch go on.
        Single.<List<?>, List<TermModel>, String>zip(
                e -> GoSellApi.getGeneralService().getLanguages()
                        .compose(RxFunctions.applyIOSchedulersSingle())
                        .subscribe(new DisposableSingleObserver<Response<? extends List<?>>>() {
                            @Override
                            protected void onStart() {
                                // Passing this observer to the zip as its disposable means
                                // disposing the zip also disposes the inner request.
                                e.onSubscribe(this);
                            }

                            @Override
                            public void onSuccess(Response<? extends List<?>> languageModels) {
                                if (languageModels != null && languageModels.isSuccessful() && languageModels.body() != null) {
                                    // Only a successful, non-empty body reaches the zip; anything
                                    // else becomes an error.
                                    e.onSuccess(languageModels.body());
                                } else e.onError(new Exception("languages: " + languageModels));
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                e.onError(throwable);
                            }
                        }),
                e -> GoSellApi.getGeneralService().getTerms()
                        .compose(RxFunctions.applyIOSchedulersSingle())
                        .subscribe(new DisposableSingleObserver<Response<List<TermModel>>>() {
                            @Override
                            protected void onStart() {
                                e.onSubscribe(this);
                            }

                            @Override
                            public void onSuccess(Response<List<TermModel>> termModels) {
                                if (termModels != null && termModels.isSuccessful() && termModels.body() != null) {
                                    e.onSuccess(termModels.body());
                                } else e.onError(new Exception("terms: " + termModels));
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                e.onError(throwable);
                            }
                        }),

                (languages, terms) -> {
                    // Languages are cached as returned; only the filtered terms below feed the
                    // category cache.
                    if (languages != null) {
                        GoSellCacheHelper.getGoSellCache().putArrayToToSharePreference("GoSellCacheLanguage", languages);
                    } else {
                        GoSellToast.shortMessage(R.string.error_toast_something_went_wrong);
                    }

                    if (terms != null) {
                        List<TermModel> termModels = new ArrayList<>();
                        for (TermModel termModel : terms) {
                            // Keeps terms whose taxonomy is "product-catalog", ignoring case; a
                            // term with a null taxonomy throws, and RxJava routes that to the
                            // error consumer.
                            if (termModel.getTaxonomy().equalsIgnoreCase("product-catalog")) {
                                termModels.add(termModel);
                            }
                        }
                        // Overwrites the same cache key that loadCategory fills, with the list
                        // filtered here.
                        GoSellCacheHelper.getMarketCache().putArrayToToSharePreference("MarketCategoryAll", termModels);
                        // Releases the account gate before starting the theme-config step, so
                        // goHome can open the main screen when the theme arrives.
                        isPreActiveAccountAndLoadingFirstDataCompleted = true;
                        updateMobileThemeConfigs();
                        hideLoadingDialog();
                    } else {
                        isPreActiveAccountAndLoadingFirstDataCompleted = true;
                        GoSellToast.shortMessage(R.string.error_toast_something_went_wrong);
                    }
                    // zip needs a value to emit; the subscriber ignores it.
                    return "";
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> { }, throwable -> {
                    // Any failure of either request or the zipper still releases the account gate
                    // and continues with the theme config.
                    isPreActiveAccountAndLoadingFirstDataCompleted = true;
                    GoSellToast.shortMessage(R.string.error_toast_something_went_wrong);
                    updateMobileThemeConfigs();
                });
    }

    private void goHome() {
        GoSellUser user = AppUtils.getGoSellUserCache();
        // Without a cached user or access token, a new pre-active account is created instead of
        // opening the main screen.
        if (user == null || StringUtils.isEmpty(user.getAccessToken())) {
            createPreActiveGoSellAccount();
        } else {
            // Only when both theme and config are done; otherwise a later callback must call
            // goHome again.
            if (isThemeLoaded && isConfigDataLoaded) {
                // openMainScreen runs 150 ms after this call on the handler's thread.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        openMainScreen();
                    }
                }, 150);
            }
        }
    }

    private void openMainScreen() {
        // Also needs the account gate, so a goHome during account creation does nothing until a
        // later call.
        if (isConfigurationCompletedLoading() && !mainScreenWasOpened.get()) {
            mainScreenWasOpened.set(true);
            if (EventBus.getDefault().isRegistered(this)) {
                // Stops connectivity events from starting more theme-config requests once the
                // hand-over begins.
                EventBus.getDefault().unregister(this);
            }
            Intent intent = new Intent(SplashScreenActivity.this, MainActivity.class);
            // The ChangeLanguage extra is forwarded only when its value is exactly
            // "ChangeLanguage".
            if ("ChangeLanguage".equals(getIntent().getStringExtra("ChangeLanguage"))) {
                intent.putExtra("ChangeLanguage", "ChangeLanguage");
            }
            // Always put, even when null, so MainActivity reads the key the same way in both
            // cases.
            intent.putExtra("OPEN_LIVE_STREAM", openLiveId);
            // Forwards the notification payload unchanged when the launch intent carries one.
            if (getIntent().getExtras() != null && getIntent().getExtras().getSerializable("NotificationData") != null) {
                intent.putExtra("NotificationData", getIntent().getExtras().getSerializable("NotificationData"));
            }
            // CLEAR_TOP clears activities above an existing MainActivity in the task.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            startActivity(intent);
            // Finishing removes the splash screen, so back from MainActivity does not return here.
            finish();
        }
    }

    private void onCreatePreActivateGoSellAccountFailed(String message) {
        LogUtils.d(message);
        GoSellToast.shortMessage(R.string.error_toast_something_went_wrong);
        // Releases the account gate despite the failure; goHome still needs a cached user with a
        // token to open the main screen.
        isPreActiveAccountAndLoadingFirstDataCompleted = true;
    }

    private void checkFbEventLogEnable() {
        GoSellApi.getGeneralService().getFbRetargetingConfiguration(GoSellApplication.getInstance().getMobileThemeConfigs().getShopId())
                .compose(RxFunctions.applyIOSchedulersSingle())
                .subscribe(new DisposableSingleObserver<Response<FbRetargetingConfigModel>>() {
                    @Override
                    public void onSuccess(Response<FbRetargetingConfigModel> response) {
                        // The body is cached and applied whenever it is non-null, without checking
                        // isSuccessful.
                        if (response != null) {
                            FbRetargetingConfigModel fbRetargetingConfigModel = response.body();
                            if (fbRetargetingConfigModel != null) {
                                // Enables or disables Facebook event logging from the config's
                                // enabled value.
                                GoSellCacheHelper.getGoSellCache().putObjectToSharePreferenceSync(fbRetargetingConfigModel);
                                FacebookRetargeting.getInstance().enableEventLog(fbRetargetingConfigModel.getEnabled());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.d("loadFBRetargetingConfiguration -> FAILED: error = " + e.toString());
                    }
                });
    }

    @Override
    protected void applyShopThemeMobileConfigs() {
        super.applyShopThemeMobileConfigs();
        // Paints the root layout with the primary color computed in updateMobileThemeConfigs.
        mRootView.setBackgroundColor(colorPrimaryConfig);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectionChangeEvent(InternetConnectionEvent internetConnectionEvent) {
        // Only transitions to online retry the theme config; offline events are ignored.
        if (internetConnectionEvent != null && internetConnectionEvent.isOnLine()) {
            updateMobileThemeConfigs();
        }
    }

    private void checkUserIsWholeSale(long storeId, long userId) {
        GoSellApi.getGoSellService().checkUserHasWholeSale(storeId, userId)
                .compose(RxFunctions.applyIOSchedulersSingle())
                .subscribe(new DisposableSingleObserver<Response<WholeSaleUser>>() {
                    @Override
                    public void onSuccess(Response<WholeSaleUser> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            // Errors are ignored, so the previously cached wholesale flag stays in
                            // place.
                            GoSellCacheHelper.getGoSellCache().putBoolean("IS_WHOLE_SALE", response.body().isWholeSale());
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }
                });
    }

    private void getStoreBranches(long storeId) {
        // Results are handed to AppUtils.updateStoreBranches; errors leave the current branches
        // unchanged.
        GoSellApi.getGoSellService().getBranches(storeId, 0, 1000000)
                .compose(RxFunctions.applyIOSchedulersSingle())
                .subscribe(new DisposableSingleObserver<Response<List<BranchModel>>>() {
                    @Override
                    public void onSuccess(Response<List<BranchModel>> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            AppUtils.updateStoreBranches(response.body());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    private void getGoogleAnalyticTrackingId(long storeId) {
        GoSellApi.getGoSellService().getGATrackingId(storeId)
                .compose(RxFunctions.applyIOSchedulersSingle())
                .subscribe(new DisposableSingleObserver<Response<GATrackingCodeModel>>() {
                    @Override
                    public void onSuccess(Response<GATrackingCodeModel> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            // Read before writing so a changed code can be told apart from a
                            // repeated one.
                            String currentTrackingId = GoSellCacheHelper.getGoSellCache().getString("KEY_TRACKING_ID");
                            // An empty code clears the stored id without raising
                            // KEY_HAS_NEW_TRACKING_ID.
                            if (StringUtils.isEmpty(response.body().getGaCode())) {
                                GoSellCacheHelper.getGoSellCache().putString("KEY_TRACKING_ID", "");
                            } else {
                                // Example: cached "A" and response "B" sets the flag and stores
                                // "B"; response "A" again writes nothing.
                                if (!response.body().getGaCode().equals(currentTrackingId)) {
                                    GoSellCacheHelper.getGoSellCache().putBoolean("KEY_HAS_NEW_TRACKING_ID", true);
                                    GoSellCacheHelper.getGoSellCache().putString("KEY_TRACKING_ID", response.body().getGaCode());
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.d("GA ERROR: " + e.getMessage());
                    }
                });
    }
}
