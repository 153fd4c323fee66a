package com.renrato.gosell.ui.modules.flash_sale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrato.gosell.R;
import com.renrato.gosell.shell.Ui;
import com.renrato.gosell.stubs.StubBackend;
import com.renrato.gosell.ui.general.item_details.ItemDetailActivity;

import java.time.LocalDate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The flash sale of a day (J13) against the in-process stub backend, whose campaigns are placed
 * around the time of the test.
 */
@RunWith(RobolectricTestRunner.class)
public class FlashSaleActivityTest {

    private StubBackend stub;
    private ActivityController<FlashSaleActivity> controller;

    @Before
    public void startBackend() {
        stub = StubBackend.start(0);
        System.setProperty("gosell.api.url", stub.baseUrl());
    }

    @After
    public void stopBackend() {
        controller.pause().stop().destroy();
        stub.stop();
        System.clearProperty("gosell.api.url");
    }

    private static String firstPrice(RecyclerView list) {
        View row = list.getChildAt(0);
        return row == null ? null : ((TextView) row.findViewById(R.id.tvProductNewPrice)).getText().toString();
    }

    @Test
    public void dayShowsItsCampaignsWithTheRunningOneFirstAndItemsOpenTheirDetail() {
        controller = Robolectric.buildActivity(FlashSaleActivity.class,
                new Intent().putExtra("DATE", LocalDate.now().toString())).setup();
        FlashSaleActivity a = controller.get();
        View root = a.getWindow().getDecorView();
        RecyclerView list = a.findViewById(R.id.flash_sale_rv_items);
        TextView campaign = a.findViewById(R.id.flash_sale_tv_campaign);
        assertTrue(Ui.idleUntil(() -> "79,000 đ".equals(firstPrice(list)), 10_000));
        assertTrue(campaign.getText().toString().endsWith("Happening now"));
        assertTrue(Ui.visibleTexts(root).containsAll(
                java.util.Arrays.asList("Morning deals", "Evening deals", "Early bird", "Tomorrow deals")));
        assertEquals(2, list.getChildCount());

        list.getChildAt(0).findViewById(R.id.llContainer).performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(ItemDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1001, detail.getLongExtra("ITEM_ID", 0));
        assertEquals(5001, detail.getLongExtra("MODEL_ID", 0));

        Ui.click(Ui.byText(root, "Evening deals"));
        assertTrue(Ui.idleUntil(() -> "1?0,000 đ".equals(firstPrice(list)), 10_000));
        assertTrue(campaign.getText().toString().endsWith("Upcoming"));

        Ui.click(Ui.byText(root, "Early bird"));
        assertTrue(Ui.idleUntil(() -> "180,000 đ".equals(firstPrice(list)), 10_000));
        assertTrue(campaign.getText().toString().endsWith("Ended"));

        Ui.click(Ui.byText(root, "Tomorrow deals"));
        assertTrue(Ui.idleUntil(() -> "1?9,000 đ".equals(firstPrice(list)), 10_000));
        assertTrue(campaign.getText().toString().endsWith("Tomorrow"));
    }
}
