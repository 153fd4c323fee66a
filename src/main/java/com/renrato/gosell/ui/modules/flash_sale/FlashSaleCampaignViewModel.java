/*
 * Fetches a store's flash sale campaigns for a date, and the items of one campaign, from the
 * GoSell REST service, and publishes the results through LiveData for the UI to observe. Each
 * fetch sets liveDataLoading to true and subscribes to a Single on the schedulers from
 * RxFunctions.applyIOSchedulersSingle. When the request ends it posts either the response body or
 * null, then sets the flag back to false. Every subscription is kept in compositeDisposable, so
 * onCleared can cancel requests that are still in flight.
 */
package com.renrato.gosell.ui.modules.flash_sale;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.renrato.gosell.rest.GoSellApi;
import com.renrato.gosell.rx.RxFunctions;
import com.renrato.gosell.shared.model.flash_sale.FlashSaleCampaignModel;
import com.renrato.gosell.shared.model.flash_sale.FlashSaleCampaignResponse;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableSingleObserver;

import retrofit2.Response;

public class FlashSaleCampaignViewModel extends ViewModel {
    /**
     * Holds every request subscription so that all of them can be cancelled together when the
     * ViewModel is cleared.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * Shared by both fetch methods: each one sets it true when it starts and false when it
     * finishes, whatever the outcome.
     */
    public MutableLiveData<Boolean> liveDataLoading = new MutableLiveData<>();
    public MutableLiveData<FlashSaleCampaignResponse> liveDataCampaigns = new MutableLiveData<>();
    public MutableLiveData<FlashSaleCampaignModel> liveDataCampaign = new MutableLiveData<>();

    public void getCampaignsAtDate(long storeId, String date) {
        // postValue queues the value for the main thread, so it can be called from whatever thread
        // the Rx callbacks run on.
        liveDataLoading.postValue(true);
        compositeDisposable.add(GoSellApi.getGoSellService()
                .getCampaignListAtDate(storeId, date)
                .compose(RxFunctions.applyIOSchedulersSingle())
                .subscribeWith(new DisposableSingleObserver<Response<FlashSaleCampaignResponse>>() {
                    @Override
                    public void onSuccess(Response<FlashSaleCampaignResponse> response) {
                        // Null is posted for an unsuccessful HTTP status, for a missing body, and
                        // in onError for a failed call, so observers must read null as "no data".
                        if (response.isSuccessful() && response.body() != null) {
                            liveDataCampaigns.postValue(response.body());
                        } else {
                            liveDataCampaigns.postValue(null);
                        }
                        liveDataLoading.postValue(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        liveDataCampaigns.postValue(null);
                        liveDataLoading.postValue(false);
                    }
                }));
    }

    public void getItemsByCampaign(long storeId, long campaignId) {
        liveDataLoading.postValue(true);
        // The service method takes campaignId first, the reverse of this method's parameter order.
        compositeDisposable.add(GoSellApi.getGoSellService()
                .getItemsByCampaign(campaignId, storeId)
                .compose(RxFunctions.applyIOSchedulersSingle())
                .subscribeWith(new DisposableSingleObserver<Response<FlashSaleCampaignModel>>() {
                    @Override
                    public void onSuccess(Response<FlashSaleCampaignModel> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            liveDataCampaign.postValue(response.body());
                        } else {
                            liveDataCampaign.postValue(null);
                        }
                        liveDataLoading.postValue(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        liveDataCampaign.postValue(null);
                        liveDataLoading.postValue(false);
                    }
                }));
    }

    @Override
    public void onCleared() {
        // Disposing cancels pending requests, so no callback posts to LiveData after the ViewModel
        // is gone.
        compositeDisposable.dispose();
        compositeDisposable.clear();
        super.onCleared();
    }
}
