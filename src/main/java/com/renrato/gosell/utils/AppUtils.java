package com.renrato.gosell.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.gson.Gson;
import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.rest.authenticator.TokenAuthenticator;
import com.renrato.gosell.shared.model.BranchModel;
import com.renrato.gosell.ui.general.base.BaseActivity;
import com.renrato.gosell.ui.general.cache.GoSellCacheHelper;
import com.renrato.gosell.ui.general.model.CountryResponseModel;
import com.renrato.gosell.ui.modules.firstlaunch.FirstLaunchActivity;
import com.renrato.gosell.ui.modules.messenger.model.GoSellUser;
import com.renrato.gosell.ui.modules.tabs.home.model.GSStoreInfoModel;

import java.util.List;

/**
 * App-wide helpers: network state, cached user and store data, app version, resources and
 * screen metrics.
 */
public class AppUtils {

    /**
     * Gosell-cache key of the store's branch list (JSON array of BranchModel).
     */
    private static final String KEY_STORE_BRANCHES = "STORE_BRANCHES";
    /**
     * Market-cache key of the country list with cities, filled at first launch.
     */
    private static final String KEY_ALL_COUNTRIES_CITIES = "GeneralCache_All_Countries_Cities";

    private AppUtils() {
    }

    public static boolean isNetworkAvailable(Context context) {
        Context ctx = context != null ? context : GoSellApplication.getInstance();
        ConnectivityManager manager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * The cached user (social cache), or null when none is cached.
     */
    public static GoSellUser getGoSellUserCache() {
        return GoSellCacheHelper.getSocialCache().getObjectFromSharePreferenceSync(GoSellUser.class);
    }

    /**
     * Makes user the app's current account: its tokens go to TokenAuthenticator, and it is cached
     * with its id under "key_uer_id".
     */
    public static void cacheGoSellUser(GoSellUser user) {
        TokenAuthenticator.getInstance().updateToken(user.getAccessToken(), user.getRefreshToken());
        GoSellCacheHelper.getSocialCache().putLong("key_uer_id", user.getId());
        GoSellCacheHelper.getSocialCache().putObjectToSharePreferenceSync(user);
    }

    /**
     * Records the user's language (an ISO code such as "vi") in the social cache, as
     * "language_iso" and, in Android form, "language". Null or empty changes nothing.
     */
    public static void setCurrentLanguage(String langKey) {
        if (StringUtils.isEmpty(langKey)) {
            return;
        }
        GoSellCacheHelper.getSocialCache().putString("language_iso", StringUtils.androidLang2IsoLang(langKey));
        GoSellCacheHelper.getSocialCache().putString("language", convertToAndroidLangCode(langKey));
    }

    /**
     * The versionName of the installed app, or "" when there is none.
     */
    public static String getAppVersion() {
        try {
            Context context = GoSellApplication.getInstance();
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName != null ? info.versionName : "";
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return "";
        }
    }

    /**
     * The store info cached in the gosell cache, or null.
     */
    public static GSStoreInfoModel getGSStoreInfo() {
        return GoSellCacheHelper.getGoSellCache().getObjectFromSharePreferenceSync(GSStoreInfoModel.class);
    }

    public static int dpToPixel(float dp, Context context) {
        Context ctx = context != null ? context : GoSellApplication.getInstance();
        float density = ctx.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    public static String getString(int resId) {
        return GoSellApplication.getInstance().getString(resId);
    }

    public static String getString(int resId, Object... formatArgs) {
        return GoSellApplication.getInstance().getString(resId, formatArgs);
    }

    /**
     * ISO language code to the code Android's Locale uses, e.g. "vi" gives "vi", "id" gives "in".
     */
    public static String convertToAndroidLangCode(String isoLang) {
        return StringUtils.isoLang2AndroidLang(isoLang);
    }

    /**
     * Caches the store's branches in the gosell cache under "STORE_BRANCHES".
     */
    public static void updateStoreBranches(List<BranchModel> branches) {
        GoSellCacheHelper.getGoSellCache().putArrayToToSharePreference(KEY_STORE_BRANCHES, branches);
    }

    /**
     * Equal when both are null or both serialise to the same Gson JSON.
     */
    public static boolean compareTwoObjects(Object first, Object second) {
        if (first == null || second == null) {
            return first == second;
        }
        Gson gson = new Gson();
        return gson.toJson(first).equals(gson.toJson(second));
    }

    /**
     * Refills FirstLaunchActivity.allCountriesCitiesList from the cached country list.
     */
    public static void loadAllCities() {
        List<CountryResponseModel> countries = GoSellCacheHelper.getMarketCache()
                .getArrayFromSharePreference(KEY_ALL_COUNTRIES_CITIES, CountryResponseModel.class).blockingGet();
        FirstLaunchActivity.allCountriesCitiesList.clear();
        FirstLaunchActivity.allCountriesCitiesList.addAll(countries);
    }

    public static int getScreenWidth(BaseActivity activity) {
        Context context = activity != null ? activity : GoSellApplication.getInstance();
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
