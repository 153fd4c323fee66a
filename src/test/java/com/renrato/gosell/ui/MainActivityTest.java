/*
 * Runs MainActivity against a fresh stub backend, waits by polling until a known text of the home
 * tab appears, then taps blocks with Ui.click and checks the intent each tap starts. ThemeCenter
 * is reset with parseHomeThemes(null) before and after every test, since its singleton keeps the
 * last parsed theme across tests. The featured test ends by calling the featured interactor
 * directly with an unknown shop id and waiting for the error code to reach onError.
 */
package com.renrato.gosell.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrato.gosell.R;
import com.renrato.gosell.rest.response.RestError;
import com.renrato.gosell.shell.Ui;
import com.renrato.gosell.stubs.StubBackend;
import com.renrato.gosell.theme.ThemeCenter;
import com.renrato.gosell.theme.home.viewholder.booking.menu.HomeThemeItemsViewHolderBookingMenu;
import com.renrato.gosell.theme.home.viewholder.booking.single_banner.HomeThemeItemsViewHolderBookingSingleBanner;
import com.renrato.gosell.theme.home.viewholder.cosmetic.banner_scroll.HomeThemeItemsViewHolderCosmeticBannerScroll;
import com.renrato.gosell.ui.general.item_details.ItemDetailActivity;
import com.renrato.gosell.ui.modules.tabs.home.subs.fragment_tab_home_featured.TabModulesFeaturedInteractor;
import com.renrato.gosell.ui.modules.tabs.home.subs.fragment_tab_home_featured.TabModulesFeaturedInteractorImp;
import com.renrato.gosell.ui.modules.tabs.home.subs.fragment_tab_home_products.CollectionProductsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * MainActivity's home tab without a theme-engine URL: the native theme home when the shop
 * has a home theme, else the featured home, each from the stub shop.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private StubBackend stub;
    private MainActivity main;

    @Before
    public void startBackend() {
        stub = StubBackend.start(0);
        System.setProperty("gosell.api.url", stub.baseUrl());
        ThemeCenter.getInstance().parseHomeThemes(null);
    }

    @After
    public void stopBackend() {
        ThemeCenter.getInstance().parseHomeThemes(null);
        stub.stop();
        System.clearProperty("gosell.api.url");
    }

    @Test
    public void nativeThemeHomeShowsEachBlockAndFollowsItsLinks() {
        // The stub's home theme contains "{base}" markers, which are replaced with the running
        // stub's base URL before the theme is parsed.
        ThemeCenter.getInstance().parseHomeThemes(stub.data().homeTheme().toString().replace("{base}", stub.baseUrl()));
        // Waiting until "Best sellers" is shown means the theme list has been bound, so the view
        // holders below exist.
        View root = openHome("Best sellers");
        RecyclerView blocks = root.findViewById(R.id.fragment_home_theme_list);
        // Adapter positions follow the block order of the theme: single banner, booking menu, then
        // banner scroll.
        assertTrue(blocks.findViewHolderForAdapterPosition(0) instanceof HomeThemeItemsViewHolderBookingSingleBanner);
        assertTrue(blocks.findViewHolderForAdapterPosition(1) instanceof HomeThemeItemsViewHolderBookingMenu);
        assertTrue(blocks.findViewHolderForAdapterPosition(2) instanceof HomeThemeItemsViewHolderCosmeticBannerScroll);

        // Ui.byIdName returns the first shown match, so the first banner of that kind is tapped.
        // In the stub theme the single banner leads to collection 22, the "Best sellers" menu
        // entry to 23, and the scroll banner to item 1001.
        assertEquals(22, tap(Ui.byIdName(root, "item_booking_single_banner_iv_banner"), CollectionProductsActivity.class)
                .getLongExtra("COLLECTION_ID", -1));
        assertEquals(23, tap(Ui.byText(root, "Best sellers"), CollectionProductsActivity.class).getLongExtra("COLLECTION_ID", -1));
        assertEquals(1001, tap(Ui.byIdName(root, "item_cosmetic_banner_scroll_iv_banner"), ItemDetailActivity.class)
                .getLongExtra("ITEM_ID", -1));
    }

    @Test
    public void featuredHomeShowsTheStoreItsNewestProductsAndGroupMenus() {
        // With no theme parsed, the featured home is expected; "Spa services" is one of the texts
        // it shows once its data has arrived.
        View root = openHome("Spa services");
        assertEquals("Renrato Demo Shop", ((TextView) root.findViewById(R.id.fragment_tab_home_featured_tv_shop_name)).getText().toString());
        RecyclerView newest = root.findViewById(R.id.fragment_tab_home_featured_rv_new_products);
        // The stub shop's newest products give three rows, the first named "Rice Bran Face Cream".
        assertEquals(3, newest.getAdapter().getItemCount());
        assertEquals("Rice Bran Face Cream", ((TextView) newest.getChildAt(0).findViewById(R.id.item_product_row_tv_name)).getText().toString());

        assertEquals(21, tap(Ui.byText(root, "Tea & Coffee"), CollectionProductsActivity.class).getLongExtra("COLLECTION_ID", -1));
        assertEquals(1002, tap(Ui.byText(root, "Robusta Coffee Beans"), ItemDetailActivity.class).getLongExtra("ITEM_ID", -1));
        // "All products" opens the collection screen with no COLLECTION_ID extra at all, which
        // getExtras().get reports as null.
        assertTrue(tap(Ui.byText(root, "All products"), CollectionProductsActivity.class).getExtras().get("COLLECTION_ID") == null);

        // A one-element array lets the anonymous listener, which runs when the call answers, store
        // the code that the polled lambda below reads.
        int[] code = {-1};
        // Shop 999 is unknown to the stub, whose answer is expected to reach onError as code 404.
        new TabModulesFeaturedInteractorImp().getTop6NewProductsAndGroupMenu(999, 0, new TabModulesFeaturedInteractor.OnTop6NewProductsAndGroupMenuListener() {
            public void onSuccess(String products, String menus) {
            }

            public void onError(RestError error) {
                code[0] = error.getCode();
            }
        });
        assertTrue(Ui.idleUntil(() -> code[0] == 404, 5000));
    }

    /**
     * Builds a new MainActivity on each call and keeps it in main for tap. The test fails unless
     * awaitedText appears within 10 s.
     */
    private View openHome(String awaitedText) {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = main.getWindow().getDecorView();
        assertTrue(Ui.idleUntil(() -> Ui.byText(root, awaitedText) != null, 10_000));
        return root;
    }

    /**
     * Fails when Ui.click finds nothing clickable on the view or its ancestors. Each read removes
     * the started intent from the queue, so a later tap sees only its own start.
     */
    private Intent tap(View view, Class<?> screen) {
        assertTrue(Ui.click(view));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }
}
