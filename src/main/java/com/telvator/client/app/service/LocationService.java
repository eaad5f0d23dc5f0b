package com.telvator.client.app.service;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.IBinder;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.telvator.client.app.R;
import com.telvator.client.app.api.UserApi;
import com.telvator.client.app.base.BaseData;
import com.telvator.client.app.utils.UserHelper;
import com.telvator.client.app.utils.Utility;
import com.telvator.client.app.utils.XLog;
import com.telvator.client.app.utils.retrofit2.observer.ApiFactory;
import com.google.gson.Gson;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Foreground service that asks Baidu location for a fix every "gpsTime" minutes. Each valid fix
 * sends a heartbeat, and only a successful heartbeat sends the GPS record.
 */
public class LocationService extends Service {

    private Context context;
    private PowerManager.WakeLock wakeLock;
    private LocationClient mLocationClient;
    private SharedPreferences sharedPreferences;
    private String locationDescribe;

    public static final String TOKEN_ERROR_STATUS = "401";
    public static final String SUCCESS_STATUS = "200";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        context = this;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // A partial wake lock keeps the CPU running between location callbacks while the screen is
        // off. It is released in onDestroy.
        if (wakeLock == null) {
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, LocationService.class.getName());
            wakeLock.acquire();
        }
        if (intent != null) {
            // Without the extra, no locating starts and no foreground notification is shown.
            if (intent.hasExtra("gpsTime")) {
                String locationTime = intent.getStringExtra("gpsTime");
                startLocation(locationTime);

                Notification noti = new Notification.Builder(getApplicationContext())
                        .setContentTitle("示例物业")
                        .setContentText("实时接收推送消息或者发送GPS轨迹,请不要手动关闭我")
                        .setSmallIcon(R.mipmap.icon)
                        .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.icon))
                        .build();
                // Running in the foreground with notification id 1124 keeps the service from being
                // treated as background. stopForeground in onDestroy removes it.
                startForeground(1124, noti);
            }

        }
        return super.onStartCommand(intent, Service.START_REDELIVER_INTENT, startId);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    private void startLocation(String gpsTime) {
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        mLocationClient = new LocationClient(getApplicationContext());
        mLocationClient.registerLocationListener(mListeners);
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving
        );//设置定位模式
        option.setOpenGps(false);//设置是否使用gps
        option.setCoorType("bd09ll");//设置返回的定位结果坐标系
        option.setAddrType("all");//设置地址信息
        // gpsTime is in whole minutes, so "5" gives 5 * 60 * 1000 = 300000 ms. A non-numeric value
        // throws NumberFormatException.
        option.setScanSpan((Integer.parseInt(gpsTime)) * 60 * 1000);//设置发起定位请求的间隔，gpsTime 以分钟为单位
        option.setIsNeedLocationDescribe(true);
        mLocationClient.setLocOption(option);
        mLocationClient.start();
    }

    private BDLocationListener mListeners = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // A null location or a location type of 167 counts as a failed fix and is only logged.
            if (location != null && location.getLocType() != 167) {
                locationDescribe = location.getLocationDescribe();//获取位置描述信息

                StringBuffer sb = new StringBuffer(256);
                sb.append("time : ");
                sb.append("\nlatitude : ");//获取纬度信息
                sb.append(location.getLatitude());
                sb.append("\nlontitude : ");//获取经度信息
                sb.append(location.getLongitude());
                //过滤无效的经度
                if (location.getLongitude() != 0 && !(location.getLongitude() + "").equals("0.0000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000049")) {
                    sendHeartBeat(location.getLatitude(), location.getLongitude());
                } else {
                    XLog.i("经纬度错误：" + location.getLatitude() + "--" + location.getLongitude() + "--" + location.getTime(), context);
                }
            } else
                Log.e(LocationService.class.getSimpleName(), "定位失败，请打开GPS或者检查网络");
        }

    };

    /**
     * A status of "200" triggers sendGPS with the server's time. "401" opens the login screen.
     * Other statuses and errors are dropped silently.
     */
    private void sendHeartBeat(final double lat, final double lon) {
        ApiFactory.getFactory().create(UserApi.class)
                .sendHeartBeat(sharedPreferences.getString("address", "") + "/uc/mobile/heartbeat", UserHelper.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseData>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BaseData result) {
                        XLog.i("sendHeartBeat sendGPS：" + result.getMessage() + "  Status:" + result.getStatus());
                        if (result.getStatus().equals(SUCCESS_STATUS)) {
                            sendGPS(lat, lon, result.getServerTime());
                        } else if (result.getStatus().equals(TOKEN_ERROR_STATUS)) {
                            Utility.startLoginActivity(context);
                        }
                    }
                });
    }

    private void sendGPS(final double lat, final double lon, String time) {
        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar calendar = Calendar.getInstance();
        // The server time is parsed as epoch milliseconds and formatted in the device's default
        // time zone. A non-numeric value throws NumberFormatException.
        calendar.setTimeInMillis(Long.parseLong(time));
        String format = formatter.format(calendar.getTime());

        HashMap<String, Object> map = new HashMap<>();
        map.put("lat", lat + "");
        map.put("lon", lon + "");
        map.put("recordDate", format);
        // This is the description of the most recent fix. Gson leaves out null map values by
        // default, so a missing description omits the field.
        map.put("gpsLocDesc", locationDescribe);
        XLog.e("定位", "经纬度错误2：" + Double.toString(lat) + "--" + Double.toString(lon) + "--" + time);
        Gson gson = new Gson();
        String json = gson.toJson(map);
        RequestBody requestBody = RequestBody.create(MediaType.parse("raw"), json);
        ApiFactory.getFactory().create(UserApi.class)
                .sendRecordGps(sharedPreferences.getString("address", "") + "/uc/staff/recordGps", UserHelper.getToken(), requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseData>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BaseData result) {
                        XLog.i("sendGPS sendGPS：" + result.getMessage() + result.getStatus());
                    }
                });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the field after release keeps a second onDestroy from releasing the lock again.
        if (wakeLock != null) {
            wakeLock.release();
            wakeLock = null;
        }
        stopForeground(true);
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        XLog.i("onDestroy", this);
    }


}
