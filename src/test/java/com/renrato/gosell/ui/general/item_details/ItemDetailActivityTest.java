package com.renrato.gosell.ui.general.item_details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.renrato.gosell.R;
import com.renrato.gosell.rest.authenticator.TokenAuthenticator;
import com.renrato.gosell.shell.Ui;
import com.renrato.gosell.stubs.StubBackend;
import com.renrato.gosell.stubs.StubData;
import com.renrato.gosell.ui.MainActivity;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Item detail (J11) and its reviews (J12) against the in-process stub backend.
 */
@RunWith(RobolectricTestRunner.class)
public class ItemDetailActivityTest {

    private StubBackend stub;
    private StubData.User user;
    private ActivityController<ItemDetailActivity> controller;

    @Before
    public void startBackend() {
        stub = StubBackend.start(0);
        System.setProperty("gosell.api.url", stub.baseUrl());
        user = stub.data().createPreActiveUser("vn-sg", "vi");
        TokenAuthenticator.getInstance().updateToken(user.accessToken, user.refreshToken);
        MainActivity.openCartTab = false;
    }

    @After
    public void stopBackend() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        stub.stop();
        System.clearProperty("gosell.api.url");
    }

    private ItemDetailActivity open(long itemId) {
        controller = Robolectric.buildActivity(ItemDetailActivity.class,
                new Intent().putExtra("ITEM_ID", itemId)).setup();
        return controller.get();
    }

    private static String text(ItemDetailActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static boolean shows(ItemDetailActivity a, String text) {
        return Ui.visibleTexts(a.getWindow().getDecorView()).contains(text);
    }

    private void addCartLine(long itemId, long modelId, int quantity) {
        JsonObject line = new JsonObject();
        line.addProperty("id", stub.data().nextId());
        line.addProperty("itemId", itemId);
        line.addProperty("modelId", modelId);
        line.addProperty("branchId", 801);
        line.addProperty("quantity", quantity);
        user.productCart.add(line);
    }

    @Test
    public void detailShowsFlashSaleWholesaleReviewsSimilarAndAddToCartRaisesCount() {
        ItemDetailActivity a = open(1001);
        assertTrue(Ui.idleUntil(() -> shows(a, "Flash sale: Morning deals") && shows(a, "Similar products")
                && a.findViewById(R.id.item_detail_tv_wholesale).isShown()
                && ((LinearLayout) a.findViewById(R.id.item_detail_ll_reviews)).getChildCount() == 4, 10_000));
        assertEquals("Organic Green Tea", text(a, R.id.item_detail_tv_name));
        assertEquals("79,000 đ", text(a, R.id.item_detail_tv_price));
        assertEquals("120,000 đ", text(a, R.id.item_detail_tv_org_price));
        // tiers come sorted by minimum quantity
        assertEquals("Wholesale prices\nFrom 5 items: 5% off each\nFrom 10 items: 10% off each",
                text(a, R.id.item_detail_tv_wholesale));
        assertTrue(shows(a, "Best tea")); // newest review first
        assertTrue(shows(a, "Robusta Coffee Beans") && shows(a, "Rice Bran Face Cream"));
        assertTrue(a.findViewById(R.id.item_detail_tv_chat).isShown());

        // the other model is not in the campaign: its own price
        Ui.click(Ui.byText(a.getWindow().getDecorView(), "250 g"));
        assertEquals("230,000 đ", text(a, R.id.item_detail_tv_price));
        assertFalse(a.findViewById(R.id.item_detail_tv_flash_sale).isShown());

        a.findViewById(R.id.item_detail_tv_plus).performClick();
        a.findViewById(R.id.item_detail_tv_add_to_cart).performClick();
        assertTrue(Ui.idleUntil(() -> text(a, R.id.item_detail_tv_cart_count).equals("Cart (2)"), 10_000));
        JsonObject line = user.productCart.get(0);
        assertEquals(5002, line.get("modelId").getAsLong());
        assertEquals(801, line.get("branchId").getAsLong());
    }

    @Test
    public void seeAllReviewsShowsEveryReview() {
        ItemDetailActivity a = open(1001);
        View seeAll = a.findViewById(R.id.item_detail_tv_see_all_reviews);
        assertTrue(Ui.idleUntil(seeAll::isShown, 10_000));
        seeAll.performClick();
        LinearLayout reviews = a.findViewById(R.id.item_detail_ll_reviews);
        assertTrue(Ui.idleUntil(() -> reviews.getChildCount() == 5, 10_000));
        assertFalse(seeAll.isShown());
        assertTrue(shows(a, "Too small"));
    }

    @Test
    public void unknownItemShowsNotFound() {
        ItemDetailActivity a = open(4242);
        assertTrue(Ui.idleUntil(() -> a.findViewById(R.id.item_detail_tv_not_found).isShown(), 10_000));
        assertFalse(a.findViewById(R.id.item_detail_tv_buy_now).isShown());
    }

    @Test
    public void buyNowOpensTheCartTab() {
        ItemDetailActivity a = open(1002);
        a.findViewById(R.id.item_detail_tv_buy_now).performClick();
        assertTrue(Ui.idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null, 10_000));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(MainActivity.openCartTab);
        assertEquals(1, user.productCart.get(0).get("quantity").getAsInt());
    }

    @Test
    public void buyNowReportsOutOfStockAndTheQuantityLeft() {
        ItemDetailActivity a = open(1003); // none left at the default branch
        a.findViewById(R.id.item_detail_tv_buy_now).performClick();
        assertTrue(Ui.idleUntil(() -> "This product is out of stock.".equals(ShadowToast.getTextOfLatestToast()), 10_000));
        controller.pause().stop().destroy();

        addCartLine(1002, 0, 19); // 20 in stock
        ItemDetailActivity b = open(1002);
        b.findViewById(R.id.item_detail_tv_plus).performClick();
        b.findViewById(R.id.item_detail_tv_buy_now).performClick();
        assertTrue(Ui.idleUntil(() -> "Only 1 left at this price.".equals(ShadowToast.getTextOfLatestToast()), 10_000));
        assertEquals(null, shadowOf(b).peekNextStartedActivity());
    }

    @Test
    public void cartCountKeepsTheProductCountWhenTheBookingCountFails() {
        addCartLine(1002, 0, 3);
        user.bookingCart.add(new JsonObject()); // a broken line: the booking count answers 500
        int[] count = {-1};
        new ItemDetailInteractorImp(1002).getCartItemCount(313, c -> count[0] = c);
        assertTrue(Ui.idleUntil(() -> count[0] == 3, 10_000));
    }
}
