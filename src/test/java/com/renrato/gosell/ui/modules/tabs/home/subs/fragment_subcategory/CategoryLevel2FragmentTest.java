/*
 * Checks that the products tab lists, sorts and filters products by category, using the names of
 * the rows on screen. Before MainActivity is built, setup points the app at a fresh stub and adds
 * a level-3 category with no products to it. tap waits for a text to appear, clicks it and lets
 * the layout settle. awaitProducts polls until the visible rows show exactly the expected names in
 * order. The test then steps through sort tabs, level-2 categories and level-3 categories, ending
 * on the empty view.
 */
package com.renrato.gosell.ui.modules.tabs.home.subs.fragment_subcategory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.renrato.gosell.R;
import com.renrato.gosell.shell.Ui;
import com.renrato.gosell.stubs.StubBackend;
import com.renrato.gosell.ui.MainActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The products tab: sort tabs, level-2 and level-3 categories, empty view.
 */
@RunWith(RobolectricTestRunner.class)
public class CategoryLevel2FragmentTest {

    private StubBackend stub;
    private MainActivity main;
    private View root;

    @Before
    public void openProductsTab() {
        stub = StubBackend.start(0);
        System.setProperty("gosell.api.url", stub.baseUrl());
        // Adds a child category with no products under parent 14; the test reaches it after
        // picking Beauty, and it is what makes the empty view show at the end.
        stub.data().terms().add(JsonParser.parseString(
                "{\"id\":16,\"name\":\"Body care\",\"taxonomy\":\"product-catalog\",\"parentId\":14}"));
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.moveToTab(MainActivity.TAB_PRODUCT_INDEX);
        // Runs the pending work so the tab's first load has started before the test looks up
        // views.
        Ui.pump();
        root = main.getWindow().getDecorView();
    }

    @After
    public void stopBackend() {
        stub.stop();
        System.clearProperty("gosell.api.url");
    }

    @Test
    public void listsSortsAndFiltersByCategory() {
        // The default sort order.
        awaitProducts("Rice Bran Face Cream", "Organic Green Tea", "Robusta Coffee Beans");
        tap("Newest");
        // Newest puts the coffee ahead of the tea, the reverse of the default order.
        awaitProducts("Rice Bran Face Cream", "Robusta Coffee Beans", "Organic Green Tea");

        tap("All categories");
        tap("Drinks");
        awaitProducts("Robusta Coffee Beans", "Organic Green Tea");
        // The name of the chosen level-2 category is shown in the header.
        assertEquals("Drinks", ((TextView) root.findViewById(R.id.fragment_market_category_lv2_sub_category_name)).getText().toString());
        tap("Tea");
        awaitProducts("Organic Green Tea");
        assertEquals(View.GONE, root.findViewById(R.id.fragment_market_category_lv2_empty_view).getVisibility());

        // Tapping the shown level-2 name, then Beauty, moves the filter to another level-2
        // category.
        tap("Drinks");
        tap("Beauty");
        awaitProducts("Rice Bran Face Cream");
        tap("Body care");
        // With no names, this waits until the list has no rows at all.
        awaitProducts();
        assertEquals(View.VISIBLE, root.findViewById(R.id.fragment_market_category_lv2_empty_view).getVisibility());
    }

    /**
     * Waits up to 5 s for the text because the views often appear only after a backend reply.
     */
    private void tap(String text) {
        assertTrue(text, Ui.idleUntil(() -> Ui.byText(root, text) != null, 5000));
        Ui.click(Ui.byText(root, text));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // lays out what the tap showed
    }

    /**
     * Compares the rows in order and by count, so an extra or reordered row fails the check.
     */
    private void awaitProducts(String... names) {
        RecyclerView list = root.findViewById(R.id.fragment_market_category_lv2_content_product);
        assertTrue(Arrays.toString(names), Ui.idleUntil(() -> {
            List<String> shown = new ArrayList<>();
            // Only rows attached to the RecyclerView are counted, so the lists here must be short
            // enough for every row to be laid out.
            for (int i = 0; i < list.getChildCount(); i++) {
                shown.add(((TextView) list.getChildAt(i).findViewById(R.id.item_product_row_tv_name)).getText().toString());
            }
            return shown.equals(Arrays.asList(names));
        }, 5000));
    }
}
