package com.renrato.gosell.ui.modules.tabs.cart.checkout.order_summary;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The folding order summary of the checkout screen, a vertical list of the order's lines.
 */
public class OrderSummaryView extends LinearLayout {

    public OrderSummaryView(Context context) {
        this(context, null);
    }

    public OrderSummaryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderSummaryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }
}
