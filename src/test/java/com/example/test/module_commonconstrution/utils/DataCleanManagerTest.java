package com.example.test.module_commonconstrution.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class DataCleanManagerTest {

    @Test
    public void measuresThenClearsInternalAndExternalCache() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Context context = RuntimeEnvironment.getApplication();
        File images = new File(context.getCacheDir(), "images");
        images.mkdirs();
        Files.write(new File(images, "a.png").toPath(), new byte[1024]);
        Files.write(new File(context.getExternalCacheDir(), "b.apk").toPath(), new byte[512]);

        assertEquals("1.50KB", DataCleanManager.getTotalCacheSize(context));

        assertTrue(DataCleanManager.clearAllCache(context));
        assertEquals("0B", DataCleanManager.getTotalCacheSize(context));
        assertFalse(images.exists());
        assertTrue(context.getCacheDir().exists());
    }
}
