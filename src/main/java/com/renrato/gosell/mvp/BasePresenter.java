/*
 * Presenters keep their view here between attachView and detachView; getMvpView returns null once
 * detached, so callers check isViewAttached first.
 */
package com.renrato.gosell.mvp;

/**
 * Holds the attached view of a presenter.
 */
public class BasePresenter<V extends MvpView> {

    private V mMvpView;

    public void attachView(V mvpView) {
        mMvpView = mvpView;
    }

    public void detachView() {
        mMvpView = null;
    }

    public boolean isViewAttached() {
        return mMvpView != null;
    }

    public V getMvpView() {
        return mMvpView;
    }
}
