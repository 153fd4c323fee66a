/*
 * Starts MainActivity with a theme config whose newThemeEngineUrl is the stub backend's storefront
 * home, so the home tab shows a WebView. The tests then check the headers that WebView is loaded
 * with, that pull-to-refresh fetches shop data again, and how the WebView client's
 * shouldOverrideUrlLoading maps page URLs to screens or outside intents. Each test starts its own
 * stub and points the app at it through the gosell.api.url system property, which is cleared
 * afterwards. The follow helpers call the client directly, pump the main looper and read the
 * intent that was started.
 */
package com.renrato.gosell.theme_engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.R;
import com.renrato.gosell.shell.Ui;
import com.renrato.gosell.stubs.StubBackend;
import com.renrato.gosell.ui.MainActivity;
import com.renrato.gosell.ui.general.activity.WebPageActivity;
import com.renrato.gosell.ui.general.cache.GoSellCacheHelper;
import com.renrato.gosell.ui.general.item_details.ItemDetailActivity;
import com.renrato.gosell.ui.modules.booking.service_detail.ServiceDetailActivity;
import com.renrato.gosell.ui.modules.flash_sale.FlashSaleActivity;
import com.renrato.gosell.ui.modules.messenger.model.GoSellUser;
import com.renrato.gosell.ui.modules.tabs.home.model.GSMobileThemeConfigModel;
import com.renrato.gosell.ui.modules.tabs.home.subs.fragment_tab_home_products.CollectionProductsActivity;
import com.renrato.gosell.ui.modules.tabs.home.subs.search.CombineSearchActivity;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The theme-engine home tab and its link routing, in MainActivity against the stub backend.
 */
@RunWith(RobolectricTestRunner.class)
public class MainTabHomeWithThemeEngineFragmentTest {

    private StubBackend stub;
    private String home;
    private MainActivity main;
    private WebView web;

    @Before
    public void openHomeTab() {
        stub = StubBackend.start(0);
        System.setProperty("gosell.api.url", stub.baseUrl());
        // The engine URL lives under the stub's base URL, so the links built from b in
        // linksRouteToTheirScreens share its host. That is what separates them from the outside
        // URL tested there.
        home = stub.baseUrl() + "storefront/home";
        GoSellApplication.getInstance().setMobileThemeConfigModel(new Gson().fromJson(
                "{\"shopId\":313,\"newThemeEngineUrl\":\"" + home + "\"}", GSMobileThemeConfigModel.class));
        // The Authorization header asserted below as "Bearer token-1" is expected to come from
        // this cached user's access token.
        GoSellUser user = new GoSellUser();
        user.setAccessToken("token-1");
        GoSellCacheHelper.getSocialCache().putObjectToSharePreferenceSync(user);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs what setup left due on the paused main looper before R.id.web_view is looked up.
        Ui.pump();
        web = main.findViewById(R.id.web_view);
    }

    @After
    public void stopBackend() {
        stub.stop();
        System.clearProperty("gosell.api.url");
    }

    @Test
    public void loadsTheEngineUrlWithHeaders() {
        assertEquals(home, shadowOf(web).getLastLoadedUrl());
        Map<String, String> headers = shadowOf(web).getLastAdditionalHttpHeaders();
        assertEquals("ANDROID", headers.get("Platform"));
        assertEquals("Bearer token-1", headers.get("Authorization"));
        assertTrue(headers.containsKey("StatusBarHeight"));
    }

    @Test
    public void pullToRefreshReloadsAndRefreshesTheStoreInfo() throws Exception {
        stub.data().shop().addProperty("name", "Renamed Shop");
        web.loadUrl(home);
        // SwipeRefreshLayout has no public getter for its listener, so the test reads the private
        // mListener by reflection and calls onRefresh directly instead of simulating a drag.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(main.findViewById(R.id.srl_refresh))).onRefresh();
        // The shop was renamed in the stub data before the refresh, so seeing the new name in
        // GoSellApplication shows the store info was fetched again. The header check that follows
        // expects the reload to keep the bearer token.
        assertTrue(Ui.idleUntil(() -> "Renamed Shop".equals(GoSellApplication.getInstance().getGoSellShopName()), 5000));
        assertEquals("Bearer token-1", shadowOf(web).getLastAdditionalHttpHeaders().get("Authorization"));
        assertTrue(GoSellCacheHelper.getGoSellCache().isCachedOnSP("SHOP_LOGO"));
    }

    @Test
    public void linksRouteToTheirScreens() {
        String b = stub.baseUrl();
        // The asserted cases expect the item id to come from the number after "-p" at the end of a
        // slug, or from a bare numeric path. varId becomes MODEL_ID; without it the -1 default is
        // read back.
        assertItem(b + "product/organic-green-tea-p1001", ItemDetailActivity.class, 1001, -1);
        assertItem(b + "product/organic-green-tea-p1001?varId=5002", ItemDetailActivity.class, 1001, 5002);
        assertItem(b + "product/1002", ItemDetailActivity.class, 1002, -1);
        assertItem(b + "product/1001?varId=5001", ItemDetailActivity.class, 1001, 5001);
        assertItem(b + "service/foot-massage-p2001", ServiceDetailActivity.class, 2001, -1);
        // A collection slug ending in "-c21" is expected to open the collection screen with
        // COLLECTION_ID 21.
        assertEquals(21, follow(b + "collection/tea-coffee-c21", CollectionProductsActivity.class).getLongExtra("COLLECTION_ID", -1));
        assertEquals("2026-08-01", follow(b + "flash-sale?date=2026-08-01", FlashSaleActivity.class).getStringExtra("DATE"));
        follow(b + "search", CombineSearchActivity.class);
        assertEquals(b + "page/about-us", follow(b + "page/about-us", WebPageActivity.class).getStringExtra("URL"));
        // Both the URL on another host and the tel: URL are expected to leave the app as
        // ACTION_VIEW intents whose data is the URL unchanged.
        Intent external = follow("https://www.example.org/");
        assertEquals(Intent.ACTION_VIEW, external.getAction());
        assertEquals("https://www.example.org/", external.getDataString());
        assertEquals("tel:0281234567", follow("tel:0281234567").getDataString());

        web.loadUrl(home);
        // Following the home URL starts no activity, even though follow still requires the client
        // to take over the load. The Platform header check then expects the client to have
        // reloaded the page with its headers.
        assertNull(follow(home));
        assertEquals("ANDROID", shadowOf(web).getLastAdditionalHttpHeaders().get("Platform"));
        // A product path without an id also starts no activity; MainActivity is expected to switch
        // to the products tab instead.
        assertNull(follow(b + "product/"));
        assertTrue(main.findViewById(R.id.main_tab_products).isSelected());
    }

    /**
     * Requires the client to claim the URL by returning true, and pumps so posted work runs. It
     * then returns the next started intent, or null if there was none. getNextStartedActivity
     * removes the intent it returns, so each call sees only the starts since the previous one.
     */
    private Intent follow(String url) {
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url));
        Ui.pump();
        return shadowOf(main).getNextStartedActivity();
    }

    private Intent follow(String url, Class<?> screen) {
        Intent intent = follow(url);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * A modelId of -1 matches both a missing MODEL_ID extra and an explicit -1, because -1 is also
     * the default passed to getLongExtra.
     */
    private void assertItem(String url, Class<?> screen, long itemId, long modelId) {
        Intent intent = follow(url, screen);
        assertEquals(itemId, intent.getLongExtra("ITEM_ID", -1));
        assertEquals(modelId, intent.getLongExtra("MODEL_ID", -1));
    }
}
