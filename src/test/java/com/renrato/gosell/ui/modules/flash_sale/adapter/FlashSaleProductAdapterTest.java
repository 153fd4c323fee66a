package com.renrato.gosell.ui.modules.flash_sale.adapter;

import static org.junit.Assert.assertEquals;

import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renrato.gosell.R;
import com.renrato.gosell.shared.model.flash_sale.FlashSaleItem;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The rules of a flash-sale row: masked upcoming prices, the sold share and the sold-out state.
 */
@RunWith(RobolectricTestRunner.class)
public class FlashSaleProductAdapterTest {

    private static List<View> bind(String type, long[][] items) {
        List<FlashSaleItem> data = new ArrayList<>();
        for (long[] values : items) {
            FlashSaleItem item = new FlashSaleItem();
            item.currency = "đ";
            item.newPrice = values[0];
            item.merchantNewPrice = values[0] * 2;
            item.soldStock = values[1];
            item.saleStock = values[2];
            data.add(item);
        }
        FlashSaleProductAdapter adapter = new FlashSaleProductAdapter(type);
        adapter.setData(data);
        RecyclerView parent = new RecyclerView(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        parent.setLayoutManager(new LinearLayoutManager(parent.getContext()));
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            FlashSaleProductAdapter.FlashSaleViewHolder holder = adapter.onCreateViewHolder(parent, 0);
            adapter.onBindViewHolder(holder, i);
            rows.add(holder.itemView);
        }
        return rows;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void upcomingPricesHideOneOrTwoDigitsByLength() {
        List<View> rows = bind("FLASH_SALE_UPCOMING", new long[][] {{5000, 0, 10}, {250000, 0, 10}, {1500000, 0, 10}});
        assertEquals("?,000 đ", text(rows.get(0), R.id.tvProductNewPrice));
        assertEquals("2?0,000 đ", text(rows.get(1), R.id.tvProductNewPrice));
        assertEquals("1,??0,000 đ", text(rows.get(2), R.id.tvProductNewPrice));
        assertEquals("10,000 đ", text(rows.get(0), R.id.tvProductOrgPrice));
        assertEquals(View.GONE, rows.get(0).findViewById(R.id.rlSoldCountContainer).getVisibility());
    }

    @Test
    public void currentItemsShowTheSoldShareUntilSoldOut() {
        List<View> rows = bind("FLASH_SALE_CURRENT", new long[][] {{5000, 30, 120}, {5000, 10, 10}});
        assertEquals("5,000 đ", text(rows.get(0), R.id.tvProductNewPrice));
        assertEquals("30 sold", text(rows.get(0), R.id.tvSoldCount));
        assertEquals(25, ((ProgressBar) rows.get(0).findViewById(R.id.pbSoldItem)).getProgress());
        assertEquals(View.GONE, rows.get(0).findViewById(R.id.ivIconSoldOut).getVisibility());

        assertEquals(View.VISIBLE, rows.get(1).findViewById(R.id.ivIconSoldOut).getVisibility());
        assertEquals(View.GONE, rows.get(1).findViewById(R.id.rlSoldCountContainer).getVisibility());
        assertEquals(View.GONE, rows.get(1).findViewById(R.id.rlBuyNowContainer).getVisibility());
    }
}
