package com.telvator.client.app.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.telvator.client.app.H5TestBase;
import com.telvator.client.app.UcSession;
import com.telvator.client.app.interfaces.bean.H5UploadImage;
import com.telvator.client.app.utils.ImageUtils;
import com.telvator.client.app.utils.db.DBManager;
import com.telvator.client.app.utils.db.Record;
import com.telvator.client.app.utils.retrofit2.subscriber.RxBus;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class UploadImageServiceTest extends H5TestBase {

    private void network(boolean connected, int type) {
        NetworkInfo info = ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED
                : NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, connected);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                .putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, info));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The only queued photo: file p1.jpg, its record owned by T-9 with the owner type given. */
    private static File queue(String ownerType) throws Exception {
        File photo = new File(ImageUtils.getH5ImagePath("p1.jpg"));
        photo.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{1, 2, 3});
        }
        Record record = new Record("h5_image");
        record.setValue("ownerId", "T-9");
        record.setValue("ownerObject", "WO_TASK");
        record.setValue("ownerType", ownerType);
        record.setValue("imageUrl", "p1.jpg");
        DBManager db = DBManager.getDBManager(RuntimeEnvironment.getApplication());
        db.deleteRecords(db.getRecords("h5_image", null)); // the helper outlives earlier tests
        db.insert(record);
        return photo;
    }

    @Test
    public void queuedPhotoIsSentOnWifiOnlyWhenWifiUp() throws Exception {
        File photo = queue("PHOTO");
        DBManager db = DBManager.getDBManager(RuntimeEnvironment.getApplication());
        uc.prefs.edit().putBoolean("wifi_up", true).commit();
        List<String> events = new ArrayList<>();
        RxBus.getDefault().toObservable(H5UploadImage.class)
                .subscribe(e -> events.add(e.getUploadImageType() + ":" + e.getImageCount()));
        Robolectric.buildService(UploadImageService.class).create();

        network(false, ConnectivityManager.TYPE_WIFI);
        network(true, ConnectivityManager.TYPE_MOBILE);
        assertEquals("[uploadImageIsWifiUp:1]", events.toString());
        assertTrue(server.files.isEmpty());

        network(true, ConnectivityManager.TYPE_WIFI);
        network(true, ConnectivityManager.TYPE_WIFI);
        UcSession.await(() -> db.getRecords("h5_image", null).isEmpty());
        assertEquals(1, server.files.size());
        assertEquals("T-9", server.files.get(0).ownerId);
        assertEquals("PHOTO", server.files.get(0).ownerType);
        assertEquals("uploadImageComplete:0", events.get(events.size() - 1));
        assertFalse(photo.exists());
    }

    @Test
    public void photoWhoseCommitIsRefusedStaysQueued() throws Exception {
        File photo = queue("");
        DBManager db = DBManager.getDBManager(RuntimeEnvironment.getApplication());
        Robolectric.buildService(UploadImageService.class).create();

        network(true, ConnectivityManager.TYPE_WIFI);
        UcSession.await(() -> server.addresses.toString().contains("/file/upload/commitToStore"));
        for (int i = 0; i < 30; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, db.getRecords("h5_image", null).size());
        assertTrue(photo.exists());
    }
}
