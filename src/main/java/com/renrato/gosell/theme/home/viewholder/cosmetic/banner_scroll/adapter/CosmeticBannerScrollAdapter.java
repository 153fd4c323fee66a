/*
 * Shows an array of theme image entries as fixed-size banners; each loads its picture and hands
 * its entry to a listener when tapped. The constructor derives the banner size from the screen
 * width, and each created holder applies that size to its container. onBindViewHolder loads the
 * image and stores the entry on the container for the click handler. setImages only stores the
 * array, so callers must notify the adapter themselves.
 */
package com.renrato.gosell.theme.home.viewholder.cosmetic.banner_scroll.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renrato.gosell.R;
import com.renrato.gosell.theme.schema.ThemeSchemaImage1;
import com.renrato.gosell.ui.widget.RoundedImageViewPlus;

public class CosmeticBannerScrollAdapter extends RecyclerView.Adapter<CosmeticBannerScrollAdapter.CosmeticBannerScrollViewHolder> {

    private ThemeSchemaImage1[] data;
    private int imageWidth = 0;
    private int imageHeight = 0;
    private OnCosmeticBannerScrollListener listener;

    public CosmeticBannerScrollAdapter(int widthScreen) {
        // Uses a 213 by 119 banner on a 375-unit reference width: a 1080-pixel screen gives 213 *
        // 1080 / 375.0 = 613.44, so 613 wide, then 613 * 119 / 213.0 = 342.47, so 342 high.
        this.imageWidth = (int) (213 * widthScreen / 375.0);
        this.imageHeight = (int) (imageWidth * 119 / 213.0);
    }

    @NonNull
    @Override
    public CosmeticBannerScrollViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        final View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_cosmetic_banner_scroll, viewGroup, false);
        return new CosmeticBannerScrollViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final CosmeticBannerScrollViewHolder cosmeticBannerScrollViewHolder, int position) {
        cosmeticBannerScrollViewHolder.ivImage.loadImage(data[position].getDataImage1());

        // The tag holds the entry itself, so the handler reads the entry last bound to this
        // recycled holder instead of indexing the array again.
        cosmeticBannerScrollViewHolder.llContainer.setTag(data[position]);
        cosmeticBannerScrollViewHolder.llContainer.setOnClickListener(v -> {
            if (listener != null) {
                ThemeSchemaImage1 current = (ThemeSchemaImage1) v.getTag();
                listener.onBannerClick(current);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null array, as before setImages is called, gives no rows.
        if (data == null) return 0;
        return data.length;
    }

    public void setImages(ThemeSchemaImage1[] data) {
        this.data = data;
    }

    public void setListener(OnCosmeticBannerScrollListener listener) {
        this.listener = listener;
    }

    class CosmeticBannerScrollViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_cosmetic_banner_scroll_ll_container)
        LinearLayout llContainer;

        @BindView(R.id.item_cosmetic_banner_scroll_iv_banner)
        RoundedImageViewPlus ivImage;

        public CosmeticBannerScrollViewHolder(@NonNull View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
            ViewGroup.LayoutParams layoutParams = llContainer.getLayoutParams();
            layoutParams.width = imageWidth;
            layoutParams.height = imageHeight;
            llContainer.setLayoutParams(layoutParams);
        }
    }

    public interface OnCosmeticBannerScrollListener {
        void onBannerClick(ThemeSchemaImage1 banner);
    }
}
