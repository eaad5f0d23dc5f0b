package com.evritor.workform.push;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.example.test.module_commonconstrution.Base.utils.ActivityUtils;
import com.evritor.workform.utils.CacheUtils;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTTransmitMessage;

/**
 * Receives the pushed messages: a running home screen gets them as KEY_PUSH_INFO, otherwise
 * they wait in CacheUtils for the next home screen to open.
 */
public class GetuiIntentService extends GTIntentService {

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        ParserPushData.PushInfo info = ParserPushData.parser(new String(msg.getPayload()));
        if (info == null) {
            return;
        }
        Activity home = ActivityUtils.getInstance().getHomeActivity();
        if (home == null) {
            CacheUtils.setPushInfo(info);
            return;
        }
        Intent intent = new Intent(context, home.getClass());
        intent.putExtra("KEY_PUSH_INFO", info);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }
}
