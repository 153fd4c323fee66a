/*
 * A bare screen with a body container that rows are added to, plus a helper that runs a request
 * and passes its body to a subclass callback. load shows the loading dialog, applies RxFunctions'
 * IO scheduler transform, and hides the dialog on either outcome. Every subscription is held in
 * one CompositeDisposable, which onDestroy disposes.
 */
package com.renrato.gosell.ui.general.base;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.util.Consumer;

import com.renrato.gosell.R;
import com.renrato.gosell.rest.response.BeeCowResponse;
import com.renrato.gosell.rest.response.RestError;
import com.renrato.gosell.rx.RxFunctions;
import com.renrato.gosell.utils.AppUtils;
import com.renrato.gosell.ui.widget.GoSellToast;

import java.util.Collection;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import retrofit2.Response;

/**
 * A bare screen whose body scrolls: a list (content_screen_list), then the rows of addRow.
 */
public abstract class ContentScreenActivity extends BareScreenActivity {

    /**
     * Collects every load subscription so onDestroy can cancel them all together.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected int getContentViewId() {
        return R.layout.activity_content_screen;
    }

    /**
     * Adds the row at the end of content_screen_body, so rows appear in the order of the calls.
     */
    protected TextView addRow(CharSequence text) {
        TextView row = new TextView(this);
        // 16 dp of padding at the sides and half of it, 8 dp, at the top and bottom.
        int padding = AppUtils.dpToPixel(16, this);
        row.setPadding(padding, padding / 2, padding, padding / 2);
        row.setTextSize(15);
        row.setText(text);
        ((ViewGroup) findViewById(R.id.content_screen_body)).addView(row);
        return row;
    }

    /**
     * Runs the request behind the loading dialog and hands the body to show; an empty list also
     * adds a "nothing here" row, a failure shows a toast.
     */
    protected <T> void load(Single<Response<T>> request, Consumer<T> show) {
        showLoadingDialog();
        disposables.add(request.compose(RxFunctions.<Response<T>>applyIOSchedulersSingle())
                .subscribeWith(new BeeCowResponse<Response<T>>() {
                    @Override
                    public void onData(Response<T> response) {
                        hideLoadingDialog();
                        T body = response.body();
                        // An empty collection adds the empty-message row before show runs, so any
                        // rows show adds come after it, and show still receives the empty body. A
                        // null body is not a Collection and reaches show as null.
                        if (body instanceof Collection && ((Collection<?>) body).isEmpty()) {
                            addRow(getString(R.string.content_screen_empty));
                        }
                        show.accept(body);
                    }

                    @Override
                    public void onError(RestError error) {
                        hideLoadingDialog();
                        // The user sees only a generic toast; the error's details are not shown.
                        GoSellToast.shortMessage(R.string.error_toast_something_went_wrong);
                    }
                }));
    }

    @Override
    protected void onDestroy() {
        // Disposing first stops pending requests from delivering results to a screen that is being
        // destroyed.
        disposables.dispose();
        super.onDestroy();
    }
}
