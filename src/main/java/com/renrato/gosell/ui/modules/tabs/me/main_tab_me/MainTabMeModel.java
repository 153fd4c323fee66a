package com.renrato.gosell.ui.modules.tabs.me.main_tab_me;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.renrato.gosell.rest.GoSellApi;
import com.renrato.gosell.rest.response.BeeCowResponse;
import com.renrato.gosell.rest.response.RestError;
import com.renrato.gosell.rx.RxFunctions;
import com.renrato.gosell.ui.general.enums.NetworkState;
import com.renrato.gosell.ui.modules.messenger.model.MembershipInformation;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * Data of the account tab: the shop's membership levels and the user's current level. The network
 * state is RUNNING while either request is out, then SUCCESS, or FAILED when one of them failed.
 */
public class MainTabMeModel extends ViewModel {

    private static final int MEMBERSHIP_PAGE_SIZE = 100;

    private final MutableLiveData<NetworkState> networkState = new MutableLiveData<>();
    private final MutableLiveData<List<MembershipInformation>> membershipInformationLiveData = new MutableLiveData<>();
    private final MutableLiveData<MembershipInformation> membershipLevelLiveData = new MutableLiveData<>();
    private final CompositeDisposable disposables = new CompositeDisposable();

    private final ArrayList<MembershipInformation> membershipList = new ArrayList<>();
    private MembershipInformation membershipLevel;
    private int pendingRequests;
    private boolean hasFailed;

    public LiveData<NetworkState> getNetworkState() {
        return networkState;
    }

    public LiveData<List<MembershipInformation>> getMembershipInformationLiveData() {
        return membershipInformationLiveData;
    }

    public LiveData<MembershipInformation> getMembershipLevelLiveData() {
        return membershipLevelLiveData;
    }

    /**
     * The levels loaded last; empty until a load succeeds.
     */
    public ArrayList<MembershipInformation> getMembershipList() {
        return membershipList;
    }

    /**
     * The user's level loaded last, or null.
     */
    public MembershipInformation getMembershipLevel() {
        return membershipLevel;
    }

    /**
     * Loads the shop's membership levels and the user's current level. A failed list posts an
     * empty list and a failed level posts null, so the screen hides what it cannot show.
     */
    public void getMembershipInformation(long shopId, long userId) {
        // A call made while another is still out joins it: the state settles when all are done.
        if (pendingRequests == 0) {
            hasFailed = false;
        }
        pendingRequests += 2;
        networkState.postValue(new NetworkState(NetworkState.Status.RUNNING));

        disposables.add(GoSellApi.getGoSellService().getMembershipInformation(shopId, 0, MEMBERSHIP_PAGE_SIZE, null)
                .compose(RxFunctions.<Response<List<MembershipInformation>>>applyIOSchedulersSingle())
                .subscribeWith(new BeeCowResponse<Response<List<MembershipInformation>>>() {
                    @Override
                    public void onData(Response<List<MembershipInformation>> response) {
                        membershipList.clear();
                        if (response.body() != null) {
                            membershipList.addAll(response.body());
                        }
                        membershipInformationLiveData.postValue(new ArrayList<>(membershipList));
                        onRequestDone(false);
                    }

                    @Override
                    public void onError(RestError error) {
                        membershipList.clear();
                        membershipInformationLiveData.postValue(new ArrayList<MembershipInformation>());
                        onRequestDone(true);
                    }
                }));

        disposables.add(GoSellApi.getGoSellService().getMembershipLevel(shopId, userId)
                .compose(RxFunctions.<Response<MembershipInformation>>applyIOSchedulersSingle())
                .subscribeWith(new BeeCowResponse<Response<MembershipInformation>>() {
                    @Override
                    public void onData(Response<MembershipInformation> response) {
                        membershipLevel = response.body();
                        membershipLevelLiveData.postValue(membershipLevel);
                        onRequestDone(false);
                    }

                    @Override
                    public void onError(RestError error) {
                        membershipLevel = null;
                        membershipLevelLiveData.postValue(null);
                        onRequestDone(true);
                    }
                }));
    }

    private void onRequestDone(boolean failed) {
        hasFailed |= failed;
        pendingRequests--;
        if (pendingRequests == 0) {
            networkState.postValue(new NetworkState(hasFailed ? NetworkState.Status.FAILED : NetworkState.Status.SUCCESS));
        }
    }

    @Override
    protected void onCleared() {
        disposables.dispose();
        super.onCleared();
    }
}
