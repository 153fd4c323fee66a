/*
 * Drives the cart tab of MainActivity against a stub backend, signed in as a seeded or freshly
 * created user. Each test starts its own stub and points the app at it through a system property,
 * which is cleared afterwards. openCartTab issues tokens for the user and hands them to
 * TokenAuthenticator before the activity is built, so every cart request runs as that user. The
 * helpers then find views by their visible text and wait on the text the screen shows. The totals
 * in the assertions follow from the seeded prices, worked out step by step below.
 */
package com.renrato.gosell.ui.modules.tabs.cart.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.renrato.gosell.rest.authenticator.TokenAuthenticator;
import com.renrato.gosell.shell.Ui;
import com.renrato.gosell.stubs.StubBackend;
import com.renrato.gosell.stubs.StubData;
import com.renrato.gosell.ui.MainActivity;
import com.renrato.gosell.ui.modules.booking.service_booking_cart.ServiceBookingCartActivity;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.checkout.ShoppingCartCheckoutActivity;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.CheckoutResponseModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The cart tab against the stub backend: user 501's seeded cart, 2 × green tea 100 g at
 * 99,000 and 1 × coffee at 180,000, for a 5% member, 10% VAT in the prices.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductShoppingCartFragmentTest {

    private StubBackend stub;
    private MainActivity main;

    @Before
    public void setUp() {
        // Each test gets a new stub, so changes a test makes to the stub data do not carry over to
        // the next test.
        stub = StubBackend.start(0);
        System.setProperty("gosell.api.url", stub.baseUrl());
    }

    @After
    public void tearDown() {
        stub.stop();
        System.clearProperty("gosell.api.url");
    }

    /**
     * The tokens must be set before MainActivity is built, because the cart loads as soon as the
     * tab opens.
     */
    private View openCartTab(StubData.User user) {
        stub.data().issueTokens(user);
        TokenAuthenticator.getInstance().updateToken(user.accessToken, user.refreshToken);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.moveToTab(MainActivity.TAB_CART_INDEX);
        return main.getWindow().getDecorView();
    }

    /**
     * All visible texts are joined with newlines, so an expected string with newlines matches only
     * texts that appear next to each other in that order.
     */
    private static void await(View root, String text) {
        assertTrue(text, Ui.idleUntil(() -> String.join("\n", Ui.visibleTexts(root)).contains(text), 10_000));
    }

    /**
     * Fails with the text as its message when no view shows the text or the click does nothing.
     */
    private static void tap(View root, String text) {
        assertTrue(text, Ui.click(Ui.byText(root, text)));
    }

    @Test
    public void cartChangesQuantityTakesACouponDeletesSelectsAndChecksOut() {
        StubData.User user = stub.data().user(501);
        // the tea's flash sale sold out: its normal price
        stub.data().flashSales().get(0).getAsJsonObject().getAsJsonArray("items").get(0).getAsJsonObject().addProperty("soldStock", 120);
        // The flash sale change above is made before the tab opens, so the first cart load already
        // uses the tea's normal price.
        View root = openCartTab(user);
        // 2 × 99,000 + 180,000 = 378,000. The 5% member discount is 18,900, which leaves 359,100,
        // and the VAT inside that is 359,100 × 10/110 ≈ 32,645.
        await(root, "Membership discount: -18,900 đ\nVAT included: 32,645 đ\nTotal: 359,100 đ");

        tap(root, "+");
        // The tea goes to 3: 3 × 99,000 + 180,000 = 477,000, less 5% (23,850), gives 453,150.
        await(root, "Total: 453,150 đ");
        // The quantity change must also reach the stub's stored cart, not just the screen.
        assertEquals(3, user.productCart.get(0).get("quantity").getAsInt());

        ((EditText) Ui.byIdName(root, "product_cart_et_coupon")).setText("TEA10");
        tap(root, "Apply");
        // The coupon takes 10% of the tea only: 10% of 297,000 = 29,700.
        await(root, "Coupon TEA10: -29,700 đ");
        // The coupon is taken off before the member discount: (477,000 − 29,700) × 0.95 = 424,935.
        await(root, "Total: 424,935 đ");

        // the tea goes; the coupon fits nothing left and is dropped
        tap(root, "Delete");
        // Only the coffee is left: 180,000 × 0.95 = 171,000.
        await(root, "Total: 171,000 đ");
        assertEquals("This coupon code cannot be used", ShadowToast.getTextOfLatestToast());
        assertEquals(1, user.productCart.size());

        // Tapping the item's name deselects it, so the subtotal of the selected items drops to 0.
        tap(root, "Robusta Coffee Beans");
        await(root, "Subtotal: 0 đ");
        tap(root, "Check out");
        // Checking out with nothing selected only shows a toast and starts no activity.
        assertEquals("Select the items to check out", ShadowToast.getTextOfLatestToast());
        tap(root, "Robusta Coffee Beans");
        await(root, "Total: 171,000 đ");
        tap(root, "Check out");
        // The checkout screen starts only after a backend call, so the test polls for the started
        // activity.
        assertTrue(Ui.idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null, 10_000));
        Intent checkout = shadowOf(main).getNextStartedActivity();
        assertEquals(ShoppingCartCheckoutActivity.class.getName(), checkout.getComponent().getClassName());
        CheckoutResponseModel session = checkout.getParcelableExtra(ShoppingCartCheckoutActivity.EXTRA_CHECKOUT);
        // The checkout session passed in the extra must carry the same 171,000 that the cart
        // showed.
        assertEquals(171000, session.getOrders().get(0).getTotalPrice(), 0);
    }

    @Test
    public void emptyCartShowsItsStateAndOpensTheBookingCart() {
        // A freshly created pre-active user has no cart items, so the empty state appears.
        View root = openCartTab(stub.data().createPreActiveUser("vn-sg", "vi"));
        await(root, "Your cart is empty");
        tap(root, "Booking cart");
        assertEquals(ServiceBookingCartActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
