/*
 * Keeps one process-wide login state built on five status codes and tells registered listeners
 * about each status change. login either goes straight to offline, when an automatic attempt finds
 * no network, or moves to loading and hands a LoginElement to HttpDownload. The reply comes back
 * through onDownloadFinished, which picks success, failure or offline, the last two through
 * loginFailed. The account, password, mode and starting status are stored when login begins and
 * read again by the callback. init supplies the Context that login and loginFailed read for
 * network state and message strings.
 */
package com.evritor.models;

import android.content.Context;

import com.evritor.workform.data.RetLogin;
import com.evritor.workform.download.HttpDownload;
import com.evritor.workform.download.LoginElement;
import com.evritor.workform.utils.CacheUtils;
import com.evritor.workform.utils.LogUtils;
import com.evritor.workform.utils.LoginUtils;
import com.evritor.workform.utils.Utils;
import com.module.workform.R;

import java.util.ArrayList;
import java.util.List;

public class LoginModel implements HttpDownload.OnDownloadFinishedListener {
    // 未初始化
    private final int STATUS_NONE = 0x00;
    // 离线
    private final int STATUS_OFFLINE = 0x01;
    // 加载中
    private final int STATUS_LOADING = 0x02;
    // 成功
    private final int STATUS_SUCCESS = 0x03;
    // 失败
    private final int STATUS_FAILURE = 0x04;

    // 状态
    private int mStatus;
    // 是否加载过
    private boolean isLoaded;
    // 执行登陆
    private HttpDownload mHttpDownload = new HttpDownload(this);
    // 登陆元素
    private LoginElement mLoginElement = new LoginElement();
    // 上下文
    private Context mContext;

    // 监听器
    private List<LoginStatusChangedListener> mListeners = new ArrayList<LoginStatusChangedListener>();

    // 网络恢复后登陆成功时是否需要刷新
    private boolean isRefresh;
    /**
     * Status in place when the current login call began. It is sent as the before value in every
     * notification this attempt produces, and loginFailed restores it after an automatic network
     * failure once a login has succeeded.
     */
    private int oldStatus;

    /**
     * Credentials and mode of the latest accepted login call. connectivityChanged reuses them to
     * retry, and the success path saves them only when isAuto is false.
     */
    private String mAccount;
    private String mPassword;
    private boolean isAuto;

    /**
     * Public, so instances can be built apart from the shared one from getInstance; each keeps its
     * own status and listeners.
     */
    public LoginModel() {
    }

    /**
     * Holder 单例模式
     */
    private static class Holder {
        // 单例变量
        private static final LoginModel instance = new LoginModel();
    }

    /**
     * Holder is initialised on the first call and class initialisation runs once, so every caller
     * gets the same object.
     */
    public static LoginModel getInstance() {
        // 获取单例
        return Holder.instance;
    }

    /**
     * Call before login, since login and loginFailed read mContext. It also drops all listeners,
     * so register them after this call.
     */
    public void init(Context context) {
        mContext = context;
        mStatus = STATUS_NONE;
        isLoaded = false;
        // 清除监听器
        mListeners.clear();
    }

    /**
     * 判断空状态
     *
     * @return 是否为空
     */
    public boolean isNone() {
        return mStatus == STATUS_NONE;
    }

    /**
     * 是否在线登陆
     *
     * @return 是否在线登陆
     */
    public boolean isLogin() {
        return mStatus == STATUS_SUCCESS;
    }

    /**
     * 是否离线登陆
     *
     * @return 是否离线登陆
     */
    public boolean isOfflineLogin() {
        return mStatus == STATUS_OFFLINE;
    }

    /**
     * 是否加载中
     *
     * @return 是否加载中
     */
    public boolean isLoading() {
        return mStatus == STATUS_LOADING;
    }

    /**
     * 是否登陆失败
     *
     * @return 是否登陆失败
     */
    public boolean isLoginFailed() {
        return mStatus == STATUS_FAILURE;
    }

    /**
     * 注册一个监听器
     */
    public void addLoginStatusChangedListener(LoginStatusChangedListener listener) {
        // contains compares with equals, so adding the same listener twice still gives one
        // notification per change.
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    /**
     * 注销一个监听器
     */
    public void removeLoginStatusChangedListener(LoginStatusChangedListener listener) {
        mListeners.remove(listener);
    }

    /**
     * 清除所有的监听器
     */
    public void clearLoginStatusChangedListener() {
        mListeners.clear();
    }

    /**
     * 网络广播变化时执行
     *
     * @param connect 是否连接
     */
    public void connectivityChanged(boolean connect) {
        if (connect) {
            // Retries only if no login has succeeded yet and the status is OFFLINE. Example: an
            // automatic start with no network gives OFFLINE (1); when the network returns, login
            // runs again in automatic mode, and on success the isRefresh flag makes
            // onDownloadFinished call refresh.
            if (!isLoaded && mStatus == STATUS_OFFLINE) {
                isRefresh = true;
                login(mAccount, mPassword);
            }
        }
    }

    /**
     * 执行登陆(不判断是否已经登陆)
     *
     * @param account
     * @param password
     */
    public void login(String account, String password) {
        // The two-argument form is automatic mode, which is the mode connectivityChanged uses.
        login(account, password, true);
    }

    /**
     * 执行登陆(不判断是否已经登陆)
     *
     * @param account
     * @param password
     */
    public void login(String account, String password, boolean auto) {
        //获取最新的信息，并返回之前的状态
        LogUtils.e("LG", account + "," + auto + "," + mStatus);
        // A call made while loading starts no second request and changes nothing.
        if (mStatus != STATUS_LOADING) {
            mAccount = account;
            mPassword = password;
            isAuto = auto;
            oldStatus = mStatus;
            // Only automatic attempts check the network first. A manual attempt goes to
            // HttpDownload even with no connection, and a network error there ends in FAILURE with
            // the network message.
            if (isAuto && !Utils.isNetworkConnected(mContext)) {
                // 更新最新的缓存信息
                LoginCacheUtil.getLoginInfo();
                // 切换离线状态
                mStatus = STATUS_OFFLINE;
                loginStatusChange(oldStatus, mStatus, null);
            } else {
                // 切换加载状态
                mStatus = STATUS_LOADING;
                // Listeners hear nothing about LOADING; the next notification reports oldStatus as
                // its before value.
                mLoginElement.setParams(mAccount, mPassword);
                mLoginElement.setFixedParams(CacheUtils.getAppVersion());
                mHttpDownload.downloadTask(mLoginElement);
            }
        }
    }

    /**
     * 用户退出
     */
    public void logout() {
        // Cancelling only while loading matches the one case where a download is pending.
        if (mStatus == STATUS_LOADING) {
            // A response arriving later is dropped.
            mHttpDownload.clear();
        }
        // Status is reset with no notification, and the listener list is emptied right after.
        mStatus = STATUS_NONE;
        isLoaded = false;
        // 清除监听器
        mListeners.clear();
    }

    /**
     * 登陆状态发生变更
     *
     * @param before   之前的状态
     * @param later    之后的状态
     * @param describe 描述
     */
    private void loginStatusChange(int before, int later, String describe) {
        LogUtils.e("LG", before + "," + later + "," + describe + "," + mListeners.size());
        // The index loop reads size on every pass, so a listener that removes itself during its
        // callback does not raise ConcurrentModificationException.
        for (int i = 0; i < mListeners.size(); i++) {
            try {
                LoginStatusChangedListener listener = mListeners.get(i);
                if (listener != null) {
                    listener.onLoginStatusChanged(before, later, describe);
                }
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 刷新
     */
    public void refresh() {
        LoginUtils.getInstance().update();
    }

    @Override
    public void onDownloadFinished(String action, int ret, String describe) {
        LogUtils.d("Download", "finished:" + action + "," + ret + "," + describe);
        // Any non-zero ret is handled as a network failure, not a password error.
        if (ret != 0) {
            loginFailed(false);
        } else {
            // A reply for another action is ignored and the status stays as it is.
            if (mLoginElement.getAction().equals(action)) {
                RetLogin retLogin = mLoginElement.getRet();
                // "000" takes the success path and "100" is a credential error. Any other code
                // goes to Utils.checkVersionUpdate, and when that returns false it is handled as a
                // network failure.
                if (retLogin.getCode().equals("000")) {
                    // Only manual logins save the credentials; automatic ones reuse what is
                    // already stored.
                    if (!isAuto) {
                        LoginCacheUtil.saveLoginAccount(mContext, mAccount, mPassword);
                    }

                    RetLogin.LoginInfo loginInfo = retLogin.getLoginInfo();
                    loginInfo.print();
                    LoginCacheUtil.setLoginInfo(retLogin.getLoginInfo());

                    // Stays true until init() or logout(). While set, connectivity changes trigger
                    // no re-login and automatic network failures restore the earlier status.
                    isLoaded = true;
                    // 切换成功状态
                    mStatus = STATUS_SUCCESS;
                    loginStatusChange(oldStatus, mStatus, null);
                    // isRefresh is set only by connectivityChanged, so refresh runs once, after
                    // listeners have heard the success.
                    if (isRefresh) {
                        isRefresh = false;
                        refresh();
                    }
                } else if (retLogin.getCode().equals("100")) {
                    loginFailed(true);
                } else {
                    if (!Utils.checkVersionUpdate(mContext, retLogin)) {
                        loginFailed(false);
                    }
                }
            }
        }
    }

    /**
     * Automatic: a bad password gives FAILURE with a message, and network trouble gives OFFLINE
     * only if nothing has loaded, else the earlier status comes back. Manual: always FAILURE with
     * a message.
     */
    private void loginFailed(boolean pwdError) {
        if (isAuto) {
            if (pwdError) {
                String describe = mContext.getResources().getString(R.string.error_user_or_pwd);
                // 切换错误状态
                mStatus = STATUS_FAILURE;
                loginStatusChange(oldStatus, mStatus, describe);
            } else {
                if (!isLoaded) {//如果是离线登录
                    // 更新最新的缓存信息
                    LoginCacheUtil.getLoginInfo();
                    mStatus = STATUS_OFFLINE;
                    loginStatusChange(oldStatus, mStatus, null);
                } else {
                    // Example: status SUCCESS (3) and an automatic retry hits a network error, so
                    // listeners get (3, 3, null) and the status does not change.
                    mStatus = oldStatus;
                    loginStatusChange(oldStatus, mStatus, null);
                }
            }
        } else {
            String describe;
            if (pwdError) {
                describe = mContext.getResources().getString(R.string.error_user_or_pwd);
            } else {
                describe = mContext.getResources().getString(R.string.error_network);
            }
            // 切换错误状态
            mStatus = STATUS_FAILURE;
            loginStatusChange(oldStatus, mStatus, describe);
        }
    }

    /**
     * Statuses arrive as raw ints; the constants are private, so callers read them with the
     * isXxxStatus helpers below.
     */
    public interface LoginStatusChangedListener {
        public void onLoginStatusChanged(int oldStatus, int newStatus, String describe);
    }

    /**
     * These helpers test any status value passed in, such as the ints a listener receives, not the
     * current mStatus.
     */
    public boolean isNoneStatus(int status) {
        return status == STATUS_NONE;
    }

    public boolean isOfflineStatus(int status) {
        return status == STATUS_OFFLINE;
    }

    public boolean isLoadingStatus(int status) {
        return status == STATUS_LOADING;
    }

    public boolean isSuccessStatus(int status) {
        return status == STATUS_SUCCESS;
    }

    public boolean isFailureStatus(int status) {
        return status == STATUS_FAILURE;
    }
}
