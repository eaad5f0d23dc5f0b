package com.telvator.client.app.receiver;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.telvator.client.app.utils.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class InitApkBroadCastReceiverTest {

    @Test
    public void downloadedApkIsDeletedOnlyWhenThisAppIsReplaced() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File apk = new File(Constant.APKPATH, "MJ_20240101000000.apk");
        apk.getParentFile().mkdirs();
        apk.createNewFile();
        InitApkBroadCastReceiver receiver = new InitApkBroadCastReceiver();
        receiver.onReceive(context, new Intent(Intent.ACTION_PACKAGE_REPLACED, Uri.parse("package:com.other.app")));
        assertTrue(apk.exists());
        receiver.onReceive(context, new Intent(Intent.ACTION_PACKAGE_REPLACED, Uri.parse("package:" + context.getPackageName())));
        assertFalse(apk.exists());
    }
}
