/*
 * Wraps Toast so code on any thread can show a message by resource id or text, short or long; all
 * four entry points end in show().
 */
package com.renrato.gosell.ui.widget;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.renrato.gosell.GoSellApplication;

/**
 * Shows toasts with the application context, so callers need no Activity. A call from a
 * background thread is shown on the main thread.
 */
public class GoSellToast {

    /**
     * Private: the class is used only through its static methods.
     */
    private GoSellToast() {
    }

    public static void shortMessage(int resId) {
        show(GoSellApplication.getInstance().getString(resId), Toast.LENGTH_SHORT);
    }

    public static void shortMessage(String message) {
        show(message, Toast.LENGTH_SHORT);
    }

    public static void longMessage(int resId) {
        show(GoSellApplication.getInstance().getString(resId), Toast.LENGTH_LONG);
    }

    public static void longMessage(String message) {
        show(message, Toast.LENGTH_LONG);
    }

    private static void show(final String message, final int duration) {
        // On the main thread the toast is shown at once; on any other thread, including one with
        // no Looper, it is posted to the main Looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(GoSellApplication.getInstance(), message, duration).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(GoSellApplication.getInstance(), message, duration).show();
                }
            });
        }
    }
}
