package com.telvator.client.app.ui.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.telvator.client.app.H5TestBase;
import com.telvator.client.app.R;
import com.telvator.client.app.app.FMApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserScreensTest {

    @Before
    public void init() throws Exception {
        H5TestBase.enableClicks();
        FMApplication app = (FMApplication) RuntimeEnvironment.getApplication();
    }

    private String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aboutShowsVersionAndBuildTime() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertTrue(text(about, R.id.about_version), text(about, R.id.about_version).endsWith("（20190101000000）"));
    }

    @Test
    public void notifyGuideSwitchesPagesAndOpensSystemSettings() {
        NotifySettingActivity notify = Robolectric.buildActivity(NotifySettingActivity.class).setup().get();
        notify.findViewById(R.id.tv_xiaomi).performClick();
        assertEquals(1, ((ViewPager) notify.findViewById(R.id.v_pager)).getCurrentItem());
        assertEquals(View.GONE, notify.findViewById(R.id.view1).getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        notify.findViewById(R.id.tv_setting).performClick();
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(notify).getNextStartedActivity().getAction());
    }

    @Test
    public void nfcTagPayloadIsShown() {
        NdefMessage message = new NdefMessage(NdefRecord.createTextRecord("zh", "0A12|3&1202401011230"));
        Intent tag = new Intent(NfcAdapter.ACTION_NDEF_DISCOVERED)
                .putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES, new NdefMessage[]{message});
        NFCActivity nfc = Robolectric.buildActivity(NFCActivity.class).setup().newIntent(tag).get();
        assertEquals("ASSET：A12\n版本：3\n事件：1", text(nfc, R.id.tv_scan_content));
    }
}
