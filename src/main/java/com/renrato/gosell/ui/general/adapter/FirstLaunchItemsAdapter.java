package com.renrato.gosell.ui.general.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.modules.firstlaunch.FirstLaunchItemModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Single-choice list of first-launch items (countries or cities). The selected row is shown bold
 * and shaded; tapping a row selects it and reports it to the listener. Items are matched by code,
 * so a selection survives a refresh with equal items.
 */
public class FirstLaunchItemsAdapter extends RecyclerView.Adapter<FirstLaunchItemsAdapter.ItemViewHolder> {

    private static final int SELECTED_BACKGROUND = Color.argb(31, 0, 0, 0);

    private final LayoutInflater mInflater;
    private final List<FirstLaunchItemModel> mItems = new ArrayList<>();
    private FirstLaunchItemModel mSelectingItem;
    private FirstLaunchItemsAdapterItemSelectedListener mListener;

    /**
     * selectingItem is the item shown selected at first; it may be null.
     */
    public FirstLaunchItemsAdapter(Context context, List<FirstLaunchItemModel> items, FirstLaunchItemModel selectingItem) {
        mInflater = LayoutInflater.from(context);
        if (items != null) {
            mItems.addAll(items);
        }
        mSelectingItem = selectingItem;
    }

    public void setListener(FirstLaunchItemsAdapterItemSelectedListener listener) {
        mListener = listener;
    }

    /**
     * The selected item, or null when nothing is selected.
     */
    public FirstLaunchItemModel getSelectingItem() {
        return mSelectingItem;
    }

    /**
     * Selects item without reporting it; null clears the selection.
     */
    public void selectItem(FirstLaunchItemModel item) {
        mSelectingItem = item;
        notifyDataSetChanged();
    }

    public void clearSelection() {
        selectItem(null);
    }

    /**
     * Shows items instead of the current ones. The selection is kept only if an item with its code
     * is among them.
     */
    public void refreshWithNewData(List<FirstLaunchItemModel> items) {
        List<FirstLaunchItemModel> copy = items == null ? new ArrayList<FirstLaunchItemModel>() : new ArrayList<>(items);
        mItems.clear();
        mItems.addAll(copy);
        FirstLaunchItemModel kept = null;
        for (FirstLaunchItemModel item : mItems) {
            if (isSelected(item)) {
                kept = item;
                break;
            }
        }
        mSelectingItem = kept;
        notifyDataSetChanged();
    }

    private boolean isSelected(FirstLaunchItemModel item) {
        if (mSelectingItem == null || item == null) return false;
        if (item == mSelectingItem) return true;
        return item.getCode() != null && item.getCode().equals(mSelectingItem.getCode());
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemViewHolder(mInflater.inflate(R.layout.item_first_launch, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ItemViewHolder holder, int position) {
        FirstLaunchItemModel item = mItems.get(position);
        boolean selected = isSelected(item);
        holder.tvTitle.setText(item.getTitle());
        holder.tvTitle.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
        holder.tvTitle.setBackgroundColor(selected ? SELECTED_BACKGROUND : Color.TRANSPARENT);
        holder.tvTitle.setSelected(selected);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = holder.getAdapterPosition();
                if (index == RecyclerView.NO_POSITION) return;
                FirstLaunchItemModel clicked = mItems.get(index);
                selectItem(clicked);
                if (mListener != null) {
                    mListener.onFirstLaunchItemsAdapterItemSelected(index, clicked);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {

        final TextView tvTitle;

        ItemViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.item_first_launch_tv_title);
        }
    }

    public interface FirstLaunchItemsAdapterItemSelectedListener {
        void onFirstLaunchItemsAdapterItemSelected(int selectedIndex, FirstLaunchItemModel selectedItem);
    }
}
