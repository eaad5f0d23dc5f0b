package com.telvator.client.app.ui.activity.basis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.szx.simplescanner.zbar.ZBarScannerView;

@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {
    @Test
    public void decodedCodeIsReturned() {
        Activity capture = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        ViewGroup content = capture.findViewById(android.R.id.content);
        ((ZBarScannerView) content.getChildAt(0)).onDecoded("http://10.0.0.5:8080/x");
        assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
        assertEquals("http://10.0.0.5:8080/x", shadowOf(capture).getResultIntent().getStringExtra("scan_result"));
        assertTrue(capture.isFinishing());
    }
}
