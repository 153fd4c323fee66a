package com.renrato.gosell.ui.modules.firstlaunch;

import android.content.Intent;

import com.renrato.gosell.R;
import com.renrato.gosell.rest.GoSellApi;
import com.renrato.gosell.rest.authenticator.TokenAuthenticator;
import com.renrato.gosell.rx.RxFunctions;
import com.renrato.gosell.ui.general.base.BaseActivity;
import com.renrato.gosell.ui.general.cache.GoSellCacheHelper;
import com.renrato.gosell.ui.general.model.CountryResponseModel;
import com.renrato.gosell.ui.modules.messenger.model.GoSellUser;
import com.renrato.gosell.ui.modules.splash.SplashScreenActivity;
import com.renrato.gosell.ui.widget.GoSellToast;
import com.renrato.gosell.utils.AppUtils;
import com.renrato.gosell.utils.StringUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableSingleObserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Response;

/**
 * First launch: the user picks a city of their country (FirstLaunchChooseCityFragment). The choice
 * creates the pre-activated account for that city, is cached as the user's location, and the app
 * starts again from the splash screen, which then takes the returning-launch path.
 */
public class FirstLaunchActivity extends BaseActivity {

    private static final String KEY_ALL_COUNTRIES_CITIES = "GeneralCache_All_Countries_Cities";

    /**
     * Every country with its cities. Filled here when empty, and refilled in place by
     * AppUtils.loadAllCities.
     */
    public static final List<CountryResponseModel> allCountriesCitiesList = new ArrayList<>();

    private final CompositeDisposable mDisposables = new CompositeDisposable();
    /**
     * The country whose cities are offered: the cached one, else the first of the list.
     */
    private FirstLaunchItemModel mCountry;
    /**
     * True when the countries arrived while the screen was stopped; the city picker is then
     * shown on the next resume.
     */
    private boolean isChooseCityPending = false;

    /**
     * True when langKey (an ISO language code such as "vi") is a language of the country
     * countryCode (such as "VN"), so city names are shown as the country writes them.
     */
    public static boolean isShowInCountryTitle(String countryCode, String langKey) {
        if (StringUtils.isEmpty(countryCode) || StringUtils.isEmpty(langKey)) {
            return false;
        }
        // new Locale normalises the code the same way the available locales are
        String language = new Locale(langKey).getLanguage();
        for (Locale locale : Locale.getAvailableLocales()) {
            if (locale.getCountry().equalsIgnoreCase(countryCode) && locale.getLanguage().equals(language)) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_first_launch;
    }

    @Override
    protected void initView() {
        if (allCountriesCitiesList.isEmpty()) {
            loadCountries();
        } else {
            showChooseCity();
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        if (isChooseCityPending) {
            isChooseCityPending = false;
            showChooseCity();
        }
    }

    @Override
    protected void onDestroy() {
        mDisposables.clear();
        super.onDestroy();
    }

    /**
     * Whether the offered country's cities are shown with their in-country names, for the app's
     * current language.
     */
    public boolean isShowInCountryTitle() {
        return mCountry != null && isShowInCountryTitle(mCountry.getCode(), getCurrentLanguageIso());
    }

    /**
     * Creates the pre-activated account located in the city with the given code, e.g. "VN-SG".
     * On success the account and location are cached and the app starts again from the splash.
     */
    public void selectCity(final String code, final OnCreatePreActivateBeecowAccountListener listener) {
        if (!AppUtils.isNetworkAvailable(this)) {
            GoSellToast.shortMessage(R.string.general_no_internet_connection);
            listener.onCreatePreActivateBeecowAccountFailed("FirstLaunchActivity --> selectCity: no internet connection");
            return;
        }
        final String languageIso = getCurrentLanguageIso();
        showLoadingDialog();
        mDisposables.add(GoSellApi.getSocialService().updateLocation(code.toLowerCase(Locale.US), languageIso)
                .compose(RxFunctions.applyIOSchedulersSingle())
                .subscribeWith(new DisposableSingleObserver<Response<GoSellUser>>() {
                    @Override
                    public void onSuccess(Response<GoSellUser> response) {
                        hideLoadingDialog();
                        if (response.isSuccessful() && response.body() != null) {
                            saveAccountAndLocation(response.body(), code, languageIso);
                            listener.onCreatePreActivateBeecowAccountSuccess(response.body());
                            restartFromSplash();
                        } else {
                            GoSellToast.shortMessage(R.string.error_toast_something_went_wrong);
                            listener.onCreatePreActivateBeecowAccountFailed("FirstLaunchActivity --> selectCity FAILED"
                                    + " | status: " + response.code());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoadingDialog();
                        GoSellToast.shortMessage(R.string.error_toast_something_went_wrong);
                        listener.onCreatePreActivateBeecowAccountFailed("FirstLaunchActivity --> selectCity FAILED"
                                + " | error: " + e);
                    }
                }));
    }

    /**
     * Requests the countries, caches them as AppUtils.loadAllCities reads them, then shows the
     * cities. A failure leaves the city list empty.
     */
    private void loadCountries() {
        showLoadingDialog();
        mDisposables.add(GoSellApi.getGeneralService().getAllCountries()
                .compose(RxFunctions.applyIOSchedulersSingle())
                .subscribeWith(new DisposableSingleObserver<Response<ArrayList<CountryResponseModel>>>() {
                    @Override
                    public void onSuccess(Response<ArrayList<CountryResponseModel>> response) {
                        hideLoadingDialog();
                        if (response.isSuccessful() && response.body() != null) {
                            GoSellCacheHelper.getMarketCache().putArrayToToSharePreference(KEY_ALL_COUNTRIES_CITIES, response.body());
                            allCountriesCitiesList.clear();
                            allCountriesCitiesList.addAll(response.body());
                        } else {
                            GoSellToast.shortMessage(R.string.error_toast_something_went_wrong);
                        }
                        showChooseCity();
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoadingDialog();
                        GoSellToast.shortMessage(R.string.general_no_internet_connection);
                        showChooseCity();
                    }
                }));
    }

    private void showChooseCity() {
        if (getSupportFragmentManager().isStateSaved()) {
            isChooseCityPending = true;
            return;
        }
        mCountry = findCountry(GoSellCacheHelper.getSocialCache().getString("country"));
        FirstLaunchChooseCityFragment.showFragment(getSupportFragmentManager(), R.id.activity_first_launch_container, mCountry);
    }

    /**
     * The country with the given code, or the first country when none has it; null when the list
     * is empty.
     */
    private static FirstLaunchItemModel findCountry(String code) {
        if (allCountriesCitiesList.isEmpty()) {
            return null;
        }
        CountryResponseModel found = allCountriesCitiesList.get(0);
        for (CountryResponseModel country : allCountriesCitiesList) {
            if (country.getCode() != null && country.getCode().equalsIgnoreCase(code)) {
                found = country;
                break;
            }
        }
        String title = StringUtils.isEmpty(found.getName()) ? found.getCode() : found.getName();
        return new FirstLaunchItemModel(found.getCode(), title, "");
    }

    private String getCurrentLanguageIso() {
        String languageIso = GoSellCacheHelper.getSocialCache().getString("language_iso");
        if (StringUtils.isEmpty(languageIso)) {
            languageIso = StringUtils.androidLang2IsoLang(Locale.getDefault().getLanguage());
        }
        return languageIso;
    }

    /**
     * Caches the account and its location under the keys the splash screen reads on the next
     * launch.
     */
    private void saveAccountAndLocation(GoSellUser user, String cityCode, String languageIso) {
        TokenAuthenticator.getInstance().updateToken(user.getAccessToken(), user.getRefreshToken());

        GoSellCacheHelper.getSocialCache().putLong("key_uer_id", user.getId());
        GoSellCacheHelper.getSocialCache().putObjectToSharePreferenceSync(user);
        if (mCountry != null) {
            GoSellCacheHelper.getSocialCache().putString("country", mCountry.getCode().toLowerCase(Locale.US));
        }
        GoSellCacheHelper.getSocialCache().putString("city", cityCode.toLowerCase(Locale.US));
        AppUtils.setCurrentLanguage(languageIso);
    }

    private void restartFromSplash() {
        Intent intent = new Intent(this, SplashScreenActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        openOtherActivityWithAnimation(intent);
        finish();
    }
}
