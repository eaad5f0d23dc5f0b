/*
 * Shows a fade-in splash image and then routes the user to login or to the main screen. init loads
 * the saved "StartBG" image and starts presenter refreshes for system settings and auth when
 * cached data and a token exist. It then reads the login flag and hands a runnable to an executor.
 * That runnable sleeps two seconds off the main thread and posts message 1 (login) or 2 (main,
 * with isCheckPsd) to a Handler that starts the next screen and finishes this one.
 */
package com.telvator.client.app.ui.activity.basis;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import butterknife.BindView;

import com.telvator.client.app.R;
import com.telvator.client.app.base.BaseActivity;
import com.telvator.client.app.interfaces.WelcomeView;
import com.telvator.client.app.interfaces.bean.Auth;
import com.telvator.client.app.interfaces.bean.SystemSetting;
import com.telvator.client.app.presenter.WelcomePresenter;
import com.telvator.client.app.ui.activity.MainActivity;
import com.telvator.client.app.ui.activity.user.LoginActivity;
import com.telvator.client.app.utils.ImageUtils;
import com.telvator.client.app.utils.PreferencesHelper;
import com.telvator.client.app.utils.UserHelper;
import com.telvator.client.app.utils.XLog;

import java.lang.ref.WeakReference;

/**
 * 加载显示图片
 */
public class WelcomeActivity extends BaseActivity<WelcomeView, WelcomePresenter> {
    @BindView(R.id.tv_complete_describe)
    ImageView ivStartImage;

    /**
     * Set in init before the runnable is submitted. The worker thread reads it afterwards.
     */
    private boolean islogin = false;
    String address = "";
    /**
     * Created during field initialisation, which runs on the main thread, so messages are handled
     * there and startActivity is called from the UI thread.
     */
    private final MyHandler handler = new MyHandler(this);

    private class MyHandler extends Handler {
        private final WeakReference<WelcomeActivity> mActivty;

        public MyHandler(WelcomeActivity activity) {
            mActivty = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Null once the activity has been collected, in which case the message is dropped and
            // nothing is started.
            WelcomeActivity activity = mActivty.get();
            super.handleMessage(msg);
            if (activity != null) {
                switch (msg.what) {
                    // The codes come only from the runnable below: 1 when not logged in, 2 when
                    // logged in.
                    case 1:
                        activity.startActivity(new Intent(activity, LoginActivity.class));
                        activity.finish();
                        break;
                    case 2:
                        Intent intent = new Intent();
                        intent.setClass(WelcomeActivity.this, MainActivity.class);
                        intent.putExtra("isCheckPsd", true);
                        activity.startActivity(intent);
                        activity.finish();
                        break;
                    default:
                        break;
                }
            }

        }

    }


    /**
     * The 2000 ms sleep matches the 2000 ms fade, so navigation happens after the image is fully
     * shown.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                // An interrupt is only logged, and routing goes ahead immediately.
                logger.info("WelcomeActivity {}", e.getMessage());
            }
            address = sharedPrefs.getString("address", "");
            if (!islogin) {
                handler.sendEmptyMessage(1);
            } else {
                handler.sendEmptyMessage(2);
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // If no image decodes from the saved path, the view keeps whatever its layout provides.
        Bitmap localBitmap = BitmapFactory.decodeFile(ImageUtils.getImagePath(sharedPrefs.getString("StartBG", "")));
        if (localBitmap != null) {
            ivStartImage.setImageBitmap(localBitmap);
        }
        getSystemSetting();
        getAuth();

        ivStartImage.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        // Alpha runs from fully transparent to opaque over 2000 ms.
        AlphaAnimation animation = new AlphaAnimation(0, 1);
        animation.setDuration(2000);
        ivStartImage.setAnimation(animation);

        islogin = sharedPrefs.getBoolean("MJ_islogin", false);
        getExectuor().execute(runnable);
    }


    private void getSystemSetting() {
        final SystemSetting systemSetting = PreferencesHelper.getData(SystemSetting.class);
        // Only refreshes when settings were cached before and a token exists. On a fresh install
        // without both, no request is made.
        if (systemSetting != null && !TextUtils.isEmpty(UserHelper.getToken())) {
            XLog.i("下载去");
            presenter.getSystemSettingInfo(this);
        }
    }

    /**
     * 发送认证信息
     */
    private void getAuth() {
        final Auth auth = PreferencesHelper.getData(Auth.class);
        // Same rule as for settings: a cached Auth and a non-empty token are both required.
        if (auth != null && !TextUtils.isEmpty(UserHelper.getToken())) {
            presenter.getAuthInfo();
        }
    }

    @Override
    protected WelcomePresenter createPresenter() {
        return new WelcomePresenter();
    }


}
