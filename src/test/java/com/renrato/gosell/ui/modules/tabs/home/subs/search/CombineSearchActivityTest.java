/*
 * Checks the combined search screen against a stub backend. Each test starts a fresh stub and
 * points the app at it before building the activity. search() types a keyword and presses the
 * search button, and the tests then poll the results list, the empty view or the stub's request
 * log.
 */
package com.renrato.gosell.ui.modules.tabs.home.subs.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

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
 * Search against the stub backend.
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

    /**
     * The keyword is set before the click, so the search sends whatever text is in the field.
     */
    private void search(String keyword) {
        ((EditText) activity.findViewById(R.id.combine_search_edt_keyword)).setText(keyword);
        activity.findViewById(R.id.combine_search_tv_search).performClick();
    }

    @Test
    public void aWordFindsTheItemsWithItInTheirName() {
        // An upper-case word still finds "Organic Green Tea", so the match ignores case.
        search("TEA");
        RecyclerView results = activity.findViewById(R.id.combine_search_rv_results);
        assertTrue(Ui.idleUntil(() -> Ui.byText(results, "Organic Green Tea") != null, 10_000));
        // Exactly one result is shown: only the tea's name contains the word.
        assertEquals(1, results.getAdapter().getItemCount());

        search("umbrella");
        // A word that matches nothing shows the empty view instead of a list.
        assertTrue(Ui.idleUntil(() -> activity.findViewById(R.id.combine_search_tv_empty).isShown(), 10_000));
    }

    @Test
    public void anEmptyKeywordIsNotSent() {
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // Captures the stub's request log, so the test can check that no request was sent.
        stub.logTo(new PrintStream(log, true));
        search("   ");
        // The condition is never true, so this just runs the main looper for 500 ms to let any
        // request go out.
        Ui.idleUntil(() -> false, 500);
        assertEquals("Please enter a word to search for", ShadowToast.getTextOfLatestToast());
        // A blank keyword must not reach the search-by-store endpoint.
        assertFalse(log.toString().contains("search-by-store"));
    }
}
