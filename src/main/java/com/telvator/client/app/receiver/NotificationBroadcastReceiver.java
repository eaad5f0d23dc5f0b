/*
 * Handles a tap on a push notification: an "notification_clicked" broadcast with messageId,
 * messageReceipt and messageUrl extras, which PushReceiver builds. It acts only when the
 * MJ_islogin preference is true, and it sends a read receipt first if a token exists. If
 * AppManager tracks no activity, it cold-starts the app's launcher activity and leaves messageUrl
 * and ActivityIsExist=false in default preferences. Otherwise it closes any open H5Activity and
 * opens a fresh one on the pushed URL or on the default message-center page.
 */
package com.telvator.client.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.telvator.client.app.api.UserApi;
import com.telvator.client.app.app.AppManager;
import com.telvator.client.app.base.BaseData;
import com.telvator.client.app.ui.activity.H5Activity;
import com.telvator.client.app.utils.UserHelper;
import com.telvator.client.app.utils.Utility;
import com.telvator.client.app.utils.retrofit2.observer.ApiFactory;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NotificationBroadcastReceiver extends BroadcastReceiver{
    /**
     * Compared with BaseData.getStatus() in messageRead; a match means the token has expired, and
     * the login screen is opened.
     */
    public static final String TOKEN_ERROR_STATUS = "401";  //token过期标记
    private SharedPreferences defaultSharedPreferences;
    private String messageId;
    private String messageUrl; //接收到的URL
    private String messageReceipt = "false"; //消息已读回执标记
    /**
     * Kept because the subscriber in messageRead runs after onReceive has returned and needs a
     * context to start the login activity.
     */
    private Context context;

    @Override
    public void onReceive(Context context,Intent intent) {
        this.context = context;
        defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String action=intent.getAction();

        //正在运行的activity大小
        int size = AppManager.getAppManager().getActivitySize();

        //获取当前的消息Id
        messageId = intent.getStringExtra("messageId");

        messageReceipt = intent.getStringExtra("messageReceipt");

        //获取当前的消息的URL
        messageUrl = intent.getStringExtra("messageUrl");

        // The broadcast is ignored unless the action matches and the user is flagged as logged in.
        if(action.equals("notification_clicked") &&defaultSharedPreferences.getBoolean("MJ_islogin",false)){ //用户已登录
            // The read receipt is sent only with a non-empty token, and it is sent before either
            // navigation branch runs.
            if (!TextUtils.isEmpty(UserHelper.getToken())){
                messageRead();
            }

            // Zero tracked activities means no app screen is open, so the app is started from its
            // launcher entry instead of opening H5Activity directly.
            if (size==0){
                String packageName = context.getApplicationInfo().packageName;
                //启动应用主页
                Intent intents = context.getPackageManager().getLaunchIntentForPackage(packageName);
                // Both preference writes are queued before startActivity, so the pushed URL and
                // the "no activity existed" flag are stored when the app launches.
                defaultSharedPreferences.edit().putBoolean("ActivityIsExist",false).apply();
                defaultSharedPreferences.edit().putString("messageUrl",messageUrl).apply();
                // NEW_TASK is needed because the activity is started from a receiver context, not
                // from an activity.
                intents.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
               context.startActivity(intents);

            }else {
                // Any open H5Activity is finished, so the new one below is the only page showing
                // the message.
                boolean isExist = AppManager.isActivityExist(H5Activity.class);
                if (isExist){
                    AppManager.getAppManager().finishActivity(H5Activity.class);
                }
                defaultSharedPreferences.edit().putBoolean("ActivityIsExist",true).apply();
                // Without a token nothing is opened here, even though any earlier H5Activity has
                // already been finished.
                if (!TextUtils.isEmpty(UserHelper.getToken())){ //是否登录
                    Intent intents = new Intent();
                    intents.putExtra("h5_title","推送消息");
                    intents.putExtra("hideH5Header",false);
                    if(TextUtils.isEmpty(messageUrl)){ //如果消息URL为空，则跳转默认消息中心页面
                        String messageUrl = defaultSharedPreferences.getString("address", "")+ "/h5/mytask/?accessToken=" + UserHelper.getToken() + "#/myMessage";
                        intents.putExtra("h5_url",messageUrl);
                    }else { //跳转推送URL
                        intents.putExtra("h5_url",messageUrl);
                    }
                    intents.setClass(context, H5Activity.class);
                    intents.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intents);
                }
            }
        }
    }

    /**
     * 消息已读回执接口
     */
    private void messageRead() {
        // Calls sendMessageRead on address + "/api/uc/msg/read" with the token, the user id and
        // the message id. An empty id is sent as 0, and a non-numeric id throws from
        // Long.parseLong before any request is made. The request runs on the IO scheduler and the
        // result arrives on the main thread.
        ApiFactory.getFactory().create(UserApi.class)
                .sendMessageRead(defaultSharedPreferences.getString("address","")+"/api/uc/msg/read", UserHelper.getToken(), UserHelper.getUserId(), Long.parseLong(TextUtils.isEmpty(messageId) ? "0" : messageId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseData>() {
                    @Override
                    public void onCompleted() {
                    }

                    // Network or parse errors are dropped silently.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(BaseData result) {
                        if (result.getStatus().equals(TOKEN_ERROR_STATUS)) {
                            Utility.startLoginActivity(context);
                        }
                    }
                });
    }

}
