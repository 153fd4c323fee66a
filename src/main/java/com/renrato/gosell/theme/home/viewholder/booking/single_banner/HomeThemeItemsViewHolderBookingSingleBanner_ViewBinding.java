/*
 * Looks up the banner image of the single-banner holder by its id, failing if the layout lacks it,
 * and clears that field on unbind. unbind throws if the binding was already cleared, so it may run
 * only once per binding.
 */
package com.renrato.gosell.theme.home.viewholder.booking.single_banner;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.widget.RoundedImageViewPlus;

public class HomeThemeItemsViewHolderBookingSingleBanner_ViewBinding implements Unbinder {
    private HomeThemeItemsViewHolderBookingSingleBanner target;

    public HomeThemeItemsViewHolderBookingSingleBanner_ViewBinding(HomeThemeItemsViewHolderBookingSingleBanner target, View source) {
        this.target = target;

        target.ivImage = Utils.findRequiredViewAsType(source, R.id.item_booking_single_banner_iv_banner, "field 'ivImage'", RoundedImageViewPlus.class);
    }

    @Override
    public void unbind() {
        HomeThemeItemsViewHolderBookingSingleBanner target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivImage = null;
    }
}
