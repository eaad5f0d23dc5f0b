/*
 * Shows a full-screen update dialog built from intent extras and, when the user confirms,
 * downloads the APK with OkGo and hands it to the system package installer. onCreate reads TYPE,
 * URL, VERSION and INFO and shows UpdateDialog, which reports the user's choice back through
 * onVersionUpdateClick. A confirm first checks the shared updating flag in CacheUtils, then
 * storage permission. A missing permission triggers a request whose granted result re-enters
 * onVersionUpdateClick(true). After the installer is launched, the version is saved and the
 * updating flag is set, which blocks later confirms.
 */
package com.evritor.workform;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.evritor.workform.configSetting.ConfigUtils;
import com.evritor.workform.dialog.UpdateDialog;
import com.evritor.workform.utils.CacheUtils;
import com.evritor.workform.utils.ErrorUtils;
import com.evritor.workform.utils.LogUtils;
import com.evritor.workform.utils.PermissionUtils;
import com.evritor.workform.utils.Utils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.module.workform.R;

import java.io.File;

public class VersionUpdateActivity extends Activity implements UpdateDialog.OnVersionUpdateClickListener {

    private int mType;
    private String mVersion;
    private String mUrl;
    private String mInfo;

    private DownloadManager downloadManager;
    private UpdateDialog mUpdateDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No setContentView is called here, so requesting the feature after super.onCreate still
        // precedes any content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // TYPE falls back to 0 when absent, while the string extras stay null.
        mType = getIntent().getIntExtra("TYPE", 0);
        mUrl = getIntent().getStringExtra("URL");
        mVersion = getIntent().getStringExtra("VERSION");
        mInfo = getIntent().getStringExtra("INFO");

        downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        mUpdateDialog = new UpdateDialog(this);
        mUpdateDialog.setOnVersionUpdateClickListener(this);
        mUpdateDialog.setType(mType);
        // A version of "2.1" is shown as "V2.1". A missing VERSION extra shows "Vnull".
        mUpdateDialog.setInfo("V" + mVersion, mInfo);
        mUpdateDialog.show();
    }

    @Override
    public void onVersionUpdateClick(boolean btn) {
        // btn is true for a confirm. Any other choice falls straight through to finish().
        if (btn) {
            // This flag is set only after a successful install launch further down. While it is
            // set, a confirm shows a toast and returns without finishing.
            if (CacheUtils.getVersionUpdating()) {
                ErrorUtils.showToastLong(this, R.string.info_version_updating, null);
                return;
            } else {
                // Returning without finish keeps the activity alive to receive
                // onRequestPermissionsResult, which calls back into this method.
                if (!PermissionUtils.hasPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
                    PermissionUtils.requestPermissions(this, "需要手机存储空间权限", new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, null);
                    return;
                }
                // Tagging with this activity lets the request be cancelled by tag.
                GetRequest<File> request = OkGo.<File>get(mUrl).tag(this);
                // The file is saved under a fixed name in the ConfigUtils download directory, so
                // each download replaces the previous one.
                request.execute(new FileCallback(ConfigUtils.FILE_APK_CUSTOMER_DOWNLOAD, "smwy.apk")  {
                    @Override
                    public void onSuccess(Response<File> response) {
                        File file = response.body() ;
                        Toast.makeText(VersionUpdateActivity.this, "onSuccess:"+file, Toast.LENGTH_SHORT).show();
                        if (file != null) {
                            try {
                                boolean ok = install(VersionUpdateActivity.this, file);
                                LogUtils.i("VersionUpDate" , "install:"+file.getAbsolutePath());
                                if (!ok) {
                                    Toast.makeText(VersionUpdateActivity.this, "安装失败111", Toast.LENGTH_LONG).show();
                                } else {
                                    // The saved version is stored together with the string "0".
                                    Utils.saveVersionUpdate(VersionUpdateActivity.this, mVersion, Long.toString(0));
                                    CacheUtils.setVersionUpdating(true);
                                }
                            } catch (Exception e) {
                                LogUtils.i("VersionUpDate" , "安装异常:"+e.getMessage());
                                Toast.makeText(VersionUpdateActivity.this, "安装失败", Toast.LENGTH_LONG).show();
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void downloadProgress(Progress progress) {
                        super.downloadProgress(progress);
                    }

                    @Override
                    public void onError(Response<File> response) {
                        super.onError(response);
                        Toast.makeText(VersionUpdateActivity.this, "下载失败", Toast.LENGTH_LONG).show();
                    }
                });

            }

        }
        // execute is asynchronous, so this finish runs before the download callbacks, which still
        // use this activity as their Context.
        finish();
    }

    /**
     * Returns true once the file is an existing regular file and the installer intent has been
     * started. It returns false for null, a missing file or a directory. The do/while(false) lets
     * break jump straight to the return, and a startActivity failure propagates to the caller's
     * catch.
     */
    public static boolean install(Context context, File file) {
        boolean isInstall = false;

        do {
            if (file == null || !file.exists() || !file.isFile()) {
                break;
            }

            isInstall = true;
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // NEW_TASK is needed because the static method may be given a non-Activity Context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri data;
            // The authority passed to getUriForFile must match a FileProvider declared in the
            // manifest whose paths cover the download directory; otherwise it throws
            // IllegalArgumentException.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // From Android 7.0 on, file:// URIs cannot be shared, so use the FileProvider
                data = FileProvider.getUriForFile(context,"com.shimaowy.maoguanjia.provider", file);
                // This grants the installer read access to the content URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                data = Uri.fromFile(file);
            }
            // The APK MIME type routes the intent to the package installer.
            intent.setDataAndType(data, "application/vnd.android.package-archive");
            context.startActivity(intent);
        } while (false);

        return isInstall;
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (PermissionUtils.hasPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
            onVersionUpdateClick(true);
            return;
        }
        finish();
    }
}
