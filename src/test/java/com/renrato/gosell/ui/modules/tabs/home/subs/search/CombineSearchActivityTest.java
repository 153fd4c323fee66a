package com.renrato.gosell.ui.modules.tabs.home.subs.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrato.gosell.R;
import com.renrato.gosell.shell.Ui;
import com.renrato.gosell.stubs.StubBackend;
import com.renrato.gosell.ui.general.item_details.ItemDetailActivity;
import com.renrato.gosell.ui.modules.booking.service_detail.ServiceDetailActivity;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Search (J28) against the in-process stub backend.
 */
@RunWith(RobolectricTestRunner.class)
public class CombineSearchActivityTest {

    private StubBackend stub;
    private ActivityController<CombineSearchActivity> controller;
    private CombineSearchActivity activity;

    @Before
    public void open() {
        stub = StubBackend.start(0);
        System.setProperty("gosell.api.url", stub.baseUrl());
        controller = Robolectric.buildActivity(CombineSearchActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
        stub.stop();
        System.clearProperty("gosell.api.url");
    }

    private RecyclerView search(String keyword) {
        ((EditText) activity.findViewById(R.id.combine_search_edt_keyword)).setText(keyword);
        activity.findViewById(R.id.combine_search_tv_search).performClick();
        return activity.findViewById(R.id.combine_search_rv_results);
    }

    private static String name(View row) {
        return ((TextView) row.findViewById(R.id.item_product_row_tv_name)).getText().toString();
    }

    @Test
    public void aWordFindsProductsAndServicesThatOpenTheirDetail() {
        RecyclerView results = search("TEA");
        assertTrue(Ui.idleUntil(() -> results.getChildCount() == 1, 10_000));
        assertEquals("Organic Green Tea", name(results.getChildAt(0)));
        results.getChildAt(0).performClick();
        Intent product = shadowOf(activity).getNextStartedActivity();
        assertEquals(ItemDetailActivity.class.getName(), product.getComponent().getClassName());
        assertEquals(1001, product.getLongExtra("ITEM_ID", 0));

        search("massage");
        assertTrue(Ui.idleUntil(() -> results.getChildCount() == 1 && name(results.getChildAt(0)).equals("Foot Massage"), 10_000));
        results.getChildAt(0).performClick();
        Intent service = shadowOf(activity).getNextStartedActivity();
        assertEquals(ServiceDetailActivity.class.getName(), service.getComponent().getClassName());
        assertEquals(2001, service.getLongExtra("ITEM_ID", 0));

        search("umbrella");
        assertTrue(Ui.idleUntil(() -> activity.findViewById(R.id.combine_search_tv_empty).isShown(), 10_000));
        assertEquals(0, results.getChildCount());
    }

    @Test
    public void anEmptyKeywordIsNotSent() {
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        stub.logTo(new PrintStream(log, true));
        search("   ");
        Ui.idleUntil(() -> false, 500);
        assertEquals("Please enter a word to search for", ShadowToast.getTextOfLatestToast());
        assertFalse(log.toString().contains("search-by-store"));
    }
}
