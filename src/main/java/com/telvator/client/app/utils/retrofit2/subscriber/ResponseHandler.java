/*
 * Routes the outcome of a network call to a caller-supplied CustomHandler and a BaseView. onNext
 * reads "status" from the response bean: 200 goes to success, and 401 sends the user to the login
 * screen. Any other non-empty status goes to operationError, followed by a toast of "message"
 * unless that callback returns true. onError likewise lets the callback claim a failure before a
 * default toast. After a result, release drops the callback and view, except while a token refresh
 * is pending; tokenexpiredUpdateSuccess then triggers requestAgain through an Android Handler.
 */
package com.telvator.client.app.utils.retrofit2.subscriber;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telvator.client.app.R;
import com.telvator.client.app.app.AppManager;
import com.telvator.client.app.base.BaseData;
import com.telvator.client.app.base.BaseView;
import com.telvator.client.app.interfaces.bean.Auth;
import com.telvator.client.app.interfaces.bean.SystemSetting;
import com.telvator.client.app.ui.activity.user.LoginActivity;
import com.telvator.client.app.utils.TokenExpiredUtils;
import com.telvator.client.app.utils.XLog;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.adapter.rxjava.HttpException;

public class ResponseHandler<T> implements TokenExpiredUtils.TokenExpiredCallBack {
    public static final String SUCCESS_STATUS = "200";
    private static final String ERROR_STATUS = "500";
    public static final String TOKEN_ERROR_STATUS = "401";
    private CustomHandler<T> handler;
    private BaseView view;
    /**
     * Set by a 401 response. While it is true, onNext and onCompleted skip release, so the
     * callback survives until the refreshed token leads to requestAgain.
     */
    private boolean isTokenExpired = false;
    /**
     * 上层网络请求结果处理类实现此接口进行数据返回
     */
    public interface CustomHandler<T> {
        /**
         * 网络请求返回数据正常处理方式
         */
        void success(T t);

        /**
         * 网络在路徑繁忙等需重新请求接口时回调
         */
        void requestAgain();

        /**
         * 网络请求后台返回结果错误处理方式 return true代表不执行Subscriber默认提示
         */
        boolean operationError(T t, String status, String msg);

        /**
         * 网络请求过程错误处理方式 return true代表不执行Subscriber默认提示
         */
        boolean error(Throwable e);


    }

    public ResponseHandler(CustomHandler<T> handler) {
        this.handler = handler;
    }

    public ResponseHandler(CustomHandler<T> handler, BaseView view) {
        this.handler = handler;
        this.view = view;
    }

    public void onCompleted() {
        if (!isTokenExpired) {
            release();
        }
    }

    /**
     * The no-argument constructor binds this Handler to the Looper of the thread that creates the
     * object, so requestAgain runs on that thread. Only message 0 is acted on.
     */
    private Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                handler.requestAgain();
            }
        }
    };

    //路径繁忙，重新请求接口
    public void onRequestAgainProtocol() {
        mhandler.sendEmptyMessage(0);
    }

    public void onError(Throwable e) {
        resetLoadingStatus();
        e.printStackTrace();
        // A true result from error suppresses the default toast. Nothing is released on this path.
        if (!handler.error(e)) {
            handleException(e);
        }
    }

    public void onNext(T t) {
        resetLoadingStatus();
        if (t instanceof BaseData) {
            isTokenExpired = false;
            // fastjson turns the bean into a JSONObject, so status and message can be read by name
            // whatever the BaseData subclass is.
            JSONObject json = (JSONObject) JSON.toJSON(t);
            String status = json.getString("status");
            // A null or empty status calls no callback, but the object is still released below.
            if (!TextUtils.isEmpty(status)) {
                //status码为200
                if (status.equalsIgnoreCase(SUCCESS_STATUS)) {
                    handler.success(t);
                    //status码为500
                } else if (status.equalsIgnoreCase(ERROR_STATUS)) {
                    String msg = json.getString("message");
                    if (!handler.operationError(t, status, msg)) {
                        handleOperationError(msg);
                    }
                    //token过期401
                } else if (status.equals(TOKEN_ERROR_STATUS)) {
                    XLog.i("token过期 status=:" + status);
                    isTokenExpired = true;
                    // These two response types keep the user on the current screen, yet
                    // isTokenExpired stays true so nothing is released. The other branch reads
                    // view, so it needs the two-argument constructor.
                    if (!(t instanceof SystemSetting || t instanceof Auth)) {
                        AppManager.getAppManager().finishAllActivity();
                        JPushInterface.stopPush(view.getViewContext());
                        view.getViewContext().startActivity(new Intent(view.getViewContext(), LoginActivity.class));
                    } else {
                        XLog.i("如果是欢迎页面接口的token过期不做处理");
                    }
                } else {
                    String msg = json.getString("message");
                    if (!handler.operationError(t, status, msg)) {
                        handleOperationError(msg);
                    }
                }
            }
        } else {
            // This branch also needs a non-null view.
            view.ToastMessage("数据异常，请再试一次。");
        }

        // Releasing here would drop the callback that requestAgain needs after the token refresh.
        if (!isTokenExpired) { //token 异步更新，这里不释放资源，等更新完重新请求
            release();
        }

    }

    public void resetLoadingStatus() {
        if (view != null) {
            view.hideLoading();
        }
    }

    public void release() {
        view = null;
        handler = null;
    }

    /**
     * @param e 异常处理
     */
    public void handleException(Throwable e) {
        // ConnectException and UnknownHostException show nothing. HttpException shows the
        // server-error string, SocketTimeoutException the timeout string, and anything else the
        // generic network string.
        if (view != null && !(e instanceof ConnectException)) {
            if (e instanceof HttpException) {
                view.ToastMessage(view.getViewContext().getString(R.string.network_server_error));
            } else if (e instanceof UnknownHostException) {
                // 无法解析主机时不提示
            } else if (e instanceof SocketTimeoutException) {
                view.ToastMessage(view.getViewContext().getString(R.string.network_timeout));
            } else if (e instanceof ConnectException) {
                // 连接异常时不提示
            } else {
                view.ToastMessage(view.getViewContext().getString(R.string.network_other));
            }
        }
    }

    /**
     * @param message 操作错误处理
     */
    public void handleOperationError(String message) {
        // Nothing is shown without a view or for an empty message.
        if (view != null && !TextUtils.isEmpty(message)) {
            view.ToastMessage(message);
        }
    }


    @Override
    public void tokenexpiredUpdateSuccess() {
        // Called once the token refresh succeeds. It posts message 0, so requestAgain runs on the
        // Handler's thread.
        onRequestAgainProtocol();
    }
}
