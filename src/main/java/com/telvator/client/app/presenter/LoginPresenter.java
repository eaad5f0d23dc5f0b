/*
 * Runs login as a chain of four requests, each started from the previous one's success: credential
 * login, user profile, permission modules and system settings. The access token from the first
 * step is passed through the rest. The profile and the filtered permission list are stored locally
 * along the way, and only the last step calls loginSuccess. A business error in any step shows the
 * server message and hides loading. A network error also reports a connection error to the view.
 * Either way the chain stops at the first failure.
 */
package com.telvator.client.app.presenter;

import android.os.Build;
import android.text.TextUtils;

import com.telvator.client.app.R;
import com.telvator.client.app.api.UserApi;
import com.telvator.client.app.base.BasePresenter;
import com.telvator.client.app.interfaces.LoginView;
import com.telvator.client.app.interfaces.bean.Auth;
import com.telvator.client.app.interfaces.bean.LoginInfo;
import com.telvator.client.app.interfaces.bean.SystemSetting;
import com.telvator.client.app.interfaces.bean.User;
import com.telvator.client.app.utils.AsyncImageTask;
import com.telvator.client.app.utils.DESCoder;
import com.telvator.client.app.utils.ImageCache;
import com.telvator.client.app.utils.ImageUtils;
import com.telvator.client.app.utils.PreferencesHelper;
import com.telvator.client.app.utils.ToastMgr;
import com.telvator.client.app.utils.UserHelper;
import com.telvator.client.app.utils.Utility;
import com.telvator.client.app.utils.retrofit2.observer.ResponseTransformer;
import com.telvator.client.app.utils.retrofit2.subscriber.ResponseSubscriber;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginPresenter extends BasePresenter<LoginView> {

    /**
     * Device id sent with the login request; it is set again on each login attempt that passes the
     * empty-field checks.
     */
    private String imei = "";
    private String username;
    private String password;

    /**
     * 登录
     */
    public void login(String name, final String passwords) {
        // An empty name or password only shows a prompt, and the fields and loading state are left
        // untouched.
        if (TextUtils.isEmpty(name)) {
            view.ToastMessage(R.string.msg_login_usernameisnull);
        } else if (TextUtils.isEmpty(passwords)) {
            view.ToastMessage(R.string.msg_login_psdisnull);
        } else {
            this.username = name;
            this.password = new String(DESCoder.encodeToBase64(passwords));
            view.showLoading();

            // Without an IMEI the id falls back to the entered user name plus "pad", so u01
            // becomes u01pad.
            if (TextUtils.isEmpty(Utility.getIMEI(view.getViewContext()))) {
                imei = username + "pad";
            } else {
                imei = Utility.getIMEI(view.getViewContext());
            }

            Map<String, String> mapInfo = new HashMap<>();
            mapInfo.put("authType", "1");
            mapInfo.put("clientType", "1");
            mapInfo.put("imei", imei);
            mapInfo.put("brand", Build.BRAND);
            mapInfo.put("os", "android");
            mapInfo.put("osVersion", Build.VERSION.RELEASE);
            mapInfo.put("version", "1.0");
            // The map carries device and client details alongside the credentials; the access
            // token in the response starts the rest of the chain.
            getApi(UserApi.class).userLogin2(getDefaultAddress() + "/uc/login", "XMLHttpRequest", name, passwords, mapInfo)
                    .compose(new ResponseTransformer<>(bindToLifeCycle()))
                    .subscribe(new ResponseSubscriber<LoginInfo>() {
                        // The retry hook does nothing for this step, so the login request is not
                        // re-sent.
                        @Override
                        public void onRequestAgain() {

                        }

                        @Override
                        public void success(LoginInfo baseData) {
                            // The password argument as given is carried forward so it can be saved
                            // with the profile.
                            getUserInfo(baseData.getRecord().getAccessToken(), passwords);
                        }

                        // A server-side rejection shows the returned message and hides loading,
                        // and the chain stops here.
                        @Override
                        public boolean operationError(LoginInfo data, String code, String msg) {
                            ToastMgr.show(msg);
                            view.hideLoading();
                            return true;
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A network failure tells the view before loading is hidden, then
                            // defers to the base handling.
                            view.connentError();
                            view.hideLoading();
                            super.onError(e);
                        }
                    });
        }
    }

    /**
     * 获取用户信息
     */
    public void getUserInfo(final String accessToken, final String passwords) {
        getApi(UserApi.class).getUserInfo(getDefaultAddress() + "/uc/user/getUserInfo", accessToken)
                .compose(new ResponseTransformer<>(bindToLifeCycle()))
                .subscribe(new ResponseSubscriber<User>() {

                    @Override
                    public void onRequestAgain() {
                        getUserInfo(accessToken, passwords);
                    }

                    @Override
                    public void success(User baseData) {
                        // The profile is stamped with the token and password before saving, so the
                        // saved user holds both for a later silent re-login.
                        baseData.getRecord().setAccessToken(accessToken);
                        baseData.getRecord().setPassword(passwords);
                        UserHelper.saveUser(baseData);
                        // Permissions are requested only after the user has been saved.
                        getAuthInfo(accessToken);
                    }

                    @Override
                    public boolean operationError(User data, String code, String msg) {
                        ToastMgr.show(msg);
                        view.hideLoading();
                        return true;
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.connentError();
                        view.hideLoading();
                        super.onError(e);
                    }
                });
    }

    /**
     * 获取权限信息
     */
    public void getAuthInfo(final String accessToken) {
        getApi(UserApi.class).getAuthInfo(getDefaultAddress() + "/uc/user/getAuthModuleAndApps", accessToken, "1")
                .compose(new ResponseTransformer<>(bindToLifeCycle()))
                .subscribe(new ResponseSubscriber<Auth>() {
                    @Override
                    public void onRequestAgain() {
                        getAuthInfo(accessToken);
                    }

                    @Override
                    public void success(Auth baseData) {
                        Auth auth = new Auth();
                        // First pass: inside each module, apps whose actions do not contain
                        // "_read" are removed from the list.
                        List<Auth.RecordsBean> recordsBeans = baseData.getRecords();
                        for (Auth.RecordsBean recordsBean : recordsBeans) {
                            Iterator<Auth.RecordsBean.AppsBean> iterator = recordsBean.getApps().iterator();
                            while (iterator.hasNext()) {
                                Auth.RecordsBean.AppsBean appsBean = iterator.next();
                                if (!appsBean.getActions().contains("_read")) {
                                    iterator.remove();
                                }
                                // Each visited app's icon is fetched in the background when no
                                // local image exists for its actions key and an icon URL is
                                // present.
                                File file = new File(ImageUtils.getImagePath(appsBean.getActions()));
                                if (!file.exists() && !TextUtils.isEmpty(appsBean.getIcon())) {
                                    AsyncImageTask imageTask = new AsyncImageTask(view.getViewContext(), appsBean.getActions());
                                    imageTask.execute(appsBean.getIcon());
                                }
                            }
                        }
                        // Second pass: a module is dropped when it has no apps left or its
                        // description is one of the three listed labels. It must run after the app
                        // pass so that modules emptied there are removed too.
                        Iterator<Auth.RecordsBean> iterator = recordsBeans.iterator();
                        while (iterator.hasNext()) {
                            Auth.RecordsBean recordsBean = iterator.next();
                            if (recordsBean.getApps().size() == 0 || recordsBean.getDesc().equals("通讯录") || recordsBean.getDesc().equals("知识库") || recordsBean.getDesc().equals("报表"))
                                iterator.remove();
                        }
                        // Only the filtered records are saved, in a new Auth object, before
                        // settings are requested.
                        auth.setRecords(recordsBeans);
                        PreferencesHelper.saveData(auth);
                        getSystemSettingInfo(accessToken);
                    }

                    @Override
                    public boolean operationError(Auth data, String code, String msg) {
                        ToastMgr.show(msg);
                        view.hideLoading();
                        return true;
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.connentError();
                        view.hideLoading();
                        super.onError(e);
                    }
                });
    }

    /**
     * Last step of the chain. It downloads the start and about page images named in the settings,
     * resets the image cache and login flags, then reports success.
     */
    private void getSystemSettingInfo(final String accessToken) {
        getApi(UserApi.class).getSystemSettingInfo(getDefaultAddress() + "/uc/mobile/sett", accessToken)
                .compose(new ResponseTransformer<>(bindToLifeCycle()))
                .subscribe(new ResponseSubscriber<SystemSetting>() {

                    @Override
                    public void onRequestAgain() {
                        getSystemSettingInfo(accessToken);
                    }

                    @Override
                    public void success(SystemSetting baseData) {
                        String start_page_img = baseData.getRecord().getAPP_START_PAGE_IMG();
                        String about_page_img = baseData.getRecord().getABOUT_PAGE_IMG();

                        try {
                            //启动页
                            if (!TextUtils.isEmpty(start_page_img)) {
                                JSONObject jsonObject = new JSONObject(start_page_img);
                                // Each image setting is a JSON string with a url field; an empty
                                // setting or an empty url skips that image.
                                String url = jsonObject.optString("url");
                                if (!TextUtils.isEmpty(url)) {
                                    // The saved name is the URL's last path segment up to its
                                    // first dot, plus a suffix, so .../img/start.png gives
                                    // start_StartBG.
                                    String[] str = url.substring(url.lastIndexOf("/") + 1).split("\\.");
                                    ImageUtils.downloadImage(view.getViewContext(), url, str[0] + "_StartBG", getSharedPrefs());
                                }
                            }

                            //关于页面
                            if (!TextUtils.isEmpty(about_page_img)) {
                                JSONObject jsonObject = new JSONObject(about_page_img);
                                String url = jsonObject.optString("url");
                                if (!TextUtils.isEmpty(url)) {
                                    String[] str = url.substring(url.lastIndexOf("/") + 1).split("\\.");
                                    ImageUtils.downloadImage(view.getViewContext(), url, str[0] + "_AboutBG", getSharedPrefs());
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        //清空所有的缓存图
                        ImageCache.getInstance().clear();

                        // The settings and the first-open and logged-in flags are written before
                        // the view is told, so the next screen sees them already set.
                        PreferencesHelper.saveData(baseData);
                        getSharedPrefs().edit().putString("firstOpen", "noFirstOpen").apply();
                        getSharedPrefs().edit().putBoolean("MJ_islogin", true).apply();

                        view.loginSuccess();
                    }

                    @Override
                    public boolean operationError(SystemSetting data, String code, String msg) {
                        ToastMgr.show(msg);
                        view.hideLoading();
                        return true;
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.connentError();
                        view.hideLoading();
                        super.onError(e);
                    }
                });
    }
}
