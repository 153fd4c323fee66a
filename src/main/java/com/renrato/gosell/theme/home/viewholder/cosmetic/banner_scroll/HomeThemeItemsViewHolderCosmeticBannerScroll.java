/*
 * Shows a horizontal strip of banners whose data is the ThemeSchemaImage1[] that ThemeCenter
 * produced. onBindView hands the array to CosmeticBannerScrollAdapter and redraws the strip. A tap
 * passes the banner's own title, link type and link value to GoSellActionRedirectCenter.
 */
package com.renrato.gosell.theme.home.viewholder.cosmetic.banner_scroll;

import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renrato.gosell.theme.GoSellActionRedirectCenter;
import com.renrato.gosell.theme.ThemeComponent;
import com.renrato.gosell.theme.home.HomeThemeAdapter;
import com.renrato.gosell.theme.home.HomeThemeItemsViewHolder;
import com.renrato.gosell.theme.home.viewholder.cosmetic.banner_scroll.adapter.CosmeticBannerScrollAdapter;
import com.renrato.gosell.theme.schema.ThemeSchemaImage1;
import com.renrato.gosell.ui.general.base.BaseActivity;
import com.renrato.gosell.utils.AppUtils;

/**
 * Home theme block showing a horizontal strip of banners. A tapped banner redirects with its own
 * title and link.
 */
public class HomeThemeItemsViewHolderCosmeticBannerScroll extends HomeThemeItemsViewHolder {

    private final CosmeticBannerScrollAdapter mAdapter;

    public HomeThemeItemsViewHolderCosmeticBannerScroll(BaseActivity activity, HomeThemeAdapter themeAdapter, int themeId) {
        // createRow is static because it runs before super(), and its RecyclerView becomes
        // itemView.
        super(activity, createRow(activity), themeAdapter, themeId);
        mAdapter = new CosmeticBannerScrollAdapter((int) AppUtils.getScreenWidth(mBaseActivity));
        // Unlike the booking menu, which always passes "COLLECTION", each banner supplies its own
        // link type and link value.
        mAdapter.setListener(banner -> {
            if (banner != null) {
                GoSellActionRedirectCenter.getInstance(mBaseActivity)
                        .clickWithDestination(banner.getDataTitle1(), banner.getDataLinkTo1(), banner.getDataLinkTo1Value());
            }
        });
        ((RecyclerView) itemView).setAdapter(mAdapter);
    }

    private static RecyclerView createRow(BaseActivity activity) {
        RecyclerView row = new RecyclerView(activity);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        row.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        return row;
    }

    /**
     * Data other than a ThemeSchemaImage1[] leaves the strip as it was.
     */
    @Override
    public void onBindView(ThemeComponent model) {
        // A single image object also arrives here as a one-element array, because ThemeCenter
        // wraps it. A raw JsonArray of mixed items fails this check, while an empty array passes
        // it.
        if (model == null || !(model.getData() instanceof ThemeSchemaImage1[])) return;
        mAdapter.setImages((ThemeSchemaImage1[]) model.getData());
        mAdapter.notifyDataSetChanged();
    }
}
