/*
 * Fetches a page of products for a store's home product tab, and the detail of a product
 * collection, and passes the results to listener callbacks. getHomeProductData chooses between a
 * collection endpoint and an all-items endpoint. It reports the page together with the total item
 * count read from a response header. getCollectionDetail reports only a successful response that
 * has a body.
 */
package com.renrato.gosell.ui.modules.tabs.home.subs.fragment_tab_home_products;

import com.renrato.gosell.rest.GoSellApi;
import com.renrato.gosell.rest.response.BeeCowResponse;
import com.renrato.gosell.rest.response.RestError;
import com.renrato.gosell.rx.RxFunctions;
import com.renrato.gosell.ui.modules.tabs.home.model.CollapsibleMenuItem;
import com.renrato.gosell.ui.modules.tabs.home.model.CollectionDetail;
import com.renrato.gosell.ui.modules.tabs.home.model.GSProductModel;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.List;

import retrofit2.Response;

public class TabModulesProductsInteractorImp implements TabModulesProductsInteractor {

    @Override
    public void getHomeProductData(long storeID, CollapsibleMenuItem item, String sort, int page, int size, OnGetHomeProductDataListener listener) {
        // A non-null collection id selects the collection endpoint; a null item or a null id falls
        // back to every item in the store, with the same sort, page and size.
        if (item != null && item.getCollectionId() != null) {
            GoSellApi.getGoSellService().getItemsInsideCollection(storeID, item.getCollectionId(), sort, page, size)
                    .compose(RxFunctions.applyIOSchedulersSingle())
                    .subscribe(new BeeCowResponse<Response<List<GSProductModel>>>() {
                        @Override
                        public void onData(Response<List<GSProductModel>> response) {
                            int total = 0;
                            try {
                                // The total comes from the X-Total-Count header: "42" gives 42,
                                // while a missing header (parseInt on null) or a non-numeric value
                                // throws, is caught, and leaves 0.
                                total = Integer.parseInt(response.headers().get("X-Total-Count"));
                            }catch (Exception e){}
                            // response.body() is passed without a null check, together with the
                            // parsed total.
                            listener.onSuccess(response.body(), total);
                        }

                        @Override
                        public void onError(RestError error) {
                            listener.onError(error);
                        }
                    });
        } else {
            GoSellApi.getGoSellService().getItemsInsideMenuAll(storeID, sort, page, size)
                    .compose(RxFunctions.applyIOSchedulersSingle())
                    .subscribe(new BeeCowResponse<Response<List<GSProductModel>>>() {
                        @Override
                        public void onData(Response<List<GSProductModel>> response) {
                            int total = 0;
                            try {
                                // This branch reads the total the same way as the collection
                                // branch, with 0 when the header is missing or not a number.
                                total = Integer.parseInt(response.headers().get("X-Total-Count"));
                            }catch (Exception e){}
                            listener.onSuccess(response.body(), total);
                        }

                        @Override
                        public void onError(RestError error) {
                            listener.onError(error);

                        }
                    });
        }
    }

    @Override
    public void getCollectionDetail(long collectionId, OnGetCollectionDetailListener listener) {
        // Only a 2xx response with a body reaches the listener; a failed request or any other
        // response produces no callback.
        GoSellApi.getGoSellService().getCollectionDetail(collectionId)
                .compose(RxFunctions.applyIOSchedulersSingle())
                .subscribe(new SingleObserver<Response<CollectionDetail>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(Response<CollectionDetail> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            listener.onSuccess(response.body());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }
}
