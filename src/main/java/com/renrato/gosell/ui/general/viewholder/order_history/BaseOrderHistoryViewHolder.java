package com.renrato.gosell.ui.general.viewholder.order_history;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.renrato.gosell.ui.modules.tabs.home.model.order_history.BaseOrderHistoryModel;

/**
 * Base of the order-history rows. Each row kind overrides fillData, calls super and fills its own
 * views from the model kind it understands.
 */
public class BaseOrderHistoryViewHolder extends RecyclerView.ViewHolder {

    public BaseOrderHistoryViewHolder(Context context, View itemView) {
        super(itemView);
    }

    /**
     * The base row shows nothing of its own.
     */
    public void fillData(BaseOrderHistoryModel data) {
    }
}
