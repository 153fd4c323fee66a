/*
 * Shows booked service cart items in a RecyclerView, one row per item with image, name, date and
 * time, location, quantity, total price, any wholesale or coupon promotion, and a selection
 * toggle. Callers fill it through setShoppingCartItems, setSelectedServiceCartItems and
 * setListener. None of these setters notifies the adapter, so rows only change after the caller
 * notifies it. showItemErrors stores checkout errors, rebinds every row and returns the cart items
 * they match. Binding then greys out those rows and removes them from the selection. Taps on a
 * row, edit, delete and the toggle reach the listener with the item and the position saved in the
 * view's tag.
 */
package com.renrato.gosell.ui.modules.booking.service_booking_cart.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.R;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.error.CheckoutError;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.error.CheckoutErrorItemBookingExpired;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.error.CheckoutErrorItemDeleted;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.error.CheckoutErrorItemNotFound;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.ShoppingCartItem;
import com.renrato.gosell.ui.widget.FontTextView;
import com.renrato.gosell.ui.widget.RoundedImageViewPlus;
import com.renrato.gosell.utils.BCNumberFormat;
import com.renrato.gosell.utils.DateHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServiceBookingCartAdapter extends RecyclerView.Adapter<ServiceBookingCartAdapter.ServiceBookingCartViewHolder> {

    /**
     * Taken from the parent in onCreateViewHolder and used for string lookups while binding, so it
     * is null until the first holder is created.
     */
    private Context context;
    private List<ShoppingCartItem> shoppingCartItems = new ArrayList<>();
    /**
     * Keys are cart item ids from getId(), and a key's presence alone marks a row as selected. The
     * values are never read here.
     */
    private Map<Long, Long> selectedServiceCartItems = new HashMap<>();
    private OnServiceBookingCartListener listener;
    /**
     * Errors from the last showItemErrors call. They are matched to rows by item id and model id
     * together, not by cart item id.
     */
    private List<CheckoutError> itemErrors = new ArrayList<>();

    @Override
    public ServiceBookingCartViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_service_booking_cart, parent, false);
        return new ServiceBookingCartViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ServiceBookingCartViewHolder holder, int position) {
        final ShoppingCartItem shoppingCartItem = shoppingCartItems.get(position);
        holder.ivServiceImage.loadImage(shoppingCartItem.getImage().getFullUrl());

        // The tag holds the position from this bind. The click handler reads it back instead of
        // capturing position, so a recycled view reports the position it was last bound to.
        holder.rlContainer.setTag(position);
        holder.rlContainer.setOnClickListener(view -> {
            if (listener != null) {
                int positionClick = (int) view.getTag();
                listener.onItemClick(shoppingCartItems.get(positionClick), positionClick);
            }
        });

        holder.tvServiceName.setText(shoppingCartItem.getName());
        // The date is formatted with the format_date_at_time pattern, and the booking time is
        // appended after a space.
        String dateTime = DateHelper.formatBookingDate(
                shoppingCartItem.getDate(),
                context.getString(R.string.format_date_at_time));
        holder.tvDateTime.setText(dateTime + " " + shoppingCartItem.getBookingTime());
        holder.tvLocation.setText(shoppingCartItem.getLocation());
        holder.tvQuantity.setText(context.getString(R.string.item_service_booking_cart_quantity, String.valueOf(shoppingCartItem.getQuantity())));

        // The shown total is unit price times quantity, e.g. 150000 × 2 = 300000 before
        // formatting. All three branches below leave it at this product.
        double servicePrice = shoppingCartItem.getPrice() * shoppingCartItem.getQuantity();
        String promotionText, discountText;
        // A wholesale promotion takes precedence over a coupon when both are set. The discount
        // price view is hidden in every branch.
        if (shoppingCartItem.getWholesaleItem() != null) {
            holder.llPromotionContainer.setVisibility(View.VISIBLE);
            holder.tvServiceDiscountPrice.setVisibility(View.GONE);
            // Check promotion off is percentage or amount
            if ("PERCENTAGE".equals(shoppingCartItem.getWholesaleItem().getType())) {
                discountText = shoppingCartItem.getWholesaleItem().getWholesaleValue() + "%";
            } else {
                discountText = BCNumberFormat.formatPrice(shoppingCartItem.getWholesaleItem().getWholesaleValue()) + shoppingCartItem.getCurrency();
            }

            promotionText = context.getString(R.string.wholesale_product_price_off, discountText);
            holder.tvPromotionCode.setText(promotionText);
        } else if (shoppingCartItem.getCoupon() != null) {
            holder.llPromotionContainer.setVisibility(View.VISIBLE);
            holder.tvServiceDiscountPrice.setVisibility(View.GONE);
            holder.tvPromotionCode.setText(shoppingCartItem.getCoupon().getCouponCode());
        } else {
            holder.tvServiceDiscountPrice.setVisibility(View.GONE);
            holder.llPromotionContainer.setVisibility(View.GONE);
            servicePrice = shoppingCartItem.getPrice() * shoppingCartItem.getQuantity();
        }
        holder.tvServicePrice.setText(BCNumberFormat.formatPrice(servicePrice) + shoppingCartItem.getCurrency());

        // Events
        holder.ivEditService.setTag(position);
        holder.ivEditService.setOnClickListener(view -> {
            if (listener != null) {
                int positionClick = (int) view.getTag();
                listener.onEditServiceCartItemClick(shoppingCartItems.get(positionClick), positionClick);
            }
        });

        holder.ivDeleteService.setTag(position);
        holder.ivDeleteService.setOnClickListener(view -> {
            if (listener != null) {
                int positionClick = (int) view.getTag();
                listener.onDeleteServiceCartItemClick(shoppingCartItems.get(positionClick), positionClick);
            }
        });

        // Items with an error cannot stay selected
        holder.rlContainer.setBackgroundColor(Color.WHITE);
        holder.tvItemError.setVisibility(View.GONE);
        // Each matching error removes the item from the adapter's selection map, so the check
        // below always draws it as unselected. If several errors match, the text of the last one
        // stays.
        for (CheckoutError item : itemErrors) {
            // Because matching uses item id and model id, two cart entries for the same service
            // model both show the error.
            if (item.getItemId() == shoppingCartItem.getItemId().longValue() && item.getModelId() == shoppingCartItem.getModelId().longValue()) {
                selectedServiceCartItems.remove(shoppingCartItem.getId());
                holder.rlContainer.setBackgroundColor(0xffe3e4e9);
                holder.tvItemError.setVisibility(View.VISIBLE);

                // Show item error
                if (item instanceof CheckoutErrorItemBookingExpired) {
                    holder.tvItemError.setText(R.string.booking_error_expired);
                } else if (item instanceof CheckoutErrorItemDeleted) {
                    holder.tvItemError.setText(R.string.shopping_cart_checkout_item_error_deleted);
                } else if (item instanceof CheckoutErrorItemNotFound) {
                    holder.tvItemError.setText(R.string.shopping_cart_checkout_item_error_item_not_found);
                } else {
                    holder.tvItemError.setText(item.getMessage());
                }

            }
        }

        // Selected rows get the filled icon tinted with the theme's primary color, and a tap asks
        // the listener to unselect the item. Unselected rows clear the tint, which a recycled view
        // may still carry, and a tap asks to select.
        if (selectedServiceCartItems.containsKey(shoppingCartItem.getId())) {
            holder.ivSelectService.setImageResource(R.mipmap.ic_selected_service_cart_item);
            holder.ivSelectService.setColorFilter(GoSellApplication.getInstance().getMobileThemeConfigs().getColorPrimaryInt());
            holder.rlSelectService.setTag(position);
            holder.rlSelectService.setOnClickListener(view -> {
                if (listener != null) {
                    int positionClick = (int) view.getTag();
                    listener.onUnselectedServiceCartItem(shoppingCartItems.get(positionClick), positionClick);
                }
            });
        } else {
            holder.ivSelectService.setImageResource(R.mipmap.ic_unselected_service_cart_item);
            holder.ivSelectService.setColorFilter(null);
            holder.rlSelectService.setTag(position);
            holder.rlSelectService.setOnClickListener(view -> {
                if (listener != null) {
                    int positionClick = (int) view.getTag();
                    listener.onSelectServiceCartItem(shoppingCartItems.get(positionClick), positionClick);
                }
            });

            // This hides a promotion made visible above, so promotions appear only on selected
            // rows.
            holder.llPromotionContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return shoppingCartItems.size();
    }

    /**
     * Copies the given elements into the adapter's own list, so later changes to the caller's list
     * object don't reach it. The RecyclerView is not notified.
     */
    public void setShoppingCartItems(List<ShoppingCartItem> shoppingCartItems) {

        if(this.shoppingCartItems.size()>0){
            this.shoppingCartItems.clear();
        }

        this.shoppingCartItems.addAll(shoppingCartItems);
    }

    /**
     * Copies the entries into the adapter's own map. Removals made during binding for errored
     * items only touch this copy, not the caller's map.
     */
    public void setSelectedServiceCartItems(Map<Long, Long> selectedServiceCartItems) {

        if(!this.selectedServiceCartItems.isEmpty()){
            this.selectedServiceCartItems.clear();
        }

        this.selectedServiceCartItems.putAll(selectedServiceCartItems);
    }

    public void setListener(OnServiceBookingCartListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the stored errors, then collects every cart item whose item id and model id match
     * an error. An item that matches two errors is added twice.
     */
    public List<ShoppingCartItem> showItemErrors(List<CheckoutError> itemErrors) {

        // Add item errors
        this.itemErrors.clear();
        this.itemErrors.addAll(itemErrors);

        List<ShoppingCartItem> errorItems = new ArrayList<>();
        for (ShoppingCartItem shoppingCartItem : shoppingCartItems){
            for (CheckoutError checkoutError : this.itemErrors){
                if(checkoutError.getItemId() == shoppingCartItem.getItemId().longValue()
                        && checkoutError.getModelId() == shoppingCartItem.getModelId().longValue()){
                    errorItems.add(shoppingCartItem);
                }
            }
        }

        // Show error
        notifyDataSetChanged();
        return errorItems;
    }

    /**
     * Fields are filled by ButterKnife.bind in the constructor, so they are null before it runs.
     */
    class ServiceBookingCartViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_service_booking_cart_rl_container)
        LinearLayout rlContainer;

        @BindView(R.id.item_service_booking_cart_iv_service_selected)
        ImageView ivSelectService;

        @BindView(R.id.item_service_booking_cart_rl_service_selected)
        RelativeLayout rlSelectService;

        @BindView(R.id.item_service_booking_cart_iv_service_image)
        RoundedImageViewPlus ivServiceImage;

        @BindView(R.id.item_service_booking_cart_tv_service_name)
        FontTextView tvServiceName;

        @BindView(R.id.item_service_booking_cart_tv_date_time)
        FontTextView tvDateTime;

        @BindView(R.id.item_service_booking_cart_tv_location)
        FontTextView tvLocation;

        @BindView(R.id.item_service_booking_cart_tv_quantity)
        FontTextView tvQuantity;

        @BindView(R.id.item_service_booking_cart_tv_service_price)
        FontTextView tvServicePrice;

        @BindView(R.id.item_service_booking_cart_tv_service_discount_price)
        FontTextView tvServiceDiscountPrice;

        @BindView(R.id.item_service_booking_cart_tv_promotion_code)
        FontTextView tvPromotionCode;

        @BindView(R.id.item_service_booking_cart_tv_item_error)
        FontTextView tvItemError;

        @BindView(R.id.item_service_booking_cart_ll_promotion_container)
        LinearLayout llPromotionContainer;

        @BindView(R.id.item_service_booking_cart_iv_edit_service)
        ImageView ivEditService;

        @BindView(R.id.item_service_booking_cart_iv_delete_service)
        ImageView ivDeleteService;

        @BindView(R.id.item_service_booking_cart_rl_right_button_container)
        RelativeLayout rlRightButtonContainer;

        public ServiceBookingCartViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Each callback gets the item at the tapped view's tagged position in the current list, along
     * with that position. The select and unselect callbacks come from the toggle, depending on
     * whether the row was drawn as selected.
     */
    public interface OnServiceBookingCartListener {
        void onSelectServiceCartItem(ShoppingCartItem shoppingCartItem, int position);

        void onUnselectedServiceCartItem(ShoppingCartItem shoppingCartItem, int position);

        void onDeleteServiceCartItemClick(ShoppingCartItem shoppingCartItem, int position);

        void onEditServiceCartItemClick(ShoppingCartItem shoppingCartItem, int position);

        void onItemClick(ShoppingCartItem shoppingCartItem, int position);
    }
}
