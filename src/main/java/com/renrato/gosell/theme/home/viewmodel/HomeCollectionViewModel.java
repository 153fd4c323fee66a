/*
 * Fetches collection details and hands each result to the LiveData stored under a key chosen by
 * the caller. Callers may observe a key before or after starting a load, since both paths create
 * the entry on demand. onCleared disposes every request this model has started.
 */
package com.renrato.gosell.theme.home.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.renrato.gosell.rest.GoSellApi;
import com.renrato.gosell.rest.response.BeeCowResponse;
import com.renrato.gosell.rest.response.RestError;
import com.renrato.gosell.rx.RxFunctions;
import com.renrato.gosell.ui.modules.tabs.home.model.CollectionDetail;

import io.reactivex.disposables.CompositeDisposable;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

/**
 * Collection details for the home theme blocks, one LiveData per caller-chosen key, so each block
 * observes only the collection it asked for.
 */
public class HomeCollectionViewModel extends ViewModel {

    /**
     * Entries are never removed, so a key keeps its last posted detail for the life of the
     * ViewModel.
     */
    private final Map<String, MutableLiveData<CollectionDetail>> collectionDetailLiveData = new HashMap<>();
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Creates the LiveData for key unless it already exists.
     */
    public void addCollectionDetailLiveData(String key) {
        // Keeping the existing instance matters, because replacing it would cut off observers that
        // are already attached.
        if (!collectionDetailLiveData.containsKey(key)) {
            collectionDetailLiveData.put(key, new MutableLiveData<CollectionDetail>());
        }
    }

    public LiveData<CollectionDetail> getCollectionDetailLiveData(String key) {
        addCollectionDetailLiveData(key);
        return collectionDetailLiveData.get(key);
    }

    /**
     * Loads the collection and posts it to key's LiveData. A failed request posts nothing.
     */
    public void getCollectionDetail(final String key, long collectionId) {
        addCollectionDetailLiveData(key);
        // Each call starts a new request, even when one for the same key is still running; the
        // response that arrives last wins.
        disposables.add(GoSellApi.getGoSellService().getCollectionDetail(collectionId)
                .compose(RxFunctions.<Response<CollectionDetail>>applyIOSchedulersSingle())
                .subscribeWith(new BeeCowResponse<Response<CollectionDetail>>() {
                    @Override
                    public void onData(Response<CollectionDetail> response) {
                        MutableLiveData<CollectionDetail> liveData = collectionDetailLiveData.get(key);
                        // A response without a body leaves the previous value in place.
                        if (response.body() != null && liveData != null) {
                            // postValue may be called from any thread, and observers receive the
                            // value on the main thread.
                            liveData.postValue(response.body());
                        }
                    }

                    @Override
                    public void onError(RestError error) {
                    }
                }));
    }

    @Override
    protected void onCleared() {
        // Disposing cancels running requests, so onData cannot post after the ViewModel is gone.
        disposables.dispose();
        super.onCleared();
    }
}
