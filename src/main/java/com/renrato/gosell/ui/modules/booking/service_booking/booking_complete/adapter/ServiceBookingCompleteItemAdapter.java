/*
 * Shows one row per Order of a completed booking, with its service name, booking date and price.
 * The date or price view is hidden whenever its text comes out empty. setServiceOrders copies the
 * caller's list into the adapter's own, so later changes to the caller's list do not reach the
 * rows.
 */
package com.renrato.gosell.ui.modules.booking.service_booking.booking_complete.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.modules.tabs.home.model.Order;
import com.renrato.gosell.utils.BCNumberFormat;
import com.renrato.gosell.utils.DateHelper;
import com.renrato.gosell.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The booked services of a completed booking, one row per order: service name, booking date and
 * price. setServiceOrders only stores the list; refreshing is left to the caller.
 */
public class ServiceBookingCompleteItemAdapter extends RecyclerView.Adapter<ServiceBookingCompleteItemAdapter.ServiceOrderViewHolder> {

    private final List<Order> mServiceOrders = new ArrayList<>();

    public ServiceBookingCompleteItemAdapter() {
    }

    public void setServiceOrders(List<Order> serviceOrders) {
        // Passing null leaves the list empty, so the list shows no rows instead of failing.
        mServiceOrders.clear();
        if (serviceOrders != null) {
            mServiceOrders.addAll(serviceOrders);
        }
    }

    @NonNull
    @Override
    public ServiceOrderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_service_booking_complete, parent, false);
        return new ServiceOrderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ServiceOrderViewHolder holder, int position) {
        Order order = mServiceOrders.get(position);
        holder.tvServiceName.setText(order.getServiceName());
        String datePattern = holder.itemView.getContext().getString(R.string.list_row_date_time_pattern);
        // formatBookingDate's result decides visibility: a null or empty result hides the date
        // view.
        setTextOrHide(holder.tvDate, DateHelper.formatBookingDate(order.getBookingDate(), datePattern));
        setTextOrHide(holder.tvPrice, formatPrice(order.getTotalPrice(), order.getCurrency()));
    }

    @Override
    public int getItemCount() {
        return mServiceOrders.size();
    }

    private static void setTextOrHide(TextView view, String text) {
        // Visibility is set on every bind because a recycled row keeps the previous row's state.
        // Without this, a hidden date could stay hidden on a row that has one.
        view.setVisibility(StringUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        view.setText(text);
    }

    /**
     * The currency follows the amount with no separator, as on the rest of the screen; no amount
     * gives null.
     */
    private static String formatPrice(Number amount, String currency) {
        // With a null amount the result is null and the price view is hidden. With a null currency
        // the formatted amount is shown alone.
        if (amount == null) return null;
        return BCNumberFormat.formatPrice(amount.doubleValue()) + (currency == null ? "" : currency);
    }

    /**
     * Looks up its three views once, so binding a row does no findViewById.
     */
    static class ServiceOrderViewHolder extends RecyclerView.ViewHolder {

        final TextView tvServiceName;
        final TextView tvDate;
        final TextView tvPrice;

        ServiceOrderViewHolder(View itemView) {
            super(itemView);
            tvServiceName = itemView.findViewById(R.id.item_service_booking_complete_tv_service_name);
            tvDate = itemView.findViewById(R.id.item_service_booking_complete_tv_date);
            tvPrice = itemView.findViewById(R.id.item_service_booking_complete_tv_price);
        }
    }
}
