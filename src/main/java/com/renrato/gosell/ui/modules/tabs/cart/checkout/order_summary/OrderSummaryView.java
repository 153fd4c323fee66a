/*
 * Lists a checkout's orders as plain text lines. setOrders rebuilds the layout from scratch,
 * adding one line per item with its quantity and price and then one total line for each order.
 */
package com.renrato.gosell.ui.modules.tabs.cart.checkout.order_summary;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.CheckoutOrderGroup;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.CheckoutOrderGroupItem;
import com.renrato.gosell.utils.BCNumberFormat;

import java.util.List;

/**
 * The folding order summary of the checkout screen: each item, then each order's total.
 */
public class OrderSummaryView extends LinearLayout {

    /**
     * Only the two-argument constructor exists, which is the one Android calls when the view is
     * inflated from XML.
     */
    public OrderSummaryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOrders(List<CheckoutOrderGroup> orders) {
        // Clearing first means a second call replaces the summary instead of appending to it.
        removeAllViews();
        // Neither orders nor any group's item list may be null; an empty list simply adds nothing.
        for (CheckoutOrderGroup order : orders) {
            for (CheckoutOrderGroupItem item : order.getCheckoutOrderGroupItems()) {
                addLine(item.getName() + ": " + getContext().getString(R.string.checkout_row_quantity_price,
                        String.valueOf(item.getQuantity()), BCNumberFormat.formatPrice(item.getPrice())));
            }
            addLine(getContext().getString(R.string.checkout_row_total, BCNumberFormat.formatPrice(order.getTotalPrice())));
        }
    }

    private void addLine(String text) {
        TextView line = new TextView(getContext());
        // setPadding takes pixels: 48 on each side and 4 above and below every line.
        line.setPadding(48, 4, 48, 4);
        line.setText(text);
        addView(line);
    }
}
