package com.telvator.client.app.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.telvator.client.app.H5TestBase;
import com.telvator.client.app.UcSession;
import com.telvator.client.app.ui.activity.H5Activity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import stubserver.UcServer;

public class PushReceiverTest extends H5TestBase {

    @Test
    public void pushedGrabOrderNotifiesWithChosenSoundAndReceiptsReachServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        uc.prefs.edit().putString("sound_grab_url", "content://media/internal/audio/media/7").commit();
        UcServer.Message message = server.addMessage(account, "新工单");
        String extra = "{\"id\":\"" + message.id + "\",\"type\":\"抢单\",\"title\":\"新工单\",\"url\":\""
                + server.url() + "/h5/mytask/#/grab/1\"}";
        new PushReceiver().onReceive(app, new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED")
                .putExtra("cn.jpush.android.EXTRA", extra));
        UcSession.await(() -> message.received);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
        assertEquals("抢单", shadowOf(notification).getContentTitle());
        assertEquals("新工单", shadowOf(notification).getContentText());
        assertEquals("content://media/internal/audio/media/7", String.valueOf(notification.sound));

        // Tapping it opens the message page in the running app.
        new NotificationBroadcastReceiver().onReceive(app, shadowOf(notification.contentIntent).getSavedIntent());
        UcSession.await(() -> message.read);
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), page.getComponent().getClassName());
        assertEquals(server.url() + "/h5/mytask/?accessToken=" + token + "#/grab/1", page.getStringExtra("h5_url"));
    }

    @Test
    public void pushedMessageIsShownWithSoundSwitchedOff() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        uc.prefs.edit().putBoolean("sound", false).commit();
        String extra = "{\"id\":\"1\",\"type\":\"公告\",\"title\":\"停水通知\"}";
        new PushReceiver().onReceive(app, new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED")
                .putExtra("cn.jpush.android.EXTRA", extra));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
        assertNotNull(notification);
        assertEquals("停水通知", shadowOf(notification).getContentText());
    }
}
