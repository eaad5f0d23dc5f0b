/*
 * Sets up process-wide state. onCreate records the singleton, and init, the IComponentApplication
 * hook, prepares toasts, preferences, the Retrofit factory and the X5 web environment through
 * QbSdk. init writes the server address to default SharedPreferences for environments 0 and 3, and
 * rewrites it whenever BaseGlobalConfigBean reports an environment change. ViewPagerItemAdapter
 * reads that "address" key to complete relative URLs. A shared thread pool is exposed for
 * background work.
 */
package com.telvator.client.app.app;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.multidex.MultiDexApplication;
import android.util.Log;

import com.example.test.module_commonconstrution.Base.setting.BaseGlobalConfigBean;
import com.example.test.module_commonconstrution.cominterface.IComponentApplication;
import com.telvator.client.app.utils.PreferencesHelper;
import com.telvator.client.app.utils.ToastMgr;
import com.telvator.client.app.utils.retrofit2.observer.RetrofitFactory;
import com.tencent.smtt.sdk.QbSdk;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class FMApplication extends MultiDexApplication implements IComponentApplication {
    //进程中的全局变量
    private static FMApplication instance;
    public static int messageSoundCount = 0;

    /**
     * Bounded at 10 tasks: the pool adds threads beyond its 5 core threads only once this queue is
     * full, and rejects tasks when 128 threads are busy and the queue is full.
     */
    private static final BlockingQueue<Runnable> sPoolWorkQueue =
            new LinkedBlockingQueue<Runnable>(10);
    /**
     * Threads above the 5 core threads end after 1 second idle.
     */
    public static final Executor THREAD_POOL_EXECUTOR = new ThreadPoolExecutor(5, 128, 1,
            TimeUnit.SECONDS, sPoolWorkQueue);

    public int count = 0;


    @Override
    public void init(Application application) {
        Log.i("FMApplication", "onCreate");
        ToastMgr.init(application);
        // Preferences相关
        PreferencesHelper.init(application);
        //初始化preferences
        final SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(application);
        final SharedPreferences.Editor editor = sharedPrefs.edit();
        // Any other environment value leaves an existing "address" untouched.
        if (BaseGlobalConfigBean.getTypeSettingsEnvironment() == 0) {
            editor.putString("address", "https://portal.example").apply();
        } else if (BaseGlobalConfigBean.getTypeSettingsEnvironment() == 3) {
            editor.putString("address", "http://tunnel.example").apply();
        }

        /*-------------注册环境变更监听器------------*/
        BaseGlobalConfigBean.addOnEnvironmentChangeListener(new BaseGlobalConfigBean.OnEnvironmentChangeListener() {
            @Override
            public void enviromentChangeTo(int describe) {
                if (describe == 0) {
                    editor.putString("address", "https://portal.example").apply();
                } else if (describe == 3) {
                    editor.putString("address", "http://tunnel.example").apply();
                }
            }
        });

        /**-------------设置初始化sharePreferences信息------------ **/
        if (!sharedPrefs.contains("sound")) {
            editor.putBoolean("sound", true).apply();
        }

        if (!sharedPrefs.contains("vibrate")) {
            editor.putBoolean("vibrate", true).apply();
        }
        if (!sharedPrefs.contains("wifi_up")) {
            editor.putBoolean("wifi_up", false).apply();
        }

        RetrofitFactory.init("http://192.168.200.18:6001/",application );

        QbSdk.initX5Environment(application, null);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this line has run.
        instance = this;
    }

    public static FMApplication getInstance() {
        return instance;
    }

    public Executor getExecutor() {
        return THREAD_POOL_EXECUTOR;
    }

    /**
     * Scans the running processes for a matching pid; returns null when the system gives no list
     * or when no process matches.
     */
    public static String getProcessName(Context cxt, int pid) {
        ActivityManager am = (ActivityManager) cxt.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        if (runningApps == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo.pid == pid) {
                return procInfo.processName;
            }
        }
        return null;
    }

}
