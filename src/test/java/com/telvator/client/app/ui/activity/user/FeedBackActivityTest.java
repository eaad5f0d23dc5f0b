package com.telvator.client.app.ui.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.telvator.client.app.H5TestBase;
import com.telvator.client.app.R;
import com.telvator.client.app.UcSession;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class FeedBackActivityTest extends H5TestBase {

    @Test
    public void typedFeedbackReachesServer() throws Exception {
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        activity.findViewById(R.id.submit).performClick();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();

        ((EditText) activity.findViewById(R.id.text)).setText("扫码页太慢");
        activity.findViewById(R.id.submit).performClick();
        UcSession.await(activity::isFinishing);
        assertEquals("扫码页太慢", server.feedback.get(0).get("content"));
        assertEquals("zhang", server.feedback.get(0).get("loginId"));
        assertTrue(ShadowToast.showedToast("提交成功"));
    }
}
