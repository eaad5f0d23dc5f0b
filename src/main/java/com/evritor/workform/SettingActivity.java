/*
 * Serves the settings screen: it toggles and stores the push-notification choice, opens the
 * feedback, terms and printer screens, shows the app version, and shows a label only while a
 * Bluetooth printer is connected. A version check starts from the update row through HttpDownload
 * while a loading dialog is shown, and its reply comes back in onDownloadFinished. For reply codes
 * 001 and 002, that method stores the download URL and version in fields and shows UpdateDialog.
 * When the user confirms in the dialog, onVersionUpdateClick reads those fields, downloads the APK
 * with OkGo and hands the file to the system installer through install.
 */
package com.evritor.workform;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evritor.workform.configSetting.ConfigUtils;
import com.evritor.workform.data.RetVersionUpdate;
import com.evritor.workform.dialog.LoadingDialog;
import com.evritor.workform.dialog.UpdateDialog;
import com.evritor.workform.download.HttpDownload;
import com.evritor.workform.download.VersionUpdateElement;
import com.evritor.workform.printer.BluetoothConnection;
import com.evritor.workform.printer.PrinterActivity;
import com.evritor.workform.utils.CacheUtils;
import com.evritor.workform.utils.ErrorUtils;
import com.evritor.workform.utils.LogUtils;
import com.evritor.workform.utils.PermissionUtils;
import com.evritor.workform.utils.Utils;
import com.igexin.sdk.PushManager;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.module.workform.R;

import java.io.File;

/**
 * 设置界面
 *
 */
public class SettingActivity extends SwipeBackActivity implements HttpDownload.OnDownloadFinishedListener, UpdateDialog.OnVersionUpdateClickListener{

    /**
     * View references looked up in init; tv_printer must be assigned before setPrinterFlag runs,
     * or that method throws a NullPointerException.
     */
    private TextView tv_version;
    private CheckBox btn_switch;
    private TextView tv_printer;

    /**
     * Version name read in init; it is shown on screen and sent as a parameter of the update
     * check.
     */
    private String mAppVersion;
    /**
     * The push click handler decides the new state from this flag, not from the checkbox, so it
     * must stay in step with the stored 0/1 value.
     */
    private boolean mPushSwitch;
    private LoadingDialog mLoadingDialog;
    private HttpDownload mHttpDownload;
    private VersionUpdateElement mVersionUpdateElement;
    private UpdateDialog mUpdateDialog;
    private DownloadManager downloadManager;
    /**
     * Filled only by a 001 or 002 reply, and later read when the user confirms the update dialog.
     */
    private String mUrl;
    private String mVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 增加android环境的自定义titlebar
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

        // requestWindowFeature must come before setContentView, and setFeatureInt after it, or the
        // custom title layout is not applied.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        // 自定义标题栏
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar_normal);
        // Runs after the custom title is installed, because tv_title and btn_back are found in
        // titlebar_normal.
        initTitleBar();

        init();
    }

    /**
     * Puts the screen title into the custom title bar and makes its back button close this
     * activity.
     */
    private void initTitleBar() {

        TextView tv_title = (TextView)findViewById(R.id.tv_title);
        Button btn_back = (Button)findViewById(R.id.btn_back);

        tv_title.setText(getResources().getString(R.string.title_setting));
        // 返回按钮
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingActivity.this.finish();
            }
        });
    }

    /**
     * Looks up views, wires every row's click handler, restores the push state and creates the
     * dialogs and HttpDownload helper the handlers use later.
     */
    private void init() {
        tv_version = (TextView) findViewById(R.id.tv_about_version);
        btn_switch = (CheckBox) findViewById(R.id.btn_push_switch);

        RelativeLayout rtly_feedback = (RelativeLayout) findViewById(R.id.id_feedback);
        RelativeLayout rtly_tos = (RelativeLayout) findViewById(R.id.id_tos);
        RelativeLayout rtly_update = (RelativeLayout) findViewById(R.id.id_version_up);
        RelativeLayout rtly_printer = (RelativeLayout) findViewById(R.id.id_printer);

        tv_printer = (TextView) findViewById(R.id.tv_printer);

        // 设置推送开关
        btn_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The CheckBox has already toggled itself on click, so setChecked re-applies the
                // intended state, and the stored value uses the same 0/1 codes that init reads
                // back.
                if (mPushSwitch) {
                    btn_switch.setChecked(false);
                    mPushSwitch = false;//关闭状态
                    PushManager.getInstance().turnOffPush(SettingActivity.this);
                    Utils.setPushSwitch(SettingActivity.this,0);
                } else {
                    btn_switch.setChecked(true);
                    mPushSwitch = true;//打开状态
                    PushManager.getInstance().turnOnPush(SettingActivity.this);
                    Utils.setPushSwitch(SettingActivity.this, 1);
                }
            }
        });
        // 反馈
        rtly_feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SettingActivity.this, FeedbackActivity.class);
                startActivity(intent);
            }
        });

        // 使用协议
        rtly_tos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SettingActivity.this, TosActivity.class);
                startActivity(intent);
            }
        });

        // 版本更新
        rtly_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //按钮上参数
                mVersionUpdateElement.setFixedParams(CacheUtils.getToken(), "C4", mAppVersion);
                // Dismissed in onDownloadFinished, whether the check succeeds or fails.
                mLoadingDialog.show();
                mHttpDownload.downloadTask(mVersionUpdateElement);

            }
        });

        // 打印机设置
        rtly_printer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SettingActivity.this, PrinterActivity.class);
                // Request code 0 is the one onActivityResult checks before it refreshes the
                // printer label.
                startActivityForResult(intent, 0);
            }
        });

        // 设置打印机的连接状态
        setPrinterFlag();

        mAppVersion = Utils.getVersionName(this);
        tv_version.setText("版本："+mAppVersion);

        // 获取推送开关状态
        int onOff = Utils.getPushSwitch(this);
        // A stored value other than 0 or 1 leaves mPushSwitch false and the checkbox in its layout
        // default.
        if ( onOff == 0 ) {
            mPushSwitch = false;
            btn_switch.setChecked(false);
        } else if ( onOff == 1 ) {
            mPushSwitch = true;
            btn_switch.setChecked(true);
        }

        // These objects are created after the listeners are attached, which works because the
        // handlers only run after init has returned.
        mLoadingDialog = new LoadingDialog(this);
        mLoadingDialog.setCanceledOnTouchOutside(false);
        mHttpDownload = new HttpDownload(this);
        mVersionUpdateElement = new VersionUpdateElement();
        mVersionUpdateElement.setFixedParams(CacheUtils.getToken(), "C4", mAppVersion);
        mUpdateDialog = new UpdateDialog(this);
        mUpdateDialog.setOnVersionUpdateClickListener(this);

        downloadManager = (DownloadManager)getSystemService(DOWNLOAD_SERVICE);
    }

    /**
     * Handles the version-check reply. A non-zero ret shows the describe text as an error. With
     * ret 0, only a reply whose action matches the version element is handled, dispatched on its
     * code: 000 means already latest, 001 is an optional update (dialog type 0), 002 is a forced
     * update (dialog type 1), 10000 is an expired token that triggers a logout, and any other code
     * is shown as an error.
     */
    @Override
    public void onDownloadFinished(String action, int ret, String describe) {
        LogUtils.d("Download", "finished:" + action + "," + ret + "," + describe);
        mLoadingDialog.dismiss();
        if (ret != 0) {
            ErrorUtils.showToastLong(this, R.string.error_failed, describe);
        }
        else {
            if(mVersionUpdateElement.getAction().equals(action)) {
                RetVersionUpdate retVersionUpdate = mVersionUpdateElement.getRet();
                if ( retVersionUpdate.getCode().equals("000") ) {
                    ErrorUtils.showToastLong(this, R.string.info_latest_version, null);
                }
                else if ( retVersionUpdate.getCode().equals("001") ) {//普通升级
                    mUrl = retVersionUpdate.getUrl();
                    mVersion = retVersionUpdate.getVersion();
                    mUpdateDialog.setType(0);
                    // The version gets a "V" prefix, so a version "2.1" shows as "V2.1", with the
                    // change list as the message.
                    mUpdateDialog.setInfo("V" + retVersionUpdate.getVersion(), getUpdateStr(retVersionUpdate.getList()));
                    mUpdateDialog.show();
                }
                else if ( retVersionUpdate.getCode().equals("002") ) {//强制升级
                    mUrl = retVersionUpdate.getUrl();
                    mVersion = retVersionUpdate.getVersion();
                    mUpdateDialog.setType(1);
                    mUpdateDialog.setInfo("V" + retVersionUpdate.getVersion(), getUpdateStr(retVersionUpdate.getList()));
                    mUpdateDialog.show();
                }
                else if ( retVersionUpdate.getCode().equals("10000") ) {//令牌超时
                    ErrorUtils.showToastLong(this, R.string.error_login_timeout, retVersionUpdate.getCode());
                    Utils.loginTimeout(this);
                }
                else {
                    ErrorUtils.showToastLong(this, R.string.error_version_update, retVersionUpdate.getCode());
                }
            }
        }
    }

    /**
     * Joins the change-list entries, each followed by a newline, so {"a","b"} becomes "a\nb\n";
     * both a null array and an empty array give "".
     */
    private String getUpdateStr(String[] list) {
        if ( list == null ) {
            return "";
        }

        StringBuffer buff = new StringBuffer();
        for(int i = 0; i < list.length; i++) {
            buff.append(list[i]);
            buff.append("\n");
        }

        return buff.toString();
    }

    /**
     * Called by UpdateDialog; a false (declined) answer does nothing.
     */
    @Override
    public void onVersionUpdateClick(boolean ok) {
        // 真正升级软件
        if ( ok ) {
            // This flag is set only after an installer was launched, so a second confirm after
            // that only shows a notice.
            if (CacheUtils.getVersionUpdating()) {
                ErrorUtils.showToastLong(this, R.string.info_version_updating, null);
                return;
            }

            // Without storage permission this only asks for it and returns; the user must confirm
            // again to start the download.
            if (PermissionUtils.hasPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"})) {

                // Saves the APK as smwy.apk in the configured download folder, tagged with this
                // activity so the request can be cancelled by tag.
                OkGo.<File>get(mUrl)                     // 请求方式和请求url
                        .tag(this)                       // 请求的 tag, 主要用于取消对应的请求
                        .execute(new FileCallback(ConfigUtils.FILE_APK_CUSTOMER_DOWNLOAD, "smwy.apk") {
                            @Override
                            public void onSuccess(Response<File> response) {
                                File file = response.body();
                                Toast.makeText(SettingActivity.this, "onSuccess:" + file, Toast.LENGTH_SHORT).show();
                                if ( file != null ) {
                                    boolean isSucess;
                                    try {
                                        // install returns false only when the file is missing or
                                        // not a regular file; errors from building the URI or
                                        // starting the installer go to the catch block.
                                        isSucess = install(SettingActivity.this, file);
                                        LogUtils.i("VersionUpDate", "install:" + file.getAbsolutePath());
                                        if (!isSucess) {
                                            Toast.makeText(SettingActivity.this, "安装失败111", Toast.LENGTH_LONG).show();
                                        }
                                        else {
                                            // Stores the target version with "0" as its second
                                            // value before marking the update as in progress.
                                            Utils.saveVersionUpdate(SettingActivity.this, mVersion,Long.toString(0));
                                            CacheUtils.setVersionUpdating(true);
                                        }

                                    } catch (Exception e) {
                                        LogUtils.i("VersionUpDate", "安装异常:" + e.getMessage());
                                        Toast.makeText(SettingActivity.this, "安装失败", Toast.LENGTH_LONG).show();
                                        e.printStackTrace();
                                    }
                                }
                            }

                            @Override
                            public void onError(Response<File> response) {
                                super.onError(response);
                                Toast.makeText(SettingActivity.this, "下载失败", Toast.LENGTH_LONG).show();
                            }

                            @Override
                            public void downloadProgress(Progress progress) {
                                super.downloadProgress(progress);
                            }
                        });


            }
            else {
                PermissionUtils.requestPermissions(this, "需要手机存储空间权限", new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, null);
            }
        }
    }

    /**
     * Builds an ACTION_VIEW intent with the APK MIME type and starts it. FLAG_ACTIVITY_NEW_TASK
     * lets a non-activity context launch it. A true result only means the installer was started,
     * not that installation finished.
     */
    public static boolean install(Context context, File file) {
        if (file == null || !file.exists() || !file.isFile()) {
            return false;
        }
        Intent installIntent = new Intent(Intent.ACTION_VIEW);
        installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri apkFileUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            apkFileUri = FileProvider.getUriForFile(context, "com.shimaowy.maoguanjia.provider", file);
            installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        else {
            apkFileUri = Uri.fromFile(file);
        }
        installIntent.setDataAndType(apkFileUri, "application/vnd.android.package-archive");
        context.startActivity(installIntent);
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is the printer screen; only RESULT_OK refreshes the label, so other
        // results leave it as it was.
        if (requestCode == 0) {
            // 处理蓝牙配置打印机的流程
            if (resultCode == RESULT_OK) {
                setPrinterFlag();
            }
        }
    }

    /**
     * Shows tv_printer while the shared BluetoothConnection reports a connection, and hides it
     * with GONE (taking no space) otherwise.
     */
    private void setPrinterFlag() {
        // 蓝牙接口的处理
        if (BluetoothConnection.getInstance().isConnected()) {
            tv_printer.setVisibility(View.VISIBLE);
        } else {
            tv_printer.setVisibility(View.GONE);
        }
    }
}
