/*
 * Lists the cached user's name, email or phone, and location as rows, followed by two action rows
 * for changing location and logging out. initView resends a location change saved in SPCache and
 * calls AppUtils.loadAllCities. onResume then maps the user's location code to a city name and
 * country through FirstLaunchActivity.allCountriesCitiesList, refreshing the location row and
 * mCountry each time the screen comes back. Log out calls updateLocation with the user's current
 * location and language and caches the user the server returns.
 */
package com.renrato.gosell.ui.modules.profile.edit_profile;

import android.content.Intent;
import android.widget.TextView;

import com.renrato.gosell.R;
import com.renrato.gosell.rest.GoSellApi;
import com.renrato.gosell.rest.response.BeeCowResponse;
import com.renrato.gosell.rest.response.RestError;
import com.renrato.gosell.rx.RxFunctions;
import com.renrato.gosell.ui.general.activity.GeneralFragmentContainerActivity;
import com.renrato.gosell.ui.general.base.ContentScreenActivity;
import com.renrato.gosell.ui.general.cache.SPCache;
import com.renrato.gosell.ui.general.model.CityModel;
import com.renrato.gosell.ui.general.model.CountryResponseModel;
import com.renrato.gosell.ui.modules.firstlaunch.FirstLaunchActivity;
import com.renrato.gosell.ui.modules.firstlaunch.FirstLaunchChooseCityFragment;
import com.renrato.gosell.ui.modules.firstlaunch.FirstLaunchItemModel;
import com.renrato.gosell.ui.modules.messenger.model.GoSellUser;
import com.renrato.gosell.ui.modules.messenger.model.event.LogoutEvent;
import com.renrato.gosell.ui.widget.GoSellToast;
import com.renrato.gosell.utils.AppUtils;
import com.renrato.gosell.utils.StringUtils;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

/**
 * The logged-in user's profile: name, contact and location. Change location opens the city
 * picker (FirstLaunchChooseCityFragment) in GeneralFragmentContainerActivity; log out replaces
 * the user with a new pre-active account and posts LogoutEvent.
 */
public class EditProfileActivity extends ContentScreenActivity {

    /**
     * The country of the user's city, which the city picker opens with.
     */
    private FirstLaunchItemModel mCountry;
    private TextView mTvLocation;

    @Override
    protected CharSequence getScreenTitle() {
        return getString(R.string.profile_title);
    }

    @Override
    protected void initView() {
        super.initView();
        // onResume reads FirstLaunchActivity.allCountriesCitiesList; while that list holds no
        // matching city, the raw location code is shown.
        AppUtils.loadAllCities();
        // a location change that did not reach the server is sent again
        String pendingCityCode = SPCache.getInstance().getString(FirstLaunchChooseCityFragment.CHANGE_LOCATION_FAIL_KEY);
        // A null value means no location change is waiting.
        if (pendingCityCode != null) {
            FirstLaunchChooseCityFragment.updateNewLocationToServer(this, pendingCityCode);
        }
        GoSellUser user = AppUtils.getGoSellUserCache();
        addRow(user.getDisplayName());
        // Email is preferred; the phone number shows only when the email is empty.
        addRow(StringUtils.isEmpty(user.getEmail()) ? user.getPhone() : user.getEmail());
        // The location row is left blank here and filled in onResume, so it also refreshes after
        // returning from the city picker.
        mTvLocation = addRow(null);
        addRow(getString(R.string.first_launch_change_location)).setOnClickListener(v -> openChangeLocation());
        addRow(getString(R.string.profile_log_out)).setOnClickListener(v -> logOut());
    }

    @Override
    protected void onResume() {
        super.onResume();
        GoSellUser user = AppUtils.getGoSellUserCache();
        String cityName = user.getLocationCode();
        // These are the fallbacks for when no city matches: the raw location code as the name, and
        // a country item that uses the country code as both code and name.
        mCountry = new FirstLaunchItemModel(user.getCountryCode(), user.getCountryCode(), "");
        for (CountryResponseModel country : FirstLaunchActivity.allCountriesCitiesList) {
            for (CityModel city : country.getCities()) {
                // The match ignores case and the loop has no break, so if two cities share the
                // code the last one wins. Each city code must be non-null.
                if (city.getCode().equalsIgnoreCase(user.getLocationCode())) {
                    mCountry = new FirstLaunchItemModel(country.getCode(), country.getName(), "");
                    cityName = city.getName();
                }
            }
        }
        mTvLocation.setText(getString(R.string.profile_location, cityName));
    }

    private void openChangeLocation() {
        Intent intent = new Intent(this, GeneralFragmentContainerActivity.class);
        intent.putExtra("action_when_open", GeneralFragmentContainerActivity.ACTION_CHANGE_LOCATION);
        // mCountry is set in onResume, which always runs before a row can be clicked.
        intent.putExtra("data_pa", mCountry);
        openOtherActivityWithAnimation(intent);
    }

    /**
     * The user gives way to a new pre-active account in the same city and language.
     */
    private void logOut() {
        GoSellUser user = AppUtils.getGoSellUserCache();
        showLoadingDialog();
        GoSellApi.getSocialService().updateLocation(user.getLocationCode(), user.getLangKey())
                .compose(RxFunctions.applyIOSchedulersSingle())
                .subscribe(new BeeCowResponse<Response<GoSellUser>>() {
                    @Override
                    public void onData(Response<GoSellUser> response) {
                        hideLoadingDialog();
                        // The new user is cached before LogoutEvent is posted, so subscribers that
                        // read the cache see the replacement.
                        AppUtils.cacheGoSellUser(response.body());
                        EventBus.getDefault().post(new LogoutEvent());
                        finish();
                    }

                    @Override
                    public void onError(RestError error) {
                        hideLoadingDialog();
                        // On failure the old user stays cached and the screen stays open.
                        GoSellToast.shortMessage(R.string.error_toast_something_went_wrong);
                    }
                });
    }
}
