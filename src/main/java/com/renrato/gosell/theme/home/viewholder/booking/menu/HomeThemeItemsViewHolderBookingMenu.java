/*
 * Builds a horizontal row of collections from the booking menu named by the block's raw JsonObject
 * data. onBindView reads the menu id, takes the shop id from the app's theme configs and requests
 * the menu items. mLoadedMenuId stops a rebind from fetching the same menu again, and a failed
 * request resets it. A tap redirects as "COLLECTION" with the item's collection id.
 */
package com.renrato.gosell.theme.home.viewholder.booking.menu;

import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.rest.GoSellApi;
import com.renrato.gosell.rest.response.BeeCowResponse;
import com.renrato.gosell.rest.response.RestError;
import com.renrato.gosell.rx.RxFunctions;
import com.renrato.gosell.theme.GoSellActionRedirectCenter;
import com.renrato.gosell.theme.ThemeComponent;
import com.renrato.gosell.theme.home.HomeThemeAdapter;
import com.renrato.gosell.theme.home.HomeThemeItemsViewHolder;
import com.renrato.gosell.theme.home.viewholder.booking.menu.adapter.BookingMenuAdapter;
import com.renrato.gosell.ui.general.base.BaseActivity;
import com.renrato.gosell.ui.modules.tabs.home.model.CollapsibleMenuItem;
import com.renrato.gosell.utils.AppUtils;

import java.util.List;

import retrofit2.Response;

/**
 * Home theme block showing a booking menu as a horizontal row of collections. The block's data is
 * {"menuId": id}; the menu's items are loaded for the shop, and a tapped item opens its collection.
 */
public class HomeThemeItemsViewHolderBookingMenu extends HomeThemeItemsViewHolder {

    private final BookingMenuAdapter mAdapter;
    /**
     * A value of -1 means nothing is loaded yet or the last load failed. It is compared with the
     * bound menu id on every bind.
     */
    private long mLoadedMenuId = -1;

    public HomeThemeItemsViewHolderBookingMenu(BaseActivity activity, HomeThemeAdapter themeAdapter, int themeId) {
        // createRow is static because it has to run before super(), when no instance exists yet.
        // The row it returns becomes itemView, which the constructor later casts back to
        // RecyclerView.
        super(activity, createRow(activity), themeAdapter, themeId);
        mAdapter = new BookingMenuAdapter((int) AppUtils.getScreenWidth(mBaseActivity));
        mAdapter.setListener(item -> {
            // An item without a collection id does nothing when tapped.
            if (item != null && item.getCollectionId() != null) {
                GoSellActionRedirectCenter.getInstance(mBaseActivity)
                        .clickWithDestination(item.getName(), "COLLECTION", String.valueOf(item.getCollectionId()));
            }
        });
        ((RecyclerView) itemView).setAdapter(mAdapter);
    }

    private static RecyclerView createRow(BaseActivity activity) {
        RecyclerView row = new RecyclerView(activity);
        // RecyclerView.LayoutParams are used because this row is itself an item of the outer home
        // list.
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        row.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        return row;
    }

    /**
     * Loads the menu once per menu id; binding the same block again keeps the loaded items.
     */
    @Override
    public void onBindView(ThemeComponent model) {
        Long menuId = readMenuId(model);
        Long shopId = GoSellApplication.getInstance().getMobileThemeConfigs().getShopId();
        // The Long is unboxed, so the ids are compared by value; binding menu 7 a second time
        // returns here. A missing shop id skips the load and leaves mLoadedMenuId unchanged, so a
        // later bind can still load.
        if (menuId == null || shopId == null || menuId == mLoadedMenuId) return;
        // Set before the request starts, so a bind that comes while the request is still running
        // does not start a second one.
        mLoadedMenuId = menuId;

        GoSellApi.getGoSellService().getCollapsibleMenuItems(menuId, shopId)
                .compose(RxFunctions.<Response<List<CollapsibleMenuItem>>>applyIOSchedulersSingle())
                .subscribe(new BeeCowResponse<Response<List<CollapsibleMenuItem>>>() {
                    @Override
                    public void onData(Response<List<CollapsibleMenuItem>> response) {
                        // The loaded items replace the adapter's menu, and the whole row is
                        // redrawn.
                        mAdapter.setMenu(response.body());
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(RestError error) {
                        // Allows a later bind to try again.
                        mLoadedMenuId = -1;
                    }
                });
    }

    private static Long readMenuId(ThemeComponent model) {
        // Only JsonObject data can carry a menu id, because image-shaped data would already have
        // become an array. For example {"menuId":"42"} gives 42 and {"menuId":"x"} gives null.
        if (model == null || !(model.getData() instanceof JsonObject)) return null;
        JsonElement menuId = ((JsonObject) model.getData()).get("menuId");
        try {
            return menuId != null && menuId.isJsonPrimitive() ? menuId.getAsLong() : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
