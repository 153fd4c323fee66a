/*
 * Posts the connectivity state to EventBus on each broadcast; isOnline also serves callers that
 * poll the state instead of waiting for events.
 */
package com.renrato.gosell.rest;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.ui.general.event.InternetConnectionEvent;
import com.renrato.gosell.utils.AppUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Posts an InternetConnectionEvent with the current state whenever the connectivity changes.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

    public static boolean isOnline() {
        return AppUtils.isNetworkAvailable(GoSellApplication.getInstance());
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The broadcast's intent is ignored; the state is read again through AppUtils.
        EventBus.getDefault().post(new InternetConnectionEvent(isOnline()));
    }
}
