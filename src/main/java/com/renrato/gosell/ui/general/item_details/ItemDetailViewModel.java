/*
 * Checks whether a product or variant is in a flash-sale campaign and publishes the answer through
 * liveDataFlashSale, wrapped in a MutableLiveDataEvent. checkFlashSale starts the request and
 * keeps its subscription in a CompositeDisposable, and onCleared disposes it when the ViewModel is
 * cleared so a pending reply no longer posts.
 */
package com.renrato.gosell.ui.general.item_details;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.renrato.gosell.rest.GoSellApi;
import com.renrato.gosell.rx.RxFunctions;
import com.renrato.gosell.shared.model.flash_sale.FlashSaleCampaignModel;
import com.renrato.gosell.ui.general.common.MutableLiveDataEvent;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableSingleObserver;

import retrofit2.Response;

public class ItemDetailViewModel extends ViewModel {

    /**
     * Holds every flash-sale request started by checkFlashSale, so all of them can be cancelled
     * together in onCleared.
     */
    private CompositeDisposable compositeDisposableCampaign = new CompositeDisposable();
    /**
     * Observers get a campaign model, or an event wrapping null when no campaign was returned or
     * the request failed; the two cases cannot be told apart.
     */
    public MutableLiveData<MutableLiveDataEvent<FlashSaleCampaignModel>> liveDataFlashSale =
            new MutableLiveData<>();

    public void checkFlashSale(long productId, Long variantId) {
        compositeDisposableCampaign.add(
                GoSellApi.getGoSellService().checkProductFlashSale(productId, variantId)
                        .compose(RxFunctions.applyIOSchedulersSingle())
                        .subscribeWith(new DisposableSingleObserver<Response<FlashSaleCampaignModel>>() {
                            @Override
                            public void onSuccess(Response<FlashSaleCampaignModel> response) {
                                // A non-2xx response or one without a body is published as a null
                                // event, the same as a network error.
                                if (!response.isSuccessful() || response.body() == null) {
                                    liveDataFlashSale.postValue(new MutableLiveDataEvent<>(null));
                                } else {
                                    // postValue can be called from any thread, so the result can
                                    // be posted from whichever thread this callback runs on.
                                    liveDataFlashSale.postValue(new MutableLiveDataEvent<>(response.body()));
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                liveDataFlashSale.postValue(new MutableLiveDataEvent<>(null));
                            }
                        }));
    }

    @Override
    protected void onCleared() {
        // Disposing cancels any request still running, so its callbacks cannot post to
        // liveDataFlashSale after the ViewModel is cleared.
        compositeDisposableCampaign.dispose();
        compositeDisposableCampaign.clear();

        super.onCleared();
    }

}
