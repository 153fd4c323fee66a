/*
 * Tests the city picker that GeneralFragmentContainerActivity shows for a location change, against
 * a stub backend with a logged-in user. Setup puts the user in "vn-sg" and caches the full country
 * and city list the picker reads from. A city tap asks for confirmation: cancel keeps the current
 * selection, while confirm finishes the screen, updates the cached user and sends the change to
 * the stub. When the device is offline the new code is kept under CHANGE_LOCATION_FAIL_KEY.
 * Opening the edit profile screen later sends it and clears the key.
 */
package com.renrato.gosell.ui.modules.firstlaunch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.LoggedInStub;
import com.renrato.gosell.R;
import com.renrato.gosell.rest.GoSellApi;
import com.renrato.gosell.shell.Ui;
import com.renrato.gosell.stubs.StubData;
import com.renrato.gosell.ui.general.activity.GeneralFragmentContainerActivity;
import com.renrato.gosell.ui.general.adapter.FirstLaunchItemsAdapter;
import com.renrato.gosell.ui.general.cache.GoSellCacheHelper;
import com.renrato.gosell.ui.general.cache.SPCache;
import com.renrato.gosell.ui.modules.profile.edit_profile.EditProfileActivity;
import com.renrato.gosell.utils.AppUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Changing the user's location from the profile: the city picker in
 * GeneralFragmentContainerActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class FirstLaunchChooseCityFragmentTest {

    /**
     * SPCache key holding a location code that could not be sent yet.
     */
    private static final String KEY = FirstLaunchChooseCityFragment.CHANGE_LOCATION_FAIL_KEY;

    @Rule
    public LoggedInStub backend = new LoggedInStub();

    private StubData.User user;

    @Before
    public void start() {
        // Starts every test with the location set to "vn-sg" on the stub, and keeps the returned
        // user as the cached one.
        AppUtils.cacheGoSellUser(GoSellApi.getSocialService().updateLocation("vn-sg", "vi").blockingGet().body());
        // The stub-side user, whose locationCode shows what actually reached the backend.
        user = backend.stub.data().userByToken(AppUtils.getGoSellUserCache().getAccessToken());
        // The picker builds its city list from this cached country list.
        GoSellCacheHelper.getMarketCache().putArrayToToSharePreference("GeneralCache_All_Countries_Cities",
                GoSellApi.getGeneralService().getAllCountries().blockingGet().body());
    }

    private RecyclerView cities(Intent intent) {
        Activity activity = Robolectric.buildActivity(GeneralFragmentContainerActivity.class, intent).setup().get();
        // Pumping lets the fragment fill the list before it is returned.
        Ui.pump();
        return activity.findViewById(R.id.fragment_first_launch_choose_city_list);
    }

    private static String title(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.item_first_launch_tv_title)).getText().toString();
    }

    private static void answer(RecyclerView list, int row, int button) {
        list.getChildAt(row).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        Ui.pump();
    }

    @Test
    public void chosenCityIsConfirmedOrReverted() {
        Activity profile = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
        Ui.click(Ui.byText(profile.getWindow().getDecorView(), "Change location"));
        RecyclerView list = cities(shadowOf(profile).getNextStartedActivity());
        // Two cities are listed, with "Hà Nội" second.
        assertEquals(2, list.getChildCount());
        assertEquals("Hà Nội", title(list, 1));
        FirstLaunchItemsAdapter adapter = (FirstLaunchItemsAdapter) list.getAdapter();

        // Cancelling leaves the adapter's selection on the current city, "vn-sg".
        answer(list, 1, AlertDialog.BUTTON_NEGATIVE);
        assertEquals("vn-sg", adapter.getSelectingItem().getCode());
        answer(list, 1, AlertDialog.BUTTON_POSITIVE);

        // Confirming finishes the picker and updates the cached user at once. The stub gets the
        // new code asynchronously, so the test waits up to 5 s, and no failed change is kept under
        // KEY.
        assertTrue(((Activity) list.getContext()).isFinishing());
        assertEquals("vn-hn", AppUtils.getGoSellUserCache().getLocationCode());
        assertTrue(Ui.idleUntil(() -> "vn-hn".equals(user.locationCode), 5000));
        assertNull(SPCache.getInstance().getString(KEY));
    }

    @Test
    public void unknownCountryFallsBackToTheFirstCountrysCities() {
        AppUtils.loadAllCities();
        // "ZZ" matches no loaded country, so the list falls back to the first country's cities,
        // with "Hồ Chí Minh" first.
        RecyclerView list = cities(new Intent().putExtra("action_when_open", GeneralFragmentContainerActivity.ACTION_CHANGE_LOCATION)
                .putExtra("data_pa", new FirstLaunchItemModel("ZZ", "Nowhere", "")));
        assertEquals(2, list.getChildCount());
        assertEquals("Hồ Chí Minh", title(list, 0));
    }

    @Test
    public void changeMadeOfflineIsSentWhenTheProfileOpensAgain() {
        ConnectivityManager cm = (ConnectivityManager) GoSellApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network the update is not sent; the code "us-ny" is stored under KEY
        // instead.
        shadowOf(cm).setActiveNetworkInfo(null);
        FirstLaunchChooseCityFragment.updateNewLocationToServer(GoSellApplication.getInstance(), "us-ny");
        assertEquals("us-ny", SPCache.getInstance().getString(KEY));

        shadowOf(cm).setActiveNetworkInfo(online);
        // Opening the profile again with the network back sends the stored code to the stub. The
        // key is then cleared, so the test waits for both before asserting.
        Robolectric.buildActivity(EditProfileActivity.class).setup();
        assertTrue(Ui.idleUntil(() -> "us-ny".equals(user.locationCode), 5000));
        Ui.idleUntil(() -> SPCache.getInstance().getString(KEY) == null, 5000);
        assertNull(SPCache.getInstance().getString(KEY));
    }
}
