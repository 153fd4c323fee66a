/*
 * Runs checkout of a seeded cart end to end against a stub backend. setUp starts the stub, issues
 * tokens for user 501 and gives them to TokenAuthenticator, and caches the stub's country list. It
 * then asks the backend for a checkout of two cart lines and builds the checkout screen with the
 * answer. Tests drive the screen by visible text: await polls for text, tap clicks by text and
 * pumps, enterContact fills the form and picks a payment, and awaitStarted takes the next started
 * activity and checks its class. The three tests cover cash on delivery through to order
 * completed, an undeliverable city with an expired session, and an ePay result that fails and then
 * succeeds.
 */
package com.renrato.gosell.ui.modules.tabs.cart.checkout.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.renrato.gosell.rest.GoSellApi;
import com.renrato.gosell.rest.authenticator.TokenAuthenticator;
import com.renrato.gosell.shell.Ui;
import com.renrato.gosell.stubs.StubBackend;
import com.renrato.gosell.stubs.StubData;
import com.renrato.gosell.ui.MainActivity;
import com.renrato.gosell.ui.general.cache.GoSellCacheHelper;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.CheckoutResponseModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.EditShoppingCartItemModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.EditShoppingCartItemsModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.order_complete.OrderCompletedActivity;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.vnpt_epay.WebViewVnptEPayActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * Checkout of user 501's seeded cart (2 × green tea at 99,000, 1 × coffee at 180,000; a 5% member;
 * 10% VAT) against the stub backend, on a tall screen that lays out every row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1500dp")
public class ShoppingCartCheckoutActivityTest {

    private StubBackend stub;
    private StubData.User user;
    private ShoppingCartCheckoutActivity activity;

    @Before
    public void setUp() {
        stub = StubBackend.start(0);
        System.setProperty("gosell.api.url", stub.baseUrl());
        user = stub.data().user(501);
        stub.data().issueTokens(user);
        // The tokens are set before the checkout request, so it is made as user 501.
        TokenAuthenticator.getInstance().updateToken(user.accessToken, user.refreshToken);
        // The countries go into the market cache before the screen is built, so they are present
        // when the contact page needs them.
        GoSellCacheHelper.getMarketCache().putArrayToToSharePreference("GeneralCache_All_Countries_Cities",
                new Gson().fromJson(stub.data().countries(), List.class));
        List<EditShoppingCartItemModel> items = Arrays.asList(new EditShoppingCartItemModel(801L, 1001L, 5001L, 2L),
                new EditShoppingCartItemModel(801L, 1002L, 0L, 1L));
        // blockingGet waits for the backend's checkout answer, whose body becomes the intent
        // extra.
        CheckoutResponseModel checkout = GoSellApi.getGoSellService()
                .checkoutWithCouponCode(new EditShoppingCartItemsModel(items, null)).blockingGet().body();
        activity = Robolectric.buildActivity(ShoppingCartCheckoutActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShoppingCartCheckoutActivity.class)
                        .putExtra(ShoppingCartCheckoutActivity.EXTRA_CHECKOUT, checkout)).setup().get();
    }

    @After
    public void tearDown() {
        stub.stop();
        System.clearProperty("gosell.api.url");
    }

    private static void await(Activity screen, String text) {
        View root = screen.getWindow().getDecorView();
        // All visible texts are joined with newlines before the substring check, so an expected
        // block such as the price summary can span several views; the text doubles as the failure
        // message.
        assertTrue(text, Ui.idleUntil(() -> String.join("\n", Ui.visibleTexts(root)).contains(text), 10_000));
    }

    private void tap(String text) {
        // The assertion fails if no view with that text was found and clicked; pump then runs the
        // work the click queued.
        assertTrue(text, Ui.click(Ui.byText(activity.getWindow().getDecorView(), text)));
        Ui.pump();
    }

    /** Fills the contact form (city 0 Ho Chi Minh City, 2 New York) and goes on. */
    private void enterContact(int city, String payment) {
        // The city index is a spinner position; the payment option is tapped by its label before
        // Next.
        View root = activity.getWindow().getDecorView();
        ((Spinner) Ui.byIdName(root, "page_payment_method_sp_city")).setSelection(city);
        ((EditText) Ui.byIdName(root, "page_payment_method_et_name")).setText("Lan Nguyen");
        ((EditText) Ui.byIdName(root, "page_payment_method_et_phone")).setText("0901234567");
        ((EditText) Ui.byIdName(root, "page_payment_method_et_address")).setText("1 Nguyen Hue");
        tap(payment);
        tap("Next");
    }

    private Intent awaitStarted(Class<?> screen) {
        // Polls without consuming, then takes the intent, so the queue is empty for the next wait.
        assertTrue(Ui.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null, 10_000));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void codCheckoutGoesThroughTheThreeStepsToOrderCompleted() {
        // 2 × 79,000 + 180,000 = 338,000, less the 5% member discount of 16,900, gives 321,100.
        await(activity, "Total: 321,100"); // the tea at its flash-sale price, VAT included
        tap("Next");
        // Next with an empty form is refused by a toast, and the toolbar shows the screen still on
        // the payment step.
        assertEquals("Please enter your name, phone number, address and city", ShadowToast.getTextOfLatestToast());
        assertEquals("Payment method", activity.tvToolbarTitle.getText().toString());

        enterContact(0, "Cash on delivery");
        // both lines ship from District 1 within the city: the cheaper method is chosen
        await(activity, "Standard - 30,000 đ");
        // Change opens a dialog listing the methods; picking Express gives 321,100 + 50,000 =
        // 371,100.
        tap("Change");
        assertTrue(Ui.click(Ui.byText(Ui.showingDialog(activity).getWindow().getDecorView(), "Express - 50,000 đ")));
        await(activity, "Total: 371,100 (shipping 50,000)");
        tap("Next");
        // The confirmation page shows the entered contact name before the order is placed.
        await(activity, "Lan Nguyen");
        tap("Place order");

        Intent completed = awaitStarted(OrderCompletedActivity.class);
        // Index 1 is the new order, after the seeded one; placing the order also empties the cart.
        assertEquals(371100, user.orders.get(1).get("total").getAsDouble(), 0);
        assertTrue(user.productCart.isEmpty());
        // The two teas ordered come off model 5001's stock at branch 801 and add to the first
        // flash sale's first item's sold count.
        assertEquals(28, StubData.model(stub.data().item(1001), 5001).getAsJsonObject("branchStock").get("801").getAsInt());
        assertEquals(32, stub.data().flashSales().get(0).getAsJsonObject().getAsJsonArray("items").get(0).getAsJsonObject().get("soldStock").getAsInt());
        OrderCompletedActivity done = Robolectric.buildActivity(OrderCompletedActivity.class, completed).setup().get();
        await(done, "Thank you for your order!");
        await(done, "Express - 50,000 đ");
        // The VAT of 29,191 is 10/110 of 321,100, rounded, so it is taken on the goods after
        // discount with shipping left out.
        await(done, "Subtotal: 338,000 đ\nShipping fee: 50,000 đ\nDiscount: -16,900 đ\nVAT included: 29,191 đ\nTotal: 371,100 đ");
        assertTrue(Ui.click(Ui.byText(done.getWindow().getDecorView(), "Continue shopping")));
        assertEquals(MainActivity.class.getName(), shadowOf(done).getNextStartedActivity().getComponent().getClassName());
        // Continue shopping starts MainActivity and sets its static backToHome flag.
        assertTrue(MainActivity.backToHome);
    }

    @Test
    public void undeliverableCityReturnsToContactAndExpiredSessionClosesCheckout() {
        // City index 2 is refused with a toast, and the screen stays on the payment step.
        enterContact(2, "Cash on delivery");
        assertTrue(Ui.idleUntil(() -> "This shop does not deliver to New York.".equals(ShadowToast.getTextOfLatestToast()), 10_000));
        assertEquals("Payment method", activity.tvToolbarTitle.getText().toString());

        // A zero-minute session is meant to have expired by the next step, which raises a dialog;
        // its positive button closes checkout.
        stub.data().checkoutRules().addProperty("sessionMinutes", 0);
        enterContact(0, "Cash on delivery");
        assertTrue(Ui.idleUntil(() -> Ui.showingDialog(activity) instanceof AlertDialog, 10_000));
        ((AlertDialog) Ui.showingDialog(activity)).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Ui.pump();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void onlinePaymentOpensEPayAndItsResultFailsOrFinishes() {
        enterContact(0, "Online payment (ePay)");
        await(activity, "Standard - 30,000 đ");
        tap("Next");
        tap("Place order");
        assertTrue(Ui.idleUntil(() -> shadowOf(activity).peekNextStartedActivityForResult() != null, 10_000));
        ShadowActivity.IntentForResult epay = shadowOf(activity).getNextStartedActivityForResult();
        // Clearing the queue means the later awaitStarted calls see only activities started by the
        // delivered results.
        shadowOf(activity).clearNextStartedActivities();
        // The ePay screen is started for a result with request code 1033, and its URL ends with
        // windowType=1.
        assertEquals(1033, epay.requestCode);
        assertEquals(WebViewVnptEPayActivity.class.getName(), epay.intent.getComponent().getClassName());
        assertTrue(epay.intent.getStringExtra("WebviewUrl").endsWith("windowType=1"));

        // A failed ePay result opens the failed-payment screen, whose first row has type 3, and
        // records no new order.
        shadowOf(activity).receiveResult(epay.intent, Activity.RESULT_OK,
                new Intent().putExtra(WebViewVnptEPayActivity.RESULT_PARAM_IS_VNPT_EPAY_SUCCESS, false));
        awaitStarted(OnlinePaymentFailedActivity.class);
        assertEquals(3, OnlinePaymentFailedActivity.mData.get(0).getItemType());
        assertEquals(1, user.orders.size()); // the seeded delivered order only

        // The same request intent is reused to deliver a success; the new order at index 1 must
        // then be marked paid.
        shadowOf(activity).receiveResult(epay.intent, Activity.RESULT_OK,
                new Intent().putExtra(WebViewVnptEPayActivity.RESULT_PARAM_IS_VNPT_EPAY_SUCCESS, true));
        awaitStarted(OrderCompletedActivity.class);
        assertTrue(user.orders.get(1).get("paid").getAsBoolean());
    }
}
