/*
 * Sits between PageConfirmationView and the interactor for the confirmation page. Each action
 * turns on the view's loading state, then calls the interactor with a listener that turns loading
 * off and routes the result to the view method for that payment path. The view is checked each
 * time because it may detach while a request is in flight; a result that arrives after detach is
 * dropped. Loading is only shown if the view is attached when the action starts.
 */
package com.renrato.gosell.ui.modules.tabs.cart.checkout.checkout.page_confirmation;

import com.renrato.gosell.mvp.BasePresenter;
import com.renrato.gosell.rest.response.RestError;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.CheckoutConfirmModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.ConfirmOnlineResponse;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.UpdateDeliveryInfoResponseModel;

public class PageConfirmationPresenterImp extends BasePresenter<PageConfirmationView> implements PageConfirmationPresenter {

    /**
     * Set once in the constructor; every action goes through it, so it must not be null.
     */
    protected PageConfirmationInteractor mInteractor;

    /**
     * The interactor is passed in from outside, so another implementation of
     * PageConfirmationInteractor can be supplied here.
     */
    public PageConfirmationPresenterImp(PageConfirmationInteractor interactor) {
        this.mInteractor = interactor;
    }

    @Override
    public void checkoutConfirmCod(CheckoutConfirmModel checkoutConfirmModel) {
        // Loading goes on before the request, so the view sees true and later false, provided it
        // stays attached.
        if (isViewAttached()) getMvpView().showLoading(true);
        mInteractor.checkoutConfirmCod(checkoutConfirmModel, new PageConfirmationInteractor.OnCheckoutConfirmCodListener() {
            @Override
            public void onSuccess(UpdateDeliveryInfoResponseModel responseModel) {
                // Loading is turned off before the result is shown, so the view handles success
                // with the progress state already cleared.
                if (isViewAttached()) {
                    getMvpView().showLoading(false);
                    getMvpView().onConfirmCodSuccess(responseModel);
                }
            }

            @Override
            public void onRestError(RestError restError) {
                if (isViewAttached()) {
                    getMvpView().showLoading(false);
                    getMvpView().onConfirmCodFailed(restError);
                }
            }
        });
    }

    @Override
    public void checkoutConfirmBankTransfer(CheckoutConfirmModel checkoutConfirmModel) {
        if (isViewAttached()) getMvpView().showLoading(true);
        // The listener type is the cash-on-delivery one, but results are routed to the
        // bank-transfer view methods.
        mInteractor.checkoutConfirmBankTransfer(checkoutConfirmModel, new PageConfirmationInteractor.OnCheckoutConfirmCodListener() {
            @Override
            public void onSuccess(UpdateDeliveryInfoResponseModel responseModel) {
                if (isViewAttached()) {
                    getMvpView().showLoading(false);
                    getMvpView().onConfirmBankTransferSuccess(responseModel);
                }
            }

            @Override
            public void onRestError(RestError restError) {
                if (isViewAttached()) {
                    getMvpView().showLoading(false);
                    getMvpView().onConfirmBankTransferFailed(restError);
                }
            }
        });
    }

    @Override
    public void checkoutConfirmOnline(CheckoutConfirmModel checkoutConfirmModel, String language) {
        // The language is forwarded unchanged to the interactor together with the model.
        if (isViewAttached()) getMvpView().showLoading(true);
        mInteractor.checkoutConfirmOnline(checkoutConfirmModel, language, new PageConfirmationInteractor.OnCheckoutConfirmOnlineListener() {
            @Override
            public void onSuccess(ConfirmOnlineResponse responseModel) {
                if (isViewAttached()) {
                    getMvpView().showLoading(false);
                    getMvpView().onConfirmOnlineSuccess(responseModel);
                }
            }

            @Override
            public void onRestError(RestError restError) {
                if (isViewAttached()) {
                    getMvpView().showLoading(false);
                    getMvpView().onConfirmOnlineFailed(restError);
                }
            }
        });
    }

    @Override
    public void finisOnlinePayment(String chargeId, String uuid) {
        // Finishing an online payment follows the same loading and routing pattern, using the
        // charge id and uuid.
        if (isViewAttached()) getMvpView().showLoading(true);
        mInteractor.finishOnlinePayment(chargeId, uuid, new PageConfirmationInteractor.OnFinishOnlinePaymentListener() {
            @Override
            public void onSuccess(UpdateDeliveryInfoResponseModel responseModel) {
                if (isViewAttached()) {
                    getMvpView().showLoading(false);
                    getMvpView().onFinishOnlinePaymentSuccess(responseModel);
                }
            }

            @Override
            public void onRestError(RestError restError) {
                if (isViewAttached()) {
                    getMvpView().showLoading(false);
                    getMvpView().onFinishOnlinePaymentFailed(restError);
                }
            }
        });
    }
}
