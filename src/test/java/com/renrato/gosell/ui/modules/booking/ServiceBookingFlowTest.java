/*
 * Drives the service booking screens end to end against a StubBackend started fresh for each test.
 * The app's API base URL and the user's tokens point at that stub. Each screen is reached by
 * waiting for the activity the previous one started, rebuilding it from that intent, and waiting
 * for text the backend fills in. Checks cover both the UI and the stub's stored cart and bookings.
 * The flows run from a service link through the cart or book-now, then checkout with its email
 * check, then the result screen.
 */
package com.renrato.gosell.ui.modules.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.renrato.gosell.R;
import com.renrato.gosell.rest.authenticator.TokenAuthenticator;
import com.renrato.gosell.shell.Ui;
import com.renrato.gosell.stubs.StubBackend;
import com.renrato.gosell.stubs.StubData;
import com.renrato.gosell.theme.GoSellActionRedirectCenter;
import com.renrato.gosell.ui.modules.booking.service_booking.booking_checkout.ServiceBookingCheckoutActivity;
import com.renrato.gosell.ui.modules.booking.service_booking.booking_complete.ServiceBookingCompleteActivity;
import com.renrato.gosell.ui.modules.booking.service_booking_cart.ServiceBookingCartActivity;
import com.renrato.gosell.ui.modules.booking.service_detail.ServiceDetailActivity;

import java.time.LocalDate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The booking screens against the in-process stub backend, from a service link to the booking result. */
@RunWith(RobolectricTestRunner.class)
public class ServiceBookingFlowTest {

    /**
     * A new stub per test, so carts and bookings never carry over between tests.
     */
    private StubBackend stub;
    private StubData.User user;

    @Before
    public void start() throws Exception {
        // Passing 0 leaves the port choice to StubBackend, and baseUrl reports the one in use.
        stub = StubBackend.start(0);
        // Set before any activity is built, so the app's requests go to this stub.
        System.setProperty("gosell.api.url", stub.baseUrl());
        user = stub.data().createPreActiveUser("vn-sg", "vi");
        // Installs the stub user's tokens so requests run as that user.
        TokenAuthenticator.getInstance().updateToken(user.accessToken, user.refreshToken);
    }

    @After
    public void stop() {
        stub.stop();
        // Clearing the property keeps the stub's URL from leaking into later tests.
        System.clearProperty("gosell.api.url");
    }

    /**
     * Waits up to 10 s for from to start an activity and checks the target class.
     * getNextStartedActivity consumes that intent, so each start can be opened only once. The
     * activity is then built through its full lifecycle with the same intent.
     */
    private static <T extends Activity> T open(Activity from, Class<T> type) {
        assertTrue(Ui.idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null, 10_000));
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void waitForText(Activity a, int id, String text) {
        // Idling stops at the match or the timeout. The assertion after it makes a timeout fail
        // with the expected and actual text.
        Ui.idleUntil(() -> text.equals(((TextView) a.findViewById(id)).getText().toString()), 10_000);
        assertEquals(text, ((TextView) a.findViewById(id)).getText().toString());
    }

    private static void fill(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private ServiceDetailActivity openService() {
        // A bare Activity hosts the redirect, so the started intent can be read from its shadow.
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        // A SERVICE destination with id "2001" should start ServiceDetailActivity; the name check
        // confirms the stub's service loaded.
        GoSellActionRedirectCenter.getInstance(main).clickWithDestination("Foot Massage", "SERVICE", "2001");
        ServiceDetailActivity detail = open(main, ServiceDetailActivity.class);
        waitForText(detail, R.id.service_detail_tv_name, "Foot Massage");
        return detail;
    }

    /** An empty email is refused; filled in, the payment is confirmed. */
    private ServiceBookingCompleteActivity confirm(Activity checkoutFrom, int paymentButton) {
        // Name and phone are filled but email is not, so the first confirm press must be refused.
        ServiceBookingCheckoutActivity checkout = open(checkoutFrom, ServiceBookingCheckoutActivity.class);
        fill(checkout, R.id.service_booking_checkout_edt_name, "Lan");
        fill(checkout, R.id.service_booking_checkout_edt_phone, "0901234567");
        checkout.findViewById(paymentButton).performClick();
        checkout.findViewById(R.id.service_booking_checkout_btn_confirm).performClick();
        // The refusal shows a toast and books nothing in the stub.
        assertEquals("Please fill in your name, phone number and email", ShadowToast.getTextOfLatestToast());
        assertTrue(user.bookings.isEmpty());
        fill(checkout, R.id.service_booking_checkout_edt_email, "lan@renrato.test");
        checkout.findViewById(R.id.service_booking_checkout_btn_confirm).performClick();
        return open(checkout, ServiceBookingCompleteActivity.class);
    }

    @Test
    public void cartWithCouponCheckedOutByBankTransfer() {
        ServiceDetailActivity detail = openService();
        waitForText(detail, R.id.service_detail_btn_cart, "Booking cart (0)");
        detail.findViewById(R.id.service_detail_btn_add_to_cart).performClick();
        // The cart button's count tracks the stub cart and goes from 0 to 1 after adding.
        waitForText(detail, R.id.service_detail_btn_cart, "Booking cart (1)");
        detail.findViewById(R.id.service_detail_btn_cart).performClick();

        ServiceBookingCartActivity cart = open(detail, ServiceBookingCartActivity.class);
        waitForText(cart, R.id.service_booking_cart_tv_total, "Total: 220,000đ");
        fill(cart, R.id.service_booking_cart_edt_coupon, "spa10");
        cart.findViewById(R.id.service_booking_cart_btn_apply_coupon).performClick();
        waitForText(cart, R.id.service_booking_cart_tv_total, "Total: 198,000đ");
        cart.findViewById(R.id.service_booking_cart_btn_checkout).performClick();

        ServiceBookingCompleteActivity done = confirm(cart, R.id.service_booking_checkout_rb_bank_transfer);
        waitForText(done, R.id.activity_service_booking_complete_tv_payment_method, "Bank transfer");
        assertEquals("Vietcombank", ((TextView) done.findViewById(R.id.activity_service_booking_complete_tv_bank_name)).getText().toString());
        // Booking empties the stub cart, and the still-open detail screen drops back to a count of
        // 0.
        assertEquals(0, user.bookingCart.size());
        assertEquals(22000, user.bookings.get(0).get("discount").getAsDouble(), 0.001);
        waitForText(detail, R.id.service_detail_btn_cart, "Booking cart (0)");
    }

    @Test
    public void bookNowByCashContinuesBookingOnTheService() {
        ServiceDetailActivity detail = openService();
        detail.findViewById(R.id.service_detail_btn_book_now).performClick();
        ServiceBookingCompleteActivity done = confirm(detail, R.id.service_booking_checkout_rb_cash);
        waitForText(done, R.id.activity_service_booking_complete_tv_payment_method, "Cash");
        assertEquals("CASH", user.bookings.get(0).get("paymentMethod").getAsString());

        done.findViewById(R.id.activity_service_booking_complete_tv_continue_booking).performClick();
        Intent back = shadowOf(done).getNextStartedActivity();
        assertEquals(ServiceDetailActivity.class.getName(), back.getComponent().getClassName());
        // Continue booking returns to the service detail with FLAG_ACTIVITY_CLEAR_TOP set, so
        // screens above it on the stack are cleared.
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    /** Edits a cart row in its dialog: the quantity typed, or the slot with this text chosen. */
    private static void edit(ServiceBookingCartActivity cart, int row, String quantity, String slot) {
        ((RecyclerView) cart.findViewById(R.id.service_booking_cart_rlv_services)).getChildAt(row)
                .findViewById(R.id.item_service_booking_cart_iv_edit_service).performClick();
        // The edit icon opens the options dialog asynchronously, so the test waits up to 10 s for
        // an AlertDialog.
        assertTrue(Ui.idleUntil(() -> Ui.showingDialog(cart) instanceof AlertDialog, 10_000));
        AlertDialog dialog = (AlertDialog) Ui.showingDialog(cart);
        // A null quantity means a slot is chosen by its visible text instead of typing a quantity.
        if (quantity != null) {
            ((EditText) dialog.findViewById(R.id.service_booking_options_edt_quantity)).setText(quantity);
        } else {
            assertTrue(Ui.click(Ui.byText(dialog.getWindow().getDecorView(), slot)));
        }
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Pumping lets the save reach the stub and the list refresh before the caller checks
        // anything.
        Ui.pump();
    }

    @Test
    @Config(qualifiers = "h1000dp") // every row shown
    public void wholesaleLineStaysSelectedAndRefusedLineIsGreyedExplainedAndUnselected() {
        // Marks the user as a wholesale customer in the stub before the cart loads.
        stub.data().wholesaleCustomerIds().add(user.id);
        user.bookingCart.add(JsonParser.parseString("{id: 7, itemId: 2002, modelId: 6003, quantity: 1, date: '2020-01-01'}").getAsJsonObject());
        user.bookingCart.add(JsonParser.parseString("{id: 8, itemId: 2001, modelId: 6001, quantity: 3, date: '"
                + LocalDate.now().plusDays(1) + "'}").getAsJsonObject());
        user.bookingCart.add(JsonParser.parseString("{id: 9, itemId: 2001, modelId: 6002, quantity: 1, date: '"
                + LocalDate.now().plusDays(7) + "'}").getAsJsonObject());
        ServiceBookingCartActivity cart = Robolectric.buildActivity(ServiceBookingCartActivity.class).setup().get();
        // All three lines count before checkout: 1,204,000.
        waitForText(cart, R.id.service_booking_cart_tv_total, "Total: 1,204,000đ");
        cart.findViewById(R.id.service_booking_cart_btn_checkout).performClick();
        // After the checkout press the refused past line is left out, and the total drops to
        // 844,000.
        waitForText(cart, R.id.service_booking_cart_tv_total, "Total: 844,000đ");
        RecyclerView rows = cart.findViewById(R.id.service_booking_cart_rlv_services);
        View refused = rows.getChildAt(0);
        assertEquals("This booking time has passed",
                ((TextView) refused.findViewById(R.id.item_service_booking_cart_tv_item_error)).getText().toString());
        // The refused row is greyed with 0xffe3e4e9.
        assertEquals(0xffe3e4e9, ((ColorDrawable) refused.findViewById(R.id.item_service_booking_cart_rl_container).getBackground()).getColor());
        // No colour filter on its selection icon marks the refused row as unselected, while row 1
        // keeps one.
        assertNull(((ImageView) refused.findViewById(R.id.item_service_booking_cart_iv_service_selected)).getColorFilter());
        assertNotNull(((ImageView) rows.getChildAt(1).findViewById(R.id.item_service_booking_cart_iv_service_selected)).getColorFilter());

        // selected again, the refused line stays out; an empty quantity is refused and the line stays
        refused.findViewById(R.id.item_service_booking_cart_rl_service_selected).performClick();
        // An empty quantity is refused with a toast, and the stub line keeps its quantity of 3.
        edit(cart, 1, "", null);
        assertEquals("Choose a time slot, a quantity and a date from today on", ShadowToast.getTextOfLatestToast());
        assertEquals(3, user.bookingCart.get(1).get("quantity").getAsInt());
        // the 14:00 line moved to 09:00 joins that slot's line, with its date; the save clears the refusal
        edit(cart, 2, null, "District 1 · 09:00 · 220,000đ");
        // After the merge the total is 792,000. The stub line at index 1 now holds the week-out
        // date with quantity 4, that is 3 plus 1.
        waitForText(cart, R.id.service_booking_cart_tv_total, "Total: 792,000đ");
        assertEquals(LocalDate.now().plusDays(7) + " × 4", user.bookingCart.get(1).get("date").getAsString() + " × " + user.bookingCart.get(1).get("quantity"));
        cart.findViewById(R.id.service_booking_cart_btn_checkout).performClick();
        confirm(cart, R.id.service_booking_checkout_rb_cash);
        // Checkout books the 792,000 total as a single booking, without the refused line.
        assertEquals(792000, user.bookings.get(0).get("total").getAsDouble(), 0);
        assertEquals(1, user.bookings.size());
    }
}
