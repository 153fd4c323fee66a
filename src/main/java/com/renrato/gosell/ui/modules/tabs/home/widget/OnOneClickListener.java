package com.renrato.gosell.ui.modules.tabs.home.widget;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that ignores a click coming less than 500 ms after the previous accepted one,
 * so a double tap opens a screen or sends a request once.
 */
public abstract class OnOneClickListener implements View.OnClickListener {

    private static final long MIN_CLICK_INTERVAL_MS = 500;

    // Starts one interval in the past, so the first click always passes.
    private long mLastClickTime = -MIN_CLICK_INTERVAL_MS;

    @Override
    public final void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - mLastClickTime < MIN_CLICK_INTERVAL_MS) {
            return;
        }
        mLastClickTime = now;
        onOneClick(v);
    }

    public abstract void onOneClick(View v);
}
