package com.evritor.workform;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.evritor.workform.configSetting.ConfigUtils;

import com.evritor.workform.dialog.UpdateDialog;
import com.evritor.workform.printer.PrinterActivity;
import com.evritor.workform.utils.CacheUtils;
import com.module.workform.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import stubserver.DbCenterServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    private DbCenterServer server;

    @Before
    public void setUp() throws Exception {
        server = StubSession.start();
        // The download folder is fixed when ConfigUtils loads, maybe in an earlier test's storage.
        ShadowEnvironment.setExternalStorageDirectory(new File(ConfigUtils.FILE_ROOT).getParentFile().getParentFile().toPath());
    }

    @After
    public void tearDown() {
        CacheUtils.setVersionUpdating(false);
        server.stop();
        CacheUtils.setLoginInfo(null);
    }

    @Test
    public void versionCheckOffersTheNewVersionAndDownloadsItForInstall() throws Exception {
        server.latestVersion = "9.9";
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        activity.findViewById(R.id.id_version_up).performClick();
        StubSession.waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        TextView version = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title);
        assertEquals("V9.9", version.getText().toString());

        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        Intent[] install = new Intent[1];
        StubSession.waitFor(() -> (install[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        File apk = new File(ConfigUtils.FILE_APK_CUSTOMER_DOWNLOAD, "smwy.apk");
        assertArrayEquals(server.apk, Files.readAllBytes(apk.toPath()));
        assertTrue(CacheUtils.getVersionUpdating());
    }

    @Test
    public void chosenPrinterIsConnectedAndShown() throws Exception {
        BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
        shadowOf(bluetooth).setEnabled(true);
        shadowOf(bluetooth).setBondedDevices(Collections.singleton(ShadowBluetoothDevice.newInstance("00:11:22:33:44:55")));
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        activity.findViewById(R.id.id_printer).performClick();
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        PrinterActivity printer = Robolectric.buildActivity(PrinterActivity.class, started).setup().get();
        ListView list = (ListView) ((ViewGroup) printer.findViewById(android.R.id.content)).getChildAt(0);
        list.performItemClick(null, 0, 0);
        StubSession.waitFor(printer::isFinishing);
        shadowOf(activity).receiveResult(started, shadowOf(printer).getResultCode(), null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_printer).getVisibility());
    }
}
