package com.telvator.client.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.telvator.client.app.R;
import com.telvator.client.app.UcSession;
import com.telvator.client.app.h5.JsInterface;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telvator.client.app.ui.activity.basis.CaptureActivity;
import com.telvator.client.app.ui.activity.basis.ImageEditActivity;
import com.telvator.client.app.ui.views.X5WebView;
import com.telvator.client.app.utils.Constant;
import com.telvator.client.app.utils.ImageUtils;
import com.telvator.client.app.utils.UserHelper;
import com.telvator.client.app.utils.camera.CameraActivity;
import com.telvator.client.app.utils.db.DBManager;
import com.telvator.client.app.utils.db.Record;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class H5ActivityTest {
    private UcSession uc;
    private String url;
    private H5Activity h5;
    private WebView inner;
    private ShadowWebView page;
    private JsInterface android;

    @Before
    public void open() throws Exception {
        uc = new UcSession();
        url = uc.server.url() + "/h5/mytask/?accessToken=T";
        Intent intent = new Intent().putExtra("h5_title", "待办任务").putExtra("h5_url", url).putExtra("hideH5Header", false);
        h5 = Robolectric.buildActivity(H5Activity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        X5WebView x5 = (X5WebView) ((ViewGroup) h5.findViewById(R.id.web_framlayout)).getChildAt(0);
        page = shadowOf(inner = (WebView) x5.getView());
        android = (JsInterface) page.getJavascriptInterface("android");
    }

    @After
    public void stop() {
        uc.server.stop();
    }

    private String answer() {
        shadowOf(Looper.getMainLooper()).idle();
        return page.getLastLoadedUrl();
    }

    @Test
    public void opensThePageUnderItsTitle() {
        assertEquals(url, page.getLastLoadedUrl());
        assertEquals(View.VISIBLE, h5.findViewById(R.id.titlebar).getVisibility());
        assertEquals("待办任务", ((TextView) h5.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void languageComesFromTheSetting() {
        uc.prefs.edit().putInt("lang", 2).apply();
        android.getNativeCurrentLanguage("onLang");
        assertEquals("javascript:onLang('2')", answer());
    }

    /** The camera takes a photo and the user completes the edit screen; returns the photo's name. */
    private String shoot() throws Exception {
        Intent camera = shadowOf(h5).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
        String name = camera.getStringExtra("imagename");
        File file = new File(ImageUtils.getH5ImagePath(name));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(h5).receiveResult(camera, Activity.RESULT_OK, null);
        Intent edit = shadowOf(h5).getNextStartedActivity();
        Activity editor = Robolectric.buildActivity(ImageEditActivity.class, edit).setup().get();
        editor.findViewById(R.id.ok_btn).performClick();
        shadowOf(h5).receiveResult(edit, shadowOf(editor).getResultCode(), new Intent());
        UcSession.await(() -> answer().startsWith("javascript:onPic('"));
        return name;
    }

    private JsonObject answerJson() {
        String js = answer();
        return new JsonParser().parse(js.substring(js.indexOf("('") + 2, js.lastIndexOf("')"))).getAsJsonObject();
    }

    @Test
    public void photoIsUploadedAndHandedToThePage() throws Exception {
        uc.server.addUser("li", "pw", "Li");
        uc.login("li", "pw");
        android.takePhoto("2", "1", "WO", "wo_photo", "42", "onPic");
        String name = shoot();
        JsonObject photo = answerJson();
        assertEquals(1, photo.get("code").getAsInt());
        assertEquals(uc.server.files.get(0).id, photo.getAsJsonArray("record").get(0).getAsJsonObject().get("id").getAsString());
        assertFalse(new File(ImageUtils.getH5ImagePath(name)).exists());
    }

    @Test
    public void offlinePhotoIsQueuedUntilThePageDeletesIt() throws Exception {
        shadowOf(h5.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        android.takePhoto("2", "1", "WO", "wo_photo", "42", "onPic", "true");
        shoot();
        JsonObject photo = answerJson();
        assertEquals("2", photo.get("code").getAsString());
        String id = photo.getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsString();
        UcSession.await(() -> DBManager.getDBManager(h5).getRecords("h5_image", null).size() == 1);
        List<Record> queue = DBManager.getDBManager(h5).getRecords("h5_image", null);
        assertEquals("42", queue.get(0).getString("ownerId"));
        android.delPhoto(id);
        assertTrue(DBManager.getDBManager(h5).getRecords("h5_image", null).isEmpty());
    }

    @Test
    public void scanAnswersTheCodeOfTheLink() {
        android.openScan("onScan");
        Intent scan = shadowOf(h5).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        shadowOf(h5).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("scan_result", "http://a/asset?id=A'17&t=1"));
        assertEquals("javascript:onScan('A\\'17')", answer());
    }

    @Test
    public void scanAnswersTheCodeAtTheEndOfTheLink() {
        android.openScan("onScan");
        Intent scan = shadowOf(h5).getNextStartedActivity();
        shadowOf(h5).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("scan_result", "http://a/asset?id=A17"));
        assertEquals("javascript:onScan('A17')", answer());
    }

    @Test
    public void backKeyAsksThePageAndThePageGoesBack() {
        h5.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals("javascript:onNativeGoBack()", page.getLastLoadedUrl());
        android.back();
        assertTrue(h5.isFinishing());
    }

    @Test
    public void pageGetsAFreshToken() throws Exception {
        uc.server.addUser("li", "pw", "Li");
        uc.login("li", "pw");
        android.getAccessToken("onToken");
        UcSession.await(() -> answer().startsWith("javascript:onToken('"));
        assertFalse(answer().contains(UserHelper.getToken()));
        assertEquals(36, answer().length() - "javascript:onToken('')".length());
    }

    @Test
    public void pagePictureIsQueuedForUpload() {
        android.getBasePicture("WO", "42", "wo_photo", "aGVsbG8=");
        List<Record> queue = DBManager.getDBManager(h5).getRecords("h5_image", null);
        assertEquals("wo_photo", queue.get(0).getString("ownerType"));
        assertTrue(new File(ImageUtils.getH5ImagePath(queue.get(0).getString("imageUrl"))).exists());
        android.delPhoto(queue.get(0).getString("timeStamp"));
    }

    @Test
    public void networkLossAndReturnReachThePage() {
        for (NetworkInfo.State state : new NetworkInfo.State[]{NetworkInfo.State.DISCONNECTED, NetworkInfo.State.CONNECTED}) {
            NetworkInfo info = ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_MOBILE, 0, true, state);
            ReflectionHelpers.setField(info, "mTypeName", "MOBILE");
            h5.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, info));
            assertEquals(state == NetworkInfo.State.CONNECTED ? "javascript:onNetworkOnline()" : "javascript:onNetworkOffline()", answer());
        }
    }

    @Test
    public void workStatusOfflineAndReload() {
        shadowOf(h5.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        android.getWorkStatus();
        assertEquals("javascript:onNetworkOffline()", answer());
        android.reloadWebview();
        assertEquals(url, answer());
    }

    @Test
    public void pageOpensTheWorkBenchAndTheDialer() {
        android.gotoIndex();
        assertEquals(MainActivity.class.getName(), shadowOf(h5).getNextStartedActivity().getComponent().getClassName());
        android.callPhone("10086");
        assertEquals("tel:10086", shadowOf(h5).getNextStartedActivity().getDataString());
    }

    @Test
    public void finishedPageClearsTheStorageOfAnotherAccount() {
        uc.prefs.edit().putBoolean("clearLocalStorage", true).apply();
        page.getWebViewClient().onPageFinished(inner, url);
        assertEquals("javascript:clearCacheForApp()", answer());
        assertFalse(uc.prefs.getBoolean("clearLocalStorage", true));
    }

    @Test
    public void offeredFileIsDownloadedWhenTheUserAgrees() throws Exception {
        File offered = File.createTempFile("offer", ".txt");
        Files.write(offered.toPath(), "hello".getBytes(StandardCharsets.UTF_8));
        android.downloadFile("doc.txt", offered.toURI().toString(), "5");
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否下载doc.txt（5B）？", shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        UcSession.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("文件已下载到"));
        assertEquals("hello", new String(Files.readAllBytes(new File(Constant.H5FILEPATH, "doc.txt").toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void pageReportsOfflineDataAndLogs() {
        android.uploadedOfflineData("1");
        assertEquals("1", uc.prefs.getString("uploadedOfflineData", ""));
        android.saveH5DebugLog("error", "boom");
        boolean logged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) logged |= item.msg.contains("error:---") && item.msg.contains("boom");
        assertTrue(logged);
    }
}
