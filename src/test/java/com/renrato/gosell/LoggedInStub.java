package com.renrato.gosell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.renrato.gosell.rest.authenticator.TokenAuthenticator;
import com.renrato.gosell.shell.Ui;
import com.renrato.gosell.stubs.StubBackend;
import com.renrato.gosell.ui.MainActivity;
import com.renrato.gosell.ui.general.cache.GoSellCacheHelper;
import com.renrato.gosell.ui.modules.messenger.model.GoSellUser;

import java.util.List;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;

/**
 * Test rule: the stub backend in-process, its seed user 501 logged in as the app holds a user
 * (the cached GoSellUser and the bearer token).
 */
public class LoggedInStub extends ExternalResource {
    public StubBackend stub;

    @Override
    protected void before() {
        stub = StubBackend.start(0);
        System.setProperty("gosell.api.url", stub.baseUrl());
        stub.data().issueTokens(stub.data().user(501));
        GoSellUser user = new Gson().fromJson(stub.data().user(501).toJson(), GoSellUser.class);
        GoSellCacheHelper.getSocialCache().putObjectToSharePreferenceSync(user);
        TokenAuthenticator.getInstance().updateToken(user.getAccessToken(), null);
    }

    @Override
    protected void after() {
        stub.stop();
        System.clearProperty("gosell.api.url");
    }

    /** The main screen after a tap on the account tab's row rowId. */
    public static MainActivity tapAccountRow(int rowId) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.moveToTab(MainActivity.TAB_ACCOUNT_INDEX);
        assertTrue(Ui.idleUntil(() -> main.findViewById(rowId) != null, 5_000));
        main.findViewById(rowId).performClick();
        return main;
    }

    /** The activity that from started last, built after its class is checked. */
    public static <A extends Activity> A next(Activity from, Class<A> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The shown texts once they include text (10 s at most). */
    public static List<String> textsWith(Activity activity, String text) {
        assertTrue(text, Ui.idleUntil(() -> texts(activity).contains(text), 10_000));
        return texts(activity);
    }

    public static List<String> texts(Activity activity) {
        return Ui.visibleTexts(activity.getWindow().getDecorView());
    }
}
