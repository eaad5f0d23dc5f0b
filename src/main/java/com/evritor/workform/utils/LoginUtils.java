/*
 * Performs a background login with the stored credentials and applies the result. login saves the
 * context, fills the shared LoginElement and hands it to HttpDownload. HttpDownload then calls
 * onDownloadFinished, which caches the login info and refreshes the home screen on success.
 */
package com.evritor.workform.utils;

import android.content.Context;

import com.example.test.module_commonconstrution.Base.utils.ActivityUtils;
import com.evritor.workform.data.RetLogin;
import com.evritor.workform.download.HttpDownload;
import com.evritor.workform.download.LoginElement;
import com.evritor.workform.home.HomeActivity;

/**
 * 登录工具类
 */
public class LoginUtils implements HttpDownload.OnDownloadFinishedListener {
    private static LoginUtils instance = null;

    private HttpDownload mHttpDownload;
    private LoginElement mLoginElement;

    /**
     * Kept from the last login call because the asynchronous callback needs it to save the pass
     * code.
     */
    private Context mContext;

    public static LoginUtils getInstance() {
        if (instance == null) {
            instance = new LoginUtils();
        }
        return instance;
    }

    public LoginUtils() {
        mHttpDownload = new HttpDownload(this);
        mLoginElement = new LoginElement();
    }

    @Override
    public void onDownloadFinished(String action, int retID, String retMsg) {
        LogUtils.d("Download", "finished:" + action + "," + retID + "," + retMsg);
        if (retID == 0) {
            if (mLoginElement.getAction().equals(action)) {
                RetLogin ret = mLoginElement.getRet();
                if (ret.getCode().equals("000")) {
                    CacheUtils.setLoginInfo(ret.getLoginInfo());
                    Utils.savePassCode(mContext, ret.getLoginInfo().getPrivateVal(), ret.getLoginInfo().getPrivateNum());
                    CacheUtils.setOfflineLogin(false);
                    updateView();
                    LogUtils.e("Download","login success...");
                } else if (ret.getCode().equals("100")) {
                }
            }
        }
    }

    public void login(Context context) {
        mContext = context;

        String[] user = Utils.getPassword(context);
        // The request is sent only when both the stored account and the stored password are
        // non-empty.
        if (!user[0].equals("") && !user[1].equals("")) {
            mLoginElement.setFixedParams(Utils.getVersionName(context));
            mLoginElement.setParams(user[0], user[1]);
            mHttpDownload.downloadTask(mLoginElement);
        }
    }

    public void update() {
        updateView();
    }

    private void updateView() {
        // The home activity may be absent, and then the refresh is skipped.
        HomeActivity activity = (HomeActivity) ActivityUtils.getInstance().getHomeActivity();
        if (activity != null) {
            activity.updateView();
        }
    }
}
