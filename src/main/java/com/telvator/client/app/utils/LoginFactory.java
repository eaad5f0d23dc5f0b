package com.telvator.client.app.utils;

import android.app.Activity;
import android.content.Context;
import android.preference.PreferenceManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.test.module_commonconstrution.arouter.Arouter_Old_Qwy_Module_Path;
import com.example.test.module_commonconstrution.event.LoginEvent;
import com.telvator.client.app.api.UserApi;
import com.telvator.client.app.interfaces.LoginView;
import com.telvator.client.app.interfaces.bean.LoginInfo;
import com.telvator.client.app.presenter.LoginPresenter;
import com.telvator.client.app.utils.retrofit2.observer.ApiFactory;
import com.telvator.client.app.utils.retrofit2.observer.ResponseTransformer;
import com.telvator.client.app.utils.retrofit2.subscriber.ResponseSubscriber;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

/**
 * Signs the app's account into the /uc server with the account's other id (header token), then
 * stores the user, apps and settings through LoginPresenter, posts LoginEvent and opens the home.
 */
public class LoginFactory implements LoginView {
    private static final LoginFactory factory = new LoginFactory();
    private Activity activity;

    public static LoginFactory getFactory() {
        return factory;
    }

    public void login(String otherId, Activity activity) {
        this.activity = activity;
        final LoginPresenter presenter = new LoginPresenter();
        presenter.attachView(this, MJLog.getInstance(activity));
        presenter.setSharedPrefs(PreferenceManager.getDefaultSharedPreferences(activity));
        ApiFactory.getFactory().create(UserApi.class)
                .userLoginShimao(presenter.getDefaultAddress() + "/uc/login", "XMLHttpRequest", "2", otherId)
                .compose(new ResponseTransformer<>(this.<LoginInfo>bind()))
                .subscribe(new ResponseSubscriber<LoginInfo>() {
                    @Override
                    public void onRequestAgain() {
                    }

                    @Override
                    public void success(LoginInfo loginInfo) {
                        presenter.getUserInfo(loginInfo.getRecord().getAccessToken(), "");
                    }

                    @Override
                    public boolean operationError(LoginInfo data, String code, String msg) {
                        ToastMgr.show(msg);
                        hideLoading();
                        return true;
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        super.onError(e);
                    }
                });
    }

    @Override
    public void loginSuccess() {
        EventBus.getDefault().post(new LoginEvent(true));
        // The login screen waits for this login before the home opens.
        ARouter.getInstance().build(Arouter_Old_Qwy_Module_Path.Workfrom.HomeActivity).navigation();
        activity = null;
    }

    /** LoginPresenter hides the loading only when a step fails. */
    @Override
    public void hideLoading() {
        EventBus.getDefault().post(new LoginEvent(false));
        activity = null;
    }

    @Override
    public void connentError() {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public <T> Observable.Transformer<T, T> bind() {
        return observable -> observable;
    }

    @Override
    public void ToastMessage(String message) {
        ToastMgr.show(message);
    }

    @Override
    public void ToastMessage(int message) {
        ToastMgr.show(message);
    }

    @Override
    public void showEmptyHint() {
    }

    @Override
    public void hideEmptyHint() {
    }

    @Override
    public Context getViewContext() {
        return activity;
    }
}
