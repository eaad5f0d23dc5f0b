/*
 * Receives JPush broadcasts. For a custom message, the JSON extras are parsed into instance
 * fields, a receipt is sent, and one second later a notification is posted whose sound depends on
 * the message type, its importance and the shared counter FMApplication.messageSoundCount. A tap
 * on the notification is routed to NotificationBroadcastReceiver with the message id, receipt flag
 * and URL. A subtitle reporting a login conflict triggers the heartbeat call, and
 * connection-change broadcasts are only logged.
 */
package com.telvator.client.app.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.telvator.client.app.R;
import com.telvator.client.app.api.UserApi;
import com.telvator.client.app.app.AppManager;
import com.telvator.client.app.app.FMApplication;
import com.telvator.client.app.base.BaseData;
import com.telvator.client.app.interfaces.bean.H5UploadImage;
import com.telvator.client.app.utils.UserHelper;
import com.telvator.client.app.utils.Utility;
import com.telvator.client.app.utils.XLog;
import com.telvator.client.app.utils.retrofit2.observer.ApiFactory;
import com.telvator.client.app.utils.retrofit2.subscriber.RxBus;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PushReceiver extends BroadcastReceiver {
    private SharedPreferences defaultSharedPreferences;
    public static final String TOKEN_ERROR_STATUS = "401";  //token过期标记
    private String  messageId;
    private String  messageTitle;
    private String messageSubtitle;
    private String messageType;
    private String messageReceipt = "false"; //消息已读回执标记
    /**
     * Starts empty, so a message without a url passes an empty messageUrl, and the tap handler
     * then opens the default message-center page.
     */
    private String messageUrl = "";
    private String importance;
    private Context context;

    /**
     * Bound to the looper of the thread that constructs the receiver. Both delayed runnables in
     * processCustomMessage run on it.
     */
    Handler handler = new Handler();
    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        Bundle bundle = intent.getExtras();
        if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {  //自定义消息
            processCustomMessage(context,bundle);
            // The RxBus event of type "uploadMessageNumber" is sent only when at least one
            // activity is tracked, so nothing is sent while no screen is open.
            int size = AppManager.getAppManager().getActivitySize();
            if (size != 0){ //当前activity是否存在，若不存在，则不需要系统消息的角标
                H5UploadImage h5UploadImage = new H5UploadImage();
                h5UploadImage.setUploadImageType("uploadMessageNumber"); //上传消息角标数量
                RxBus.getDefault().send(h5UploadImage);
            }

        } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
            // A missing extra is read as disconnected.
            boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
            XLog.i("[MyReceiver]" + intent.getAction() + " connected:" + connected,context);
        }
    }

    /**
     * 消息已读回执接口
     */
    private void messageReceipt() {
        // Calls sendMessageReceipt on address + "/api/uc/msg/receipt" with the token, the user id
        // and the message id. An empty id is sent as 0, and a non-numeric id throws in
        // Long.parseLong. Each callback only logs, except that a "401" status opens the login
        // screen.
        ApiFactory.getFactory().create(UserApi.class)
                .sendMessageReceipt(defaultSharedPreferences.getString("address","")+"/api/uc/msg/receipt", UserHelper.getToken(), UserHelper.getUserId(), Long.parseLong(TextUtils.isEmpty(messageId) ? "0" : messageId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseData>() {
                    @Override
                    public void onCompleted() {
                        Log.e("PushReceiver", "messageReceipt result："+"onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("PushReceiver", "messageReceipt result："+"onError:"+e);
                    }

                    @Override
                    public void onNext(BaseData result) {
                        Log.e("PushReceiver", "messageReceipt result："+"onNext:"+result.getMessage()+"---"+result.getStatus());
                        if (result.getStatus().equals(TOKEN_ERROR_STATUS)) {
                           Utility.startLoginActivity(context);
                        }
                    }
                });
    }

    /**
     * Parses the message and sends the receipt at once. It defers notification building by one
     * second and resets the sound counter after ten seconds, and both delayed runnables read the
     * fields set here.
     */
    private void processCustomMessage(final Context context, Bundle bundle) {
        final NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            final NotificationCompat.Builder notification = new NotificationCompat.Builder(context);
        String extras = bundle.getString("cn.jpush.android.EXTRA");
        XLog.i("推送消息：" + extras,context);
        // With empty extras no field is updated, so the notification uses whatever values the
        // fields already hold.
        if (!TextUtils.isEmpty(extras)) {
            try {
                JSONObject jsonObject = new JSONObject(extras);
                // optString returns "" for missing keys, so parsed fields become empty strings,
                // never null.
                messageId = jsonObject.optString("id");
                messageType = jsonObject.optString("type");
                messageTitle = jsonObject.optString("title");
                messageSubtitle = jsonObject.optString("subTitle");
                String ts = jsonObject.optString("ts");
                messageReceipt = jsonObject.optString("receipt"); //推送消息返回的消息已读回执按钮标记
                String url = jsonObject.optString("url");//推送消息需要跳转的URL
                if (!TextUtils.isEmpty(url)){
                    // The access token is appended only to URLs on the configured server; other
                    // URLs are used unchanged.
                    if (isServerUrl(url)) {
                        String[] strings = url.split("#");
                        messageUrl = strings[0] + (strings[0].contains("?") ? "&" : "?") + "accessToken=" + UserHelper.getToken() + (strings.length > 1 ? "#" + strings[1] : "");//新URL
                    } else {
                        messageUrl = url;
                    }
                }
                importance = jsonObject.optString("importance");//取出应用推送消息的重要级别

            } catch (JSONException e) {
                // A parse failure leaves the fields assigned before the error set and the rest at
                // their previous values; processing continues.
                e.printStackTrace();
            }
        }

        // The receipt is attempted whether or not parsing succeeded, using whatever messageId then
        // holds.
        if (!TextUtils.isEmpty(UserHelper.getToken())){
            messageReceipt(); //消息已读回执接口
        }

        boolean vibrate = defaultSharedPreferences.getBoolean("vibrate", false);

        if (vibrate){
            notification.setDefaults(Notification.DEFAULT_VIBRATE);// 调用系统默认震动，前提是已经添加了震动权限。
        }
        // The counter is incremented only when sound is enabled (the default is true), so with
        // sound off it stays put and the runnable plays no sound for the message.
        boolean sound = defaultSharedPreferences.getBoolean("sound", true);

        if(sound){
            FMApplication.messageSoundCount ++;
        }
        XLog.i("最先："+FMApplication.messageSoundCount);
        // Worked trace: a lone message raises the counter to 1, and after one second the typed
        // sound is set and the counter returns to 0. If two messages arrive within one second, the
        // counter reaches 2. The first runnable plays "moretask" and sets -100, so the second
        // runnable and any message in the next ten seconds (-99, -98, ...) match no branch and
        // post silently until the ten-second reset.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(FMApplication.messageSoundCount ==1){
                    // Covers both null (extras were empty) and "" (key missing) before
                    // importance.equals is called.
                    if (TextUtils.isEmpty(importance)){
                        importance = "-1";
                    }
                    // The type is matched against literal strings. A stored sound preference for
                    // that type overrides the bundled default, and the "important" sound is only
                    // the fallback used when importance is "1".
                    if ("待办".equals(messageType)){
                        XLog.i("待办:" + FMApplication.messageSoundCount);
                        if (importance.equals("1")){
                            notification.setSound(Uri.parse(defaultSharedPreferences.getString("sound_new_url", "android.resource://" + context.getPackageName() + "/" + R.raw.important)));
                        }else {
                            notification.setSound(Uri.parse(defaultSharedPreferences.getString("sound_new_url", "android.resource://" + context.getPackageName() + "/" + R.raw.newtask)));
                        }
                    }else if ("抢单".equals(messageType)){
                        XLog.i("抢单:" +  FMApplication.messageSoundCount );
                        if (importance.equals("1")){
                            notification.setSound(Uri.parse(defaultSharedPreferences.getString("sound_grab_url", "android.resource://" + context.getPackageName() + "/" + R.raw.important)));
                        }else {
                            notification.setSound(Uri.parse(defaultSharedPreferences.getString("sound_grab_url", "android.resource://" + context.getPackageName() + "/" + R.raw.newgrab)));
                        }
                    }else if ("公告".equals(messageType)){
                        XLog.i("公告:" + FMApplication.messageSoundCount);
                        if (importance.equals("1")){
                            notification.setSound(Uri.parse(defaultSharedPreferences.getString("sound_message_url", "android.resource://" + context.getPackageName() + "/" + R.raw.important)));
                        }else {
                            notification.setSound(Uri.parse(defaultSharedPreferences.getString("sound_message_url", "android.resource://" + context.getPackageName() + "/" + R.raw.msgnotify)));
                        }
                    }else {
                        XLog.i("剩下的声音:" + FMApplication.messageSoundCount);
                        if ("1".equals(importance)){
                            notification.setSound(Uri.parse(defaultSharedPreferences.getString("sound_message_url", "android.resource://" + context.getPackageName() + "/" + R.raw.important)));
                        }else {
                            // Non-important messages of any other type always use the bundled
                            // msgnotify sound and ignore the sound_message_url preference.
                            notification.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.msgnotify));
                        }
                    }
                    FMApplication.messageSoundCount = 0;

                }else if (FMApplication.messageSoundCount == -1){
                    XLog.i("其他:" + FMApplication.messageSoundCount);
                }else if (FMApplication.messageSoundCount == 0){
                    XLog.i("等于0:" +  FMApplication.messageSoundCount );


                }else if (FMApplication.messageSoundCount > 1){
                    XLog.i("多任务:" + FMApplication.messageSoundCount);
                    notification.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.moretask));
                    // -100 keeps later increments negative, so further messages stay silent until
                    // the ten-second runnable resets the counter.
                    FMApplication.messageSoundCount = -100;

                }

                Intent intentClick = new Intent(context, NotificationBroadcastReceiver.class);
                intentClick.setAction("notification_clicked");
                intentClick.putExtra("messageId",messageId);
                intentClick.putExtra("messageReceipt",messageReceipt);
                intentClick.putExtra("messageUrl",messageUrl);

                // Request code 2 and FLAG_CANCEL_CURRENT replace any earlier pending intent, so a
                // tap carries the latest message's extras.
                PendingIntent pendingIntentClick = PendingIntent.getBroadcast(context.getApplicationContext(), 1 + 1, intentClick, PendingIntent.FLAG_CANCEL_CURRENT);
                // The message type is shown as the title and the message title as the body text.
                notification.setAutoCancel(true)//设置点击之后notification消失
                        .setContentText(messageTitle)  //设置通知显示内容
                        .setContentTitle(messageType)            //设置通知显示标题
                        .setContentIntent(pendingIntentClick)                //设置通知点击跳转
                        .setSmallIcon(R.mipmap.icon);      //通知小ICON


                // The fixed id 1 makes each new notification replace the previous one.
                notificationManager.notify(1, notification.build());     //发送通知
            }
        },1000);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Only negative values are cleared; a positive count left by a message without a
                // pending runnable stays as it is.
                if (FMApplication.messageSoundCount < 0) {
                    FMApplication.messageSoundCount = 0;
                }
                XLog.i("最后:" + FMApplication.messageSoundCount);
            }
        },10*1000);
        // Logged at once, before either delayed runnable has run.
        XLog.i("最后2:" + FMApplication.messageSoundCount);
        if (!TextUtils.isEmpty(messageSubtitle)) {
            // A subtitle containing the login-conflict marker triggers the heartbeat call, whose
            // "401" reply sends the user to the login screen.
            if (messageSubtitle.contains("登录冲突")){ //当用户异地登录，跳转登录页面,即调用退出接口
                sendHeartBeat();

            }
        }


    }

    /**
     * 判断URL是否指向当前配置的服务器地址
     */
    private boolean isServerUrl(String url) {
        Uri target = Uri.parse(url);
        Uri server = Uri.parse(defaultSharedPreferences.getString("address", ""));
        return target.getHost() != null && target.getScheme() != null
                && target.getHost().equalsIgnoreCase(server.getHost())
                && target.getScheme().equalsIgnoreCase(server.getScheme());
    }

    /**
     * 心跳接口，用户异地登录时，获取心跳接口数据，强制退出当前登录账号
     */
    private void sendHeartBeat() {
        // Calls address + "/uc/mobile/heartbeat" with the current token. Errors are ignored, and a
        // "401" status opens the login screen.
        ApiFactory.getFactory().create(UserApi.class)
                .sendHeartBeat(defaultSharedPreferences.getString("address","")+"/uc/mobile/heartbeat",UserHelper.getToken())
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
                        if (result.getStatus().equals(TOKEN_ERROR_STATUS)) {
                           Utility.startLoginActivity(context);
                        }
                    }
                });
    }


}
