/*
 * Loads one order by id and shows it as a list whose first row is the order and whose later rows
 * are its products. loadOrder runs at start and again when the review screen returns RESULT_OK, so
 * a saved review is reflected in the rows.
 */
package com.renrato.gosell.ui.modules.tabs.me.order_history.order_history_detail;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.renrato.gosell.R;
import com.renrato.gosell.rest.GoSellApi;
import com.renrato.gosell.ui.general.adapter.OrderHistoryAdapter;
import com.renrato.gosell.ui.general.base.ContentScreenActivity;
import com.renrato.gosell.ui.general.viewholder.order_history.ProductOrderHistoryViewHolder;
import com.renrato.gosell.ui.modules.review.write_review.WriteReviewActivity;
import com.renrato.gosell.ui.modules.tabs.home.model.order_history.BaseOrderHistoryModel;
import com.renrato.gosell.ui.modules.tabs.home.model.order_history.ProdOrderHistoryModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The detail of one order (the long extra "OrderId"): its status and description row, then each
 * product, with "write review" for delivered products that can be reviewed. A saved review
 * reloads the order.
 */
public class OrderHistoryDetailActivity extends ContentScreenActivity implements ProductOrderHistoryViewHolder.OnItemClickListener {

    /**
     * Public so the list screen writes the id under the same key this screen reads.
     */
    public static final String EXTRA_ORDER_ID = "OrderId";
    private static final int REQUEST_WRITE_REVIEW = 1;

    private OrderHistoryAdapter mAdapter;

    @Override
    protected CharSequence getScreenTitle() {
        return getString(R.string.screens_title_order_history_detail);
    }

    @Override
    protected void initView() {
        super.initView();
        mAdapter = new OrderHistoryAdapter(this, this);
        ((RecyclerView) findViewById(R.id.content_screen_list)).setAdapter(mAdapter);
        loadOrder();
    }

    private void loadOrder() {
        // A missing extra reads as order id 0.
        load(GoSellApi.getGoSellService().getMyOrder(getIntent().getLongExtra(EXTRA_ORDER_ID, 0)), order -> {
            List<BaseOrderHistoryModel> rows = new ArrayList<>();
            // The order goes first so the adapter draws its status row above the product rows.
            rows.add(order);
            rows.addAll(order.getItems());
            mAdapter.setRows(rows);
        });
    }

    /**
     * A tap on a product row has no action here; only the review button opens a screen.
     */
    @Override
    public void onItemClick(ProdOrderHistoryModel data) {
    }

    @Override
    public void onWriteReviewClick(ProdOrderHistoryModel data) {
        Intent intent = new Intent(this, WriteReviewActivity.class);
        // The product row itself is passed as "OrderInfo".
        intent.putExtra("OrderInfo", data);
        openOtherActivityForResult(intent, REQUEST_WRITE_REVIEW);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a saved review (RESULT_OK) refetches the order; backing out keeps the rows as they
        // are.
        if (requestCode == REQUEST_WRITE_REVIEW && resultCode == RESULT_OK) {
            loadOrder();
        }
    }
}
