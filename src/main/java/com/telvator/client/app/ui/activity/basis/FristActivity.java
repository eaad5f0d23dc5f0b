/*
 * Routes the app at launch and then finishes. It stops JPush if push is not already stopped, then
 * opens LoginActivity when the "firstOpen" preference is empty and WelcomeActivity otherwise.
 * Before finishing, it seeds missing preferences: an "address" taken from manifest meta-data, plus
 * the sound, vibrate and wifi_up flags. Writes use apply(), which updates the in-memory
 * preferences at once, so the next screen already sees these defaults when its init reads them.
 */
package com.telvator.client.app.ui.activity.basis;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.telvator.client.app.R;
import com.telvator.client.app.base.BaseActivity;
import com.telvator.client.app.base.BasePresenter;
import com.telvator.client.app.ui.activity.user.LoginActivity;
import com.telvator.client.app.utils.Utility;

/**
 * 作为跳转页
 */
public class FristActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_frist;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

        String first_open = sharedPrefs.getString("firstOpen", "");
        // stopPush is only called when push is not already stopped, so repeated launches make no
        // extra call.
        final boolean inited = JPushInterface.isPushStopped(context.getApplicationContext());
        if (!inited) {
            JPushInterface.stopPush(this);
        }
        if (TextUtils.isEmpty(first_open)) {
            //如果firstOpen为空则进入登录页
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            startActivity(new Intent(this, WelcomeActivity.class));
        }

        SharedPreferences.Editor editor = sharedPrefs.edit();
        String address = sharedPrefs.getString("address", "");
        if (TextUtils.isEmpty(address)) {
            // Fallback address from the manifest meta-data key MJ_DEFAULT_ADDRESS. It is written
            // only when present, so an empty meta-data value leaves "address" unset.
            String MJ_default_address = (String) Utility.getMetaData(context, "MJ_DEFAULT_ADDRESS");
            if (!TextUtils.isEmpty(MJ_default_address)) {
                editor.putString("address", MJ_default_address).apply();
            }
        }
        // contains() checks leave any value the user already chose unchanged. Only absent keys get
        // the defaults true, true and false.
        if (!sharedPrefs.contains("sound"))
            editor.putBoolean("sound", true).apply();
        if (!sharedPrefs.contains("vibrate"))
            editor.putBoolean("vibrate", true).apply();
        if (!sharedPrefs.contains("wifi_up"))
            editor.putBoolean("wifi_up", false).apply();
        // Finishing removes this screen from the back stack, so pressing back from the next screen
        // does not return here.
        finish();
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}
