/*
 * Shows order-history rows in a RecyclerView, with a description holder or a product holder for
 * each row. setRows replaces the whole list and redraws it. getItemViewType picks the type from
 * the row's runtime class, onCreateViewHolder inflates the matching layout, and onBindViewHolder
 * hands the row to the holder's fillData. Only product holders get the click listener.
 */
package com.renrato.gosell.ui.general.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.general.viewholder.order_history.BaseOrderHistoryViewHolder;
import com.renrato.gosell.ui.general.viewholder.order_history.DescOrderHistoryViewHolder;
import com.renrato.gosell.ui.general.viewholder.order_history.ProductOrderHistoryViewHolder;
import com.renrato.gosell.ui.modules.tabs.home.model.order_history.BaseOrderHistoryModel;
import com.renrato.gosell.ui.modules.tabs.home.model.order_history.DescOrderHistoryModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Order-history rows: a description row for a DescOrderHistoryModel, else an ordered product row.
 * The context is the hosting screen, whose type the product row reads.
 */
public class OrderHistoryAdapter extends RecyclerView.Adapter<BaseOrderHistoryViewHolder> {

    /**
     * Any row that is not a DescOrderHistoryModel falls to TYPE_PRODUCT, so a new model subclass
     * shows as a product row unless a type is added here.
     */
    private static final int TYPE_PRODUCT = 0;
    private static final int TYPE_DESC = 1;

    private final Context mContext;
    private final ProductOrderHistoryViewHolder.OnItemClickListener mListener;
    /**
     * The adapter's own copy of the rows: later changes to the caller's list do not show until
     * setRows runs again.
     */
    private final List<BaseOrderHistoryModel> mRows = new ArrayList<>();

    public OrderHistoryAdapter(Context context, ProductOrderHistoryViewHolder.OnItemClickListener listener) {
        mContext = context;
        mListener = listener;
    }

    public void setRows(List<? extends BaseOrderHistoryModel> rows) {
        // Clearing first makes the new rows replace the old ones rather than add to them, and an
        // empty list empties the view; a null list would make addAll throw.
        mRows.clear();
        mRows.addAll(rows);
        // All rows are redrawn at once, because no finer change set is worked out.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return mRows.get(position) instanceof DescOrderHistoryModel ? TYPE_DESC : TYPE_PRODUCT;
    }

    @NonNull
    @Override
    public BaseOrderHistoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        if (viewType == TYPE_DESC) {
            return new DescOrderHistoryViewHolder(mContext, inflater.inflate(R.layout.item_order_history_desc, parent, false));
        }
        // Product rows are the only holders built with the click listener.
        return new ProductOrderHistoryViewHolder(mContext, inflater.inflate(R.layout.item_order_history_prod, parent, false), mListener);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseOrderHistoryViewHolder holder, int position) {
        // getItemViewType matched the holder to this row's class, so each holder receives the kind
        // of model it was built for.
        holder.fillData(mRows.get(position));
    }

    @Override
    public int getItemCount() {
        return mRows.size();
    }
}
