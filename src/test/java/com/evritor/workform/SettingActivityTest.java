package com.evritor.workform;

import android.widget.TextView;

import com.evritor.workform.dialog.UpdateDialog;
import com.evritor.workform.utils.CacheUtils;
import com.module.workform.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.DbCenterServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    private DbCenterServer server;

    @Before
    public void setUp() throws Exception {
        server = StubSession.start();
    }

    @After
    public void tearDown() {
        server.stop();
        CacheUtils.setLoginInfo(null);
    }

    @Test
    public void versionCheckOffersTheServersNewVersion() throws Exception {
        server.latestVersion = "9.9";
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        activity.findViewById(R.id.id_version_up).performClick();
        StubSession.waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        TextView version = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title);
        assertEquals("V9.9", version.getText().toString());
    }
}
