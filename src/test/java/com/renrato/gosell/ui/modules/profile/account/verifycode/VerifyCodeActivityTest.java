/*
 * Tests account activation by a six-digit code in two flows, sign-up followed by verification and
 * password reset for a phone account, plus the code check on its own. Before each test the user
 * returned by updateLocation is cached as the app's current user, and the test instance registers
 * on the default EventBus so onLogin counts LoginSuccessEvent posts. The confirm helper types a
 * code, taps confirm and waits until the screen finishes or a toast appears, which tells a success
 * from a refusal. Both flow tests end by requiring exactly one login event.
 */
package com.renrato.gosell.ui.modules.profile.account.verifycode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.renrato.gosell.LoggedInStub;
import com.renrato.gosell.R;
import com.renrato.gosell.rest.GoSellApi;
import com.renrato.gosell.shell.Ui;
import com.renrato.gosell.stubs.StubData;
import com.renrato.gosell.ui.MainActivity;
import com.renrato.gosell.ui.modules.messenger.model.GoSellUser;
import com.renrato.gosell.ui.modules.messenger.model.event.LoginSuccessEvent;
import com.renrato.gosell.ui.modules.profile.account.signin.SignInActivity;
import com.renrato.gosell.utils.AppUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Account activation after sign up and password reset, through VerifyCodeInteractorImp.
 */
@RunWith(RobolectricTestRunner.class)
public class VerifyCodeActivityTest {

    /**
     * The rule's stub field gives the tests the backend's seeded users, their activation codes,
     * reset keys and tokens.
     */
    @Rule
    public LoggedInStub backend = new LoggedInStub();

    /**
     * JUnit makes a new instance per test method, so this count starts at 0 in every test.
     */
    private int logins;

    @Before
    public void start() {
        // blockingGet waits for the response, so the current user is cached before any activity is
        // built.
        AppUtils.cacheGoSellUser(GoSellApi.getSocialService().updateLocation("vn-sg", "vi").blockingGet().body());
        // Without registration onLogin never runs and logins stays 0; stop unregisters so the
        // default bus keeps no reference to a finished test.
        EventBus.getDefault().register(this);
    }

    @After
    public void stop() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onLogin(LoginSuccessEvent event) {
        logins++;
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Types the code and confirms; true when the screen closes, false after a toast. */
    private static boolean confirm(Activity verify, String code) {
        // Clearing old toasts keeps a message from an earlier attempt from ending the wait or from
        // being read as this attempt's answer.
        ShadowToast.reset();
        type(verify, R.id.verify_code_edt_code, code);
        verify.findViewById(R.id.verify_code_btn_confirm).performClick();
        // The wait's own result is ignored; the answer comes from isFinishing, so a timeout with
        // neither outcome counts as refused.
        Ui.idleUntil(() -> verify.isFinishing() || ShadowToast.getTextOfLatestToast() != null, 5000);
        return verify.isFinishing();
    }

    /**
     * Gives a six-digit code sure to differ from the real one: for a real code of "483920" it
     * returns "000000", and only when the real code is "000000" does it return "111111".
     */
    private static String wrong(String code) {
        return code.equals("000000") ? "111111" : "000000";
    }

    @Test
    public void signedUpAccountIsActivatedByItsCode() {
        // The sign-up flag turns the sign-in screen into account creation.
        Activity signUp = Robolectric.buildActivity(SignInActivity.class,
                new Intent().putExtra(SignInActivity.EXTRA_SIGN_UP, true)).setup().get();
        type(signUp, R.id.sign_in_edt_name, "Minh Tran");
        type(signUp, R.id.sign_in_edt_account, "minh@renrato.test");
        type(signUp, R.id.sign_in_edt_password, "minh123");
        signUp.findViewById(R.id.sign_in_btn_submit).performClick();
        // Submitting closes the screen; the new account is cached under its stub id but is not
        // logged in until its code is confirmed.
        assertTrue(Ui.idleUntil(signUp::isFinishing, 5000));
        StubData.User user = backend.stub.data().userByLogin("minh@renrato.test");
        assertEquals(user.id, AppUtils.getGoSellUserCache().getId());
        assertFalse(AppUtils.getGoSellUserCache().isLogged());

        // The verify screen is built from the intent sign-up started, so it gets exactly the
        // extras sign-up passed.
        Activity verify = Robolectric.buildActivity(VerifyCodeActivity.class, shadowOf(signUp).getNextStartedActivity()).setup().get();
        // Five digits are refused with a length message, a wrong six-digit code is refused as not
        // right, and only the real code closes the screen.
        assertFalse(confirm(verify, "12345"));
        assertEquals("The code has 6 digits.", ShadowToast.getTextOfLatestToast());
        assertFalse(confirm(verify, wrong(user.activationCode)));
        assertEquals("This code is not right.", ShadowToast.getTextOfLatestToast());
        assertTrue(confirm(verify, user.activationCode));

        GoSellUser cached = AppUtils.getGoSellUserCache();
        assertTrue(cached.isLogged());
        assertEquals("Minh Tran", cached.getDisplayName());
        // The cached access token resolves to the same stub user, so the session now belongs to
        // the activated account.
        assertEquals(user, backend.stub.data().userByToken(cached.getAccessToken()));
        assertEquals(1, logins);
        assertEquals(MainActivity.class.getName(), shadowOf(verify).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void forgottenPasswordIsResetWithTheKeySentToThePhone() {
        // Reset mode for a phone account; the screen has no code yet when it opens.
        Activity verify = Robolectric.buildActivity(VerifyCodeActivity.class, new Intent()
                .putExtra(VerifyCodeActivity.EXTRA_MODE, VerifyCodeActivity.MODE_RESET_PASSWORD)
                .putExtra(VerifyCodeActivity.EXTRA_ACCOUNT, "0901234567")).setup().get();
        StubData.User lan = backend.stub.data().user(501);
        // Opening the screen leads the backend to set a reset key on user 501, so the test waits
        // for it before typing codes.
        assertTrue(Ui.idleUntil(() -> lan.resetKey != null, 5000));
        type(verify, R.id.verify_code_edt_new_password, "newpass1");

        assertFalse(confirm(verify, wrong(lan.resetKey)));
        assertEquals("This code is not right.", ShadowToast.getTextOfLatestToast());
        assertTrue(confirm(verify, lan.resetKey));

        assertEquals("newpass1", lan.password);
        assertEquals(501, AppUtils.getGoSellUserCache().getId());
        assertEquals(lan, backend.stub.data().userByToken(AppUtils.getGoSellUserCache().getAccessToken()));
        // This request carries the token cached after the reset; the location change landing on
        // user 501 shows the token authenticates as that user.
        GoSellApi.getGeneralService().updateUserLocation("vn-hn").blockingGet(); // as Lan
        assertEquals("vn-hn", lan.locationCode);
        assertEquals(1, logins);
    }

    @Test
    public void validCodeIsExactlySixDigits() {
        // The interactor is checked on its own, without any screen: a leading zero is accepted,
        // while five or seven characters, a letter, the empty string and null are all refused.
        VerifyCodeInteractor interactor = new VerifyCodeInteractorImp();
        assertTrue(interactor.validateCode("012345"));
        for (String code : new String[] {"12345", "1234567", "12a456", "", null}) {
            assertFalse(code, interactor.validateCode(code));
        }
    }
}
