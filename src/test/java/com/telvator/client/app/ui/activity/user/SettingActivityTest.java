package com.telvator.client.app.ui.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.telvator.client.app.H5TestBase;
import com.telvator.client.app.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

public class SettingActivityTest extends H5TestBase {

    @Test
    public void switchesAndChosenGrabSoundAreStored() {
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
        SettingActivity settings = controller.get();
        SharedPreferences prefs = uc.prefs;
        ((CompoundButton) settings.findViewById(R.id.sw_vibrate)).performClick();
        ((Spinner) settings.findViewById(R.id.sp_loglevel)).setSelection(4);
        shadowOf(settings.getMainLooper()).idle();
        assertFalse(prefs.getBoolean("vibrate", true));
        assertEquals(5, prefs.getInt("loglevel", 0));

        settings.findViewById(R.id.tv_sound_grab).performClick();
        Intent started = shadowOf(settings).getNextStartedActivity();
        assertEquals("grab", started.getStringExtra("type"));
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        SoundSettingAcitivity sound = Robolectric.buildActivity(SoundSettingAcitivity.class, started).setup().get();
        sound.findViewById(R.id.sound_item_rl).performClick();
        shadowOf(settings.getMainLooper()).idle();
        sound.findViewById(R.id.sound_sure_button).performClick();
        assertEquals("android.resource://" + sound.getPackageName() + "/" + R.raw.newgrab, prefs.getString("sound_grab_url", ""));
        assertEquals("默认铃声", shadowOf(sound).getResultIntent().getStringExtra("name"));

        controller.pause().resume();
        assertEquals("抢单提示音：默认铃声", ((TextView) settings.findViewById(R.id.tv_sound_grab)).getText().toString());
    }
}
