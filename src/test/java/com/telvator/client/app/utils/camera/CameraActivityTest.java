package com.telvator.client.app.utils.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.telvator.client.app.utils.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {
    @Test
    public void cameraWritesTheNamedPhoto() {
        // Constant.STOREPATH is fixed by the first test of the JVM; the provider must see the same root.
        ShadowEnvironment.setExternalStorageDirectory(Paths.get(Constant.STOREPATH).getParent());
        Intent intent = new Intent().putExtra("imagename", "p1.jpg");
        Activity camera = Robolectric.buildActivity(CameraActivity.class, intent).setup().get();
        Intent capture = shadowOf(camera).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        assertTrue(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath().endsWith("/h5image/p1.jpg"));
        shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, null);
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
    }
}
