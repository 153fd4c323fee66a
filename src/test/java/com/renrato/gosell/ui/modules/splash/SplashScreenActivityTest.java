/*
 * Starts the launcher activity against a fresh stub backend for each test and checks what start-up
 * does before it hands over to MainActivity. It covers creating a pre-active user or reusing it,
 * caching the country, categories and theme, and the app-config flags for forced and optional
 * updates and category refresh. It also covers a live-stream deep link, a failing language call,
 * and an offline start that waits for a connectivity broadcast. launch keeps the activity
 * controller, so teardown can destroy the last splash before the stub stops, and awaitMainActivity
 * waits for the next started intent and requires it to target MainActivity.
 */
package com.renrato.gosell.ui.modules.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.rest.GoSellApi;
import com.renrato.gosell.shell.Ui;
import com.renrato.gosell.stubs.StubBackend;
import com.renrato.gosell.ui.MainActivity;
import com.renrato.gosell.ui.general.cache.GoSellCacheHelper;
import com.renrato.gosell.ui.modules.messenger.model.GoSellUser;

import java.net.ServerSocket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The app's start: the launcher activity against the in-process stub backend.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

    private StubBackend stub;
    /**
     * Holds the most recently launched splash; tests that launch twice destroy the first one
     * themselves, because launch overwrites this field.
     */
    private ActivityController<SplashScreenActivity> splash;

    @Before
    public void startBackend() throws Exception {
        stub = StubBackend.start(0);
        System.setProperty("gosell.api.url", stub.baseUrl());
    }

    @After
    public void stopBackend() {
        // Null when a test never launched, for example after failing in setup.
        if (splash != null) {
            splash.pause().stop().destroy();
        }
        // The activity is destroyed before the stub stops, so no work still under way meets a
        // closed backend mid-test.
        stub.stop();
        System.clearProperty("gosell.api.url");
    }

    private SplashScreenActivity launch(Intent intent) {
        // setup drives the activity through create, start and resume, so its start-up work begins
        // at once.
        splash = Robolectric.buildActivity(SplashScreenActivity.class, intent).setup();
        return splash.get();
    }

    private Intent awaitMainActivity(SplashScreenActivity activity) {
        // peek waits without consuming the intent; getNextStartedActivity then takes it, so a
        // later check starts with an empty queue.
        assertTrue(Ui.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null, 15_000));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    /**
     * Keeps the main looper running for a fixed time by polling a wall-clock deadline; the limit
     * is one second longer, so the deadline ends the wait, e.g. 1500 ms gives a limit of 2500 ms.
     */
    private void idleFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        Ui.idleUntil(() -> System.currentTimeMillis() >= end, millis + 1000);
    }

    @Test
    public void firstLaunchCreatesPreActiveUserThenReturningLaunchReusesIt() {
        SplashScreenActivity first = launch(new Intent());
        awaitMainActivity(first);
        assertTrue(first.isFinishing());

        // The user is read straight from the social cache; it must exist and not be logged in, yet
        // its token maps to a stub user with the same id.
        GoSellUser user = GoSellCacheHelper.getSocialCache().getObjectFromSharePreferenceSync(GoSellUser.class);
        assertNotNull(user);
        assertFalse(user.isLogged());
        assertEquals(stub.data().userByToken(user.getAccessToken()).id, user.getId());
        assertEquals("vn", GoSellCacheHelper.getSocialCache().getString("country"));
        assertTrue(GoSellCacheHelper.getMarketCache().isCachedOnSP("MarketCategoryAll"));
        assertEquals(313L, (long) GoSellApplication.getInstance().getMobileThemeConfigs().getShopId());
        // The root view's background takes its color from the theme configuration loaded at
        // start-up.
        assertEquals(Color.parseColor("#E65100"), ((ColorDrawable) first.mRootView.getBackground()).getColor());
        // later requests carry the new user's token
        assertEquals(200, GoSellApi.getMarketService().getNotificationBell().blockingGet().code());
        // The first splash is destroyed before the user count is taken, so the second launch's
        // reuse is measured alone.
        splash.pause().stop().destroy();

        int users = stub.data().users().size();
        SplashScreenActivity second = launch(new Intent());
        awaitMainActivity(second);
        assertEquals(users, stub.data().users().size());
    }

    @Test
    public void forceUpdateShowsOnlyUpdateAndNeverOpensMain() {
        // With force set, the dialog offers only Update, and 1.5 seconds of idling must start no
        // activity.
        stub.data().appConfig().addProperty("force", true);
        stub.data().appConfig().addProperty("updateCategory", true);
        SplashScreenActivity activity = launch(new Intent());
        assertTrue(Ui.idleUntil(() -> ShadowDialog.getLatestDialog() != null, 15_000));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Update", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        // The negative button may be absent or just hidden; either way the user cannot dismiss the
        // forced update.
        assertTrue(dialog.getButton(AlertDialog.BUTTON_NEGATIVE) == null
                || dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility() != View.VISIBLE);
        idleFor(1500);
        assertNull(shadowOf(activity).peekNextStartedActivity());
    }

    @Test
    public void warningUpdateNextTimeOpensMain() {
        // With only the warning flag, the negative button lets start-up carry on to MainActivity.
        stub.data().appConfig().addProperty("warning", true);
        SplashScreenActivity activity = launch(new Intent());
        assertTrue(Ui.idleUntil(() -> ShadowDialog.getLatestDialog() != null, 15_000));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        awaitMainActivity(activity);
    }

    @Test
    public void categoryUpdateClearsCachedCategories() {
        // The first launch fills the category cache, and the second launch, with updateCategory
        // set, must empty it.
        awaitMainActivity(launch(new Intent()));
        splash.pause().stop().destroy();
        assertTrue(GoSellCacheHelper.getMarketCache().isCachedOnSP("MarketCategoryAll"));

        stub.data().appConfig().addProperty("updateCategory", true);
        awaitMainActivity(launch(new Intent()));
        assertFalse(GoSellCacheHelper.getMarketCache().isCachedOnSP("MarketCategoryAll"));
    }

    @Test
    public void cachedCountryWithoutUserCreatesPreActiveUser() {
        // A cached country alone, with no cached user, still leads to a new pre-active user.
        GoSellCacheHelper.getSocialCache().putString("country", "vn");
        awaitMainActivity(launch(new Intent()));
        assertNotNull(GoSellCacheHelper.getSocialCache().getObjectFromSharePreferenceSync(GoSellUser.class));
    }

    @Test
    public void firstLaunchGoesOnWhenItsLanguagesFail() {
        // The language data is altered so that call fails; start-up must still reach MainActivity.
        stub.data().languages().add("x");
        awaitMainActivity(launch(new Intent()));
    }

    @Test
    public void liveDeepLinkReachesMainActivity() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://shop.renrato.test/live/123"));
        Intent main = awaitMainActivity(launch(link));
        // The live id from the link path reaches MainActivity as a string extra.
        assertEquals("123", main.getStringExtra("OPEN_LIVE_STREAM"));
    }

    @Test
    public void offlineStartWaitsAndResumesWhenOnline() throws Exception {
        // The first launch runs online; only the second one starts offline.
        awaitMainActivity(launch(new Intent()));
        splash.pause().stop().destroy();

        Context app = GoSellApplication.getInstance();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device report no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        int closedPort;
        // Binding port 0 takes a free port, and closing the socket leaves an address where nothing
        // listens, so requests made while offline fail instead of reaching the stub.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty("gosell.api.url", "http://127.0.0.1:" + closedPort + "/");
        SplashScreenActivity activity = launch(new Intent());
        idleFor(1500);
        // After 1.5 seconds offline the splash must still not have moved on.
        assertNull(shadowOf(activity).peekNextStartedActivity());

        // Restoring a connected network and the stub address before the broadcast lets the waiting
        // splash resume and reach MainActivity.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        System.setProperty("gosell.api.url", stub.baseUrl());
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        awaitMainActivity(activity);
    }
}
