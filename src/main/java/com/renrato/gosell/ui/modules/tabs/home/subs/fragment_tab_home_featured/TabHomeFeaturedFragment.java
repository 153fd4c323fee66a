/*
 * Builds a store's home screen from three requests on the shop id of the theme configuration.
 * Store info fills the name and contact texts. The seller menus request supplies the first menu's
 * id, and a second interactor call uses that id to fetch the newest products and the group menus
 * as JSON. showProductsAndMenus parses that JSON with Gson and lays out one list for the newest
 * products, then a clickable title and a product list for each group menu. Each callback drops its
 * result once the fragment's view is gone, and failures leave the screen as it is.
 */
package com.renrato.gosell.ui.modules.tabs.home.subs.fragment_tab_home_featured;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.R;
import com.renrato.gosell.rest.GoSellApi;
import com.renrato.gosell.rest.response.BeeCowResponse;
import com.renrato.gosell.rest.response.RestError;
import com.renrato.gosell.rx.RxFunctions;
import com.renrato.gosell.theme.GoSellActionRedirectCenter;
import com.renrato.gosell.ui.general.adapter.ProductListAdapter;
import com.renrato.gosell.ui.general.base.BaseFragment;
import com.renrato.gosell.ui.modules.tabs.home.model.GSHomeGroupMenuModel;
import com.renrato.gosell.ui.modules.tabs.home.model.GSProductModel;
import com.renrato.gosell.ui.modules.tabs.home.model.GSStoreInfoModel;
import com.renrato.gosell.ui.modules.tabs.home.model.SellerMenuModel;
import com.renrato.gosell.ui.modules.tabs.home.subs.fragment_tab_home_products.CollectionProductsActivity;

import java.util.List;

import retrofit2.Response;

/**
 * The home tab when the shop has no theme: the store's name and contact, its six newest
 * products and the group menus of its first menu (each a collection with its first products).
 */
public class TabHomeFeaturedFragment extends BaseFragment {

    private final TabModulesFeaturedInteractor mInteractor = new TabModulesFeaturedInteractorImp();

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_tab_home_featured;
    }

    @Override
    protected void initView(View view) {
        long storeId = GoSellApplication.getInstance().getMobileThemeConfigs().getShopId();
        // Opens the product screen with only a title and no collection id, so it lists the whole
        // store.
        view.findViewById(R.id.fragment_tab_home_featured_tv_all_products).setOnClickListener(v ->
                mActivity.openOtherActivityWithAnimation(new Intent(mActivity, CollectionProductsActivity.class)
                        .putExtra("TITLE", getString(R.string.home_featured_all_products))));
        mInteractor.getHomeFeatureStoreInfo(storeId, new TabModulesFeaturedInteractor.OnGetHomeFeatureStoreInfoListener() {
            @Override
            public void onSuccess(GSStoreInfoModel storeInfo) {
                if (getView() == null) return;
                ((TextView) view.findViewById(R.id.fragment_tab_home_featured_tv_shop_name)).setText(storeInfo.getShopName());
                ((TextView) view.findViewById(R.id.fragment_tab_home_featured_tv_contact)).setText(storeInfo.getContactNumber());
            }

            @Override
            public void onError(RestError error) {
            }
        });
        GoSellApi.getGoSellService().getSellerMenus(storeId)
                .compose(RxFunctions.applyIOSchedulersSingle())
                .subscribe(new BeeCowResponse<Response<List<SellerMenuModel>>>() {
                    @Override
                    public void onData(Response<List<SellerMenuModel>> response) {
                        List<SellerMenuModel> menus = response.body();
                        // With no menus, or a null body, tab id 0 is passed on.
                        long tabId = menus == null || menus.isEmpty() ? 0 : menus.get(0).getId();
                        // The group menus request runs only after the seller menus arrive, because
                        // it needs the first menu's id.
                        mInteractor.getTop6NewProductsAndGroupMenu(storeId, tabId, (productsJson, menusJson) -> {
                            if (getView() != null) showProductsAndMenus(productsJson, menusJson);
                        });
                    }

                    @Override
                    public void onError(RestError error) {
                    }
                });
    }

    private void showProductsAndMenus(String productsJson, String menusJson) {
        Gson gson = new Gson();
        // The TypeToken subclass keeps the generic List<GSProductModel> type, which Gson needs to
        // build product objects instead of plain maps.
        List<GSProductModel> products = gson.fromJson(productsJson, new TypeToken<List<GSProductModel>>() {
        }.getType());
        productList(getView().findViewById(R.id.fragment_tab_home_featured_rv_new_products), products);
        LinearLayout container = getView().findViewById(R.id.fragment_tab_home_featured_ll_menus);
        // Clears menus from an earlier call so that a second result does not add duplicate titles
        // and lists.
        container.removeAllViews();
        List<GSHomeGroupMenuModel> menus = gson.fromJson(menusJson, new TypeToken<List<GSHomeGroupMenuModel>>() {
        }.getType());
        for (GSHomeGroupMenuModel menu : menus) {
            TextView title = new TextView(mActivity);
            title.setText(menu.getName());
            title.setTextColor(colorPrimaryConfig);
            // A title tap opens the menu's collection by passing its name, the COLLECTION
            // destination type and the collection id as text to the redirect center.
            title.setOnClickListener(v -> GoSellActionRedirectCenter.getInstance(mActivity)
                    .clickWithDestination(menu.getName(), "COLLECTION", String.valueOf(menu.getCollectionId())));
            container.addView(title);
            container.addView(productList(new RecyclerView(mActivity), menu.getItems()));
        }
    }

    private RecyclerView productList(RecyclerView list, List<GSProductModel> products) {
        list.setLayoutManager(new LinearLayoutManager(mActivity));
        // Nested scrolling is off so each list scrolls with the enclosing layout instead of on its
        // own.
        list.setNestedScrollingEnabled(false);
        list.setAdapter(new ProductListAdapter(mActivity, products));
        return list;
    }
}
