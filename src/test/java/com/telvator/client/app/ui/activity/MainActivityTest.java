package com.telvator.client.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.telvator.client.app.R;
import com.telvator.client.app.UcSession;
import com.telvator.client.app.ui.activity.basis.CaptureActivity;
import com.telvator.client.app.interfaces.bean.H5UploadImage;
import com.telvator.client.app.utils.UserHelper;
import com.telvator.client.app.utils.retrofit2.subscriber.RxBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import stubserver.UcServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private UcSession uc;
    private Activity main;
    private UcServer.Account li;
    private Intent loggedIn;

    @Before
    public void logIn() throws Exception {
        uc = new UcSession();
        li = uc.server.addUser("li", "123456", "Li").app("工作", "报修", "h5/repair/?accessToken=#/new", "repair_read");
        loggedIn = uc.login("li", "123456");
        main = Robolectric.buildActivity(MainActivity.class, loggedIn).setup().get();
    }

    @After
    public void stop() {
        uc.server.stop();
    }

    private Intent opened() {
        shadowOf(Looper.getMainLooper()).idle(); // lets ButterKnife take the next click
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), intent.getComponent().getClassName());
        assertFalse(intent.getBooleanExtra("hideH5Header", true));
        return intent;
    }

    @Test
    public void signButtonOpensItsPageWithTheToken() {
        main.findViewById(R.id.tv_sign).performClick();
        Intent intent = opened();
        assertEquals("签到", intent.getStringExtra("h5_title"));
        assertEquals(uc.server.url() + "/h5/mytask/?accessToken=" + UserHelper.getToken() + "#/usergps", intent.getStringExtra("h5_url"));
    }

    @Test
    public void appOfTheGridOpensOnTheServerWithTheToken() {
        for (TextView name : UcSession.shown(main.getWindow().getDecorView(), TextView.class)) {
            if (name.getText().toString().equals("报修")) ((View) name.getParent()).performClick();
        }
        Intent intent = opened();
        assertEquals("报修", intent.getStringExtra("h5_title"));
        assertEquals(uc.server.url() + "/h5/repair/?accessToken=" + UserHelper.getToken() + "#/new", intent.getStringExtra("h5_url"));
    }

    @Test
    public void scannedAssetOpensItsDetail() {
        main.findViewById(R.id.tv_scan).performClick();
        Intent scan = shadowOf(main).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("scan_result", "A 17"));
        assertEquals(uc.server.url() + "/h5/mytask/?accessToken=" + UserHelper.getToken() + "#/asset/detail?assetId=A%2017",
                opened().getStringExtra("h5_url"));
    }

    @Test
    public void initialPasswordIsChangedOnThePrompt() throws Exception {
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        Dialog change = ShadowDialog.getLatestDialog();
        ((EditText) change.findViewById(R.id.et_initial_password)).setText("123456");
        ((EditText) change.findViewById(R.id.et_new_password)).setText("s3cret!");
        ((EditText) change.findViewById(R.id.et_again_new_password)).setText("s3cret!");
        change.findViewById(R.id.confirm).performClick();
        UcSession.await(() -> "修改密码成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("s3cret!", li.password);
        assertEquals("s3cret!", UserHelper.getSavedUser().getRecord().getPassword());
    }

    @Test
    public void pendingOfflineDataLeadsToTheTaskList() {
        uc.prefs.edit().putString("uploadedOfflineData", "1").apply();
        main = Robolectric.buildActivity(MainActivity.class, loggedIn).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        assertEquals("待办任务", opened().getStringExtra("h5_title"));
    }

    @Test
    public void uploadBannerFollowsTheOfflineImages() {
        H5UploadImage event = new H5UploadImage();
        event.setUploadImageType("uploadImageIng");
        event.setImageCount(2);
        RxBus.getDefault().send(event);
        assertEquals("当前有2张图片正在上传中", ((TextView) main.findViewById(R.id.tv_main_upload_image)).getText().toString());
        event.setUploadImageType("uploadImageComplete");
        event.setImageCount(0);
        RxBus.getDefault().send(event);
        assertFalse(main.findViewById(R.id.ll_main_upload_image).isShown());
        assertEquals("离线图片上传完成", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void lostNetworkWithoutHeartbeatShowsTheFailure() throws Exception {
        uc.prefs.edit().putString("address", "http://127.0.0.1:1").apply();
        NetworkInfo lost = ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED);
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, lost));
        UcSession.await(() -> main.findViewById(R.id.main_loading_failed).isShown());
    }
}
