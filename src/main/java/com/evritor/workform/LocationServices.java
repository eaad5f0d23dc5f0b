/*
 * Runs a background service that keeps a partial wake lock and a Baidu LocationClient polling for
 * position in battery-saving mode with GPS off, and logs each usable fix. Each start command
 * re-reads the default preferences, takes a new wake lock and calls startLocation, which stops any
 * earlier client before it builds and starts a new one. Fixes arrive on the single shared
 * mListeners callback. onDestroy unregisters that callback, stops the client and releases the
 * lock.
 */
package com.evritor.workform;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class LocationServices extends Service {
    /**
     * Overwritten by the listener on every GPS or network fix, so it holds only the latest
     * description.
     */
    private String locationDescribe;// 地址信息:位置语义化信息
    /**
     * Partial lock: keeps the CPU running with the screen off so periodic fixes keep arriving;
     * held from onStartCommand until the next start or onDestroy.
     */
    private PowerManager.WakeLock wakeLock;// 电源锁
    private SharedPreferences sharedPreferences;
    private LocationClient mLocationClient;
    private Context context;
    /**
     * 200：成功
     */
    public final static String SUCCESS_STATUS = "200";
    /**
     * 401：失败登录令牌错误
     */
    public final static String TOKEN_ERROR_STATUS = "401";


    /**
     * One listener instance is registered on every client that startLocation creates, so the
     * unregister calls in startLocation and onDestroy can detach it by reference.
     */
    private BDLocationListener mListeners = new BDLocationListener() {

        @Override
        public void onReceiveLocation(final BDLocation location) {
            // Only GPS and network fix types are used; every other type code, failures included,
            // goes to the else branch and is logged with its number.
            if (location.getLocType() == BDLocation.TypeGpsLocation ||
                    location.getLocType() == BDLocation.TypeNetWorkLocation) {
                locationDescribe = location.getLocationDescribe();    //获取位置描述信息
                final StringBuffer sb = new StringBuffer(256);
                sb.append("time : ");
                sb.append("\nlatitude : ");// 获取纬度信息
                sb.append(location.getLatitude());
                sb.append("\nlontitude : ");// 获取经度信息
                sb.append(location.getLongitude());
                // A longitude of exactly 0.0 is taken as no position and is not logged.
                if (location.getLongitude() != 0.0) {  //如果经度值合法，则执行

                    if (!(location.getLongitude() + "").equals("0.0000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000049")) {  //如果经度值合法，则执行
                        Log.i("FMC", "经纬度:" + location.getLatitude() + "--" + location.getLongitude());
                    }
                }
                //定位失败
            } else {

                Log.i("FMC", location.getLocType() + ("定位失败，请打开GPS或者检查网络"));
            }
        }
    };


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
            // Every start command runs this again, so repeated starts replace the wake lock and
            // the LocationClient.
            context = this;
            sharedPreferences = PreferenceManager
                    .getDefaultSharedPreferences(getApplicationContext());

            PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
            // The old lock is released before its reference is replaced; a held lock whose
            // reference is lost could no longer be released.
            if (wakeLock != null && wakeLock.isHeld()) {
                wakeLock.release();
            }
            wakeLock =
                    pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, LocationServices.class.getName());
            wakeLock.acquire();

            // The argument is a whole number of minutes, so "1" means one request per minute.
            startLocation("1");

        return super.onStartCommand(intent, flags, startId);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service only runs through start commands.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        // Guarded because the service can be destroyed before any start command has created a
        // client.
        if (mLocationClient != null) {
            mLocationClient.unRegisterLocationListener(mListeners);
            mLocationClient.stop();
        }
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        super.onDestroy();
    }

    /**
     * gpsTime is parsed as an int of minutes, so a non-numeric string throws NumberFormatException
     * before the new client is started.
     */
    private void startLocation(final String gpsTime) {
        //声明百度地图LocationClient类实例并配置定位参数
        if (mLocationClient != null) {
            mLocationClient.unRegisterLocationListener(mListeners);
            mLocationClient.stop();
        }
        mLocationClient = new LocationClient(getApplicationContext());
        mLocationClient.registerLocationListener(mListeners);
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving); // 设置定位模式：低功耗
        option.setOpenGps(false);    //不打开GPS
        option.setCoorType("bd09ll");    //使用百度的坐标系
        option.setAddrType("all");    //设置返回地址信息
        // Minutes are converted to milliseconds: "1" gives 1 * 60 * 1000 = 60000. Values above
        // 35791 minutes overflow int.
        option.setScanSpan(Integer.parseInt(gpsTime) * 60 * 1000);    //设置发起定位请求的间隔时间
        mLocationClient.setLocOption(option);
        option.setIsNeedLocationDescribe(true) ;   // 打开位置描述信息
        // Starting the client begins the periodic requests; results come back through mListeners.
        mLocationClient.start();
    }
}
