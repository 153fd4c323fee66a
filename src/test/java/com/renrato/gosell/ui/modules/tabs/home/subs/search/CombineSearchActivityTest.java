package com.renrato.gosell.ui.modules.tabs.home.subs.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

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

    private void search(String keyword) {
        ((EditText) activity.findViewById(R.id.combine_search_edt_keyword)).setText(keyword);
        activity.findViewById(R.id.combine_search_tv_search).performClick();
    }

    private Intent openOnlyRow(String name) {
        LinearLayout rows = activity.findViewById(R.id.combine_search_ll_results);
        assertTrue(Ui.idleUntil(() -> rows.getChildCount() == 1 && ((TextView) rows.getChildAt(0)).getText().equals(name), 10_000));
        rows.getChildAt(0).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void aWordFindsProductsAndServicesThatOpenTheirDetail() {
        search("TEA");
        Intent product = openOnlyRow("Organic Green Tea");
        assertEquals("ItemDetailActivity", product.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        assertEquals(1001, product.getLongExtra("ITEM_ID", 0));
        search("massage");
        Intent service = openOnlyRow("Foot Massage");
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
