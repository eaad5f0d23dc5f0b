package com.telvator.client.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;

import com.telvator.client.app.interfaces.GPSInterface;
import com.telvator.client.app.utils.Utility;

/**
 * Reports the phone's GPS switch to its listener while registered.
 */
public class GPSReceiver extends BroadcastReceiver {
    private final Context context;
    private final GPSInterface gpsInterface;

    public GPSReceiver(Context context, GPSInterface gpsInterface) {
        this.context = context;
        this.gpsInterface = gpsInterface;
        context.registerReceiver(this, new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        gpsInterface.gpsSwitchState(Utility.gpsIsOpen(context));
    }

    public void onDestroy() {
        context.unregisterReceiver(this);
    }
}
