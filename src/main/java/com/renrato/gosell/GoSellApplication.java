package com.renrato.gosell;

import android.app.Application;

import com.google.gson.JsonObject;
import com.google.gson.Gson;
import com.renrato.gosell.rest.authenticator.TokenAuthenticator;
import com.renrato.gosell.ui.general.cache.GoSellCacheHelper;
import com.renrato.gosell.ui.modules.messenger.model.GoSellUser;
import com.renrato.gosell.ui.modules.tabs.home.model.GSMobileThemeConfigModel;
import com.renrato.gosell.ui.modules.tabs.home.model.GSStoreInfoModel;
import com.renrato.gosell.utils.LogUtils;

import io.reactivex.plugins.RxJavaPlugins;

/**
 * The application. It holds the shop's mobile theme config, its store info, name and URL. The
 * theme config is never null: at start it is the cached one or, on first launch, a default one
 * for this app's shop (its shop id from the settings in config.xml).
 */
public class GoSellApplication extends Application {

    private static GoSellApplication sInstance;

    private GSMobileThemeConfigModel mMobileThemeConfigModel;
    private GSStoreInfoModel mStoreInfoModel;
    private String mGoSellShopName;
    private String mGoSellShopUrl;

    public static GoSellApplication getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        // an error that a bare subscribe() leaves unhandled is logged; its listener stays uncalled
        RxJavaPlugins.setErrorHandler(e -> LogUtils.e("unhandled request error: " + e));

        mMobileThemeConfigModel = GoSellCacheHelper.getGoSellCache().getObjectFromSharePreferenceSync(GSMobileThemeConfigModel.class);
        if (mMobileThemeConfigModel == null) {
            JsonObject defaultConfig = new JsonObject();
            defaultConfig.addProperty("shopId", Long.parseLong(getString(R.string.default_shop_id)));
                mMobileThemeConfigModel = new Gson().fromJson(defaultConfig, GSMobileThemeConfigModel.class);
        }
        // A returning user's requests carry the token it was last given.
        GoSellUser user = GoSellCacheHelper.getSocialCache().getObjectFromSharePreferenceSync(GoSellUser.class);
        if (user != null) {
            TokenAuthenticator.getInstance().updateToken(user.getAccessToken(), user.getRefreshToken());
        }
    }

    public GSMobileThemeConfigModel getMobileThemeConfigs() {
        return mMobileThemeConfigModel;
    }

    public void setMobileThemeConfigModel(GSMobileThemeConfigModel mobileThemeConfigModel) {
        mMobileThemeConfigModel = mobileThemeConfigModel;
    }

    public GSStoreInfoModel getStoreInfo() {
        return mStoreInfoModel;
    }

    public void setGStoreInfoModel(GSStoreInfoModel storeInfoModel) {
        mStoreInfoModel = storeInfoModel;
    }

    public String getGoSellShopName() {
        return mGoSellShopName;
    }

    public void setGoSellShopName(String goSellShopName) {
        mGoSellShopName = goSellShopName;
    }

    public String getGoSellShopUrl() {
        return mGoSellShopUrl;
    }

    public void setGoSellShopUrl(String goSellShopUrl) {
        mGoSellShopUrl = goSellShopUrl;
    }
}
