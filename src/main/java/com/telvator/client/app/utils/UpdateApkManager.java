/*
 * Downloads an update APK on a background thread and then asks the user to install it. downloadApk
 * stores the activity, URL and version id and starts the thread. The runnable writes
 * MJ_<versionId>.tmp under Constant.APKPATH, renames it to MJ_<versionId>.apk when the stream
 * ends, and posts DOWN_OVER to the handler, which shows a dialog that cannot be cancelled.
 * Confirming opens the package installer on the file and finishes the activity; cancelling
 * finishes every activity through AppManager. If external storage is not mounted, a toast is shown
 * instead.
 */
package com.telvator.client.app.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.telvator.client.app.R;
import com.telvator.client.app.app.AppManager;
import com.telvator.client.app.ui.views.wedgets.GPSCustomDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 下载更新APK文件
 */
public class UpdateApkManager {
    private String apkUrl = "";
    private Thread downLoadThread;
    private Activity mContext;
    private String versionId = "";

    private final int DOWN_NOSDCARD = 0;
    private final int DOWN_OVER = 2;

    private String versionName = "";
    private String savePath = "";
    private String apkFilePath = "";
    private String tmpFilePath = "";
    File apkfile;

    /**
     * Built with no Looper argument, so it binds to the thread that creates this manager. The
     * manager must be created on the main thread for the toast and the dialog to run there.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWN_NOSDCARD:
                    Toast.makeText(mContext, R.string.msg_not_download_apk, Toast.LENGTH_LONG).show();
                    break;
                case DOWN_OVER:
                    installApk();
                    break;
            }
        }

        ;
    };
    private Runnable mdownApkRunnable = new Runnable() {
        @Override
        public void run() {
            try {

                // The MJ_VERSION_TIME metadata is split at underscores, and part index 1 is
                // compared below as a date against versionId.
                String[] versionStr = ((String) Utility.getMetaData(mContext, "MJ_VERSION_TIME")).split("_");

                String apkName = "MJ_" + versionId + ".apk";
                String tmpApk = "MJ_" + versionId + ".tmp";
                //判断是否插入SD卡
                String storageState = Environment.getExternalStorageState();
                // The save paths are set only when external storage reports MEDIA_MOUNTED.
                if (storageState.equals(Environment.MEDIA_MOUNTED)) {
                    savePath = Constant.APKPATH;
                    File file = new File(savePath);
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    apkFilePath = savePath + "/" + apkName;
                    tmpFilePath = savePath + "/" + tmpApk;
                }

                //没有挂载SD卡，无法下载文件
                if (apkFilePath == null || apkFilePath == "") {
                    // Posts the toast message that the APK cannot be downloaded, and skips the
                    // download.
                    mHandler.sendEmptyMessage(DOWN_NOSDCARD);
                    return;
                }

                File ApkFile = new File(apkFilePath);
                //判断文件是否存在
                if (ApkFile.exists()) {

                    // An existing APK goes straight to install when the built-in MJ_VERSION_TIME
                    // date is earlier than versionId. Otherwise it is deleted and downloaded
                    // again.
                    if (DateUtil.dateToStamp(versionStr[1]) < DateUtil.dateToStamp(versionId)) {
                        mHandler.sendEmptyMessage(DOWN_OVER);
                        return;
                    } else {
                        ApkFile.delete();
                    }
                }
                File tmpFile = new File(tmpFilePath);
                // Bytes go to the .tmp file first, so an unfinished download never sits under the
                // .apk name that the check above and installApk look for.
                FileOutputStream fos = new FileOutputStream(tmpFile);
                InputStream is = null;
                try {
                URL url = new URL(apkUrl);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();


                // When the IS_DEBUG_CONNECT metadata equals "MJ_true", HttpsManager configures the
                // connection before it connects.
                String isDebugConnect = (String) Utility.getMetaData(mContext,"IS_DEBUG_CONNECT");
                if(isDebugConnect.equals("MJ_true")) {
                    HttpsManager.setHttpsConnection(conn, mContext);
                }

                //请求不压缩的原始数据
                conn.setRequestProperty("Accept-Encoding", "identity");
                conn.connect();
                conn.getContentLength();
                is = conn.getInputStream();
                int count = 0;
                byte buf[] = new byte[1024];
                // Copies 1 KB at a time. read returns -1 at the end of the stream, which triggers
                // the rename and the install message. If renameTo returns false, the loop still
                // ends but no message is posted.
                do {
                    int numread = is.read(buf);
                    count += numread;
                    if (numread <= 0) {
                        if (tmpFile.renameTo(ApkFile)) {
                            //下载完成通知安装
                            mHandler.sendEmptyMessage(DOWN_OVER);

                        }
                        break;
                    }
                    fos.write(buf, 0, numread);
                } while (true);
                } finally {
                    fos.close();
                    if (is != null) {
                        is.close();
                    }
                    // After a successful rename no file is left at the tmp path. After an error
                    // this removes the partial download.
                    tmpFile.delete();
                }
            } catch (MalformedURLException e) {

            } catch (IOException e) {
                // Download failures are only logged, and the user sees no message.
                XLog.i("APK下载失败" + e);
            }
        }
    };

    public void downloadApk(Activity activity, String apkUrl, String versionId) {
        mContext = activity;
        this.apkUrl = apkUrl;
        this.versionId = versionId;
        downLoadThread = new Thread(mdownApkRunnable);
        downLoadThread.start();
    }

    private void installApk() {
        // Nothing is shown while the activity is finishing, because a dialog cannot be attached to
        // it.
        if (!mContext.isFinishing()) {
            GPSCustomDialog customDialog = new GPSCustomDialog(mContext, mContext.getString(R.string.update_message));
            customDialog.setCancelable(false);
            customDialog.show();
            customDialog.setClicklistener(new GPSCustomDialog.ClickListenerInterface() {
                @Override
                public void doConfirm() {
                    apkfile = new File(apkFilePath);
                    if (!apkfile.exists()) {
                        return;
                    } else {
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.setDataAndType(Uri.parse("file://" + apkfile.toString()),
                                "application/vnd.android.package-archive");
                        mContext.startActivity(i);
                        mContext.finish();
                    }
                }

                @Override
                public void doCancel() {
                    AppManager.getAppManager().finishAllActivity();
                }
            });



        }
    }

}
