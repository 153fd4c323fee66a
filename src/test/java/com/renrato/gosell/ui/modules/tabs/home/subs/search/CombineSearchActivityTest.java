package com.renrato.gosell.ui.modules.tabs.home.subs.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.renrato.gosell.R;
import com.renrato.gosell.shell.Ui;
import com.renrato.gosell.stubs.StubBackend;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Search (J28) against the stub backend.
 */
@RunWith(RobolectricTestRunner.class)
public class CombineSearchActivityTest {

    private StubBackend stub;
    private CombineSearchActivity activity;

    @Before
    public void open() {
        stub = StubBackend.start(0);
        System.setProperty("gosell.api.url", stub.baseUrl());
        activity = Robolectric.buildActivity(CombineSearchActivity.class).setup().get();
    }

    @After
    public void close() {
        stub.stop();
        System.clearProperty("gosell.api.url");
    }

    private ListView search(String keyword) {
        ((EditText) activity.findViewById(R.id.combine_search_edt_keyword)).setText(keyword);
        activity.findViewById(R.id.combine_search_tv_search).performClick();
        return activity.findViewById(R.id.combine_search_lv_results);
    }

    private Intent openFirst(ListView results, String name) {
        assertTrue(Ui.idleUntil(() -> results.getCount() == 1 && results.getItemAtPosition(0).toString().startsWith(name), 10_000));
        results.performItemClick(null, 0, 0);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void aWordFindsProductsAndServicesThatOpenTheirDetail() {
        Intent product = openFirst(search("TEA"), "Organic Green Tea\n99,000 đ");
        assertEquals("ItemDetailActivity", product.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        assertEquals(1001, product.getLongExtra("ITEM_ID", 0));
        Intent service = openFirst(search("massage"), "Foot Massage");
        assertEquals("ServiceDetailActivity", service.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        assertEquals(2001, service.getLongExtra("ITEM_ID", 0));

        search("umbrella");
        assertTrue(Ui.idleUntil(() -> activity.findViewById(R.id.combine_search_tv_empty).isShown(), 10_000));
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
