/*
 * Hosts a web page in an embedded WebView and gives its JavaScript access to native features:
 * camera photos with editing and upload, code scanning, an access token, the app language,
 * calling, downloads and network status. The page calls the HtmlInterface methods through the
 * JsInterface bridge, and each method stores the name of the JavaScript callback in a field and
 * then starts a native activity, a presenter request or a handler message. Results come back
 * through onActivityResult or the presenter's H5View callbacks and are posted to the handler,
 * which calls the stored callback on the main thread with webView.loadUrl("javascript:..."). The
 * WebView and the connectivity, Wi-Fi and signal-strength listeners are created when the delayed
 * MSG_INIT_UI message runs and are released in onDestroy. getNetworkState uses paired flags so the
 * page hears "online" or "offline" only when signal quality crosses a threshold, not on every
 * reading.
 */
package com.telvator.client.app.ui.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.PixelFormat;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.telvator.client.app.base.BaseActivity;
import com.telvator.client.app.h5.H5WebViewClient;
import com.telvator.client.app.h5.JsInterface;
import com.telvator.client.app.interfaces.H5View;
import com.telvator.client.app.interfaces.bean.PhotoUploadBean;
import com.telvator.client.app.interfaces.bean.UploadImage;
import com.telvator.client.app.presenter.H5Presenter;
import com.telvator.client.app.ui.activity.basis.CaptureActivity;
import com.telvator.client.app.ui.activity.basis.ImageEditActivity;
import com.telvator.client.app.ui.views.X5WebView;
import com.telvator.client.app.ui.views.wedgets.TitleBar;
import com.telvator.client.app.utils.Constant;
import com.telvator.client.app.utils.DownloadFileManager;
import com.telvator.client.app.utils.FileUtil;
import com.telvator.client.app.utils.ImageUtils;
import com.telvator.client.app.utils.NetworkUtils;
import com.telvator.client.app.utils.Utility;
import com.telvator.client.app.utils.XLog;
import com.telvator.client.app.utils.camera.CameraActivity;
import com.telvator.client.app.utils.db.DBManager;
import com.telvator.client.app.utils.db.Record;
import com.google.gson.Gson;
import com.tencent.smtt.sdk.WebView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Locale;

/**
 * Serves as the view for H5Presenter and as the receiver of both page-load events and JavaScript
 * bridge calls, so the presenter, the WebView client and the bridge all call back into this one
 * instance.
 */
public class H5Activity extends BaseActivity<H5View, H5Presenter> implements H5WebViewClient.OnReceivedErrorListener, JsInterface.HtmlInterface, H5View {

    /**
     * Codes of 110 and above are Message.what values handled in the handler's switch, while
     * SCAN_CODE, TAKEPIC_H5 and IMAGEEDIT_OK are request codes matched in onActivityResult.
     */
    private static final int SCAN_SUCCESS = 115;
    private static final int TAKEPIC_SUCCESS = 113;
    private static final int TAKEPHOTO_EDITIMAGE_SUCCESS = 114;
    private static final int TAKEPIC_UPLOAD = 116;
    private static final int TAKEPIC_FOR_URL_SUCCESS = 117;
    private static final int GET_ACCESSTOKEN_SUCCESS = 118;
    private static final int GET_H5DATA_FOR_LOCAL = 126;//获取H5保存在本地的数据
    private static final int SCAN_CODE = 9;
    private static final int HIDE_DIALOG = 112;
    private static final int SHOW_DIALOG = 111;
    private static final int MSG_INIT_UI = 110;
    private static final int NETWORK_ONLINE = 120;
    private static final int NETWORK_OFFLINE = 127;
    private static final int ONKEYDOWN_SUCCESS = 119;
    private static final int DOUBLE_CLICK = 122;
    private static final int ONE_CLICK = 121;
    private static final int CLEAR_STORAGE = 123;
    private static final int SET_CURRENT_LANGUAGE = 124;
    public static final int TAKEPIC_H5 = 14;
    private static final int SAVE_H5DATA_TO_LOCAL = 125;//保存H5的数据到本地
    private static final int IMAGEEDIT_OK = 19;
    private static final int RELOAD_URL = 128;//重新加载webview

    /**
     * Holds the file name of the photo in progress. nativeTakePhoto sets it, onSaveInstanceState
     * saves it and init restores it, so the name survives if the activity is recreated while the
     * camera is open. The same name later locates the image, its thumbnail and its database row.
     */
    private String imageName = "";
    private X5WebView webView;//自己封装的webview
    @BindView(com.telvator.client.app.R.id.bt_save)
    Button btSave;
    @BindView(com.telvator.client.app.R.id.edittext_search)
    EditText edittextSearch;
    @BindView(com.telvator.client.app.R.id.web_framlayout)
    FrameLayout webFramlayout;
    @BindView(com.telvator.client.app.R.id.bt_search)
    Button btSearch;
    @BindView(com.telvator.client.app.R.id.titlebar)
    TitleBar titlebar;
    @BindView(com.telvator.client.app.R.id.ll_search)
    LinearLayout llSearch;

    /**
     * "1" means the page gets the photo back as a base64 thumbnail; any other value makes
     * handleTakePic upload the photo through the presenter.
     */
    private String takePhotoType = "1";
    /**
     * The owner values set by takePhoto are written with the image row in saveImageDataToDB when a
     * photo is kept offline.
     */
    private String ownerObject, ownerId, ownerType, title; //离线数据和拍照图片参数
    private String takePicCallback;//Js回调接口
    private String takePhotoOkCallback;//图片编辑界面-完成回调
    /**
     * Each of these holds the name of a page JavaScript function; the handler builds
     * "javascript:name('value')" from it once the matching result is ready.
     */
    private String scanCallback, getAccessTokenCallback, currentLanguageCallback;
    private String getH5DataForLocalCallback;//从本地获取H5保存的数据回调js
    private String saveH5DataToLocalCallBack;//保存H5的数据到本地
    private String h5Url;
    /**
     * Compared ignoring case with "true" after a failed or skipped upload: "true" keeps the image
     * and records it in the database, and any other value deletes it.
     */
    private String offlineIsUploadImage = "true";//是否保存照片
    private SQLiteDatabase db;
    private boolean signalRecovery;//网络恢复在线信号

    //重连状态检测
    long mLastTime, mCurTime;
    private TelephonyManager telephonyManager;
    private PhoneStateListener myPhoneListener;
    /**
     * Being static, this value is shared by all instances of the activity. It holds the type of
     * the last connected network and is reset to -1 on disconnect, so a connect broadcast only
     * counts when the type differs.
     */
    private static int lastType = -1;
    /**
     * Starts true and is set to false when a disconnect broadcast arrives; the connectivity
     * receiver sends NETWORK_ONLINE only while it is false.
     */
    private boolean isConnect = true;
    /**
     * Either "WIFI" or "MOBILE", taken from the last connectivity broadcast; getNetworkState uses
     * it to choose between the Wi-Fi RSSI thresholds and the mobile signal level.
     */
    private String connectType = "MOBILE";
    /**
     * RSSI in dBm as reported by WifiInfo.getRssi, so values are negative and closer to zero means
     * stronger.
     */
    private int wifilevel;//wifi信号强度
    /**
     * Derived from asu as -113 + 2 * asu; for example, asu 10 gives -93 dBm.
     */
    private int gprsDbm;//gprs信号国强度
    private int asu;


    //网络强弱判断标记符
    private boolean mobileSignalStrongFlag = false;
    /**
     * Each pair acts as a one-shot latch. A weak flag of true lets the next weak reading send
     * "offline", and a strong flag of true lets the next strong reading send "online". Because the
     * initial values are false and true, the first weak reading reports offline and the first
     * strong reading reports nothing.
     */
    private boolean mobileSignalWeakFlag = true;
    private boolean wifiSignalStrongFlag = false;
    private boolean wifiSignalWeakFlag = true;
    /**
     * Starts at 4, so mobile signal counts as strong until a real level arrives from the phone
     * listener or if reflection fails.
     */
    private int signalLevel = 4;

    @Override
    protected int getLayoutId() {
        return com.telvator.client.app.R.layout.activity_h5;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Restores the pending photo name so that camera and edit results after recreation still
        // find the file.
        if (savedInstanceState != null) {
            imageName = savedInstanceState.getString("imageName");
        }
        // The caller passes the header visibility, the title and the page URL as intent extras.
        // The title is also compared later in initWebViewSetting to pick test mode.
        boolean hideH5Header = getIntent().getBooleanExtra("hideH5Header", false);
        title = getIntent().getStringExtra("h5_title");
        h5Url = getIntent().getStringExtra("h5_url");
        if (!hideH5Header) {
            titlebar.setVisibility(View.VISIBLE);
            titlebar.setTitle(title);
        } else {
            titlebar.setVisibility(View.GONE);
        }
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        try {
            // Build.VERSION.SDK is a string, so it is parsed before the comparison. A parse
            // failure is caught and simply skips the hardware-acceleration flag.
            if (Integer.parseInt(Build.VERSION.SDK) >= 11) {
                getWindow()
                        .setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //延迟10毫秒，防止layout文件没解析完
        handler.sendEmptyMessageDelayed(MSG_INIT_UI, 10);
    }

    private void initWebViewSetting() {
        // The WebView is built in code and added to the frame layout filling it, rather than being
        // inflated from the layout.
        webView = new X5WebView(this, null);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        webFramlayout.addView(webView, params);
        /**
         * 使用自定义WebViewClient，让新打开的页面仍然用此WebView打开，
         * 如果不设置，将由系统的浏览器应用打开新的页面。
         */
        webView.setWebViewClient(new H5WebViewClient(webView, this, this.context));
        // Without a custom WebChromeClient, onProgressChanged would not reach the code that lifts
        // the image block.
        webView.setWebChromeClient(new WebChromeClient());

        //load the first page
        webView.addJavascriptInterface(new JsInterface(this, this), "android");
        // When the title equals this particular string, the activity shows a search bar instead of
        // loading h5Url. The search button loads whatever URL was typed, and the save button
        // stores it under "h5_test" in shared preferences.
        if (title.equals("输入测试地址")) {
            llSearch.setVisibility(View.VISIBLE);
            btSearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    webView.loadUrl(getText(edittextSearch));
                }
            });
            btSave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Empty input is ignored, so a blank field never overwrites a saved test URL.
                    if (!TextUtils.isEmpty(getText(edittextSearch))) {
                        sharedPrefs.edit().putString("h5_test", getText(edittextSearch)).apply();
                    }
                }
            });
        } else {
            XLog.i(h5Url);
            webView.loadUrl(h5Url);
        }
    }

    /**
     * Once loading reports 100, network images are unblocked, so images load after the rest of the
     * page.
     */
    public class WebChromeClient extends com.tencent.smtt.sdk.WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (newProgress == 100) {
                webView.getSettings().setBlockNetworkImage(false);
            }
            super.onProgressChanged(view, newProgress);
        }

    }

    @Override
    public void onReceivedError(WebView view, int errorCode,
                                String description, String failingUrl) {

    }

    /**
     * Runs after a page load. If the "clearLocalStorage" preference is set, CLEAR_STORAGE calls
     * the page's clearCacheForApp and then resets the preference, so clearing happens once for
     * each time the flag is set.
     */
    @Override
    public void onreceivedSuccess() {
        boolean isClear = sharedPrefs.getBoolean("clearLocalStorage", false);
        if (isClear) {
            handler.sendEmptyMessage(CLEAR_STORAGE);
        }
    }

    /**
     * H5 发送指令，打开自定义照相机，拍照后返回
     */
    @Override
    public void takePhoto(String type, String max, String ownerObject, String ownerType,
                          String ownerId, String takePicCallback) {
        this.takePhotoType = type;
        this.takePicCallback = takePicCallback;
        this.ownerObject = ownerObject;
        this.ownerId = ownerId;
        this.ownerType = ownerType;
        nativeTakePhoto();
    }

    /**
     * Unlike the shorter overload, this one also sets offlineIsUploadImage; fields not passed in,
     * such as takePhotoOkCallback, keep whatever an earlier call stored.
     */
    @Override
    public void takePhoto(String type, String max, String ownerObject, String ownerType,
                          String ownerId, String takePicCallback, String offlineIsUploadImage) {
        this.offlineIsUploadImage = offlineIsUploadImage;
        this.takePhotoType = type;
        this.takePicCallback = takePicCallback;
        this.ownerObject = ownerObject;
        this.ownerId = ownerId;
        this.ownerType = ownerType;
        nativeTakePhoto();
    }

    /**
     * Only this overload sets takePhotoOkCallback. If it is set, onActivityResult sends the edited
     * thumbnail to that callback before handleTakePic runs.
     */
    @Override
    public void takePhoto(String type, String max, String ownerObject, String ownerType,
                          String ownerId, String takePicCallback, String offlineIsUploadImage, String takePhotoOkCallback) {
        this.offlineIsUploadImage = offlineIsUploadImage;
        this.takePhotoType = type;
        this.takePicCallback = takePicCallback;
        this.ownerObject = ownerObject;
        this.ownerId = ownerId;
        this.ownerType = ownerType;
        this.takePhotoOkCallback = takePhotoOkCallback;
        nativeTakePhoto();
    }

    @Override
    public void openScan(String scanCallback) {
        // The scan result arrives in onActivityResult under SCAN_CODE and reaches this callback
        // through SCAN_SUCCESS.
        this.scanCallback = scanCallback;
        Intent intent = new Intent(context, CaptureActivity.class);
        startActivityForResult(intent, SCAN_CODE);
    }

    @Override
    public void back() {
        finish();
    }

    @Override
    public void gotoLogin() {
        startLogin();
    }

    @Override
    public void gotoIndex() {
        startActivity(new Intent(context, MainActivity.class));
    }

    /**
     * @param getAccessTokenCallback H5传过来的回调js方法名
     */
    @Override
    public void getAccessToken(String getAccessTokenCallback) {
        this.getAccessTokenCallback = getAccessTokenCallback;
        presenter.getAccessToken();
    }

    @Override
    public void callPhone(String phone) {
        // ACTION_DIAL opens the dialer with the number filled in, so the user still has to place
        // the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        startActivity(intent);
    }

    @Override
    public void downloadFile(String downloadName, String downloadUrl, String downloadByte) {
        new DownloadFileManager().showDownloadDialog(context, downloadName, downloadUrl, downloadByte);
    }

    @Override
    public void delPhoto(String id) {
        // Removes every "h5_image" row whose timeStamp text equals the id. The id is the
        // millisecond timestamp written by saveImageDataToDB, for example "1700000000000".
        DBManager dbm = DBManager.getDBManager(this);
        List<Record> records = dbm.getRecords("h5_image", null);
        for (Record record : records) {
            if (record.getString("timeStamp").equals(id)) {
                Utility.deleteH5Image(this.context, record);
            }
        }
    }

    @Override
    public void getBasePicture(String ownerObject, String ownerId, String ownerType, String base64) {
        // Decodes the page's base64 image into a new file under a generated name and records it in
        // the database with the current time as its id.
        String base64ImageName = ImageUtils.getImageName(this) + ".jpg";
        String filePath = ImageUtils.getH5ImagePath(base64ImageName);
        ImageUtils.base64ToImage(base64, filePath);
        saveImageDataToDB(ownerId, ownerObject, ownerType, base64ImageName, System.currentTimeMillis());
    }

    /**
     * 判断是否上传离线数据
     *
     * @param judge true|false
     */
    @Override
    public void uploadedOfflineData(String judge) {
        XLog.i(judge + ":uploadedOfflineData");
        // Stored as the raw string the page sent, not as a boolean.
        sharedPrefs.edit().putString("uploadedOfflineData", judge).apply();
    }

    /**
     * 保存H5日志
     *
     * @param level 日志的等级
     * @param logs  日志内容
     */
    @Override
    public void saveH5DebugLog(String level, String logs) {
        XLog.H5Log(level, logs, context);
    }

    @Override
    public void getNativeCurrentLanguage(String currentLanguageCallback) {
        this.currentLanguageCallback = currentLanguageCallback;
        // The language is resolved on the handler; see SET_CURRENT_LANGUAGE.
        handler.sendEmptyMessage(SET_CURRENT_LANGUAGE);
    }

    /**
     * H5数据本地缓存
     *
     * @param dataName
     */
    @Override
    public void saveH5DataToLocal(final String dataName, final String dataValue, final String saveH5DataToLocalCallBack) {
    }

    /**
     * 获取H5数据缓存
     *
     * @param dataName
     */
    @Override
    public void getH5DataForLocal(String dataName, final String uuid, final String getH5DataForLocalCallback) {
    }

    /**
     * 删除缓存的H5数据
     *
     * @param dataName
     */
    @Override
    public void deleteH5DataForLocal(String dataName) {
    }

    @Override
    public void getWorkStatus() {
        // Without any connection the page is told it is offline at once. Otherwise getNetworkState
        // decides, and it only sends a message on a transition, so the page may get no reply when
        // the quality has not changed.
        boolean isAvailable = NetworkUtils.isAvailable(this);
        if (isAvailable) {
            getNetworkState();
        } else {
            handler.sendEmptyMessage(NETWORK_OFFLINE);
        }

    }

    @Override
    public void reloadWebview() {
        handler.sendEmptyMessage(RELOAD_URL);
    }

    @Override
    public void uploadImgForClientSuccess(UploadImage baseData, String thumburl) {
        // After a successful upload the local copy is deleted, and the presenter's result is sent
        // as JSON to takePicCallback through TAKEPIC_FOR_URL_SUCCESS.
        FileUtil.deleteOneFile(ImageUtils.getH5ImagePath(imageName));
        sendJsonToH5(presenter.getUploadImageSuccessList(baseData));
    }

    @Override
    public void uploadImgForClientOnError(int code) {
        try {
            // Also called from handleTakePic's background thread when an upload is skipped, not
            // only on presenter errors. The page gets the base64 thumbnail with the given code,
            // and the same timeStamp goes into both the bundle and the database row, which is the
            // id delPhoto later matches.
            String result = FileUtil.encodeBase64FileToThum(imageName);
            long fileSize = FileUtil.getFileSize(ImageUtils.getH5ImageThumPath(imageName));
            Message msg = handler.obtainMessage(TAKEPIC_SUCCESS);//发信息给handler构造一个Message对象，指定这个Massage的Handler是哪个
            long timeStamp = System.currentTimeMillis();
            Bundle bundle = new Bundle();
            bundle.putString("result", result);
            bundle.putLong("fileSize", fileSize);
            bundle.putInt("code", code);
            bundle.putLong("timeStamp", timeStamp);
            msg.obj = bundle;
            msg.sendToTarget();
            if (offlineIsUploadImage.equalsIgnoreCase("true")) {
                saveImageDataToDB(ownerId, ownerObject, ownerType, imageName, timeStamp);
            } else {
                Utility.deleteH5ImageNotUpload(imageName);
            }
        } catch (Exception e) {
            e.printStackTrace();
            XLog.i("uploadImgForClientOnError failed: " + e.getMessage());
        }
    }

    /**
     * 是否保存图片到本地数据库
     */
    public void saveImageDataToDB(String ownerId, String ownerObject, String ownerType, String imageName, long timeStamp) {
        //保存图片到H5数据库
        try {
            DBManager dbManager = DBManager.getDBManager(context);
            db = dbManager.getDB();
            db.beginTransaction();
            Record record2 = new Record("h5_image");
            record2.setValue("ownerId", ownerId);
            record2.setValue("ownerObject", ownerObject);
            record2.setValue("ownerType", ownerType);
            record2.setValue("imageUrl", imageName);
            record2.setValue("timeStamp", timeStamp);
            dbManager.insert(record2);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            XLog.i("saveImageDataToDB failed: " + e.getMessage());
        } finally {
            if (db != null) {
                db.endTransaction();
            }
        }
    }

    @Override
    public void getAccessTokenSuccess(String cookieToken) {
        // The token is handed to the handler so that the JavaScript callback runs on the main
        // thread.
        Message msg = handler.obtainMessage(GET_ACCESSTOKEN_SUCCESS);
        msg.obj = cookieToken;
        msg.sendToTarget();
    }

    @Override
    public void getAccessTokenOnError() {
        startLogin();
    }

    private void startLogin() {
        Utility.startLoginActivityOrClearData(context);
    }

    /**
     * Serialises the upload result with Gson and lets the handler pass it to takePicCallback.
     */
    private void sendJsonToH5(PhotoUploadBean photoUploadBean) {
        Gson gson = new Gson();
        String s = gson.toJson(photoUploadBean);
        Message msg = handler.obtainMessage(TAKEPIC_FOR_URL_SUCCESS);//发信息给handler构造一个Message对象，指定这个Massage的Handler是哪个
        Bundle bundle = new Bundle();
        bundle.putString("json", s);
        msg.obj = bundle;
        msg.sendToTarget();
    }


    public void nativeTakePhoto() {
        // A fresh name is generated on each call, replacing any earlier pending imageName; the
        // camera writes the photo under this name.
        imageName = ImageUtils.getImageName(this) + ".jpg";
        Intent intent = new Intent(this, CameraActivity.class);
        intent.putExtra("imagename", imageName);
        startActivityForResult(intent, TAKEPIC_H5);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString("imageName", imageName);
        XLog.i("onSaveInstanceState---" + imageName, this.context);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The photo flow is chained: camera OK opens ImageEditActivity on the same file, and edit
        // OK then processes the photo. A cancelled camera stops the flow, while a cancelled edit
        // deletes the file.
        if (requestCode == TAKEPIC_H5) {
            if (resultCode == RESULT_OK) {
                Intent intent = new Intent(this, ImageEditActivity.class);
                intent.putExtra("imageName", imageName);
                startActivityForResult(intent, IMAGEEDIT_OK);
            }
        } else if (requestCode == SCAN_CODE) {
            if (data != null) {
                String scanResult = data.getStringExtra("scan_result");
                String assertno = "";
                // When "isscan" is true the scanned text is used as is; otherwise
                // Utility.getScanCode extracts the code from it.
                if (data.getBooleanExtra("isscan",
                        false)) {
                    assertno = scanResult;
                } else {
                    assertno = Utility.getScanCode(scanResult);
                }
                Message msg = handler.obtainMessage(SCAN_SUCCESS);
                msg.obj = assertno;
                msg.sendToTarget();
            }
        } else if (requestCode == IMAGEEDIT_OK) {
            if (resultCode == Constant.EDITIMAGE_OK) {
                if (!TextUtils.isEmpty(takePhotoOkCallback)) {
                    takePhotoEditImageOkCallBack();
                }
                handleTakePic();
            } else {
                FileUtil.deleteOneFile(ImageUtils.getH5ImagePath(imageName));
            }
        }

    }

    /**
     * 编辑图片完成回调
     */
    private void takePhotoEditImageOkCallBack() {
        // Sends the edited thumbnail to takePhotoOkCallback with a fixed code of 2. Any failure is
        // only printed and does not stop handleTakePic, which is called afterwards.
        try {
            String result = FileUtil.encodeBase64FileToThum(imageName);
            long fileSize = FileUtil.getFileSize(ImageUtils.getH5ImageThumPath(imageName));
            Message msg = handler.obtainMessage(TAKEPHOTO_EDITIMAGE_SUCCESS);//发信息给handler构造一个Message对象，指定这个Massage的Handler是哪个
            long timeStamp = System.currentTimeMillis();
            Bundle bundle = new Bundle();
            bundle.putString("result", result);
            bundle.putLong("fileSize", fileSize);
            bundle.putInt("code", 2);
            bundle.putLong("timeStamp", timeStamp);
            msg.obj = bundle;
            msg.sendToTarget();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void handleTakePic() {
        // Encoding and network checks run on a new thread, and results return only through handler
        // messages. Type "1" returns the thumbnail; otherwise the photo is uploaded when the
        // network is up and the "wifi_up" preference is either off or met by a Wi-Fi connection.
        // In every other case the photo goes down the offline path of uploadImgForClientOnError
        // with code 2.
        handler.sendEmptyMessage(SHOW_DIALOG);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (takePhotoType.equals("1")) {
                        String result = FileUtil.encodeBase64FileToThum(imageName);
                        long fileSize = FileUtil.getFileSize(ImageUtils.getH5ImageThumPath(imageName));
                        Message msg = handler.obtainMessage(TAKEPIC_SUCCESS);
                        Bundle bundle = new Bundle();
                        bundle.putString("result", result);
                        bundle.putLong("fileSize", fileSize);
                        bundle.putInt("code", 2);
                        msg.obj = bundle;
                        msg.sendToTarget();
                    } else if (NetworkUtils.isAvailable(context)) {
                        boolean wifi_up = sharedPrefs.getBoolean("wifi_up", false);
                        if (wifi_up) {
                            //仅在wifi下上传
                            if (!NetworkUtils.isWifi(context)) {
                                uploadImgForClientOnError(2);
                            } else {
                                sendUploadToHandler();
                            }
                        } else {
                            sendUploadToHandler();
                        }
                    } else {
                        uploadImgForClientOnError(2);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(HIDE_DIALOG);
                }
            }
        }).start();
    }

    /**
     * Only the path is passed here; the upload itself starts from the handler on the main thread
     * through TAKEPIC_UPLOAD.
     */
    private void sendUploadToHandler() {
        try {
            String imagePath = ImageUtils.getH5ImagePath(imageName);
            Message msg = handler.obtainMessage(TAKEPIC_UPLOAD);
            msg.obj = imagePath;
            msg.sendToTarget();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The handler is created during field initialisation on the thread that builds the activity,
     * which is the main thread, so every case can touch the WebView.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case TAKEPIC_SUCCESS:
                    Bundle bundle = (Bundle) msg.obj;
                    Gson gson = new Gson();
                    // The presenter turns the bundle's result, fileSize and code into the list
                    // that is serialised and passed to the page.
                    String json = gson.toJson(presenter.getBase64SuccessList(bundle, takePhotoType));
                    webView.loadUrl("javascript:" + takePicCallback + "('" + json + "')");
                    break;
                case TAKEPHOTO_EDITIMAGE_SUCCESS:
                    Bundle takeOkBundle = (Bundle) msg.obj;
                    Gson takeOkGson = new Gson();
                    String takeOkJson = takeOkGson.toJson(presenter.getBase64SuccessList(takeOkBundle, takePhotoType));
                    webView.loadUrl("javascript:" + takePhotoOkCallback + "('" + takeOkJson + "')");
                    break;
                case TAKEPIC_UPLOAD:
                    String imageNames = (String) msg.obj;
                    presenter.uploadImgForClient(imageNames);
                    break;
                case TAKEPIC_FOR_URL_SUCCESS:
                    Bundle urlPicBundle = (Bundle) msg.obj;
                    String urlPicJson = urlPicBundle.getString("json");
                    webView.loadUrl("javascript:" + takePicCallback + "('" + urlPicJson + "')");
                    break;
                case SCAN_SUCCESS:
                    String scanCode = (String) msg.obj;
                    //扫码内容放进js字符串前转义
                    if (scanCode != null) {
                        // Backslashes are doubled before quotes are escaped, so the backslashes
                        // added for quotes are not doubled again; for example, it's becomes it\'s
                        // and the JavaScript string stays closed.
                        scanCode = scanCode.replace("\\", "\\\\").replace("'", "\\'");
                    }
                    webView.loadUrl("javascript:" + scanCallback + "('" + scanCode + "')");
                    break;
                case GET_ACCESSTOKEN_SUCCESS:
                    String cookieToken = (String) msg.obj;
                    webView.loadUrl("javascript:" + getAccessTokenCallback + "('" + cookieToken + "')");
                    break;
                case GET_H5DATA_FOR_LOCAL:
                    Bundle h5DataBundle = (Bundle) msg.obj;
                    String result = h5DataBundle.getString("json");
                    String uuid = h5DataBundle.getString("uuid");
                    XLog.i("回调了:" + getH5DataForLocalCallback + uuid + "--" + result);
                    webView.loadUrl("javascript:" + getH5DataForLocalCallback + "('" + uuid + "','" + result + "')");
                    break;
                case ONKEYDOWN_SUCCESS:
                    webView.loadUrl("javascript:onNativeGoBack()");
                    break;
                case NETWORK_ONLINE:
                    XLog.i("从断网到有网通知H5");
                    webView.loadUrl("javascript:onNetworkOnline()");
                    break;
                case NETWORK_OFFLINE:
                    XLog.i("从有网到断网通知H5");
                    webView.loadUrl("javascript:onNetworkOffline()");
                    break;
                case ONE_CLICK:
                    // Reached only if no second back press removed the delayed ONE_CLICK within
                    // the window, so a single press lets the page handle back through
                    // onNativeGoBack.
                    handler.sendEmptyMessage(ONKEYDOWN_SUCCESS);
                    break;
                case DOUBLE_CLICK:
                    exit();
                    break;
                case MSG_INIT_UI:
                    initWebViewSetting();
                    //注册广播---网络状态监听
                    registerReceiver(mConnectivityChanged, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
                    IntentFilter intentFilter = new IntentFilter();
                    intentFilter.addAction(WifiManager.RSSI_CHANGED_ACTION);
                    intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
                    intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
                    context.registerReceiver(wifiConnectivityChanged, intentFilter);
                    getPhoneState(context);
                    break;
                case CLEAR_STORAGE:
                    webView.loadUrl("javascript:clearCacheForApp()");
                    sharedPrefs.edit().putBoolean("clearLocalStorage", false).apply();
                    break;
                case SET_CURRENT_LANGUAGE:
                    // A "lang" preference of 2 gives 2 and a preference of 1 gives 1. Otherwise
                    // the system locale decides: en_US gives 2, and any locale not starting with
                    // "en" keeps the default of 1.
                    int currentLanguage = 1;
                    if (sharedPrefs.getInt("lang", 0) == 2) {
                        currentLanguage = 2;
                    } else if (sharedPrefs.getInt("lang", 0) == 1) {
                        currentLanguage = 1;
                    } else {
                        //判断系统的语言类型，中文返回1，英文返回2
                        Locale locale = Locale.getDefault();
                        if (locale.toString().startsWith("en")) {
                            currentLanguage = 2;
                        }
                    }
                    webView.loadUrl("javascript:" + currentLanguageCallback + "('" + currentLanguage + "')");
                    break;
                case SAVE_H5DATA_TO_LOCAL:
                    String saveResult = (String) msg.obj;
                    webView.loadUrl("javascript:" + saveH5DataToLocalCallBack + "('" + saveResult + "')");
                    break;
                case RELOAD_URL:
                    // Reloads h5Url from the intent, not a URL typed in test mode.
                    webView.clearView();
                    webView.loadUrl(h5Url);
                    break;

            }
        }
    };

    @Override
    protected H5Presenter createPresenter() {
        return new H5Presenter();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed, so the system never finishes the activity on its own.
        // For presses at 1000 ms and 1200 ms, the 200 ms gap is under 300, so the pending
        // ONE_CLICK is removed and the exit dialog opens; a lone press sends ONE_CLICK after 310
        // ms.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                mLastTime = mCurTime;
                mCurTime = System.currentTimeMillis();
                if (mCurTime - mLastTime < 300) {
                    // Both times are reset so that a third quick press is not paired with the
                    // second one as another double press.
                    mCurTime =0;
                    mLastTime=0;
                    handler.removeMessages(ONE_CLICK);
                    handler.sendEmptyMessage(DOUBLE_CLICK);
                } else {
                    handler.sendEmptyMessageDelayed(ONE_CLICK, 310);
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void exit() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(com.telvator.client.app.R.string.remind);
        builder.setMessage(com.telvator.client.app.R.string.dialog_suretoexit);
        builder.setPositiveButton(android.R.string.ok,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // On confirmation the page is sent onNativeGoBack before the activity
                        // finishes; cancel just closes the dialog.
                        handler.sendEmptyMessage(ONKEYDOWN_SUCCESS);
                        finish();
                    }
                });
        builder.setNegativeButton(android.R.string.cancel, null);
        builder.show();
    }

    /**
     * 网络状态监听
     **/
    private BroadcastReceiver mConnectivityChanged = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {

                NetworkInfo info = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
                boolean isConnected = info != null && info.isConnected();
                int netType = info.getType();
                // The type name picks connectType, which decides whether getNetworkState reads the
                // Wi-Fi RSSI or the mobile signal level.
                if (info.getTypeName().equals("WIFI")) {
                    connectType = "WIFI";
                } else {
                    connectType = "MOBILE";
                }
                if (isConnected) {
                    if (lastType != netType) {
                        lastType = netType;
                        if (!isConnect) {
                            handler.sendEmptyMessage(NETWORK_ONLINE);
                            XLog.i("NETWORK_ONLINE网络" + isConnect);
                        }
                    }
                } else {
                    handler.sendEmptyMessage(NETWORK_OFFLINE);
                    XLog.i("NETWORK_OFFLINE网络" + isConnect);
                    lastType = -1;
                    isConnect = false;
                }
            } catch (Exception e) {
            }
        }
    };
    /**
     * Runs on RSSI and Wi-Fi state changes and re-evaluates quality from the current connection.
     */
    private BroadcastReceiver wifiConnectivityChanged = new BroadcastReceiver() {
        private Context mContext;
        @Override
        public void onReceive(Context context, Intent intent) {
            mContext = context;
            getWifiInfo();

        }
        /**
         * wifi强度判断
         */
        private void getWifiInfo() {
            WifiManager wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            // A null BSSID means no access point is connected, so wifilevel keeps its last value
            // and nothing is re-evaluated.
            if (wifiInfo.getBSSID() != null) {
                wifilevel = wifiInfo.getRssi();
                getNetworkState();
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both receivers and the phone listener are registered in MSG_INIT_UI and are released
        // here; LISTEN_NONE stops the signal callbacks.
        unregisterReceiver(mConnectivityChanged);
        unregisterReceiver(wifiConnectivityChanged);
        if (myPhoneListener != null && telephonyManager != null) {
            telephonyManager.listen(myPhoneListener, PhoneStateListener.LISTEN_NONE);
            myPhoneListener = null;
            telephonyManager = null;
        }
    }

    public void getPhoneState(Context context) {
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Each signal-strength change updates signalLevel and asu, then re-checks network quality.
        myPhoneListener = new PhoneStateListener() {
            @Override
            public void onServiceStateChanged(ServiceState serviceState) {
                super.onServiceStateChanged(serviceState);
            }

            @Override
            public void onSignalStrengthsChanged(SignalStrength signalStrength) {
                try {
                    // getLevel is called through reflection and returns a level from 0 to 4. If
                    // the call fails, signalLevel keeps its previous value, which starts at 4.
                    Method method = SignalStrength.class.getDeclaredMethod("getLevel");
                    signalLevel = (int) method.invoke(signalStrength);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                }
                asu = signalStrength.getGsmSignalStrength();
                gprsDbm = -113 + 2 * asu;
                getNetworkState();
                super.onSignalStrengthsChanged(signalStrength);
            }
        };
        telephonyManager.listen(myPhoneListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
    }
    //检查网络状态
    //网络连接是否有网络强弱取决于设置的阈值，阈值越低设置的网络强度也就越低
    public void getNetworkState() {
        if (connectType.equals("WIFI")) {
            if (wifilevel <= 0 && wifilevel >= -70 ) {
                if (wifiSignalStrongFlag) {
                    handler.sendEmptyMessage(NETWORK_ONLINE);
                    Toast.makeText(getApplicationContext(), "网络恢复在线", Toast.LENGTH_LONG).show();
                }
                wifiSignalStrongFlag = false;
                wifiSignalWeakFlag = true;
            } else if (wifilevel < -75) {
                if (wifiSignalWeakFlag) {
                    handler.sendEmptyMessage(NETWORK_OFFLINE);
                    Toast.makeText(getApplicationContext(), "当前网络不给力，转入离线操作", Toast.LENGTH_LONG).show();
                }
                wifiSignalWeakFlag = false;
                wifiSignalStrongFlag = true;
            }
        } else {
            // Mobile quality uses only signalLevel; a level of 0 or 1 counts as weak.
            if (signalLevel >= 2) {
                if (mobileSignalStrongFlag) {
                    handler.sendEmptyMessage(NETWORK_ONLINE);
                    Toast.makeText(getApplicationContext(), "网络恢复在线", Toast.LENGTH_LONG).show();
                }
                mobileSignalStrongFlag = false;
                mobileSignalWeakFlag = true;
            } else {
                // Only the first weak reading after a strong one shows the toast and tells the
                // page it is offline; the flags then wait for a strong reading.
                if (mobileSignalWeakFlag) {
                    handler.sendEmptyMessage(NETWORK_OFFLINE);
                    Toast.makeText(getApplicationContext(), "当前网络不给力，转入离线操作", Toast.LENGTH_LONG).show();
                }
                mobileSignalWeakFlag = false;
                mobileSignalStrongFlag = true;

            }
        }
    }
}
