package com.telvator.client.app.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.telvator.client.app.utils.MJLog;
import com.telvator.client.app.utils.UserHelper;
import com.telvator.client.app.utils.XLog;

import java.util.HashSet;
import java.util.Set;

/**
 * Starts JPush and registers the current user id as the alias. Call startPush first, because it
 * sets the context, preferences and logger that everything else uses.
 */
public class JpushUtils {

    private Context context;
    public SharedPreferences sharedPrefs;
    private MJLog logger;
    private TagAliasCallback callback;
    StringBuffer sb_=new StringBuffer();

    public void startPush(Context context) {
        this.context = context;
        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        logger = MJLog.getInstance(context);
        initJPush();
    }

    private void initJPush() {
        JPushInterface.init(context);
        // Resume push if it was left stopped, so that alias registration goes through.
        if (JPushInterface.isPushStopped(context.getApplicationContext()))
        {
            JPushInterface.resumePush(context.getApplicationContext());
        }
        callback = new TagAliasCallback() {
            @Override
            public void gotResult(int errorCode, String alias, Set<String> tags) {
                String logs;
                switch (errorCode) {
                    case 0:
                        logs = "Set tag and alias success";
                        logger.info("MainActivity {}", logs);
                        break;
                    // Timeout: the same message is posted again after 1000 * 20 = 20000 ms. The
                    // bundle is rebuilt, so it picks up the current user id and preferences.
                    case 6002:
                        logs = "Failed to set alias and tags due to timeout. Try again after 20s.";
                        logger.info("MainActivity {}", logs);
                        mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, getJPushBundle()), 1000 * 20);
                        break;
                    default:
                        logs = "Failed with errorCode = " + errorCode;
                        break;
                }
                logger.info("MainActivity {}", logs);
                XLog.i("-------------JPUSH CODE = " + errorCode, context);
            }
        };
        // The first registration goes through the handler, the same path the retry uses.
        mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, getJPushBundle()));
    }

    private Bundle getJPushBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("alias", UserHelper.getUserId());
        bundle.putString("address", sharedPrefs.getString("address", ""));
        // Read from the "buid" preference but stored under "build", which is the key the handler
        // reads back.
        bundle.putString("build", sharedPrefs.getString("buid", ""));
        return bundle;
    }

    public static final int MSG_SET_ALIAS = 3;

    /**
     * The no-argument Handler binds to the Looper of the thread that builds JpushUtils, so that
     * thread must have one.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    Bundle bundle = (Bundle) msg.obj;
                    String alias = bundle.getString("alias");
                    String address = bundle.getString("address");
                    String buid = bundle.getString("build");

                    Set<String> set = new HashSet<String>();
                    if (!TextUtils.isEmpty(address)) {
                        if (address.length() < 40) {
                            address = address.replace("/", "|").replace(":", "=");
                            set.add(address);
                        }
                    }
                    // A dash in buid becomes an underscore, so "a-b" becomes "a_b".
                    if (buid.contains("-")) {
                        String s = buid.replace("-", "_");
                        set.add(s);
                    } else {
                        set.add(buid);
                    }
                    XLog.i("Set alias in handler." + "alias=" + alias + "账号:" + UserHelper.getUserName() + ",tag = " + set.toString(), context);
                    JPushInterface.setAlias(context.getApplicationContext(), alias, callback);
                    break;
                default:
                    break;
            }
        }
    };


}
