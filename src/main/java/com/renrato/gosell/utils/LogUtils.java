package com.renrato.gosell.utils;

import android.util.Log;

/**
 * App logging through android.util.Log under the tag "GoSell".
 */
public class LogUtils {

    public static final String TAG = "GoSell";

    private LogUtils() {
    }

    public static void d(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void e(String message) {
        Log.e(TAG, String.valueOf(message));
    }
}
