package com.evritor.workform.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evritor.models.LoginModel;
import com.evritor.workform.data.RetBase;
import com.example.test.module_commonconstrution.arouter.Arouter_Old_Qwy_Module_Path;

import org.apache.http.NameValuePair;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Helpers of the module; the saved settings (account, push switch, login flag, pass code,
 * installed update) live in the preferences file "workform".
 */
public class Utils {
    private static final String PREFS = "workform";
    private static final String[] WEEK = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static boolean isNetworkConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * A reply that offers an update ("001" optional, "002" forced, with url) opens the update
     * screen; true when it did.
     */
    public static boolean checkVersionUpdate(Context context, RetBase ret) {
        if (context == null || ret == null || !ret.hasVersionUpdate()) {
            return false;
        }
        Intent it = new Intent().setClassName(context, "com.evritor.workform.VersionUpdateActivity");
        it.putExtra("TYPE", "002".equals(ret.getCode()) ? 1 : 0);
        it.putExtra("URL", ret.getUpdateUrl());
        it.putExtra("VERSION", ret.getUpdateVersion());
        it.putExtra("INFO", TextUtils.join("\n", ret.getUpdateList()));
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(it);
        return true;
    }

    public static String getVersionName(Context context) {
        try {
            CacheUtils.sAppVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return CacheUtils.sAppVersion;
    }

    /**
     * -1 while never set, else 0 off / 1 on.
     */
    public static int getPushSwitch(Context context) {
        return prefs(context).getInt("push_switch", -1);
    }

    public static void setPushSwitch(Context context, int on) {
        prefs(context).edit().putInt("push_switch", on).apply();
    }

    public static boolean getLoginStatus(Context context) {
        return prefs(context).getBoolean("login_status", false);
    }

    public static void setLoginStatus(Context context, boolean login) {
        prefs(context).edit().putBoolean("login_status", login).apply();
    }

    /**
     * {account, password}, "" when not saved.
     */
    public static String[] getPassword(Context context) {
        SharedPreferences p = prefs(context);
        return new String[]{p.getString("account", ""), p.getString("password", "")};
    }

    public static void savePassword(Context context, String account, String password) {
        prefs(context).edit().putString("account", account).putString("password", password).apply();
    }

    public static void savePassCode(Context context, String privateVal, String privateNum) {
        prefs(context).edit().putString("private_val", privateVal).putString("private_num", privateNum).apply();
    }

    public static void saveVersionUpdate(Context context, String version, String time) {
        prefs(context).edit().putString("update_version", version).putString("update_time", time).apply();
    }

    /**
     * The token is no longer valid: drop the login and go to the login screen.
     */
    public static void loginTimeout(Context context) {
        LoginModel.getInstance().logout();
        CacheUtils.setLoginInfo(null);
        setLoginStatus(context, false);
        ARouter.getInstance().build(Arouter_Old_Qwy_Module_Path.Workfrom.LoginActivity)
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK).navigation(context);
    }

    public static boolean isMobileNO(String mobile) {
        return mobile != null && mobile.matches("1\\d{10}");
    }

    public static boolean isEnglishCharacter(String s) {
        return s != null && s.matches("[\\x00-\\x7F]+");
    }

    /**
     * The server reports the identity audit state as the status code itself; none is "0".
     */
    public static String checkIdentityStatus(String identity) {
        return TextUtils.isEmpty(identity) ? "0" : identity;
    }

    public static String getRequest(String url, List<NameValuePair> params) {
        StringBuilder sb = new StringBuilder(String.valueOf(url));
        for (int i = 0; i < params.size(); i++) {
            sb.append(i == 0 ? "?" : "&").append(Uri.encode(params.get(i).getName())).append('=').append(Uri.encode(params.get(i).getValue()));
        }
        return sb.toString();
    }

    public static float parseFloat(String s) {
        try {
            return Float.parseFloat(s);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Server times are "yyyy-MM-dd HH:mm:ss"; other text is shown as it is.
     */
    private static Date parse(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time);
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }

    private static String format(String time, String pattern) {
        Date date = parse(time);
        return date == null ? (time == null ? "" : time) : new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    public static String convertTime(String time) {
        return format(time, "MM-dd HH:mm");
    }

    public static String formatTime(String time) {
        return format(time, "yyyy-MM-dd HH:mm");
    }

    public static String formatTime2(String time) {
        return format(time, "MM月dd日 HH:mm");
    }

    public static String formatTimeWeek(String time) {
        Date date = parse(time);
        return date == null ? format(time, "") : getDate(date) + " " + getWeek(date) + " " + format(time, "HH:mm");
    }

    public static String getDateTime(String time) {
        return format(time, "yyyy-MM-dd HH:mm");
    }

    public static String getTime2(String time) {
        return format(time, "HH:mm");
    }

    public static String getDate(String time) {
        return format(time, "yyyy-MM-dd");
    }

    public static String getDate(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    public static String getWeek(Date date) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.setTime(date);
        return WEEK[c.get(java.util.Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * Sizes a list inside a scroll view to show all its rows.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int height = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            item.measure(0, 0);
            height += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = height + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        listView.setLayoutParams(params);
    }

    public static void callUp(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
