package com.renrato.gosell.ui.modules.tabs.home.subs.fragment_tab_home_products;

import com.renrato.gosell.rest.response.RestError;
import com.renrato.gosell.ui.modules.tabs.home.model.CollapsibleMenuItem;
import com.renrato.gosell.ui.modules.tabs.home.model.CollectionDetail;
import com.renrato.gosell.ui.modules.tabs.home.model.GSProductModel;

import java.util.List;

/**
 * Network side of the products home tab: a page of a collection's or the whole store's products,
 * and a collection's detail.
 */
public interface TabModulesProductsInteractor {

    interface OnGetHomeProductDataListener {
        /**
         * total is the number of products over all pages.
         */
        void onSuccess(List<GSProductModel> products, int total);

        void onError(RestError error);
    }

    interface OnGetCollectionDetailListener {
        void onSuccess(CollectionDetail collectionDetail);
    }

    void getHomeProductData(long storeId, CollapsibleMenuItem item, String sort, int page, int size,
                            OnGetHomeProductDataListener listener);

    void getCollectionDetail(long collectionId, OnGetCollectionDetailListener listener);
}
