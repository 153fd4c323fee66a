/*
 * Runs under Robolectric with the LoggedInStub rule as the backend. It taps the account tab's
 * products-ordered row and reads the order list's texts, then clicks the first row of the list and
 * checks the order detail screen that opens. Each screen's texts are gathered by textsWith once
 * the given product name is present.
 */
package com.renrato.gosell.ui.modules.tabs.me.order_history.order_history_list;

import static com.renrato.gosell.LoggedInStub.next;
import static com.renrato.gosell.LoggedInStub.tapAccountRow;
import static com.renrato.gosell.LoggedInStub.textsWith;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.renrato.gosell.LoggedInStub;
import com.renrato.gosell.R;
import com.renrato.gosell.ui.MainActivity;
import com.renrato.gosell.ui.modules.tabs.me.order_history.order_history_detail.OrderHistoryDetailActivity;

import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Products ordered from the account tab, then an order's detail.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderHistoryListActivityTest {

    @Rule
    public LoggedInStub backend = new LoggedInStub();

    @Test
    public void accountTabListsOrdersAndOpensTheDeliveredOne() {
        MainActivity main = tapAccountRow(R.id.fragment_tab_account_user_profile_rl_products_ordered_container);
        OrderHistoryListActivity list = next(main, OrderHistoryListActivity.class);
        List<String> texts = textsWith(list, "Organic Green Tea");
        assertTrue(texts.contains("Delivered"));
        // One named product plus "1 more" means that order holds two products.
        assertTrue(texts.contains("and 1 more products in this order"));

        RecyclerView rows = list.findViewById(R.id.content_screen_list);
        // The row's click is what starts the detail screen that next then picks up.
        rows.getChildAt(0).performClick();
        OrderHistoryDetailActivity detail = next(list, OrderHistoryDetailActivity.class);
        texts = textsWith(detail, "Robusta Coffee Beans");
        assertTrue(texts.contains("Delivered on 03/09/2024."));
        assertTrue(texts.contains("Organic Green Tea"));
        // One review button per product: the two products are Robusta Coffee Beans and Organic
        // Green Tea.
        assertEquals(2, Collections.frequency(texts, "Write a review"));
    }
}
