package com.evritor.models;

import android.content.Context;
import android.content.SharedPreferences;

import com.evritor.workform.data.RetLogin;
import com.evritor.workform.utils.CacheUtils;
import com.evritor.workform.utils.Utils;
import com.example.test.module_commonconstrution.Base.BaseApplication;
import com.google.gson.Gson;

/**
 * LoginModel's view of the login cache: the same store every screen reads through CacheUtils,
 * kept in the preferences as well so that an offline start finds the last login, and the account
 * saved where the login screen prefills it from.
 */
public class LoginCacheUtil {
    private static final String KEY = "login_info";

    private static SharedPreferences prefs() {
        return BaseApplication.getApplication().getSharedPreferences("login_cache", Context.MODE_PRIVATE);
    }

    public static RetLogin.LoginInfo getLoginInfo() {
        if (CacheUtils.getLoginInfo() == null) {
            String json = prefs().getString(KEY, null);
            if (json != null) {
                CacheUtils.setLoginInfo(new Gson().fromJson(json, RetLogin.LoginInfo.class));
            }
        }
        return CacheUtils.getLoginInfo();
    }

    public static void setLoginInfo(RetLogin.LoginInfo info) {
        CacheUtils.setLoginInfo(info);
        if (info == null) {
            prefs().edit().remove(KEY).apply();
        } else {
            prefs().edit().putString(KEY, new Gson().toJson(info)).apply();
        }
    }

    public static void saveLoginAccount(Context context, String account, String password) {
        Utils.savePassword(context, account, password);
    }
}
