package com.evritor.models;

import android.content.Context;

import com.evritor.workform.data.RetLogin;
import com.evritor.workform.utils.CacheUtils;
import com.evritor.workform.utils.Utils;

/**
 * LoginModel's view of the login cache: the same store every screen reads through CacheUtils,
 * and the account saved where the login screen prefills it from.
 */
public class LoginCacheUtil {
    public static RetLogin.LoginInfo getLoginInfo() {
        return CacheUtils.getLoginInfo();
    }

    public static void setLoginInfo(RetLogin.LoginInfo info) {
        CacheUtils.setLoginInfo(info);
    }

    public static void saveLoginAccount(Context context, String account, String password) {
        Utils.savePassword(context, account, password);
    }
}
