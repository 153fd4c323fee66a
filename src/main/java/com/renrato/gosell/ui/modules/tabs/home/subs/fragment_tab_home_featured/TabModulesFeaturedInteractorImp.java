/*
 * Loads data for a store's featured home tab from the REST service and reports it through listener
 * callbacks. getHomeFeatureStoreInfo makes one store-info request and turns a non-2xx response or
 * a transport failure into a RestError. getTop6NewProductsAndGroupMenu runs a newest-products
 * request and a store-menu request and combines them with Single.zip. It hands both bodies to the
 * listener as JSON strings in one onSuccess call. In both methods the RestError carries the HTTP
 * status code, or 0 when the failure has no HTTP response.
 */
package com.renrato.gosell.ui.modules.tabs.home.subs.fragment_tab_home_featured;

import com.google.gson.Gson;
import com.renrato.gosell.rest.GoSellApi;
import com.renrato.gosell.rest.response.RestError;
import com.renrato.gosell.rx.RxFunctions;
import com.renrato.gosell.ui.modules.tabs.home.model.GSHomeGroupMenuModel;
import com.renrato.gosell.ui.modules.tabs.home.model.GSProductModel;
import com.renrato.gosell.ui.modules.tabs.home.model.GSStoreInfoModel;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import retrofit2.HttpException;
import retrofit2.Response;

public class TabModulesFeaturedInteractorImp implements TabModulesFeaturedInteractor {

    @Override
    public void getHomeFeatureStoreInfo(long storeID, OnGetHomeFeatureStoreInfoListener listener) {
        GoSellApi.getGoSellService().getStoreInfo(storeID)
                .compose(RxFunctions.applyIOSchedulersSingle())
                .subscribe(new DisposableSingleObserver<Response<GSStoreInfoModel>>() {
                    @Override
                    public void onSuccess(Response<GSStoreInfoModel> gsStoreInfoModelResponse) {
                        if (listener != null) {
                            // Success needs a 2xx status and a non-null body; otherwise the status
                            // code and message of the response become the RestError, so a 404
                            // gives code 404.
                            if (gsStoreInfoModelResponse != null && gsStoreInfoModelResponse.isSuccessful() && gsStoreInfoModelResponse.body() != null)
                                listener.onSuccess(gsStoreInfoModelResponse.body());
                            else {
                                RestError restError = new RestError();
                                restError.setCode(gsStoreInfoModelResponse.code());
                                restError.setMessage(gsStoreInfoModelResponse.message());
                                listener.onError(restError);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (listener != null){
                            RestError restError = new RestError();
                            // Code 0 marks a failure that has no HTTP response, such as a network
                            // error, and the throwable's message is passed along.
                            restError.setCode(0);
                            restError.setMessage(e.getMessage());
                            listener.onError(restError);
                        }
                    }
                });
    }

    @Override
    public void getTop6NewProductsAndGroupMenu(long storeID, long tabID, OnTop6NewProductsAndGroupMenuListener listener) {
        // Each request is wrapped as a SingleSource that emits its body as a JSON string. A failure
        // keeps its cause, and a non-2xx response becomes an HttpException with its code.
        SingleSource<String> top6NewProductsSingle = observer ->
                GoSellApi.getGoSellService().getTopNewProducts(storeID, "lastModifiedDate,desc")
                        .compose(RxFunctions.applyIOSchedulersSingle())
                        .subscribe(new SingleObserver<Response<List<GSProductModel>>>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                // Passing the inner Disposable on means that disposing the zipped
                                // Single also cancels this request.
                                observer.onSubscribe(d);
                            }

                            @Override
                            public void onSuccess(Response<List<GSProductModel>> listResponse) {
                                if (listener != null)
                                    if (listResponse != null && listResponse.isSuccessful() && listResponse.body() != null) {
                                        observer.onSuccess(new Gson().toJson(listResponse.body()));
                                        return;
                                    }
                                observer.onError(new HttpException(listResponse));
                            }

                            @Override
                            public void onError(Throwable e) {
                                observer.onError(e);
                            }
                        });
        SingleSource<String> groupMenuSingle = observer ->
                GoSellApi.getGoSellService().getAllStoreMenus(tabID, storeID)
                        .compose(RxFunctions.applyIOSchedulersSingle())
                        .subscribe(new SingleObserver<Response<List<GSHomeGroupMenuModel>>>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                observer.onSubscribe(d);
                            }

                            @Override
                            public void onSuccess(Response<List<GSHomeGroupMenuModel>> listResponse) {
                                if (listener != null)
                                    if (listResponse != null && listResponse.isSuccessful() && listResponse.body() != null) {
                                        List<GSHomeGroupMenuModel> updateModels = listResponse.body();
                                        for (int i = 0; i < updateModels.size(); i++) {
                                            // Each menu is tagged as a group cover before
                                            // serializing, so the listener sees TYPE_GROUP on
                                            // every item of the menu JSON.
                                            updateModels.get(i).setCoverMenu(GSHomeGroupMenuModel.TYPE_GROUP);
                                        }
                                        observer.onSuccess(new Gson().toJson(updateModels));
                                        return;
                                    }
                                observer.onError(new HttpException(listResponse));
                            }

                            @Override
                            public void onError(Throwable e) {
                                observer.onError(e);
                            }
                        });
        // Deliver both results together once both requests have completed
        Single.zip(top6NewProductsSingle, groupMenuSingle, (top6news, groupMenu) -> {
            // Runs only after both requests succeed; a failure of either reaches onError below.
            // The returned "" is unused; the listener is the only output.
            listener.onSuccess(top6news, groupMenu);
            return "";
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> { }, e -> {
                    // observeOn applies to this callback, so errors reach the listener on the main
                    // thread; the zip function above runs instead on whichever thread delivers the
                    // later of the two results.
                    RestError restError = new RestError();
                    // An HttpException keeps its status, so a 500 from the menu request gives code
                    // 500; any other failure gets 0.
                    restError.setCode(e instanceof HttpException ? ((HttpException) e).code() : 0);
                    restError.setMessage(e.getMessage());
                    // Unlike the success path, this callback checks for a null listener before
                    // reporting.
                    if (listener != null) listener.onError(restError);
                });
    }
}
