package com.renrato.gosell.utils;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * Creates the app's alert dialogs; callers chain title, message, buttons and show().
 */
public class DialogFactory {

    private DialogFactory() {
    }

    public static AlertDialog.Builder newInstance(Context context) {
        return new AlertDialog.Builder(context);
    }
}
