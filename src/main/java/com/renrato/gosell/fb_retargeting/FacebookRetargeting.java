package com.renrato.gosell.fb_retargeting;

import android.app.Activity;

import com.renrato.gosell.utils.LogUtils;

/**
 * Stand-in for the Facebook ad retargeting service. No Facebook SDK is part of this build: the
 * shop's config switches event logging on or off, and each purchase event is only written to the
 * log while it is on.
 */
public class FacebookRetargeting {

    private static final FacebookRetargeting INSTANCE = new FacebookRetargeting();

    private volatile boolean mEnabled = false;

    private FacebookRetargeting() {
    }

    public static FacebookRetargeting getInstance() {
        return INSTANCE;
    }

    /**
     * Null counts as off.
     */
    public void enableEventLog(Boolean enabled) {
        mEnabled = enabled != null && enabled;
        LogUtils.d("FacebookRetargeting | event log " + (mEnabled ? "enabled" : "disabled"));
    }

    public void logPurchasedEvent(Activity activity, String contentId, String contentType, String contents,
                                  int quantity, String currency, double totalPrice) {
        if (!mEnabled) {
            return;
        }
        LogUtils.d("FacebookRetargeting | purchase: id=" + contentId + " | type=" + contentType
                + " | quantity=" + quantity + " | total=" + totalPrice + " " + currency
                + " | contents=" + contents);
    }
}
