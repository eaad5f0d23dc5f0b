// Stand-in for the Getui push SDK (com.igexin.sdk): no push connection is made. It keeps the
// registered service classes, the on/off switch and a client id, made once on initialize and kept
// in the "getui" preferences.
package com.igexin.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    private Class pushServiceClass;
    private Class intentServiceClass;
    private boolean pushOn;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences("getui", Context.MODE_PRIVATE);
    }

    public void initialize(Context context, Class pushService) {
        pushServiceClass = pushService;
        if (!prefs(context).contains("clientid")) {
            prefs(context).edit().putString("clientid", UUID.randomUUID().toString().replace("-", "")).apply();
        }
    }

    public void registerPushIntentService(Context context, Class intentService) {
        intentServiceClass = intentService;
    }

    public void turnOnPush(Context context) {
        pushOn = true;
    }

    public void turnOffPush(Context context) {
        pushOn = false;
    }

    public boolean isPushTurnedOn(Context context) {
        return pushOn;
    }

    /** Null before initialize. */
    public String getClientid(Context context) {
        return prefs(context).getString("clientid", null);
    }

    public Class getPushServiceClass() {
        return pushServiceClass;
    }

    public Class getIntentServiceClass() {
        return intentServiceClass;
    }
}
