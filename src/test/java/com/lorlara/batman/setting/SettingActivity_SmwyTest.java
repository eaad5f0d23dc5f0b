package com.lorlara.batman.setting;

import android.app.Activity;
import android.widget.TextView;

import com.evritor.workform.utils.Utils;
import com.igexin.sdk.PushManager;
import com.lorlara.batman.AppScreenTest;
import com.shimaowy.maoguanjia.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class SettingActivity_SmwyTest extends AppScreenTest {

    @Test
    public void pushSwitchAndCacheSizeAndClearing() throws Exception {
        Activity probe = Robolectric.buildActivity(Activity.class).get();
        File cached = new File(probe.getCacheDir(), "page.html");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[2048]);
        }
        Activity settings = Robolectric.buildActivity(SettingActivity_Smwy.class).setup().get();
        TextView size = settings.findViewById(R.id.tv_ram_num);
        assertEquals("2.00KB", size.getText().toString());

        settings.findViewById(R.id.iv_message_trigger).performClick();
        assertEquals(0, Utils.getPushSwitch(settings));
        assertFalse(PushManager.getInstance().isPushTurnedOn(settings));

        settings.findViewById(R.id.fl_clear_ram).performClick();
        assertFalse(cached.exists());
        assertEquals("0B", size.getText().toString());
    }

    @Test
    public void theSavedPushChoiceStaysOffWhenSettingsOpen() throws Exception {
        Utils.setPushSwitch(Robolectric.buildActivity(Activity.class).get(), 0);
        Activity settings = Robolectric.buildActivity(SettingActivity_Smwy.class).setup().get();
        assertEquals(0, Utils.getPushSwitch(settings));
        settings.findViewById(R.id.iv_message_trigger).performClick();
        assertEquals(1, Utils.getPushSwitch(settings));
    }
}
