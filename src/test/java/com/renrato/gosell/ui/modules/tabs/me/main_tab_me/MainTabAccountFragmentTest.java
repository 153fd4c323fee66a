/*
 * Checks the account tab of MainActivity and the screens it opens, with the LoggedInStub rule
 * providing the backend. Before the tab is built, setup caches the user that the stub returns for
 * a location update, so the tab starts signed out. open clicks a view and builds the activity that
 * the click started. signIn uses this to go through the sign-in screen. The tests then check which
 * containers are visible, what the cached user holds and which user the stub links to that user's
 * token.
 */
package com.renrato.gosell.ui.modules.tabs.me.main_tab_me;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.renrato.gosell.LoggedInStub;
import com.renrato.gosell.R;
import com.renrato.gosell.rest.GoSellApi;
import com.renrato.gosell.shell.Ui;
import com.renrato.gosell.ui.MainActivity;
import com.renrato.gosell.ui.general.cache.GoSellCacheHelper;
import com.renrato.gosell.ui.modules.messenger.model.GoSellUser;
import com.renrato.gosell.ui.modules.profile.account.signin.SignInActivity;
import com.renrato.gosell.ui.modules.profile.edit_profile.EditProfileActivity;
import com.renrato.gosell.ui.modules.profile.language.ChangeLanguageActivity;
import com.renrato.gosell.ui.modules.splash.SplashScreenActivity;
import com.renrato.gosell.utils.AppUtils;

import java.util.Locale;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The account tab and its menu: sign in, membership level, log out, language.
 */
@RunWith(RobolectricTestRunner.class)
public class MainTabAccountFragmentTest {

    @Rule
    public LoggedInStub backend = new LoggedInStub();

    private MainActivity main;

    @Before
    public void openAccountTab() {
        // Caches the user returned by updateLocation before MainActivity is built, so the tab
        // reads a cached, not logged-in user when it first shows.
        AppUtils.cacheGoSellUser(GoSellApi.getSocialService().updateLocation("vn-sg", "en").blockingGet().body());
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.moveToTab(MainActivity.TAB_ACCOUNT_INDEX);
        // Runs the pending work so the tab's views are laid out before the tests read their
        // visibility.
        Ui.pump();
    }

    private int visibility(int id) {
        return main.findViewById(id).getVisibility();
    }

    /** Clicks view id of the main screen and builds the activity that the click starts. */
    private <A extends Activity> A open(int id, Class<A> type) {
        main.findViewById(id).performClick();
        // The click only records the started intent; this builds that intent's activity so the
        // test can use the screen.
        return LoggedInStub.next(main, type);
    }

    /**
     * The wait ends on either outcome: the screen finishing or a toast. The caller checks which
     * one happened.
     */
    private void signIn(String password) {
        Activity signIn = open(R.id.fragment_tab_account_user_profile_tv_sign_in, SignInActivity.class);
        ((EditText) signIn.findViewById(R.id.sign_in_edt_account)).setText("0901234567");
        ((EditText) signIn.findViewById(R.id.sign_in_edt_password)).setText(password);
        signIn.findViewById(R.id.sign_in_btn_submit).performClick();
        Ui.idleUntil(() -> signIn.isFinishing() || ShadowToast.getTextOfLatestToast() != null, 5000);
    }

    @Test
    public void signInShowsTheUserWithTheLevelOfTheirSpending() {
        // Signed out: the login row shows, and the orders and membership rows are hidden.
        assertEquals(VISIBLE, visibility(R.id.fragment_tab_account_user_profile_ll_login_container));
        assertEquals(GONE, visibility(R.id.fragment_tab_account_user_profile_rl_products_ordered_container));
        assertEquals(GONE, visibility(R.id.fragment_tab_account_user_profile_rl_membership_information_container));
        // The orders go into the stub before sign-in, because the level is fetched after signing
        // in.
        backend.stub.data().user(501).orders.add(JsonParser.parseString("{status:DELIVERED,total:2500000}").getAsJsonObject());
        backend.stub.data().user(501).orders.add(JsonParser.parseString("{status:CANCELLED,total:9000000}").getAsJsonObject());

        signIn("wrong");
        assertEquals("Wrong email, phone number or password.", ShadowToast.getTextOfLatestToast());
        // A wrong password leaves the cached user signed out.
        assertFalse(AppUtils.getGoSellUserCache().isLogged());
        signIn("lan12345");

        TextView level = main.findViewById(R.id.fragment_tab_account_tv_membership_level);
        assertTrue(Ui.idleUntil(() -> level.getText().toString().equals("Member level: Silver"), 5000));
        assertEquals("Lan Nguyen", ((TextView) main.findViewById(R.id.fragment_tab_account_tv_user_name)).getText().toString());
        assertEquals(GONE, visibility(R.id.fragment_tab_account_user_profile_ll_login_container));
        assertEquals(VISIBLE, visibility(R.id.fragment_tab_account_user_profile_rl_products_ordered_container));
        // The membership row appears only after its own reply arrives, so the test waits for it.
        assertTrue(Ui.idleUntil(() -> visibility(R.id.fragment_tab_account_user_profile_rl_membership_information_container) == VISIBLE, 5000));
        // The cached token must belong to user 501 on the stub, which shows that the signed-in
        // session replaced the earlier one.
        assertEquals(501, backend.stub.data().userByToken(AppUtils.getGoSellUserCache().getAccessToken()).id);
    }

    @Test
    public void membershipRowStaysHiddenWhenTheShopHasNoLevels() {
        // Removes every membership level, so the shop has none to show.
        while (backend.stub.data().memberships().size() > 0) {
            backend.stub.data().memberships().remove(0);
        }
        signIn("lan12345");
        // Nothing changes on screen when the row stays hidden, so the test waits a fixed 1.5 s
        // (with a 3 s cap) before checking.
        long end = System.currentTimeMillis() + 1500;
        Ui.idleUntil(() -> System.currentTimeMillis() > end, 3000);
        assertEquals(VISIBLE, visibility(R.id.fragment_tab_account_user_profile_cl_user_container));
        assertEquals(GONE, visibility(R.id.fragment_tab_account_user_profile_rl_membership_information_container));
    }

    @Test
    public void logOutFromTheProfileLeavesANewPreActiveAccount() {
        signIn("lan12345");
        Activity profile = open(R.id.fragment_tab_account_user_profile_cl_user_container, EditProfileActivity.class);
        assertTrue(LoggedInStub.texts(profile).contains("lan@renrato.test"));
        Ui.click(Ui.byText(profile.getWindow().getDecorView(), "Log out"));
        // Log out closes the profile screen once it is done.
        assertTrue(Ui.idleUntil(profile::isFinishing, 5000));

        GoSellUser user = AppUtils.getGoSellUserCache();
        assertFalse(user.isLogged());
        assertNotEquals(501, user.getId());
        // After log out the app holds a different, not logged-in account, and the stub knows that
        // account's token.
        assertEquals(user.getId(), backend.stub.data().userByToken(user.getAccessToken()).id);
        assertEquals(VISIBLE, visibility(R.id.fragment_tab_account_user_profile_ll_login_container));
    }

    @Test
    public void pickedLanguageIsAppliedWhenTheAppStartsAgain() {
        // Fills the cached language list, which the language screen shows as its rows.
        GoSellCacheHelper.getGoSellCache().putArrayToToSharePreference("GoSellCacheLanguage",
                GoSellApi.getGeneralService().getLanguages().blockingGet().body());
        Activity languages = open(R.id.fragment_tab_account_user_profile_rl_language_container, ChangeLanguageActivity.class);
        Ui.pump();
        ((ViewGroup) languages.findViewById(R.id.content_screen_list)).getChildAt(0).performClick();

        Intent splash = shadowOf(languages).getNextStartedActivity();
        // Choosing a language restarts through the splash screen, marked by the ChangeLanguage
        // extra.
        assertEquals("ChangeLanguage", splash.getStringExtra("ChangeLanguage"));
        assertEquals("vi", AppUtils.getGoSellUserCache().getLangKey());
        // The test sets the country before the splash screen starts.
        GoSellCacheHelper.getSocialCache().putString("country", "vn");
        Activity start = Robolectric.buildActivity(SplashScreenActivity.class, splash).setup().get();
        // Waits until the splash screen moves on, by which point the language has been applied.
        assertTrue(Ui.idleUntil(() -> shadowOf(start).peekNextStartedActivity() != null, 15_000));
        // The restart applies the chosen language to the default Locale.
        assertEquals("vi", Locale.getDefault().getLanguage());
    }
}
