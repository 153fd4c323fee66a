/*
 * Lists products and services in a RecyclerView, one item_product_row per item. setProducts either
 * replaces the list or appends to it. Binding fills the name, the formatted price with its
 * currency and the image, and wires a click that passes the item's name, a "SERVICE" or "PRODUCT"
 * type and its id to GoSellActionRedirectCenter. Binding the last row also runs the optional end
 * callback.
 */
package com.renrato.gosell.ui.general.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renrato.gosell.R;
import com.renrato.gosell.theme.GoSellActionRedirectCenter;
import com.renrato.gosell.ui.general.base.BaseActivity;
import com.renrato.gosell.ui.modules.tabs.home.model.GSProductModel;
import com.renrato.gosell.ui.widget.RoundedImageViewPlus;
import com.renrato.gosell.utils.BCNumberFormat;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of products and services: image, name and price; a row opens the item's detail. The end
 * listener runs as the last row is shown.
 */
public class ProductListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final BaseActivity mActivity;
    private final List<GSProductModel> mItems = new ArrayList<>();
    /**
     * Optional; while it is null, binding the last row does nothing extra.
     */
    private Runnable mOnEndReached;

    public ProductListAdapter(BaseActivity activity, List<GSProductModel> items) {
        mActivity = activity;
        // The constructor goes through setProducts with append false, so a null list gives an
        // empty adapter instead of an error.
        setProducts(items, false);
    }

    public void setProducts(List<GSProductModel> products, boolean append) {
        // With append false the old items are dropped; with true the new ones go after them (20
        // items plus 10 appended gives 30 rows). A null list with append false still clears.
        if (!append) {
            mItems.clear();
        }
        if (products != null) {
            mItems.addAll(products);
        }
        notifyDataSetChanged();
    }

    public void setOnEndReached(Runnable onEndReached) {
        mOnEndReached = onEndReached;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // ViewHolder is abstract, hence the empty anonymous subclass; views are looked up again on
        // every bind instead of being cached in the holder.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_row, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        GSProductModel product = mItems.get(position);
        View row = holder.itemView;
        ((TextView) row.findViewById(R.id.item_product_row_tv_name)).setText(product.getName());
        ((TextView) row.findViewById(R.id.item_product_row_tv_price)).setText(BCNumberFormat.formatPrice(product.getPrice()) + " " + product.getCurrency());
        ((RoundedImageViewPlus) row.findViewById(R.id.item_product_row_iv_image)).loadImage(product.getImage() == null ? null : product.getImage().getFullUrl());
        // Any item type other than exactly "SERVICE", null included, is sent as "PRODUCT"; the id
        // is passed as text.
        row.setOnClickListener(v -> GoSellActionRedirectCenter.getInstance(mActivity).clickWithDestination(product.getName(),
                "SERVICE".equals(product.getItemType()) ? "SERVICE" : "PRODUCT", String.valueOf(product.getId())));
        // Fires every time the last position is bound, including on scrolling back or redrawing,
        // so the callback must cope with repeated calls; with 30 items it fires at position 29.
        if (position == mItems.size() - 1 && mOnEndReached != null) {
            mOnEndReached.run();
        }
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }
}
