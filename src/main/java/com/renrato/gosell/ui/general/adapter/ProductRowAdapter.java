package com.renrato.gosell.ui.general.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renrato.gosell.R;
import com.renrato.gosell.theme.GoSellActionRedirectCenter;
import com.renrato.gosell.ui.modules.tabs.home.model.GSProductModel;
import com.renrato.gosell.ui.widget.RoundedImageViewPlus;
import com.renrato.gosell.utils.BCNumberFormat;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of products and services (image, name, price). A row opens the item's detail: a service's
 * ServiceDetailActivity, a product's ItemDetailActivity.
 */
public class ProductRowAdapter extends RecyclerView.Adapter<ProductRowAdapter.RowHolder> {

    private final Activity mActivity;
    private final List<GSProductModel> mItems = new ArrayList<>();

    public ProductRowAdapter(Activity activity) {
        mActivity = activity;
    }

    /**
     * Shows items instead of the current ones when clear, else after them.
     */
    public void setItems(List<GSProductModel> items, boolean clear) {
        if (clear) {
            mItems.clear();
        }
        mItems.addAll(items);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RowHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RowHolder holder, int position) {
        GSProductModel item = mItems.get(position);
        holder.ivImage.loadImage(item.getImage() == null ? null : item.getImage().getFullUrl());
        holder.tvName.setText(item.getName());
        holder.tvPrice.setText(BCNumberFormat.formatPrice(item.getPrice()) + " " + item.getCurrency());
        holder.itemView.setOnClickListener(v -> GoSellActionRedirectCenter.getInstance(mActivity).clickWithDestination(
                item.getName(), "SERVICE".equals(item.getItemType()) ? "SERVICE" : "PRODUCT", String.valueOf(item.getId())));
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    static class RowHolder extends RecyclerView.ViewHolder {
        final RoundedImageViewPlus ivImage;
        final TextView tvName;
        final TextView tvPrice;

        RowHolder(View itemView) {
            super(itemView);
            ivImage = itemView.findViewById(R.id.item_product_row_iv_image);
            tvName = itemView.findViewById(R.id.item_product_row_tv_name);
            tvPrice = itemView.findViewById(R.id.item_product_row_tv_price);
        }
    }
}
