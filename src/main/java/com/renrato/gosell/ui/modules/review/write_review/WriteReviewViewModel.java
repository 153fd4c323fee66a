/*
 * Keeps the latest request state and outcome in two LiveData fields, which observers read through
 * read-only getters. submitReview sends the review on IO schedulers via RxFunctions and posts from
 * the callbacks. The subscription sits in a CompositeDisposable that onCleared disposes, ending
 * any request still running.
 */
package com.renrato.gosell.ui.modules.review.write_review;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.renrato.gosell.rest.GoSellApi;
import com.renrato.gosell.rest.response.BeeCowResponse;
import com.renrato.gosell.rest.response.RestError;
import com.renrato.gosell.rx.RxFunctions;
import com.renrato.gosell.ui.general.common.MutableLiveDataEvent;
import com.renrato.gosell.ui.general.enums.NetworkState;
import com.renrato.gosell.ui.modules.tabs.home.model.ProductReviewModel;

import io.reactivex.disposables.CompositeDisposable;

import retrofit2.Response;

/**
 * Submits a product review. The network state (RUNNING, then SUCCESS or FAILED) and the outcome
 * (true when the review was saved) are posted as one-shot events.
 */
public class WriteReviewViewModel extends ViewModel {

    /**
     * postValue is used throughout. If two values are posted before the main thread delivers them,
     * observers see only the last, so RUNNING can be skipped when the reply is fast.
     */
    private final MutableLiveData<MutableLiveDataEvent<NetworkState>> networkStatus = new MutableLiveData<>();
    private final MutableLiveData<MutableLiveDataEvent<Boolean>> submitReviewStatus = new MutableLiveData<>();
    private final CompositeDisposable disposables = new CompositeDisposable();

    public LiveData<MutableLiveDataEvent<NetworkState>> getNetworkStatus() {
        return networkStatus;
    }

    public LiveData<MutableLiveDataEvent<Boolean>> getSubmitReviewStatus() {
        return submitReviewStatus;
    }

    /**
     * Each call starts another request; earlier ones are not cancelled, and all of them stay in
     * disposables.
     */
    public void submitReview(ProductReviewModel review) {
        networkStatus.postValue(new MutableLiveDataEvent<>(new NetworkState(NetworkState.Status.RUNNING)));
        disposables.add(GoSellApi.getGoSellService().submitReview(review)
                .compose(RxFunctions.<Response<ProductReviewModel>>applyIOSchedulersSingle())
                .subscribeWith(new BeeCowResponse<Response<ProductReviewModel>>() {
                    @Override
                    public void onData(Response<ProductReviewModel> response) {
                        // On both paths the network state is posted before the outcome.
                        networkStatus.postValue(new MutableLiveDataEvent<>(new NetworkState(NetworkState.Status.SUCCESS)));
                        submitReviewStatus.postValue(new MutableLiveDataEvent<>(Boolean.TRUE));
                    }

                    @Override
                    public void onError(RestError error) {
                        networkStatus.postValue(new MutableLiveDataEvent<>(new NetworkState(NetworkState.Status.FAILED)));
                        submitReviewStatus.postValue(new MutableLiveDataEvent<>(Boolean.FALSE));
                    }
                }));
    }

    @Override
    protected void onCleared() {
        // A disposed CompositeDisposable disposes anything added later, so this view model cannot
        // send again after it is cleared.
        disposables.dispose();
        super.onCleared();
    }
}
