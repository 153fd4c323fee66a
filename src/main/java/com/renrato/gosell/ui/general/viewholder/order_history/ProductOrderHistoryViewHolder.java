/*
 * Binds an order-history row for one ordered product: image, name, price, variation, quantity, a
 * count of further products, a discount badge, and either a status label or a write-review button.
 * fillData reads a ProdOrderHistoryModel into the views and keeps it in mData, which the row click
 * handler set up once in the constructor reads at click time. Whether the hosting Context is the
 * order detail screen decides between the status label and the review button, and setStatus maps
 * the order status to the label in the list case.
 */
package com.renrato.gosell.ui.general.viewholder.order_history;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.renrato.gosell.R;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.DiscountItem;
import com.renrato.gosell.ui.modules.tabs.home.model.order_history.BaseOrderHistoryModel;
import com.renrato.gosell.ui.modules.tabs.home.model.order_history.ProdOrderHistoryModel;
import com.renrato.gosell.ui.modules.tabs.home.widget.OnOneClickListener;
import com.renrato.gosell.ui.modules.tabs.me.order_history.order_history_detail.OrderHistoryDetailActivity;
import com.renrato.gosell.ui.widget.FontTextView;
import com.renrato.gosell.utils.AppUtils;
import com.renrato.gosell.utils.BCNumberFormat;

public class ProductOrderHistoryViewHolder extends BaseOrderHistoryViewHolder {
    @BindView(R.id.item_order_history_prod_tv_status)
    FontTextView mTvStatus;
    @BindView(R.id.item_order_history_prod_v_line_divider)
    View mVLineDivider;
    @BindView(R.id.item_order_history_prod_iv_product_avatar)
    ImageView mIvAvatar;
    @BindView(R.id.item_order_history_prod_tv_product_name)
    FontTextView mTvProductName;
    @BindView(R.id.item_order_history_prod_tv_price)
    FontTextView mTvPrice;
    @BindView(R.id.item_order_history_prod_tv_variation)
    FontTextView mTvVariation;
    @BindView(R.id.item_order_history_prod_tv_quantity)
    FontTextView mTvQuantity;
    @BindView(R.id.item_order_history_prod_tv_number_of_products)
    FontTextView mTvNumberOfProducts;
    @BindView(R.id.item_order_history_prod_tv_discount)
    FontTextView tvDiscountValue;
    @BindView(R.id.item_order_history_prod_rl_write_review)
    RelativeLayout rlWriteReview;

    /**
     * May be null, in which case no row click handler is installed.
     */
    private OnItemClickListener mOnItemClickListener;
    private Context mContext;
    /**
     * Model from the latest fillData; clicks report this one, so a reused row reports its current
     * item.
     */
    private ProdOrderHistoryModel mData;

    public interface OnItemClickListener {
        void onItemClick(ProdOrderHistoryModel data);
        void onWriteReviewClick(ProdOrderHistoryModel data);
    }

    public ProductOrderHistoryViewHolder(Context context, View itemView, OnItemClickListener onItemClickListener) {
        super(context, itemView);
        mContext = context;
        mOnItemClickListener = onItemClickListener;
        ButterKnife.bind(this, itemView);
        // Installed once per holder; each click reads mData, so rebinding needs no new listener.
        setOnClickEvent();
    }

    @Override
    public void fillData(BaseOrderHistoryModel data) {
        super.fillData(data);
        if (data instanceof ProdOrderHistoryModel) {
            mData = (ProdOrderHistoryModel) data;

            Glide.with(mContext).load(mData.getAvatarUrl()).into(mIvAvatar);
            mTvProductName.setText(mData.getName());
            // Price and currency are joined with a space, so 120 and USD give 120 USD; the price
            // is concatenated as is, with no BCNumberFormat call.
            String priceText = mData.getPrice() + " " + mData.getCurrency();
            mTvPrice.setText(priceText);
            mTvVariation.setText(mData.getVariation());
            // When the variation holds the marker text, its pipe-prefixed form is removed before
            // display, replacing the unmodified variation set on the line above.
            if(mData.getVariation() != null && mData.getVariation().contains("[100P3rc3nt]")) {
                mTvVariation.setText(mData.getVariation().replace("|[100P3rc3nt]", ""));
            }
            // A quantity of 3 is shown as x 3, after a leading space.
            mTvQuantity.setText(" x " + mData.getQuantity());
            // A count below 2 means this product is the only one, so the extra-products line is
            // hidden; with 3 products it shows the number 2.
            if (mData.getNumberOfProducts() < 2) {
                mTvNumberOfProducts.setVisibility(View.GONE);
            } else {
                mTvNumberOfProducts.setVisibility(View.VISIBLE);
                String productMoreString = mContext.getString(R.string.products_ordered_text_view_more_products, String.valueOf(mData.getNumberOfProducts() - 1));
                // Example: with 13 products the text carries "12", two characters; if its first
                // occurrence starts at index 4, the span covers 4 to 6.
                int numberHighlight = String.valueOf(mData.getNumberOfProducts() - 1).length();
                int indexStart = productMoreString.indexOf(String.valueOf(mData.getNumberOfProducts() - 1));
                int indexEnd = indexStart + numberHighlight;
                SpannableString spannableString = new SpannableString(productMoreString);
                // The color span is applied only when both start and end fall before the last
                // character of the text; a number not found gives indexStart of -1, and the text
                // is shown uncolored.
                if ((indexStart >= 0 && indexStart < productMoreString.length() - 1) && (indexEnd >= 0 && indexEnd < productMoreString.length() - 1)) {
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FC776E")), indexStart, indexEnd, 0);
                }
                mTvNumberOfProducts.setText(spannableString);
            }
            // The detail screen hides the status label and divider and may offer a review; any
            // other host shows the status and never the review button.
            if (mContext instanceof OrderHistoryDetailActivity) {
                mTvStatus.setVisibility(View.GONE);
                mVLineDivider.setVisibility(View.GONE);
                // Review is offered only for DELIVERED orders the model marks as reviewable; the
                // click listener is replaced on each bind, so it reports the current mData.
                if ("DELIVERED".equals(mData.getOrderStatus())&&mData.canReview()) {
                    rlWriteReview.setVisibility(View.VISIBLE);
                    rlWriteReview.setOnClickListener(v -> {
                        mOnItemClickListener.onWriteReviewClick(mData);
                    });
                } else {
                    rlWriteReview.setVisibility(View.GONE);
                }
            } else {
                mVLineDivider.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                mVLineDivider.setVisibility(View.VISIBLE);
                mTvStatus.setVisibility(View.VISIBLE);
                rlWriteReview.setVisibility(View.GONE);
                setStatus(mData);
            }
            // Discount badges are checked in a fixed order: flash sale, membership, wholesale,
            // coupon, and only the first present kind is considered. For example, membership info
            // with a zero promo amount hides the badge even if wholesale or coupon info exists.
            if (mData.getFlashSaleAmount() > 0){
                tvDiscountValue.setVisibility(View.VISIBLE);
                tvDiscountValue.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_discount_value, 0, 0, 0);
                tvDiscountValue.setText(tvDiscountValue.getContext().getString(R.string.flash_sale));
            }else if (mData.getMembershipDiscountInfo() != null) {
                if(mData.getMembershipDiscountInfo().getPromoAmount() > 0){
                    tvDiscountValue.setVisibility(View.VISIBLE);
                    tvDiscountValue.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_discount_value, 0, 0, 0);
                    tvDiscountValue.setText(tvDiscountValue.getContext().getString(R.string.general_membership_discount_label));
                }else{
                    tvDiscountValue.setVisibility(View.GONE);
                }
            } else if (mData.getWholesaleDiscountInfo() != null) {
                DiscountItem wholesaleDiscountItem = mData.getWholesaleDiscountInfo();
                if (wholesaleDiscountItem != null) {
                    tvDiscountValue.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_wholesale_shoppingcart, 0, 0, 0);
                    tvDiscountValue.setVisibility(View.VISIBLE);
                    String discountWholesale;
                    // A PERCENTAGE wholesale value of 10 gives 10%; any other type is treated as
                    // an amount, formatted as a price and followed by the currency.
                    if ("PERCENTAGE".equals(wholesaleDiscountItem.getWholesaleType())) {
                        discountWholesale = wholesaleDiscountItem.getWholesaleValue() + "%";
                    } else {
                        discountWholesale = BCNumberFormat.formatPrice(wholesaleDiscountItem.getWholesaleValue()) + " " + mData.getCurrency();
                    }
                    String textDiscountWholesale = mContext.getString(R.string.wholesale_product_price_off, discountWholesale);
                    tvDiscountValue.setText(textDiscountWholesale);
                } else {
                    tvDiscountValue.setVisibility(View.GONE);
                }
            } else if (mData.getCouponDiscountInfo() != null) {
                DiscountItem couponDiscountInfo = mData.getCouponDiscountInfo();
                if (couponDiscountInfo != null) {
                    tvDiscountValue.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_discount_value, 0, 0, 0);
                    tvDiscountValue.setVisibility(View.VISIBLE);
                    // A coupon shows its code as the badge text.
                    tvDiscountValue.setText(couponDiscountInfo.getCouponCode());
                } else {
                    tvDiscountValue.setVisibility(View.GONE);
                }
            } else {
                tvDiscountValue.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Without a listener the row gets no click handler; a click before the first fillData finds
     * mData null and is ignored.
     */
    private void setOnClickEvent() {
        if (mOnItemClickListener == null) {
            return;
        }
        itemView.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onOneClick(View v) {
                if (mData != null) {
                    mOnItemClickListener.onItemClick(mData);
                }
            }
        });
    }

    /**
     * Sets only the status label: IN_DELIVERY splits by delivery sub-status into waiting or
     * shipping, CANCELLED and REJECTED both read as cancelled, DELIVERED reads as shipped, and
     * ORDERED reads as to be confirmed. Unlisted statuses, and in-delivery sub-statuses outside
     * both groups, leave the label's previous text in place.
     */
    private void setStatus(ProdOrderHistoryModel data) {
        if (data == null)
            return;
        switch (data.getOrderStatus()) {
            case "IN_DELIVERY":
                if ("REQUESTED".equals(data.getDeliveryOrderStatus())
                        || "ASSIGNING".equals(data.getDeliveryOrderStatus())
                        || "ACCEPTED".equals(data.getDeliveryOrderStatus())) {
                    mTvStatus.setText(AppUtils.getString(R.string.filter_waiting));
                } else if ("PROCESSING".equals(data.getDeliveryOrderStatus())
                        || "BOARDED".equals(data.getDeliveryOrderStatus())
                        || "COMPLETING".equals(data.getDeliveryOrderStatus())) {
                    mTvStatus.setText(AppUtils.getString(R.string.filter_shipping));
                }
                break;
            case "CANCELLED":
                mTvStatus.setText(mContext.getString(R.string.filter_cancelled));
                break;
            case "DELIVERED":
                mTvStatus.setText(mContext.getString(R.string.filter_shipped));
                break;
            case "ORDERED":
                mTvStatus.setText(mContext.getString(R.string.filter_to_be_confirmed));
                break;
            case "REJECTED":
                mTvStatus.setText(mContext.getString(R.string.filter_cancelled));
                break;
        }
    }
}
