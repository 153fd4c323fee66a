package com.renrato.gosell.rx;

import io.reactivex.SingleTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Shared Rx operators.
 */
public final class RxFunctions {

    private RxFunctions() {
    }

    /**
     * Runs the upstream on the io scheduler and delivers the result on the main thread.
     */
    public static <T> SingleTransformer<T, T> applyIOSchedulersSingle() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
