/*
 * Fetches the shop's orders once, in initView, and hands the result straight to the adapter. A tap
 * on an order opens OrderHistoryDetailActivity with that order's id. The screen keeps no state
 * beyond its adapter.
 */
package com.renrato.gosell.ui.modules.tabs.me.order_history.order_history_list;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.R;
import com.renrato.gosell.rest.GoSellApi;
import com.renrato.gosell.ui.general.adapter.OrderHistoryAdapter;
import com.renrato.gosell.ui.general.base.ContentScreenActivity;
import com.renrato.gosell.ui.general.viewholder.order_history.ProductOrderHistoryViewHolder;
import com.renrato.gosell.ui.modules.tabs.home.model.order_history.ProdOrderHistoryModel;
import com.renrato.gosell.ui.modules.tabs.me.order_history.order_history_detail.OrderHistoryDetailActivity;

/**
 * Products ordered: the user's orders, newest first, each shown by its first product with the
 * count of the others and the order status. An order opens its detail.
 */
public class OrderHistoryListActivity extends ContentScreenActivity implements ProductOrderHistoryViewHolder.OnItemClickListener {

    /**
     * Only page 0 is requested, so at most 100 orders are listed.
     */
    private static final int PAGE_SIZE = 100;

    @Override
    protected CharSequence getScreenTitle() {
        return getString(R.string.account_products_ordered);
    }

    @Override
    protected void initView() {
        super.initView();
        OrderHistoryAdapter adapter = new OrderHistoryAdapter(this, this);
        ((RecyclerView) findViewById(R.id.content_screen_list)).setAdapter(adapter);
        // The shop id comes from the app's theme configuration, read at call time.
        load(GoSellApi.getGoSellService().filterOrderList(
                GoSellApplication.getInstance().getMobileThemeConfigs().getShopId(), null, 0, PAGE_SIZE),
                adapter::setRows);
    }

    @Override
    public void onItemClick(ProdOrderHistoryModel data) {
        Intent intent = new Intent(this, OrderHistoryDetailActivity.class);
        // The key is the detail screen's own constant, so both sides agree on it.
        intent.putExtra(OrderHistoryDetailActivity.EXTRA_ORDER_ID, data.getOrderId());
        openOtherActivityWithAnimation(intent);
    }

    /**
     * Reviews are written from the detail screen, not from this list.
     */
    @Override
    public void onWriteReviewClick(ProdOrderHistoryModel data) {
    }
}
