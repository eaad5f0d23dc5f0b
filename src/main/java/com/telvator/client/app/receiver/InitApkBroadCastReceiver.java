/*
 * Reacts to system package broadcasts. Only a package-replaced broadcast naming this app does
 * anything: it deletes the downloaded APK at Constant.APKPATH. The added and removed branches
 * change nothing.
 */
package com.telvator.client.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telvator.client.app.utils.Constant;
import com.telvator.client.app.utils.FileUtil;

/**
 * 监听apk安装与卸载的广播接收者，只用于apk下载完成后是否删除下载的apk
 */
public class InitApkBroadCastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        //当新的软件安装后，系统其实会默认发出一条Intent。我们可以根据这个Intent来判断是否有新应用安装进来了。
        if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {

        }

        //当新的软件卸载后，系统其实会默认发出一条Intent。我们可以根据这个Intent来判断是否有应用卸载完成了。
        if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
            String packageName = context.getApplicationInfo().packageName;
            String name = intent.getDataString();

        }

        if (Intent.ACTION_PACKAGE_REPLACED.equals(intent.getAction())) {
            String packageName = context.getApplicationInfo().packageName;
            // For package broadcasts the data string has the form "package:<name>". substring(8)
            // drops the eight-character "package:" prefix, so "package:com.telvator.client.app"
            // leaves "com.telvator.client.app" to compare with this app's package name.
            String name = intent.getDataString();
            //如果安装替换的是自己，则删除本地的安装包
            if (name.substring(8, name.length()).equals(packageName)) {
                FileUtil.deleteApkFile(Constant.APKPATH);
            }
        }
    }
}
