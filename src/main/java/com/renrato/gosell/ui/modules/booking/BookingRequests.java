/*
 * Runs a Retrofit Single through RxFunctions' scheduler transform and hands the response body to
 * onData. A loading dialog is shown while the request runs and hidden before either callback.
 */
package com.renrato.gosell.ui.modules.booking;

import com.renrato.gosell.R;
import com.renrato.gosell.rest.response.BeeCowResponse;
import com.renrato.gosell.rest.response.RestError;
import com.renrato.gosell.rx.RxFunctions;
import com.renrato.gosell.ui.general.base.BaseActivity;
import com.renrato.gosell.ui.widget.GoSellToast;

import io.reactivex.Single;

import retrofit2.Response;

/**
 * Sends the booking screens' requests behind the screen's loading dialog (if any); an error without
 * onError shows a "something went wrong" toast.
 */
public final class BookingRequests {

    /**
     * Single-method callback, so callers can pass lambdas for both data and errors.
     */
    public interface Callback<T> {
        void call(T value);
    }

    private BookingRequests() {
    }

    /**
     * screen may be null to send without a dialog, and onError may be null to fall back to the
     * toast. onData is required and receives the body, not the Response.
     */
    public static <T> void send(BaseActivity screen, Single<Response<T>> request, Callback<T> onData, Callback<RestError> onError) {
        if (screen != null) {
            screen.showLoadingDialog();
        }
        request.compose(RxFunctions.<Response<T>>applyIOSchedulersSingle())
                .subscribe(new BeeCowResponse<Response<T>>() {
                    @Override
                    public void onData(Response<T> response) {
                        // The dialog is hidden before the caller's code runs, on both the data and
                        // the error path.
                        hideLoading();
                        onData.call(response.body());
                    }

                    @Override
                    public void onError(RestError error) {
                        hideLoading();
                        if (onError != null) {
                            onError.call(error);
                        } else {
                            GoSellToast.shortMessage(R.string.error_toast_something_went_wrong);
                        }
                    }

                    private void hideLoading() {
                        if (screen != null) {
                            screen.hideLoadingDialog();
                        }
                    }
                });
    }
}
