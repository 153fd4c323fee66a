/*
 * Checks a collection's product screen and the paging of TabModulesProductsInteractorImp against a
 * stub backend. The screen tests build CollectionProductsActivity with a collection id and an
 * empty title. They then wait for the list and the title that comes from the backend. page() calls
 * the interactor directly with a page size of 2 and turns the callback into a string of the form
 * "total [names]", so the test can check the count of all pages and the names on one page at once.
 */
package com.renrato.gosell.ui.modules.tabs.home.subs.fragment_tab_home_products;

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
import com.renrato.gosell.ui.modules.booking.service_detail.ServiceDetailActivity;
import com.renrato.gosell.ui.modules.tabs.home.model.CollapsibleMenuItem;
import com.renrato.gosell.ui.modules.tabs.home.model.GSProductModel;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A collection's products: the screen, and the paging of TabModulesProductsInteractorImp.
 */
@RunWith(RobolectricTestRunner.class)
public class CollectionProductsActivityTest {

    private StubBackend stub;

    @Before
    public void startBackend() {
        stub = StubBackend.start(0);
        System.setProperty("gosell.api.url", stub.baseUrl());
    }

    @After
    public void stopBackend() {
        stub.stop();
        System.clearProperty("gosell.api.url");
    }

    @Test
    public void showsTheCollectionByBestSellerUnderItsNameAndOpensAService() {
        // The title extra is empty, so the title checked below has to come from the collection's
        // data on the stub.
        CollectionProductsActivity activity = Robolectric.buildActivity(CollectionProductsActivity.class,
                new Intent().putExtra("COLLECTION_ID", 23L).putExtra("TITLE", "")).setup().get();
        View root = activity.getWindow().getDecorView();
        // Waits for both the service row and the collection name in the title bar, because they
        // can arrive in either order.
        assertTrue(Ui.idleUntil(() -> Ui.byText(root, "Herbal Facial") != null
                && "Best sellers".contentEquals(((TextView) root.findViewById(R.id.bare_screen_title)).getText()), 5000));
        // Sorted by best seller, the face cream is the first row.
        View first = ((RecyclerView) root.findViewById(R.id.fragment_market_category_lv2_content_product)).getChildAt(0);
        assertEquals("Rice Bran Face Cream", ((TextView) first.findViewById(R.id.item_product_row_tv_name)).getText().toString());

        Ui.click(Ui.byText(root, "Herbal Facial"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ServiceDetailActivity.class.getName(), next.getComponent().getClassName());
        // A service row opens the service detail screen with that item's id, 2002.
        assertEquals(2002, next.getLongExtra("ITEM_ID", -1));
    }

    @Test
    public void unknownCollectionShowsTheEmptyView() {
        // Collection 999 does not exist on the stub, so the screen must end up on its empty view
        // rather than an error.
        View root = Robolectric.buildActivity(CollectionProductsActivity.class, new Intent().putExtra("COLLECTION_ID", 999L)
                .putExtra("TITLE", "")).setup().get().getWindow().getDecorView();
        assertTrue(Ui.idleUntil(() -> root.findViewById(R.id.fragment_market_category_lv2_empty_view).isShown(), 5000));
    }

    @Test
    public void pagesCarryTheTotalOfAllPages() {
        // Collection 23 has 3 items; with pages of 2 and 0-based page numbers, page 1 holds only
        // the third item, yet the total is still 3.
        assertEquals("3 [Herbal Facial]", page(new CollapsibleMenuItem(23L), "soldCount,desc", 1));
        // the whole store: its products only
        assertEquals("3 [Rice Bran Face Cream, Robusta Coffee Beans]", page(null, "lastModifiedDate,desc", 0));
    }

    /**
     * onError adds nothing, so a failed call leaves out empty; the wait below then times out and
     * its assertion fails.
     */
    private static String page(CollapsibleMenuItem collection, String sort, int page) {
        List<String> out = new ArrayList<>();
        new TabModulesProductsInteractorImp().getHomeProductData(313, collection, sort, page, 2,
                new TabModulesProductsInteractor.OnGetHomeProductDataListener() {
                    @Override
                    public void onSuccess(List<GSProductModel> products, int total) {
                        List<String> names = new ArrayList<>();
                        products.forEach(p -> names.add(p.getName()));
                        out.add(total + " " + names);
                    }

                    @Override
                    public void onError(RestError error) {
                    }
                });
        // Only the first callback is returned; the wait ends as soon as one arrives.
        assertTrue(Ui.idleUntil(() -> !out.isEmpty(), 5000));
        return out.get(0);
    }
}
