/*
 * Shows flash sale items in a RecyclerView, and the display depends on the flash sale type string
 * passed to the constructor. Upcoming types mask the price, the current type adds a sold-stock
 * progress bar, and the past type shows the merchant price. setData fills the item list,
 * onCreateViewHolder inflates item_flash_sale and binds its views, and onBindViewHolder sets every
 * view for one item from the type and the item's prices and stocks. Taps on a row are passed to
 * the CallBackListener given through setListener.
 */
package com.renrato.gosell.ui.modules.flash_sale.adapter;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.R;
import com.renrato.gosell.shared.model.flash_sale.FlashSaleItem;
import com.renrato.gosell.ui.modules.tabs.home.model.GSProductModel;
import com.renrato.gosell.ui.widget.RoundedImageViewPlus;
import com.renrato.gosell.utils.BCNumberFormat;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class FlashSaleProductAdapter extends RecyclerView.Adapter<FlashSaleProductAdapter.FlashSaleViewHolder> {

    private static DiffUtil.ItemCallback<GSProductModel> itemDiffCallback = new DiffUtil.ItemCallback<GSProductModel>() {
        @Override
        public boolean areItemsTheSame(GSProductModel oldData, GSProductModel newData) {
            return oldData.getId() == newData.getId();
        }

        @Override
        public boolean areContentsTheSame(GSProductModel oldData, GSProductModel newData) {
            return Objects.equals(oldData, newData);
        }
    };

    private List<FlashSaleItem> flashSaleItems = new ArrayList<>();
    private CallBackListener listener;
    private String flashSaleType;

    public FlashSaleProductAdapter(String flashSaleType) {
        this.flashSaleType = flashSaleType;
    }

    /**
     * Copies the given items into the adapter's own list, replacing any earlier ones. It sends no
     * change notification itself, and it throws if datas is null.
     */
    public void setData(List<FlashSaleItem> datas) {
        if (this.flashSaleItems.size() > 0) {
            this.flashSaleItems.clear();
        }
        this.flashSaleItems.addAll(datas);
    }

    public void setListener(CallBackListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public FlashSaleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_flash_sale, parent, false);
        return new FlashSaleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FlashSaleViewHolder holder, int position) {
        FlashSaleItem item = flashSaleItems.get(position);
        if (item != null) {

            if (!item.getImageUrl().isEmpty()) {
                holder.rivProductImage.loadImage(item.getImageUrl());
            } else {
                holder.rivProductImage.loadImage(null);
            }
            holder.tvProductName.setText(item.itemName);
            // Upcoming types show the flash price with digits masked, followed by the currency.
            // The past type shows the merchant price. The current type, and any other value, show
            // the flash sale price.
            if ("FLASH_SALE_UPCOMING_NEXT_DAY".equals(flashSaleType) || "FLASH_SALE_UPCOMING".equals(flashSaleType)) {
                holder.tvNewPrice.setText(convertToHidePriceString(item.newPrice) + " " + item.currency);
            } else {
                if ("FLASH_SALE_PAST".equals(flashSaleType)) {
                    holder.tvNewPrice.setText(item.getMerchantNewPriceString());
                } else {
                    holder.tvNewPrice.setText(item.getFlashSaleNewPriceString());
                }
            }
            holder.tvNewPrice.setTextColor(GoSellApplication.getInstance().getMobileThemeConfigs().getColorPrimaryInt());

            // For upcoming and current sales, the struck-through price is the merchant price,
            // shown only when it is above the flash price. For other types it is the original
            // price, shown only when it is above the merchant price. Every branch sets visibility
            // because holders are recycled, and setPaintFlags replaces all of the view's paint
            // flags with strike-through only.
            if ("FLASH_SALE_UPCOMING".equals(flashSaleType) || "FLASH_SALE_UPCOMING_NEXT_DAY".equals(flashSaleType) || "FLASH_SALE_CURRENT".equals(flashSaleType)) {
                if (item.merchantNewPrice - item.newPrice > 0) {
                    holder.tvOrgPrice.setVisibility(View.VISIBLE);
                    holder.tvOrgPrice.setText(item.getMerchantNewPriceString());
                    holder.tvOrgPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    holder.tvOrgPrice.setVisibility(View.GONE);
                }
            } else if (item.orgPrice - item.merchantNewPrice > 0) {
                holder.tvOrgPrice.setVisibility(View.VISIBLE);
                holder.tvOrgPrice.setText(item.getOrgPriceString());
                holder.tvOrgPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                holder.tvOrgPrice.setVisibility(View.GONE);
            }

            holder.tvBuyNow.setText(holder.tvBuyNow.getContext().getString(R.string.live_stream_label_see_detail));


            // The item is stored on the view's tag, so the click handler reports the item this row
            // was last bound to rather than one captured by position.
            holder.llContainer.setTag(item);
            holder.llContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onFlashSaleItemClick((FlashSaleItem) v.getTag());
                    }
                }
            });

            if ("FLASH_SALE_CURRENT".equals(flashSaleType)) {
                holder.rlSoldCountContainer.setVisibility(View.VISIBLE);
                Drawable progressDrawable = holder.sbSoldItem.getProgressDrawable();
                progressDrawable.setColorFilter(GoSellApplication.getInstance().getMobileThemeConfigs().getColorPrimaryInt(), PorterDuff.Mode.SRC_ATOP);
                Drawable background = holder.sbSoldItem.getBackground();
                background.getCurrent().setColorFilter(GoSellApplication.getInstance().getMobileThemeConfigs().getColorPrimaryIntReduce(1.0f), PorterDuff.Mode.SRC_ATOP);
                // Progress bar is display-only, so touches are consumed
                holder.sbSoldItem.setOnTouchListener((view, motionEvent) -> true);

                holder.tvSoldCount.setText(holder.tvSoldCount.getContext().getString(R.string.general_sold, String.valueOf(item.soldStock)));

                // Progress is the sold share in whole percent, found by integer division: for
                // example, 7 sold of 20 gives 700 / 20 = 35. A saleStock of zero or less shows an
                // empty bar instead of dividing by zero.
                if (item.saleStock > 0) {
                    Long soldPercentage = item.soldStock * 100 / item.saleStock;
                    holder.sbSoldItem.setProgress(soldPercentage.intValue());
                } else {
                    holder.sbSoldItem.setProgress(0);
                }
            } else {
                holder.rlSoldCountContainer.setVisibility(View.GONE);
            }

            // This check must stay after the type-specific block. A sold-out item then hides the
            // sold-count row even during a current sale, and shows the sold-out icon in place of
            // the buy button.
            if (item.saleStock - item.soldStock <= 0) {
                holder.rlBuyNowContainer.setVisibility(View.GONE);
                holder.ivIconSoldOut.setVisibility(View.VISIBLE);

                holder.rlSoldCountContainer.setVisibility(View.GONE);
            } else {
                holder.rlBuyNowContainer.setVisibility(View.VISIBLE);
                // Applies the theme tint again on each bind, the same tint the holder constructor
                // sets.
                holder.rlBuyNowContainer.getBackground().setColorFilter(GoSellApplication.getInstance().getMobileThemeConfigs().getColorPrimaryInt(), PorterDuff.Mode.SRC);
                holder.ivIconSoldOut.setVisibility(View.GONE);
            }
        }
    }

    // Masks one or two leading digits of the formatted price with '?'
    private String convertToHidePriceString(double price) {
        // A formatted string of one to five characters has its first character masked, and one of
        // six or seven has its second. A longer string has two digits masked, starting at index 1,
        // or at index 2 when index 1 is not a digit. For example, "1,250,000" has a comma at index
        // 1, so index 2 becomes '?'; index 3 is a digit, so it is masked too, giving "1,??0,000".
        String formattedPrice = BCNumberFormat.formatPrice(price);
        StringBuilder sb = new StringBuilder(formattedPrice);

        if (sb.length() <= 5 && sb.length() > 0) {
            sb.setCharAt(0, '?');
        } else if (sb.length() <= 7) {
            sb.setCharAt(1, '?');
        } else {
            int index = Character.isDigit(sb.charAt(1)) ? 1 : 2;
            sb.setCharAt(index, '?');
            index = Character.isDigit(sb.charAt(index + 1)) ? index + 1 : index + 2;
            sb.setCharAt(index, '?');
        }

        return sb.toString();
    }

    @Override
    public int getItemCount() {
        return flashSaleItems.size();
    }

    public class FlashSaleViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.llContainer)
        LinearLayout llContainer;

        @BindView(R.id.rivProductImage)
        RoundedImageViewPlus rivProductImage;
        @BindView(R.id.tvProductName)
        TextView tvProductName;
        @BindView(R.id.tvProductNewPrice)
        TextView tvNewPrice;
        @BindView(R.id.tvProductOrgPrice)
        TextView tvOrgPrice;
        @BindView(R.id.ivIconSoldOut)
        ImageView ivIconSoldOut;
        @BindView(R.id.tvBuyNow)
        TextView tvBuyNow;
        @BindView(R.id.rlBuyNowContainer)
        RelativeLayout rlBuyNowContainer;
        @BindView(R.id.pbSoldItem)
        ProgressBar sbSoldItem;
        @BindView(R.id.tvSoldCount)
        TextView tvSoldCount;
        @BindView(R.id.rlSoldCountContainer)
        RelativeLayout rlSoldCountContainer;

        /**
         * The annotated fields are bound first, because the tint below reads rlBuyNowContainer.
         */
        public FlashSaleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            rlBuyNowContainer.getBackground().setColorFilter(GoSellApplication.getInstance().getMobileThemeConfigs().getColorPrimaryInt(), PorterDuff.Mode.SRC);
        }
    }

    /**
     * Receives the FlashSaleItem of the row the user tapped.
     */
    public interface CallBackListener {
        void onFlashSaleItemClick(FlashSaleItem item);
    }
}
