package com.telvator.client.app.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Files the H5 page offers: asks, then downloads into Constant.H5FILEPATH.
 */
public class DownloadFileManager {
    public void showDownloadDialog(Context context, final String name, final String url, String byteSize) {
        new AlertDialog.Builder(context)
                .setMessage("是否下载" + name + "（" + (byteSize.matches("\\d+") ? FileUtil.formatFileSize(Long.parseLong(byteSize)) : byteSize) + "）？")
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        download(name, url);
                    }
                })
                .show();
    }

    private void download(final String name, final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String path = Constant.H5FILEPATH + "/" + name;
                boolean ok = true;
                try (InputStream in = new URL(url).openStream()) {
                    new File(Constant.H5FILEPATH).mkdirs();
                    try (OutputStream out = new FileOutputStream(path)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) > 0) {
                            out.write(buffer, 0, n);
                        }
                    }
                } catch (Exception e) {
                    ok = false;
                }
                final String message = ok ? "文件已下载到" + path : "文件下载失败";
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        ToastMgr.show(message);
                    }
                });
            }
        }).start();
    }
}
