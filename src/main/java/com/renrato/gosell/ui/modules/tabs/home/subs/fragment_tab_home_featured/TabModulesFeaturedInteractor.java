package com.renrato.gosell.ui.modules.tabs.home.subs.fragment_tab_home_featured;

import com.renrato.gosell.rest.response.RestError;
import com.renrato.gosell.ui.modules.tabs.home.model.GSStoreInfoModel;

/**
 * Network side of the featured home tab: store info, and the newest products with the group menus.
 */
public interface TabModulesFeaturedInteractor {

    interface OnGetHomeFeatureStoreInfoListener {
        void onSuccess(GSStoreInfoModel storeInfo);

        void onError(RestError error);
    }

    interface OnTop6NewProductsAndGroupMenuListener {
        /**
         * Both lists arrive as JSON text.
         */
        void onSuccess(String top6NewProductsJson, String groupMenusJson);

        /**
         * Either request failed: its HTTP code, or 0 when no response came.
         */
        default void onError(RestError error) {
        }
    }

    void getHomeFeatureStoreInfo(long storeId, OnGetHomeFeatureStoreInfoListener listener);

    void getTop6NewProductsAndGroupMenu(long storeId, long tabId, OnTop6NewProductsAndGroupMenuListener listener);
}
