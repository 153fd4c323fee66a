/*
 * Wires the three views of a booking menu row into its view holder and clears them again later.
 * The constructor looks up each view by its id in the inflated row and casts it, failing if one is
 * absent. unbind nulls the same fields and may run only once per binding.
 */
package com.renrato.gosell.theme.home.viewholder.booking.menu.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.widget.RoundedImageViewPlus;

public class BookingMenuAdapter$BookingMenuViewHolder_ViewBinding implements Unbinder {
    private BookingMenuAdapter.BookingMenuViewHolder target;

    public BookingMenuAdapter$BookingMenuViewHolder_ViewBinding(BookingMenuAdapter.BookingMenuViewHolder target, View source) {
        this.target = target;

        target.llContainer = Utils.findRequiredViewAsType(source, R.id.item_booking_menu_ll_container, "field 'llContainer'", LinearLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.item_booking_menu_tv_name, "field 'tvTitle'", TextView.class);
        target.ivImage = Utils.findRequiredViewAsType(source, R.id.item_booking_menu_iv_image, "field 'ivImage'", RoundedImageViewPlus.class);
    }

    @Override
    public void unbind() {
        BookingMenuAdapter.BookingMenuViewHolder target = this.target;
        // A second unbind call, or one after the target was cleared, throws instead of silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llContainer = null;
        target.tvTitle = null;
        target.ivImage = null;
    }
}
