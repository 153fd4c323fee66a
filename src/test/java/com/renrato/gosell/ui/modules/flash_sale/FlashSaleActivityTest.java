/*
 * Opens the flash-sale screen for today's date against an in-process stub backend, whose address
 * reaches the app through the gosell.api.url system property. It checks the rows of the first
 * campaign: new and original price, sold text, progress bar, and the sold-out icon in place of the
 * sold count. It checks that tapping a row starts a detail screen carrying item and model ids. The
 * choose helper then switches tabs one after another, each time waiting for the list before it
 * reads the campaign label.
 */
package com.renrato.gosell.ui.modules.flash_sale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrato.gosell.R;
import com.renrato.gosell.shell.Ui;
import com.renrato.gosell.stubs.StubBackend;

import java.time.LocalDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The flash sale of a day against the stub backend, whose campaigns are placed around now:
 * the running one first, sold share and sold out, masked upcoming prices, item to detail.
 */
@RunWith(RobolectricTestRunner.class)
public class FlashSaleActivityTest {

    /**
     * Returns null when the list has no child at that position yet, so polling callers can compare
     * before the adapter has bound any rows; the view id must exist in the row or the cast fails.
     */
    private static String text(RecyclerView list, int row, int id) {
        View v = list.getChildAt(row);
        return v == null ? null : ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * The tab is found by its visible text; waiting for row 0's price first means the label is
     * checked only once the list shows the chosen campaign's items.
     */
    private static void choose(FlashSaleActivity a, String tab, String state, String price) {
        Ui.click(Ui.byText(a.getWindow().getDecorView(), tab));
        RecyclerView list = a.findViewById(R.id.flash_sale_rv_items);
        assertTrue(Ui.idleUntil(() -> price.equals(text(list, 0, R.id.tvProductNewPrice)), 10_000));
        assertTrue(((TextView) a.findViewById(R.id.flash_sale_tv_campaign)).getText().toString().endsWith(state));
    }

    @Test
    public void campaignsOfTheDayShowTheirItemsByState() {
        // The system property is set before the activity is built, so the screen's first requests
        // go to this stub.
        StubBackend stub = StubBackend.start(0);
        System.setProperty("gosell.api.url", stub.baseUrl());
        FlashSaleActivity a = Robolectric.buildActivity(FlashSaleActivity.class,
                new Intent().putExtra("DATE", LocalDate.now().toString())).setup().get();
        RecyclerView list = a.findViewById(R.id.flash_sale_rv_items);
        // Items load asynchronously, so the test polls until the first row shows the running
        // campaign's price rather than reading the list at once.
        assertTrue(Ui.idleUntil(() -> "79,000 đ".equals(text(list, 0, R.id.tvProductNewPrice)), 10_000));
        assertTrue(((TextView) a.findViewById(R.id.flash_sale_tv_campaign)).getText().toString().startsWith("Morning deals"));
        assertEquals("99,000 đ", text(list, 0, R.id.tvProductOrgPrice));
        assertEquals("30 sold", text(list, 0, R.id.tvSoldCount));
        assertEquals(25, ((ProgressBar) list.getChildAt(0).findViewById(R.id.pbSoldItem)).getProgress());
        // The second row is sold out, so its icon must show while its sold-count container stays
        // hidden.
        assertTrue(list.getChildAt(1).findViewById(R.id.ivIconSoldOut).isShown()); // 10 of 10 sold
        assertTrue(!list.getChildAt(1).findViewById(R.id.rlSoldCountContainer).isShown());

        // Robolectric records the started intent instead of launching it, and
        // getNextStartedActivity takes it off the queue for the extra checks.
        list.getChildAt(0).performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(1001, detail.getLongExtra("ITEM_ID", 0));
        assertEquals(5001, detail.getLongExtra("MODEL_ID", 0));

        // Each call depends on the previous tab's list having settled; upcoming campaigns show
        // masked prices, the ended one its full price.
        choose(a, "Evening deals", "Upcoming", "1?0,000 đ");
        choose(a, "Early bird", "Ended", "180,000 đ");
        choose(a, "Tomorrow deals", "Tomorrow", "1?9,000 đ");
        // The stub and property are released here, after every assertion of the test.
        stub.stop();
        System.clearProperty("gosell.api.url");
    }
}
