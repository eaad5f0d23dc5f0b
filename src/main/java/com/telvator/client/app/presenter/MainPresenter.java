/*
 * Serves the main screen with separate server calls: pending-task and unread-message counts, a
 * version check that may download a newer package, password change, profile-photo lookup and a
 * heartbeat. Each call sends the current user token and runs through the shared response
 * transformer bound to the view lifecycle. Each re-issues itself with the same arguments when the
 * subscriber asks for a retry. Results reach the view through MainView callbacks. The password
 * change also updates the saved user, so later silent logins use the new password.
 */
package com.telvator.client.app.presenter;

import android.app.Activity;

import com.telvator.client.app.api.MainApi;
import com.telvator.client.app.api.UserApi;
import com.telvator.client.app.base.BaseData;
import com.telvator.client.app.base.BasePresenter;
import com.telvator.client.app.interfaces.MainView;
import com.telvator.client.app.interfaces.bean.IconBean;
import com.telvator.client.app.interfaces.bean.MyTaskNum;
import com.telvator.client.app.interfaces.bean.NewVervion;
import com.telvator.client.app.ui.activity.MainActivity;
import com.telvator.client.app.utils.DateUtil;
import com.telvator.client.app.utils.UpdateApkManager;
import com.telvator.client.app.interfaces.bean.User;
import com.telvator.client.app.utils.UserHelper;
import com.telvator.client.app.utils.Utility;
import com.telvator.client.app.utils.XLog;
import com.telvator.client.app.utils.retrofit2.observer.ResponseTransformer;
import com.telvator.client.app.utils.retrofit2.subscriber.ResponseSubscriber;

import okhttp3.ResponseBody;

public class MainPresenter extends BasePresenter<MainView> {

    private MainActivity activity;

    /**
     * 待办任务数
     */
    public void getMyTaskNum(final boolean isPullToRefresh) {
        // The pull-to-refresh flag is passed back in both the success and error callbacks, so the
        // view can tell which kind of load finished.
        getApi(MainApi.class).getMyTaskNum(getDefaultAddress() + "/uc/mobile/getTodoTaskNumber", UserHelper.getToken())
                .compose(new ResponseTransformer<>(bindToLifeCycle()))
                .subscribe(new ResponseSubscriber<MyTaskNum>(view) {
                    @Override
                    public void onRequestAgain() {
                        getMyTaskNum(isPullToRefresh);
                    }

                    @Override
                    public void success(MyTaskNum baseData) {
                        view.getMyTaskNumSuccess(baseData.getRecord(), isPullToRefresh);
                    }

                    @Override
                    public void onError(Throwable e) {

                        // The view is told of the failure before the base error handling runs.
                        view.getMyTaskNumError(isPullToRefresh);

                        super.onError(e);
                    }
                });
    }

    /**
     * 消息未读数
     */
    public void getMessageNum() {
        // Reuses the MyTaskNum type for the unread count; failures get only the base handling, and
        // the view is not notified.
        getApi(MainApi.class).getMessageNum(getDefaultAddress() + "/uc/msg/noReadCount", UserHelper.getToken())
                .compose(new ResponseTransformer<>(bindToLifeCycle()))
                .subscribe(new ResponseSubscriber<MyTaskNum>(view) {
                    @Override
                    public void onRequestAgain() {
                        getMessageNum();
                    }

                    @Override
                    public void success(MyTaskNum baseData) {
                        view.getMessageNumSuccess(baseData.getRecord());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }


    /**
     * 版本检测
     */
    public void checkAppVersion(final Activity activity) {
        // Sends the platform name android with the token; compareServison decides whether an
        // update is needed.
        getApi(UserApi.class).checkNewVersion(getDefaultAddress() + "/uc/mobile/getNewVersion", UserHelper.getToken(), "android")
                .compose(new ResponseTransformer<>(bindToLifeCycle()))
                .subscribe(new ResponseSubscriber<NewVervion>(view) {
                    @Override
                    public void onRequestAgain() {
                        checkAppVersion(activity);
                    }

                    @Override
                    public void success(NewVervion baseData) {
                        compareServison(baseData, activity);
                    }
                });
    }


    private void compareServison(NewVervion baseData, Activity activity) {
        // The local build time comes from the app meta-data key MJ_VERSION_TIME in the form A_B.
        // The segment at index 1 after splitting on underscores is parsed as a date, and a value
        // with no underscore throws here.
        String metaData = (String) Utility.getMetaData(view.getViewContext(), "MJ_VERSION_TIME");
        String[] metaVServion = metaData.split("_");
        long localServisonTime = 0;
        long netServisonTime = 0;

        // Both values are turned into timestamps by DateUtil.dateToStamp, so the comparison below
        // is numeric.
        localServisonTime = DateUtil.dateToStamp(metaVServion[1]);

        netServisonTime = DateUtil.dateToStamp(baseData.getRecord().getVersionId());
        // An update starts only when the server's versionId time is strictly later than the local
        // one; equal times do nothing.
        if (localServisonTime < netServisonTime) {
            // The package URL and versionId from the response go to UpdateApkManager together with
            // the activity passed to checkAppVersion.
            String apkurl = baseData.getRecord().getApkurl();
            UpdateApkManager updateApkManager = new UpdateApkManager();
            updateApkManager.downloadApk(activity, apkurl, baseData.getRecord().getVersionId());
        }
    }

    /**
     * 修改密码
     */
    public void modifyPassword(final String password1, final String password2, String password3) {
        // Only password1 and password2 are sent; on success password2 replaces the saved password.
        getApi(UserApi.class).modifyPassword(getDefaultAddress() + "/uc/mobile/modifyPassword", UserHelper.getToken(), password1, password2)
                .compose(new ResponseTransformer<>(bindToLifeCycle()))
                .subscribe(new ResponseSubscriber<BaseData>(view) {
                    @Override
                    public void onRequestAgain() {
                        modifyPassword(password1, password2, password3);
                    }

                    @Override
                    public void success(BaseData baseData) {
                        view.ToastMessage("修改密码成功");
                        User user = UserHelper.getSavedUser();
                        // Keeping the saved password current matters because
                        // H5Presenter.getAccessToken logs in again with it.
                        user.getRecord().setPassword(password2);
                        UserHelper.saveUser(user);
                    }
                });
    }

    /**
     * 获取头像信息
     */
    public void getIconUrl() {
        // The user id is appended as the id query parameter of the profile-photo URL.
        getApi(UserApi.class).getIconUrl(getDefaultAddress() + "/uc/user/profilePhoto?id=" + UserHelper.getUserId(), UserHelper.getToken())
                .compose(new ResponseTransformer<>(bindToLifeCycle()))
                .subscribe(new ResponseSubscriber<IconBean>(view) {
                    @Override
                    public void onRequestAgain() {
                        getIconUrl();
                    }

                    @Override
                    public void success(IconBean baseData) {
                        view.getIconUrlSuccess(baseData.getRecord());
                    }
                });
    }

    //发送心跳
    public void sendHeart() {
        // The base address here is read from the "address" shared preference instead of
        // getDefaultAddress.
        getApi(UserApi.class).sendHeartBeat(getSharedPrefs().getString("address", "") + "/uc/mobile/heartbeat", UserHelper.getToken()).compose(new ResponseTransformer<>(bindToLifeCycle()))
                .subscribe(new ResponseSubscriber<BaseData>(view) {
                    @Override
                    public void onRequestAgain() {
                        sendHeart();
                    }

                    @Override
                    public void success(BaseData baseData) {
                        XLog.i("成功");
                        view.sendHeartBeatSuccess();
                    }

                    // Failure is reported to the view after the base handling, so the view hears
                    // about both outcomes of each heartbeat.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        XLog.i("失败");
                        view.sendHeartBeatError();
                    }

                });
    }

    public void testhttps() {

        getApi(UserApi.class)
                .testhttps("https://api.jd.com/routerjson?v=2.0&method=jingdong.synTaiduImageInfo", "1", "1", "1", "1", "1", "1")
                .compose(new ResponseTransformer<>(bindToLifeCycle()))
                .subscribe(new ResponseSubscriber<ResponseBody>(view) {
                    @Override
                    public void onRequestAgain() {
                    }

                    @Override
                    public void success(ResponseBody baseData) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    public void testhttps2() {

        getApi(UserApi.class)
                .testhttps2("https://news-at.zhihu.com/api/4/version/android/2.3.0")
                .compose(new ResponseTransformer<>(bindToLifeCycle()))
                .subscribe(new ResponseSubscriber<ResponseBody>(view) {
                    @Override
                    public void onRequestAgain() {
                    }

                    @Override
                    public void success(ResponseBody baseData) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

}
