/*
 * Logs in again after the access token has expired and stores the new token. handleTokenExpired
 * runs login on a new thread and calls the callback only when login returns true. login sends the
 * saved user's login id and password, with device details, as a form POST to api/uc/login under
 * the server address held in shared preferences. On status "200" it writes the new token into the
 * saved user and sets the MJ_islogin flag. Otherwise it calls
 * Utility.startLoginActivityOrClearData, and any exception inside the request makes it return
 * false.
 */
package com.telvator.client.app.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.telvator.client.app.interfaces.bean.User;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 对accessToken过期进行处理并重新登陆获取token的工具类
 */
public class TokenExpiredUtils {
    private Context context;
    private MJLog logger;
    private SharedPreferences sharedPref;
    private TokenExpiredCallBack callBack;
    /**
     * Device identifier sent with the login; it is worked out again on every login call.
     */
    private String imei = "";

    public TokenExpiredUtils(Context context, TokenExpiredCallBack callBack) {
        this.context = context;
        this.callBack = callBack;
        sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
    }


    public interface TokenExpiredCallBack {
        void tokenexpiredUpdateSuccess();
    }

    public void handleTokenExpired() {
        // The request below blocks on call.execute, so it runs on this worker thread. The callback
        // is also invoked on this thread, not on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean loginResult = login();
                if (loginResult)
                    callBack.tokenexpiredUpdateSuccess();
            }
        }).start();
    }

    /**
     * Synchronized, so concurrent expiry handlers on one instance log in one at a time and do not
     * overwrite imei during another request.
     */
    public synchronized boolean login() {
        boolean success = true;

        // Without a device IMEI, the user name with "pad" appended is sent instead; for example, a
        // user named "li" sends "lipad".
        if (TextUtils.isEmpty(Utility.getIMEI(context))) {
            imei = UserHelper.getUserName() + "pad";
        } else {
            imei = Utility.getIMEI(context);
        }

        Map<String, String> map = new HashMap<>();
        map.put("authType", "1");
        // Requires a saved user with a record. These lines are outside the try below, so a missing
        // user throws out of login instead of returning false.
        map.put("username", UserHelper.getSavedUser().getRecord().getLoginId());
        map.put("password", UserHelper.getSavedUser().getRecord().getPassword());
        map.put("orgCode", "zsj");

        map.put("clientType", "1");
        map.put("imei", imei);

        map.put("brand", Build.BRAND);
        map.put("os", "android");
        map.put("osVersion", Build.VERSION.RELEASE);

        map.put("version", "1.0");


        Response execute;

        try {
            execute = _getAsyn(map);
            // A body that is not valid JSON throws JSONException, which the catch turns into a
            // false result.
            JSONObject result = new JSONObject(execute.body().string());

            String state = result.optString("status");

            // Success is decided by the "status" field in the JSON, compared as text, not by the
            // HTTP status code.
            if ("200".equalsIgnoreCase(state)) {
                // Only accessToken is taken from the response record; the rest of the saved user
                // is kept and written back.
                String accessToken = result.getJSONObject("record").optString("accessToken");

                User user = UserHelper.getSavedUser();
                User.Record record = user.getRecord();
                record.setAccessToken(accessToken);
                user.setRecord(record);
                UserHelper.saveUser(user);
                XLog.i("登录成功");
                sharedPref.edit().putBoolean("MJ_islogin", true).apply();
            } else {
                XLog.i("登录失败 跳转登录界面:" + "result:"
                        + result.toString() + "status=:" + state + "---message=:"
                        + result.optString("message"));
                Utility.startLoginActivityOrClearData(context);
                success = false;
            }
        } catch (Throwable e) {
            e.printStackTrace();
            success = false;
        }

        return success;
    }


    private Response _getAsyn(Map<String, String> paramsMap) throws IOException {

        // Joins the pairs as key=value with "&" between them, URL-encoding the values in UTF-8 but
        // not the keys. The HashMap's iteration order sets the order of the pairs.
        StringBuilder tempParams = new StringBuilder();
        int pos = 0;
        for (String key : paramsMap.keySet()) {
            if (pos > 0) {
                tempParams.append("&");
            }
            tempParams.append(String.format("%s=%s", key, URLEncoder.encode(paramsMap.get(key), "utf-8")));
            pos++;
        }

        String params = tempParams.toString();

        RequestBody body = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded; charset=utf-8"), params);

        // The "address" preference is the server base, and a slash is always inserted between it
        // and the path.
        String requestUrl = String.format("%s/%s", sharedPref.getString("address", ""), "api/uc/login");

        Request request = addHeaders().url(requestUrl).post(body).build();

        // A new client is built for each login with a 60-second connect timeout; read and write
        // timeouts keep OkHttp's defaults.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .build();

        Call call = client.newCall(request);
        return call.execute();
    }

    /**
     * Fixed headers for the login request. The returned builder still needs a URL and a method
     * before build.
     */
    private Request.Builder addHeaders() {
        Request.Builder builder = new Request.Builder()
                .addHeader("Connection", "keep-alive")
                .addHeader("platform", "2")
                .addHeader("phoneModel", Build.MODEL)
                .addHeader("systemVersion", android.os.Build.VERSION.RELEASE)
                .addHeader("appVersion", "3.2.0")
                .addHeader("X-Requested-With", "XMLHttpRequest");

        return builder;
    }
}
