package com.evritor.workform.utils;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.evritor.models.LoginModel;

/**
 * Tells LoginModel when the network comes and goes (it logs in again after an offline start).
 */
public class NetworkUtils {
    private static final NetworkUtils sInstance = new NetworkUtils();
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LoginModel.getInstance().connectivityChanged(Utils.isNetworkConnected(context));
        }
    };

    public static NetworkUtils getInstance() {
        return sInstance;
    }

    public void registerReceiver(Activity activity) {
        activity.registerReceiver(mReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void unregisterReceiver(Activity activity) {
        try {
            activity.unregisterReceiver(mReceiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }
}
