package com.renrato.gosell.ui.widget;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The item decoration type of the checkout listings. It adds no offsets and draws nothing.
 */
public class ShoppingCartListingItemDecorator extends RecyclerView.ItemDecoration {
}
