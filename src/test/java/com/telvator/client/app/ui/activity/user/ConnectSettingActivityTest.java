package com.telvator.client.app.ui.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.telvator.client.app.R;
import com.telvator.client.app.UcSession;
import com.telvator.client.app.ui.activity.basis.CaptureActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ConnectSettingActivityTest {
    private UcSession uc;

    @Before
    public void start() throws Exception {
        uc = new UcSession();
    }

    @After
    public void stop() {
        uc.server.stop();
    }

    @Test
    public void wrongAddressIsRefusedGoodOneSaved() {
        uc.prefs.edit().remove("address").apply();
        Activity screen = Robolectric.buildActivity(ConnectSettingActivity.class).setup().get();
        EditText address = screen.findViewById(R.id.address);
        address.setText("ftp://10.0.0.5:8080");
        screen.findViewById(R.id.ok_btn).performClick();
        assertEquals("请输入正确的服务器地址", ShadowToast.getTextOfLatestToast());
        assertFalse(uc.prefs.contains("address"));
        address.setText(uc.server.url() + "/");
        screen.findViewById(R.id.ok_btn).performClick();
        assertEquals(uc.server.url(), uc.prefs.getString("address", ""));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void scannedAddressKeepsSchemeAndHost() {
        Intent intent = new Intent().putExtra("isScan", true);
        Activity screen = Robolectric.buildActivity(ConnectSettingActivity.class, intent).setup().get();
        Intent scan = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        shadowOf(screen).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("scan_result", "http://10.0.0.5:8080/h5/login?org=1"));
        assertEquals("http://10.0.0.5:8080", ((EditText) screen.findViewById(R.id.address)).getText().toString());
    }
}
