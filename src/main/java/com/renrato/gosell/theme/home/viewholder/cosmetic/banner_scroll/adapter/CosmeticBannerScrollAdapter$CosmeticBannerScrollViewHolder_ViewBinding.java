/*
 * Binds the container and banner image of a scrolling cosmetic banner row to its view holder by
 * view id, failing when either view is missing. unbind drops the holder reference first and then
 * nulls both fields. A second call therefore throws rather than touching an already cleared
 * holder.
 */
package com.renrato.gosell.theme.home.viewholder.cosmetic.banner_scroll.adapter;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.widget.RoundedImageViewPlus;

public class CosmeticBannerScrollAdapter$CosmeticBannerScrollViewHolder_ViewBinding implements Unbinder {
    private CosmeticBannerScrollAdapter.CosmeticBannerScrollViewHolder target;

    public CosmeticBannerScrollAdapter$CosmeticBannerScrollViewHolder_ViewBinding(CosmeticBannerScrollAdapter.CosmeticBannerScrollViewHolder target, View source) {
        this.target = target;

        target.llContainer = Utils.findRequiredViewAsType(source, R.id.item_cosmetic_banner_scroll_ll_container, "field 'llContainer'", LinearLayout.class);
        target.ivImage = Utils.findRequiredViewAsType(source, R.id.item_cosmetic_banner_scroll_iv_banner, "field 'ivImage'", RoundedImageViewPlus.class);
    }

    @Override
    public void unbind() {
        CosmeticBannerScrollAdapter.CosmeticBannerScrollViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llContainer = null;
        target.ivImage = null;
    }
}
