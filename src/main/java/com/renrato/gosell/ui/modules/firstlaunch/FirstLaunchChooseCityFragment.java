/*
 * Shows the cities of one country and works in two modes, chosen by the host activity. Inside
 * FirstLaunchActivity a tapped city code goes straight to that activity. In any other host the
 * screen changes location: it shows a country header, asks for confirmation and warns before
 * leaving. setupListData builds the rows from the static
 * FirstLaunchActivity.allCountriesCitiesList, and onResume rebuilds them when the static selection
 * in FirstLaunchChooseCountryFragment names another country. A confirmed change is written to the
 * cached user and preferences and then sent to the server; when the send fails or there is no
 * network, the city code is stored under CHANGE_LOCATION_FAIL_KEY until a later success clears it.
 */
package com.renrato.gosell.ui.modules.firstlaunch;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.renrato.gosell.R;
import com.renrato.gosell.rest.GoSellApi;
import com.renrato.gosell.rest.authenticator.TokenAuthenticator;
import com.renrato.gosell.rx.RxFunctions;
import com.renrato.gosell.ui.general.activity.GeneralFragmentContainerActivity;
import com.renrato.gosell.ui.general.adapter.FirstLaunchItemsAdapter;
import com.renrato.gosell.ui.general.base.BaseFragment;
import com.renrato.gosell.ui.general.cache.GoSellCacheHelper;
import com.renrato.gosell.ui.general.cache.SPCache;
import com.renrato.gosell.ui.general.model.CityModel;
import com.renrato.gosell.ui.general.model.CountryResponseModel;
import com.renrato.gosell.ui.modules.messenger.model.GoSellUser;
import com.renrato.gosell.ui.modules.tabs.home.widget.OnOneClickListener;
import com.renrato.gosell.ui.widget.FontTextView;
import com.renrato.gosell.ui.widget.RoundedImageViewPlus;
import com.renrato.gosell.ui.widget.VerticalSpaceItemDecoration;
import com.renrato.gosell.utils.AppUtils;
import com.renrato.gosell.utils.DialogFactory;
import com.renrato.gosell.utils.LogUtils;

import io.reactivex.observers.DisposableSingleObserver;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class FirstLaunchChooseCityFragment extends BaseFragment implements OnCreatePreActivateBeecowAccountListener {
    public static final String TAG = "FirstLaunchChooseCityFragment";
    /**
     * Preference key that holds the city code of the last location update that failed or was never
     * sent; updateNewLocationToServer removes it after a successful response.
     */
    public static final String CHANGE_LOCATION_FAIL_KEY = "changeLocationFail";

    /**
     * Country whose cities are listed. It is held in a plain field rather than in fragment
     * arguments, so it must be set before initView runs; in change-location mode it must be
     * non-null because its flag and title are read there.
     */
    private FirstLaunchItemModel mItemSelectedCountry;
    /**
     * City currently chosen. In change-location mode setupListData presets it to the cached user's
     * location, the adapter gets it as the initial selection, and a cancelled confirm dialog
     * reverts to it.
     */
    private FirstLaunchItemModel mItemSelectedCity;

    @BindView (R.id.fragment_first_launch_choose_city_header_for_first_launch)
    LinearLayout headerForFirstLaunch;
    @BindView (R.id.fragment_first_launch_choose_city_list)
    RecyclerView mList;
    @BindView (R.id.fragment_first_launch_choose_city_btn_back)
    FontTextView btnBack;
    @BindView (R.id.fragment_first_launch_choose_city_header_for_change_location)
    LinearLayout headerForChangeLocation;
    @BindView (R.id.fragment_first_launch_choose_city_country_btn_change_country)
    FrameLayout btnChangeCountry;
    @BindView (R.id.fragment_first_launch_choose_city_img_bg)
    ImageView ivBackground;
    @BindView (R.id.fragment_first_launch_choose_city_toolbar)
    Toolbar toolbar;
    @BindView (R.id.fragment_first_launch_choose_city_country_iv_flag)
    RoundedImageViewPlus ivCountryFlag;
    @BindView (R.id.fragment_first_launch_choose_city_tv_country_title)
    FontTextView tvCountryTitle;

    private FirstLaunchItemsAdapter mAdapter;
    private final List<FirstLaunchItemModel> mItems = new ArrayList<>();
    /**
     * Set by the Leave button of the warning dialog so that the next back press is let through
     * instead of showing the dialog again; the Stay button resets it.
     */
    private boolean isConfirmLeave = false;

    public void setItemSelectedCountry(FirstLaunchItemModel itemSelectedCountry) {
        mItemSelectedCountry = itemSelectedCountry;
    }

    @Override
    public void onCreatePreActivateBeecowAccountSuccess(GoSellUser goSellUser) {
    }

    @Override
    public void onCreatePreActivateBeecowAccountFailed(String message) {
        // Called when the activity reports that the step after a city pick failed; clearing the
        // adapter's selection lets the user tap a city again.
        mAdapter.clearSelection();
    }

    /**
     * The only set-up step is storing the country, so build the fragment through this method or
     * call setItemSelectedCountry before the view is created.
     */
    public static FirstLaunchChooseCityFragment newInstance(FirstLaunchItemModel itemSelectedCountry) {
        FirstLaunchChooseCityFragment fragment = new FirstLaunchChooseCityFragment();
        fragment.setItemSelectedCountry(itemSelectedCountry);
        return fragment;
    }

    /**
     * Replaces whatever fragment is in containerID. commit() is asynchronous, so the returned
     * fragment's view does not exist yet when this returns.
     */
    public static FirstLaunchChooseCityFragment showFragment(FragmentManager fragmentManager, int containerID, FirstLaunchItemModel itemSelectedCountry) {
        FirstLaunchChooseCityFragment fragment = newInstance(itemSelectedCountry);
        fragmentManager.beginTransaction().replace(containerID, fragment).commit();
        return fragment;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_first_launch_choose_city;
    }

    @Override
    protected void initView(View view) {
        // Must run before the adapter is built below: it fills mItems and, in change-location
        // mode, sets mItemSelectedCity, and both are passed into the adapter constructor.
        setupListData();

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selfBackPress();
            }
        });

        mList.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        mList.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new FirstLaunchItemsAdapter(getContext(), mItems, mItemSelectedCity);
        mAdapter.setListener(new FirstLaunchItemsAdapter.FirstLaunchItemsAdapterItemSelectedListener() {
            @Override
            public void onFirstLaunchItemsAdapterItemSelected(int selectedIndex, FirstLaunchItemModel selectedItem) {
                // Inside FirstLaunchActivity a non-null pick is handed to the activity at once. In
                // the change-location mode every non-null pick goes through the confirm dialog,
                // which also needs the old city so it can revert; a null pick does nothing.
                if (selectedItem != null
                        && getLifecycleActivity() != null
                        && getLifecycleActivity() instanceof FirstLaunchActivity) {
                    ((FirstLaunchActivity) getLifecycleActivity()).selectCity(selectedItem.getCode(), FirstLaunchChooseCityFragment.this);
                    // Kept as the current pick only after the code has been handed to the
                    // activity; a later failure callback clears the adapter row but not this
                    // field.
                    mItemSelectedCity = selectedItem;
                } else if (selectedItem != null) showChangeLocationConfirmDialog(mItemSelectedCity, selectedItem);
            }
        });
        mList.setAdapter(mAdapter);
        // Adds a 14 dp gap between rows, converted to pixels for the device density.
        mList.addItemDecoration(new VerticalSpaceItemDecoration(AppUtils.dpToPixel(14.0F, getContext()), true));

        // Mode switch: first launch shows its own header and back button and hides the background;
        // any other host shows the toolbar, the country header and the background image.
        if (getLifecycleActivity() != null && getLifecycleActivity() instanceof FirstLaunchActivity) {
            headerForFirstLaunch.setVisibility(View.VISIBLE);
            btnBack.setVisibility(View.VISIBLE);
            headerForChangeLocation.setVisibility(View.GONE);
            ivBackground.setVisibility(View.GONE);
        } else {
            headerForFirstLaunch.setVisibility(View.GONE);
            btnBack.setVisibility(View.GONE);
            headerForChangeLocation.setVisibility(View.VISIBLE);
            ivBackground.setVisibility(View.VISIBLE);

            toolbar.setNavigationIcon(R.drawable.ic_orange_back);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selfBackPress();
                }
            });

            // Country header for change-location mode; onResume redraws it when another country is
            // picked.
            ivCountryFlag.loadImage(mItemSelectedCountry.getIconFlagUrl());
            tvCountryTitle.setText(mItemSelectedCountry.getTitle());

            btnChangeCountry.setOnClickListener(new OnOneClickListener() {
                @Override
                public void onOneClick(View view) {
                    // Opens the country picker in a separate activity with the current country.
                    // The result does not come back as an activity result but through the static
                    // FirstLaunchChooseCountryFragment.mItemSelectedCountry, which onResume reads.
                    Intent intent = new Intent(mActivity, GeneralFragmentContainerActivity.class);
                    intent.putExtra("action_when_open", GeneralFragmentContainerActivity.ACTION_CHOOSE_COUNTRY);
                    intent.putExtra("data_pa", mItemSelectedCountry);
                    mActivity.openOtherActivityWithAnimation(intent);
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs only in change-location mode, and only when the picker left a country whose code
        // differs from the listed one. Example: the list shows country A and the picker stored B,
        // so the header and rows switch to B's cities; if the picker stored A again, nothing is
        // redrawn.
        if (getLifecycleActivity() != null
                && !(getLifecycleActivity() instanceof FirstLaunchActivity)
                && FirstLaunchChooseCountryFragment.mItemSelectedCountry != null
                && !FirstLaunchChooseCountryFragment.mItemSelectedCountry.getCode()
                .equals(mItemSelectedCountry.getCode())) {

            // Adopts the picked country before setupListData, which filters the cities by
            // mItemSelectedCountry.
            mItemSelectedCountry = FirstLaunchChooseCountryFragment.mItemSelectedCountry;

            ivCountryFlag.loadImage(mItemSelectedCountry.getIconFlagUrl());
            tvCountryTitle.setText(mItemSelectedCountry.getTitle());

            setupListData();
            mAdapter.refreshWithNewData(mItems);
            // Clearing the shared value makes each pick refresh the list only once.
            FirstLaunchChooseCountryFragment.mItemSelectedCountry = null;
        }
    }

    /**
     * In first launch, when the adapter has a selecting item, or once Leave was confirmed, the
     * default sub-screen back handling runs. Otherwise the warning dialog is shown and true is
     * returned, which consumes the press.
     */
    @Override
    public boolean onFragmentBackPress() {
        if (mAdapter.getSelectingItem() != null
                || isConfirmLeave
                || getLifecycleActivity() instanceof FirstLaunchActivity)
            return handleSubScreenFragmentBackPress();

        showHaveNotChangeLocationDialog();
        return true;
    }

    private void setupListData() {
        // With an empty shared list nothing happens and mItems keeps its old rows.
        if (FirstLaunchActivity.allCountriesCitiesList.size() > 0) {
            mItems.clear();
            GoSellUser goSellUser = AppUtils.getGoSellUserCache();
            // Chooses between each city's inCountry and outCountry title. In first launch the
            // activity decides; otherwise the cached user's country code and language decide; with
            // no cached user it stays true.
            boolean isShowInCountryTitle = true;

            if (getLifecycleActivity() != null
                    && getLifecycleActivity() instanceof FirstLaunchActivity) {
                isShowInCountryTitle = ((FirstLaunchActivity) getLifecycleActivity()).isShowInCountryTitle();
            } else if (goSellUser != null) {
                isShowInCountryTitle = FirstLaunchActivity.isShowInCountryTitle(goSellUser.getCountryCode(), goSellUser.getLangKey());
                if (getLifecycleActivity() != null && getLifecycleActivity() instanceof FirstLaunchActivity) {
                    isShowInCountryTitle = ((FirstLaunchActivity) getLifecycleActivity()).isShowInCountryTitle();
                }

            }
            for (int i = 0; i < FirstLaunchActivity.allCountriesCitiesList.size(); i++) {
                CountryResponseModel country = FirstLaunchActivity.allCountriesCitiesList.get(i);
                // Codes are compared ignoring case, so a selected code in a different case still
                // matches.
                if (mItemSelectedCountry != null && mItemSelectedCountry.getCode().equalsIgnoreCase(country.getCode())) {
                    if (country.getCities() != null) {
                        for (int j = 0; j < country.getCities().size(); j++) {
                            String code = country.getCities().get(j).getCode();
                            String title = country.getCities().get(j).getOutCountry();
                            if (isShowInCountryTitle) {
                                title = country.getCities().get(j).getInCountry();
                            }
                            FirstLaunchItemModel city = new FirstLaunchItemModel(code, title, "");
                            mItems.add(city);

                            // In change-location mode, the row whose code equals the cached user's
                            // location code becomes the preselected city.
                            if (getLifecycleActivity() != null
                                    && !(getLifecycleActivity() instanceof FirstLaunchActivity)
                                    && goSellUser != null
                                    && goSellUser.getLocationCode().equals(code)) {
                                mItemSelectedCity = city;
                            }
                        }
                    }
                    // Returns as soon as the selected country is found, even when its city list is
                    // null, so the fallback below only runs when no country matched or no country
                    // is selected.
                    return;
                }
            }
            // Selected country not found: fall back to the cities of the first country
            if (mItems.isEmpty()) {
                // Fallback: lists the first country's cities with no preselected row.
                CountryResponseModel country = FirstLaunchActivity.allCountriesCitiesList.get(0);
                if (country.getCities() != null) {
                    for (int j = 0; j < country.getCities().size(); j++) {
                        String code = country.getCities().get(j).getCode();
                        String title = country.getCities().get(j).getOutCountry();
                        if (isShowInCountryTitle) {
                            title = country.getCities().get(j).getInCountry();
                        }
                        FirstLaunchItemModel city = new FirstLaunchItemModel(code, title, "");
                        mItems.add(city);
                    }
                }
            }
        }
    }

    /**
     * Cancel restores oldCity's highlight and Change applies newCity; the message names the new
     * city's title.
     */
    private void showChangeLocationConfirmDialog(final FirstLaunchItemModel oldCity, final FirstLaunchItemModel newCity) {
        DialogFactory.newInstance(getContext())
                .setTitle(AppUtils.getString(R.string.dialog_title_confirm))
                .setMessage(AppUtils.getString(R.string.dialog_change_location_message, newCity.getTitle()))
                .setNegativeButton(AppUtils.getString(R.string.dialog_button_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        revertChangeLocation(oldCity);
                    }
                }).setPositiveButton(AppUtils.getString(R.string.dialog_button_change), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                changeLocation(newCity);
            }
        })
                .setCancelable(false)
                .show();
    }

    private void showHaveNotChangeLocationDialog() {
        DialogFactory.newInstance(getContext())
                .setTitle(AppUtils.getString(R.string.dialog_title_confirm))
                .setMessage(AppUtils.getString(R.string.dialog_have_not_change_location_message))
                .setPositiveButton(AppUtils.getString(R.string.btn_stay), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Stay keeps the user on the screen and leaves the next back press guarded
                        // by the dialog.
                        isConfirmLeave = false;
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(AppUtils.getString(R.string.dialog_button_leave), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The flag is set before selfBackPress so that onFragmentBackPress takes
                        // the default path instead of reopening this dialog.
                        isConfirmLeave = true;
                        selfBackPress();
                    }
                })
                .setCancelable(false)
                .show();
    }

    /**
     * Moves the adapter highlight back to the city from before the tap; oldCity is null when no
     * row matched the user's location.
     */
    private void revertChangeLocation(FirstLaunchItemModel oldCity) {
        mItemSelectedCity = oldCity;
        mAdapter.selectItem(mItemSelectedCity);
    }

    /**
     * Applies the change locally first, then starts the server update without waiting for it, then
     * leaves the screen.
     */
    private void changeLocation(FirstLaunchItemModel newCity) {
        mItemSelectedCity = newCity;
        mItemSelectedCity.generateCountryCode();
        mItemSelectedCity.generateCityCode();

        GoSellUser goSellUser = AppUtils.getGoSellUserCache();

        if (goSellUser != null) {
            // Loads the cached tokens into the authenticator before the location update call
            // further down.
            TokenAuthenticator.getInstance().updateToken(goSellUser.getAccessToken(), goSellUser.getRefreshToken());

            goSellUser.setLocationCode(mItemSelectedCity.getCode());
            // The user object is written synchronously, and the new code is also stored under the
            // "city" key.
            GoSellCacheHelper.getSocialCache().putObjectToSharePreferenceSync(goSellUser);
            GoSellCacheHelper.getSocialCache().putString("city", newCity.getCode());
        }
        // The server update is attempted even when no user is cached.
        updateNewLocationToServer(getContext(), mItemSelectedCity.getCode());

        selfBackPress();
    }

    /**
     * Static, so it needs no fragment instance. Results: with no network the code is stored for
     * later; on an error it is stored; on a successful HTTP response the stored key is removed; an
     * unsuccessful HTTP response neither stores nor removes it.
     */
    public static void updateNewLocationToServer(Context context, final String newCityCode) {
        if (AppUtils.isNetworkAvailable(context)) {
            // Runs through RxFunctions.applyIOSchedulersSingle; the returned disposable is not
            // kept, so the call can finish after the fragment is gone.
            GoSellApi.getGeneralService().updateUserLocation(newCityCode).compose(RxFunctions.applyIOSchedulersSingle()).subscribe(new DisposableSingleObserver<Response<String>>() {
                @Override
                public void onSuccess(Response<String> stringResponse) {
                    if (stringResponse != null && stringResponse.isSuccessful()) {
                        SPCache.getInstance().removeString(CHANGE_LOCATION_FAIL_KEY);
                        LogUtils.d(TAG + " | changeLocation(" + newCityCode + ") | SUCCESS - status: " + stringResponse.code());
                    }
                }

                @Override
                public void onError(Throwable e) {
                    SPCache.getInstance().setString(CHANGE_LOCATION_FAIL_KEY, newCityCode);
                    LogUtils.d(TAG + " | changeLocation(" + newCityCode + ") | FAILED - error: " + e.toString() + " | RETRY LATER");
                }
            });
        } else SPCache.getInstance().setString(CHANGE_LOCATION_FAIL_KEY, newCityCode);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Calls AppUtils.loadAllCities each time this view is torn down.
        AppUtils.loadAllCities();
    }
}
