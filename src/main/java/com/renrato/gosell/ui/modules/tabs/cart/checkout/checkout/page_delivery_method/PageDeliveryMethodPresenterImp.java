/*
 * Presenter for the delivery method page: it forwards the post model to
 * PageDeliveryMethodInteractor and turns the interactor's two callbacks into view calls.
 */
package com.renrato.gosell.ui.modules.tabs.cart.checkout.checkout.page_delivery_method;

import com.renrato.gosell.mvp.BasePresenter;
import com.renrato.gosell.rest.response.RestError;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.CheckoutDeliveryAndPaymentInfoPostModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.UpdateDeliveryInfoResponseModel;

/**
 * Sends the delivery and payment info of the checkout. Loading is shown before the request and
 * hidden on either callback, and then the result is handed to the view.
 */
public class PageDeliveryMethodPresenterImp extends BasePresenter<PageDeliveryMethodView> {

    /**
     * Supplied through the constructor and used for every request.
     */
    protected PageDeliveryMethodInteractor mInteractor;

    public PageDeliveryMethodPresenterImp(PageDeliveryMethodInteractor interactor) {
        this.mInteractor = interactor;
    }

    public void checkoutDeliveryInfo(CheckoutDeliveryAndPaymentInfoPostModel infoPostModel) {
        // With no view attached the request is still sent, only without a loading indicator.
        if (isViewAttached()) getMvpView().showLoading(true);
        mInteractor.checkoutDeliveryInfo(infoPostModel, new PageDeliveryMethodInteractor.OnCheckoutDeliveryInfoListener() {
            @Override
            public void onSuccess(UpdateDeliveryInfoResponseModel result) {
                // The view can detach while the request runs, so attachment is checked again at
                // callback time and the result is dropped if it is gone.
                if (isViewAttached()) {
                    getMvpView().showLoading(false);
                    getMvpView().checkoutDeliveryInfoSuccess(result);
                }
            }

            @Override
            public void onRestError(RestError error) {
                // Errors follow the same order as success: loading hidden, then the failure handed
                // to the view.
                if (isViewAttached()) {
                    getMvpView().showLoading(false);
                    getMvpView().checkoutDeliveryInfoFailed(error);
                }
            }
        });
    }
}
