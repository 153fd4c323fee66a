package com.renrato.gosell.mvp;

/**
 * Marker for the views that presenters attach to.
 */
public interface MvpView {
}
