/*
 * Splash screen that asks for permissions and then, once only, runs a one-second timer in parallel
 * with a version check and, when a saved login exists, an automatic sign-in. mLoadType tracks the
 * sign-in and mUpdateType tracks the version check. Whichever of the timer and a result arrives
 * second acts: the timer navigates from mLoadType once it sets isTimeout, and each later result
 * navigates at once. Leaving the splash goes to login, home or an offline home route. The splash
 * finishes right away if the version reply is already in; otherwise it stays until
 * onDownloadFinished gets that reply, shows the update screen when needed and finishes.
 */
package com.evritor.workform;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.test.module_commonconstrution.Base.utils.ActivityUtils;
import com.example.test.module_commonconstrution.arouter.Arouter_Old_Qwy_Module_Path;
import com.evritor.models.LoginModel;
import com.evritor.workform.data.RetLogin;
import com.evritor.workform.data.RetVersionUpdate;
import com.evritor.workform.download.HttpDownload;
import com.evritor.workform.download.LoginElement;
import com.evritor.workform.download.VersionUpdateElement;
import com.evritor.workform.push.GetuiIntentService;
import com.evritor.workform.push.GetuiPushService;
import com.evritor.workform.utils.CacheUtils;
import com.evritor.workform.utils.ErrorUtils;
import com.evritor.workform.utils.ImageLoadUtils;
import com.evritor.workform.utils.LogUtils;
import com.evritor.workform.utils.Utils;
import com.igexin.sdk.PushManager;
import com.module.workform.R;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class LogoActivity extends AppCompatActivity
        implements HttpDownload.OnDownloadFinishedListener, EasyPermissions.PermissionCallbacks {
    /**
     * Minimum splash time in milliseconds before the timer may navigate.
     */
    private static final int WAITTIME = 1000;
    /**
     * Created on the main thread with the activity, so the delayed runnable runs on the UI thread.
     */
    private Handler mHandler = new Handler();
    /**
     * Set only by the timer; once true, each sign-in result navigates immediately instead of
     * leaving that choice to the timer.
     */
    private boolean isTimeout = false;
    private int mLoadType = 0;// 0: 未登录, 1: 登录中, 2: 已登录, 3: 网络错误,
    // 4: 登录失败, 5: 用户名或密码错误, 10: 离线登录
    private HttpDownload mHttpDownload;
    private LoginElement mLoginElement;
    /**
     * Holds the error detail recorded when a failed sign-in result arrives before the timer.
     */
    private String mErrorCode;
    private VersionUpdateElement mVersionUpdateElement;
    /**
     * Starts at 0, so until the version reply arrives, leaving the splash keeps it open for that
     * reply.
     */
    private int mUpdateType = 0;// 0: 未返回, 1: 无更新或请求失败, 2: 已是最新, 3: 可更新, 4: 强制更新

    /**
     * Update details kept from the version reply so that gotoLogin or gotoHome, whichever runs
     * after it, can pass them to showUpdateDialog.
     */
    private String mUrl, mVersion, mInfo;
    private int mType;//0:正常更新， 1：强制更新
    /**
     * True once this activity has finished itself, so a late version reply does not call finish
     * again.
     */
    private boolean isFinished = false;
    /**
     * True once the splash has navigated to another screen; a version reply arriving later then
     * finishes the splash.
     */
    private boolean isPassed = false;
    /**
     * Guards initMainWork so that setup runs only once.
     */
    private boolean isStarted = false;
    private final int PERMESSION_LOCATION = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logo);

        String[] perms = {Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
                , Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS,
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_SETTINGS};

        // Both paths lead to initMainWork: at once here, or later through the granted or denied
        // callback.
        if (EasyPermissions.hasPermissions(this, perms)) {
            initMainWork();

        } else {
            EasyPermissions.requestPermissions(this, "需要获取权限",
                    100, perms);
        }
    }

    private void initMainWork() {
        // EasyPermissions can call both onPermissionsGranted and onPermissionsDenied for one
        // request when only some permissions are granted; this flag keeps the second call from
        // repeating setup.
        if (isStarted) {
            return;
        }
        isStarted = true;
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                isTimeout = true;
                // mLoadType 1 (sign-in still running) matches no branch, so the timer does nothing
                // and the later sign-in callback navigates itself because isTimeout is by then
                // true.
                if (mLoadType == 0) {//未登录，跳转login页面
                    gotoLogin();
                } else if (mLoadType == 2) {//登录成功
                    gotoHome();
                } else if (mLoadType == 3) {//网络异常进入登录
                    ErrorUtils.showToastLong(LogoActivity.this, R.string.error_failed,
                            "");
                    gotoLogin();
                } else if (mLoadType == 4) {//用户异常进入登录
                    ErrorUtils.showToastLong(LogoActivity.this, R.string.error_login, "");
                    gotoLogin();
                } else if (mLoadType == 5) {//密码错误进入登录
                    ErrorUtils.showToastLong(LogoActivity.this, R.string.error_user_or_pwd, "");
                    gotoLogin();
                } else if (mLoadType == 10) {//离线登录
                    offlineLogin();
                }
            }
        }, WAITTIME);

        ImageLoadUtils.getInstance().setCacheDir(this.getFilesDir().toString());

        // 初始化推送服务
        PushManager.getInstance().initialize(this.getApplicationContext(), GetuiPushService.class);
        // 注册自定义的IntentService
        PushManager.getInstance()
                .registerPushIntentService(this.getApplicationContext(), GetuiIntentService.class);

        // -1 means the switch was never stored: the first run saves 1 and turns push on. 0 and 1
        // turn push off and on; any other value leaves push untouched.
        int onOff = Utils.getPushSwitch(this);
        if (onOff == -1) {
            Utils.setPushSwitch(this, 1);
            PushManager.getInstance().turnOnPush(getApplicationContext());
        } else if (onOff == 0) {
            PushManager.getInstance().turnOffPush(getApplicationContext());
        } else if (onOff == 1) {
            PushManager.getInstance().turnOnPush(getApplicationContext());
        }


        mHttpDownload = new HttpDownload(this);
        mLoginElement = new LoginElement();
        mLoginElement.setFixedParams(Utils.getVersionName(this));
        mVersionUpdateElement = new VersionUpdateElement();
        mVersionUpdateElement.setFixedParams("", "C4", Utils.getVersionName(this));
        // The version check is sent before the login check, so it runs whatever the login state
        // is.
        mHttpDownload.downloadTask(mVersionUpdateElement);

        // Automatic sign-in is tried only when LoginActivity has stored the login flag.
        if (Utils.getLoginStatus(this)) {//已经登录
            String[] user = Utils.getPassword(this);
            // A stored flag with an empty saved user name or password is treated as not signed in,
            // which sends the timer to the login screen.
            if (user[0].equals("") || user[1].equals("")) {
                mLoadType = 0;
                return;
            }

            // Branches on the shared LoginModel state: none starts a sign-in and listens; loading
            // only listens; signed in, failed or offline record the outcome directly.
            if (LoginModel.getInstance().isNone()) {
                mLoadType = 1;
                LoginModel.getInstance().addLoginStatusChangedListener(listener);
                LoginModel.getInstance().login(user[0], user[1]);
            } else if (LoginModel.getInstance().isLoading()) {
                mLoadType = 1;
                LogUtils.e("MM", "isLoading");
                LoginModel.getInstance().addLoginStatusChangedListener(listener);
            } else if (LoginModel.getInstance().isLogin()) {
                mLoadType = 2;
                if (isTimeout) {
                    gotoHome();
                }
            } else if (LoginModel.getInstance().isLoginFailed()) {
                mLoadType = 5;
                if (isTimeout) {
                    ErrorUtils.showToastLong(LogoActivity.this, R.string.error_user_or_pwd, "");
                    gotoLogin();
                } else {
                    // Only recorded here; the timer later sees mLoadType 5 and shows the
                    // wrong-credentials toast.
                    mErrorCode = "100";
                }
            } else if (LoginModel.getInstance().isOfflineLogin()) {
                mLoadType = 10;
                if (isTimeout) {
                    offlineLogin();
                }
            }
        } else {
            mLoadType = 0;
        }

    }

    /**
     * Removes itself on the first callback. Signed in, failed and offline map to mLoadType 2, 5
     * and 10; any other state leaves mLoadType unchanged.
     */
    private LoginModel.LoginStatusChangedListener listener =
            new LoginModel.LoginStatusChangedListener() {
                @Override
                public void onLoginStatusChanged(int before, int after, String describe) {
                    LogUtils.e("MM", "onLoginStatusChanged:" + before + "," + after + "," + describe);
                    LoginModel.getInstance().removeLoginStatusChangedListener(listener);
                    if (LoginModel.getInstance().isLogin()) {
                        mLoadType = 2;
                        if (isTimeout) {
                            gotoHome();
                        }
                    } else if (LoginModel.getInstance().isLoginFailed()) {
                        mLoadType = 5;
                        if (isTimeout) {
                            ErrorUtils.showToastLong(LogoActivity.this, R.string.error_user_or_pwd, "");
                            gotoLogin();
                        } else {
                            mErrorCode = "100";
                        }
                    } else if (LoginModel.getInstance().isOfflineLogin()) {
                        mLoadType = 10;
                        if (isTimeout) {
                            offlineLogin();
                        }
                    }
                }
            };

    @Override
    protected void onDestroy() {
        // Detaches from the LoginModel singleton so that a pending sign-in does not call back into
        // a destroyed activity.
        LoginModel.getInstance().removeLoginStatusChangedListener(listener);
        super.onDestroy();
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        initMainWork();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Denial does not stop startup; the app continues with whatever permissions were granted.
        initMainWork();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogUtils.i("permissions", "permissions:" + permissions.toString());
        //转发给EasyPermissons 处理
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onDownloadFinished(String action, int ret, String describe) {
        LogUtils.d("Download", "finished:" + action + "," + ret + "," + describe);
        if (mLoginElement.getAction().equals(action)) {
            // Any non-zero ret on the login request counts as a network error (mLoadType 3), which
            // sends the user to the login screen.
            if (ret != 0) {//网络错误，进入登录
                mLoadType = 3;
                if (isTimeout) {
                    ErrorUtils.showToastLong(this, R.string.error_failed, "");
                    gotoLogin();
                } else {
                    mErrorCode = describe;
                }
            } else {
                RetLogin item = mLoginElement.getRet();
                if (item.getCode().equals("000")) {//登录成功
                    CacheUtils.setLoginInfo(item.getLoginInfo());
                    Utils.savePassCode(this, item.getLoginInfo().getPrivateVal(),
                            item.getLoginInfo().getPrivateNum());

                    mLoadType = 2;
                    if (isTimeout) {
                        gotoHome();
                    }
                } else if (item.getCode().equals("100")) {//密码或者用户名错误
                    mLoadType = 5;
                    if (isTimeout) {
                        ErrorUtils.showToastLong(this, R.string.error_user_or_pwd, "");
                        gotoLogin();
                    } else {
                        mErrorCode = item.getCode();
                    }
                } else if (!Utils.checkVersionUpdate(this, item)) {//用户异常进入登录
                    mLoadType = 4;
                    if (isTimeout) {
                        ErrorUtils.showToastLong(this, R.string.error_login, "");
                        gotoLogin();
                    } else {
                        mErrorCode = item.getCode();
                    }
                }
            }
        } else if (mVersionUpdateElement.getAction().equals(action)) {
            if (ret != 0) {// 请求失败
                // A failed version request counts as "no update", which lets navigation finish the
                // splash straight away.
                mUpdateType = 1;
                // The splash has already navigated but stayed open waiting for this reply, so it
                // finishes now.
                if (isPassed && !isFinished) {
                    finish();
                }
            } else {
                // Defaults to 1 before the code is read, so an unknown code also counts as no
                // update.
                mUpdateType = 1;
                RetVersionUpdate item = mVersionUpdateElement.getRet();

                if (item.getCode().equals("000")) {// 已经是最新
                    mUpdateType = 2;
                    if (isPassed && !isFinished) {
                        finish();
                    }
                } else if (item.getCode().equals("001")) {// 可更新
                    mUpdateType = 3;
                    mUrl = item.getUrl();
                    mVersion = item.getVersion();
                    mType = 0;
                    mInfo = getUpdateStr(item.getList());
                    if (isPassed && !isFinished) {
                        // The splash is no longer in front, so the update screen is started from
                        // the most recent activity; it is skipped when there is none, but the
                        // splash still finishes.
                        if (ActivityUtils.getInstance().getLatestActivity() != null) {
                            showUpdateDialog(ActivityUtils.getInstance().getLatestActivity(), mType,
                                    mUrl, mVersion, mInfo);
                        }

                        finish();
                    }
                } else if (item.getCode().equals("002")) {//强制更新
                    mUpdateType = 4;
                    mUrl = item.getUrl();
                    mVersion = item.getVersion();
                    mType = 1;
                    mInfo = getUpdateStr(item.getList());
                    if (isPassed && !isFinished) {
                        if (ActivityUtils.getInstance().getLatestActivity() != null) {
                            showUpdateDialog(ActivityUtils.getInstance().getLatestActivity(), mType,
                                    mUrl, mVersion, mInfo);
                        }

                        finish();
                    }
                } else {//不更新
                    if (isPassed && !isFinished) {
                        finish();
                    }
                }
            }
        }
    }

    private void gotoLogin() {
        //进入登录页面
        ARouter.getInstance()
                .build(Arouter_Old_Qwy_Module_Path.Workfrom.LoginActivity)
                .navigation();
        isPassed = true;
        // With the version reply in (1 or 2), the splash finishes; with an update (3 or 4), it
        // opens VersionUpdateActivity and then finishes. With no reply yet (0), it stays alive so
        // that onDownloadFinished can finish it later.
        if (mUpdateType == 1 || mUpdateType == 2) {
            isFinished = true;
            finish();
        } else if (mUpdateType == 3 || mUpdateType == 4) {
            showUpdateDialog(this, mType, mUrl, mVersion, mInfo);
            isFinished = true;
            finish();
        } else {
            // Removed from the ActivityUtils list while it stays open waiting for the version
            // reply.
            ActivityUtils.getInstance().removeActivity(this);
        }
    }

    private void gotoHome() {
        //进入主页面
        ARouter.getInstance()
                .build(Arouter_Old_Qwy_Module_Path.Workfrom.HomeActivity)
                .navigation();
        isPassed = true;
        // Same finishing rules as gotoLogin, keyed on mUpdateType.
        if (mUpdateType == 1 || mUpdateType == 2) {
            isFinished = true;
            finish();
        } else if (mUpdateType == 3 || mUpdateType == 4) {
            showUpdateDialog(this, mType, mUrl, mVersion, mInfo);
            isFinished = true;
            finish();
        } else {
            ActivityUtils.getInstance().removeActivity(this);
        }
    }

    /**
     * Joins the lines with a newline after each: ["a", "b"] gives "a\nb\n". Both null and an empty
     * array give "".
     */
    private String getUpdateStr(String[] array) {
        String str = "";
        if (array == null) {
            return str;
        } else {
            StringBuffer buff = new StringBuffer();
            for (int i = 0; i < array.length; i++) {
                buff.append(array[i]);
                buff.append("\n");
            }
            return buff.toString();
        }
    }

    private void showUpdateDialog(Context context, int type, String url, String version,
                                  String describe) {
        //显示 VersionUpdateActivity
        Intent it = new Intent(context, VersionUpdateActivity.class);
        // TYPE follows mType: 0 for a normal update and 1 for a forced one.
        it.putExtra("TYPE", type);
        it.putExtra("URL", url);
        it.putExtra("VERSION", version);
        it.putExtra("INFO", describe);
        context.startActivity(it);
    }

    private void offlineLogin() {
        // Offline sign-in opens a home screen in a different module by a literal path rather than
        // through the route constants.
        ARouter.getInstance()
                .build("/appSmwy/home/HomeActivity_Smwy")
                .navigation();

        isPassed = true;
        // Finishes at once without waiting for the version reply. With isFinished set, a later
        // reply does not call finish again.
        isFinished = true;
        finish();


    }


}
