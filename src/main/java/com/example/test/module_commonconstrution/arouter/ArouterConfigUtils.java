/*
 * Holds one shared set of ARouter route paths for the login, registration, forgot-password and
 * home screens, which callers can override through setters before navigating. JumpToLogin builds
 * its route from the current login path string. JumpToLoginUri instead uses a Uri that has to be
 * supplied first through setLoginUri.
 */
package com.example.test.module_commonconstrution.arouter;

import android.net.Uri;

import com.alibaba.android.arouter.launcher.ARouter;

//路由跳转相关

public class ArouterConfigUtils {
    public final String DEFAULT_LOGIN_ACTIVITY = "/moduleOldOplus/workform/LoginActivity";
    public final String DEFAULT_REGIST_ACTIVITY = "/moduleOldOplus/workform/RegisterActivity";
    private static ArouterConfigUtils mInstence = null;

    /**
     * Starts at the default path; setLoginRoute replaces it, while DEFAULT_LOGIN_ACTIVITY keeps
     * the original.
     */
    public String AROUTER_LOGIN_ACTIVITY = DEFAULT_LOGIN_ACTIVITY;
    public String AROUTER_REGIST_ACTIVITY = DEFAULT_REGIST_ACTIVITY;
    /**
     * Empty until setForgetPasswordPath is called.
     */
    public String AROUTER_FORGET_PASSWORD_ACTIVITY = "";
    public String AROUTER_HOME_ACTIVITY = "/moduleOldOplus/workform/HomeActivity";

    /**
     * Creates the instance lazily on the first call and returns that same object afterwards.
     */
    public static ArouterConfigUtils getInstence() {
        if (mInstence == null)
            mInstence = new ArouterConfigUtils();
        return mInstence;
    }

    public void setLoginRoute(String loginRoute) {
        AROUTER_LOGIN_ACTIVITY = loginRoute;

    }

    Uri loginUri;

    public void setLoginUri(Uri loginUri) {
        this.loginUri = loginUri;
    }

    public void JumpToLogin() {
        ARouter.getInstance().build(AROUTER_LOGIN_ACTIVITY).navigation();
    }

    public void JumpToLoginUri() {
        // Requires setLoginUri to have been called, since loginUri starts as null.
        ARouter.getInstance().build(loginUri).navigation();
    }

    public void setRegistRoute(String registRoute) {
        AROUTER_REGIST_ACTIVITY = registRoute;
    }

    public void setForgetPasswordPath(String FORGET_PASSWORD_PATH) {
        this.AROUTER_FORGET_PASSWORD_ACTIVITY = FORGET_PASSWORD_PATH;
    }

    public String getAROUTER_HOME_ACTIVITY() {
        return AROUTER_HOME_ACTIVITY;
    }

    public void setAROUTER_HOME_ACTIVITY(String AROUTER_HOME_ACTIVITY) {
        this.AROUTER_HOME_ACTIVITY = AROUTER_HOME_ACTIVITY;
    }
}
