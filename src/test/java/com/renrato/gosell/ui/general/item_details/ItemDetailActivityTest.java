/*
 * Opens ItemDetailActivity for stub items by ITEM_ID against a stub backend with a new pre-active
 * user. That user's tokens go to TokenAuthenticator, so cart calls act on the user's productCart
 * and bookingCart, which the tests read and change directly. The screen loads its parts
 * asynchronously, so every check first waits with Ui.idleUntil. The tests use item 1001, with two
 * models of which only the default is in the flash sale, item 1002 with a single model, item 1003
 * with no stock at the default branch, and item 4242, which the stub does not know.
 */
package com.renrato.gosell.ui.general.item_details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renrato.gosell.R;
import com.renrato.gosell.rest.authenticator.TokenAuthenticator;
import com.renrato.gosell.shell.Ui;
import com.renrato.gosell.stubs.StubBackend;
import com.renrato.gosell.stubs.StubData;
import com.renrato.gosell.ui.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Item detail and its reviews against the stub backend.
 */
@RunWith(RobolectricTestRunner.class)
public class ItemDetailActivityTest {

    private StubBackend stub;
    private StubData.User user;

    @Before
    public void startBackend() {
        stub = StubBackend.start(0);
        System.setProperty("gosell.api.url", stub.baseUrl());
        user = stub.data().createPreActiveUser("vn-sg", "vi");
        TokenAuthenticator.getInstance().updateToken(user.accessToken, user.refreshToken);
    }

    @After
    public void stopBackend() {
        stub.stop();
        System.clearProperty("gosell.api.url");
    }

    /**
     * Each call builds a new activity, so one test can keep several open at once, as the buy-now
     * test does with a, tea and none.
     */
    private static ItemDetailActivity open(long itemId) {
        return Robolectric.buildActivity(ItemDetailActivity.class, new Intent().putExtra("ITEM_ID", itemId)).setup().get();
    }

    private static String text(ItemDetailActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void detailShowsFlashSaleWholesaleReviewsSimilarAndAddToCartRaisesCount() {
        ItemDetailActivity a = open(1001);
        LinearLayout reviews = a.findViewById(R.id.item_detail_ll_reviews);
        // The parts arrive separately, so the wait covers the flash-sale title, the similar list,
        // four reviews shown at first, the wholesale text and the chat button before anything is
        // asserted.
        assertTrue(Ui.idleUntil(() -> text(a, R.id.item_detail_tv_flash_sale).equals("Flash sale: Morning deals")
                && a.findViewById(R.id.item_detail_tv_similar_title).isShown() && reviews.getChildCount() == 4
                && a.findViewById(R.id.item_detail_tv_wholesale).isShown() && a.findViewById(R.id.item_detail_tv_chat).isShown(), 10_000));
        // The default model's flash-sale price of 79,000 đ is shown beside the original 120,000 đ.
        assertEquals("79,000 đ", text(a, R.id.item_detail_tv_price));
        assertEquals("120,000 đ", text(a, R.id.item_detail_tv_org_price));
        // tiers sorted by minimum quantity
        assertEquals("Wholesale prices\nFrom 5 items: 5% off each\nFrom 10 items: 10% off each", text(a, R.id.item_detail_tv_wholesale));
        assertEquals(2, ((RecyclerView) a.findViewById(R.id.item_detail_rv_similar)).getAdapter().getItemCount());

        // the other model is not in the campaign
        Ui.click(Ui.byText(a.getWindow().getDecorView(), "250 g"));
        // After the tap on "250 g", that model's own price of 230,000 đ replaces the sale price,
        // and the flash-sale line is hidden.
        assertEquals("230,000 đ", text(a, R.id.item_detail_tv_price));
        assertFalse(a.findViewById(R.id.item_detail_tv_flash_sale).isShown());

        // One tap on plus raises the quantity from 1 to 2, so adding to the cart gives "Cart (2)".
        // The stored line is expected to hold model 5002 at branch 801.
        a.findViewById(R.id.item_detail_tv_plus).performClick();
        a.findViewById(R.id.item_detail_tv_add_to_cart).performClick();
        assertTrue(Ui.idleUntil(() -> text(a, R.id.item_detail_tv_cart_count).equals("Cart (2)"), 10_000));
        assertEquals(5002, user.productCart.get(0).get("modelId").getAsLong());
        assertEquals(801, user.productCart.get(0).get("branchId").getAsLong());

        // Showing all reviews grows the list from four to five and hides the link.
        a.findViewById(R.id.item_detail_tv_see_all_reviews).performClick();
        assertTrue(Ui.idleUntil(() -> reviews.getChildCount() == 5, 10_000));
        assertFalse(a.findViewById(R.id.item_detail_tv_see_all_reviews).isShown());
    }

    @Test
    public void unknownItemShowsNotFound() {
        ItemDetailActivity a = open(4242);
        // An unknown id shows the not-found view, and the buy-now button stays hidden.
        assertTrue(Ui.idleUntil(() -> a.findViewById(R.id.item_detail_tv_not_found).isShown(), 10_000));
        assertFalse(a.findViewById(R.id.item_detail_tv_buy_now).isShown());
    }

    @Test
    public void buyNowOpensTheCartTabOrTellsWhatIsLeft() {
        ItemDetailActivity a = open(1002);
        // Buying item 1002 is expected to put one line of quantity 1 in the cart and open
        // MainActivity with openCartTab set.
        a.findViewById(R.id.item_detail_tv_buy_now).performClick();
        assertTrue(Ui.idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null, 10_000));
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(MainActivity.openCartTab);
        assertEquals(1, user.productCart.get(0).get("quantity").getAsInt());

        ItemDetailActivity tea = open(1001); // the chosen model is bought
        // The click is retried inside the wait until the "250 g" row exists. Ui.click returns
        // false while byText still finds nothing.
        assertTrue(Ui.idleUntil(() -> Ui.click(Ui.byText(tea.getWindow().getDecorView(), "250 g")), 10_000));
        tea.findViewById(R.id.item_detail_tv_plus).performClick();
        tea.findViewById(R.id.item_detail_tv_buy_now).performClick();
        assertTrue(Ui.idleUntil(() -> shadowOf(tea).getNextStartedActivity() != null, 10_000));
        // The second cart line holds the chosen model at the quantity raised by plus: 5002 × 2.
        assertEquals("5002 × 2", user.productCart.get(1).get("modelId") + " × " + user.productCart.get(1).get("quantity"));

        ItemDetailActivity none = open(1003); // none left at the default branch
        none.findViewById(R.id.item_detail_tv_buy_now).performClick();
        assertTrue(Ui.idleUntil(() -> "This product is out of stock.".equals(ShadowToast.getTextOfLatestToast()), 10_000));

        // With 19 already in the cart and a raised to quantity 2, buying would exceed the 20 in
        // stock. The toast is expected to report the 1 left, and no screen should start.
        user.productCart.get(0).addProperty("quantity", 19); // of 20 in stock
        a.findViewById(R.id.item_detail_tv_plus).performClick();
        a.findViewById(R.id.item_detail_tv_buy_now).performClick();
        assertTrue(Ui.idleUntil(() -> "Only 1 left at this price.".equals(ShadowToast.getTextOfLatestToast()), 10_000));
        // The earlier getNextStartedActivity already took the cart-tab start off the queue, so
        // null here means this last buy-now started nothing.
        assertNull(shadowOf(a).peekNextStartedActivity());
    }

    @Test
    public void cartCountKeepsTheProductCountWhenTheBookingCountFails() {
        // A product line for item 1002 with quantity 3 is the product count the callback is
        // expected to deliver.
        user.productCart.add(JsonParser.parseString("{\"itemId\":1002,\"modelId\":0,\"branchId\":801,\"quantity\":3}").getAsJsonObject());
        user.bookingCart.add(new JsonObject()); // a broken line: the booking count answers 500
        int[] count = {-1};
        // Calls the interactor directly for shop 313. The callback must receive 3 from the product
        // cart alone, even though the booking count fails.
        new ItemDetailInteractorImp(1002).getCartItemCount(313, c -> count[0] = c);
        assertTrue(Ui.idleUntil(() -> count[0] == 3, 10_000));
    }
}
