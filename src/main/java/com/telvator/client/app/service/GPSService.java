package com.telvator.client.app.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.telvator.client.app.interfaces.GPSInterface;
import com.telvator.client.app.receiver.GPSReceiver;
import com.telvator.client.app.utils.XLog;

/**
 * Starts LocationService with the "gpsTime" interval, then starts or stops it as GPSReceiver
 * reports the phone's GPS switch changing.
 */
public class GPSService extends Service implements GPSInterface {

    private GPSReceiver gpsReceiver;
    private String locationTime;
    private Intent gpsIntent;

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        if (intent != null) {
            locationTime = intent.getStringExtra("gpsTime");
        }
        if (gpsReceiver == null) {
            gpsReceiver = new GPSReceiver(this,this);
        }
        // One intent is kept and reused, so the stopService calls below always target the same
        // LocationService that was started.
        if (gpsIntent == null) {
            gpsIntent = new Intent(getApplicationContext(), LocationService.class);
        }
        // LocationService only starts locating when this extra is present.
        gpsIntent.putExtra("gpsTime", locationTime);
        startService(gpsIntent);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void gpsSwitchState(boolean gpsOpen) {
        if (gpsOpen) {
            if (gpsIntent == null) {
                gpsIntent = new Intent(getApplicationContext(), LocationService.class);
            } else {
                XLog.e(LocationService.class.getSimpleName(), " gpsIntent!=null");
            }
            gpsIntent.putExtra("gpsTime", locationTime);
            startService(gpsIntent);
        } else {
            if (gpsIntent != null) {
                stopService(gpsIntent);
            }
            XLog.e(LocationService.class.getSimpleName(), " 手机GPS 关闭");
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        XLog.e(LocationService.class.getSimpleName(), " gpsservice onDestroy");
        gpsReceiver.onDestroy();
        if (gpsIntent != null) {
            stopService(gpsIntent);
        }
    }
}
