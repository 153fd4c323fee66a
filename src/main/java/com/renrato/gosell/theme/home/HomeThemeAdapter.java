package com.renrato.gosell.theme.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renrato.gosell.theme.ThemeComponent;
import com.renrato.gosell.theme.home.viewholder.booking.menu.HomeThemeItemsViewHolderBookingMenu;
import com.renrato.gosell.theme.home.viewholder.booking.single_banner.HomeThemeItemsViewHolderBookingSingleBanner;
import com.renrato.gosell.theme.home.viewholder.cosmetic.banner_scroll.HomeThemeItemsViewHolderCosmeticBannerScroll;
import com.renrato.gosell.ui.general.base.BaseActivity;

import java.util.List;

/**
 * The native home theme: one row per ThemeComponent, in theme order. BOOKING_SINGLE_BANNER,
 * BOOKING_MENU and COSMETIC_BANNER_SCROLL blocks are shown; a block of any other type takes no
 * space. Each block is its own view type, so every holder keeps the id of the component it was
 * created for.
 */
public class HomeThemeAdapter extends RecyclerView.Adapter<HomeThemeItemsViewHolder> {

    private final BaseActivity mActivity;
    private final List<ThemeComponent> mThemeComponents;

    public HomeThemeAdapter(BaseActivity activity, List<ThemeComponent> themeComponents) {
        mActivity = activity;
        mThemeComponents = themeComponents;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @NonNull
    @Override
    public HomeThemeItemsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ThemeComponent component = mThemeComponents.get(viewType);
        String type = component.getType();
        if ("BOOKING_SINGLE_BANNER".equals(type)) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(HomeThemeItemsViewHolderBookingSingleBanner.layoutId, parent, false);
            return new HomeThemeItemsViewHolderBookingSingleBanner(mActivity, view, this, component.getId());
        } else if ("BOOKING_MENU".equals(type)) {
            return new HomeThemeItemsViewHolderBookingMenu(mActivity, this, component.getId());
        } else if ("COSMETIC_BANNER_SCROLL".equals(type)) {
            return new HomeThemeItemsViewHolderCosmeticBannerScroll(mActivity, this, component.getId());
        }
        return new UnknownBlockViewHolder(mActivity, new View(parent.getContext()), this, component.getId());
    }

    @Override
    public void onBindViewHolder(@NonNull HomeThemeItemsViewHolder holder, int position) {
        holder.onBindView(mThemeComponents.get(position));
    }

    @Override
    public int getItemCount() {
        return mThemeComponents == null ? 0 : mThemeComponents.size();
    }

    /**
     * An empty row for a block type this app does not show.
     */
    private static class UnknownBlockViewHolder extends HomeThemeItemsViewHolder {

        UnknownBlockViewHolder(BaseActivity activity, View itemView, HomeThemeAdapter themeAdapter, int themeId) {
            super(activity, itemView, themeAdapter, themeId);
        }

        @Override
        public void onBindView(ThemeComponent model) {
        }
    }
}
