package com.telvator.client.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.telvator.client.app.R;
import com.telvator.client.app.UcSession;
import com.telvator.client.app.app.FMApplication;
import com.telvator.client.app.ui.activity.basis.CaptureActivity;
import com.telvator.client.app.utils.UserHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = FMApplication.class)
public class MainActivityTest {
    private UcSession uc;
    private Activity main;

    @Before
    public void logIn() throws Exception {
        uc = new UcSession();
        uc.server.addUser("li", "pw", "Li").app("工作", "报修", "h5/repair/?accessToken=#/new", "repair_read");
        main = Robolectric.buildActivity(MainActivity.class, uc.login("li", "pw")).setup().get();
    }

    @After
    public void stop() {
        uc.server.stop();
    }

    private Intent opened() {
        shadowOf(Looper.getMainLooper()).idle(); // lets ButterKnife take the next click
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), intent.getComponent().getClassName());
        assertFalse(intent.getBooleanExtra("hideH5Header", true));
        return intent;
    }

    @Test
    public void signButtonOpensItsPageWithTheToken() {
        main.findViewById(R.id.tv_sign).performClick();
        Intent intent = opened();
        assertEquals("签到", intent.getStringExtra("h5_title"));
        assertEquals(uc.server.url() + "/h5/mytask/?accessToken=" + UserHelper.getToken() + "#/usergps", intent.getStringExtra("h5_url"));
    }

    @Test
    public void appOfTheGridOpensOnTheServerWithTheToken() {
        for (TextView name : UcSession.shown(main.getWindow().getDecorView(), TextView.class)) {
            if (name.getText().toString().equals("报修")) ((View) name.getParent()).performClick();
        }
        Intent intent = opened();
        assertEquals("报修", intent.getStringExtra("h5_title"));
        assertEquals(uc.server.url() + "/h5/repair/?accessToken=" + UserHelper.getToken() + "#/new", intent.getStringExtra("h5_url"));
    }

    @Test
    public void scannedAssetOpensItsDetail() {
        main.findViewById(R.id.tv_scan).performClick();
        Intent scan = shadowOf(main).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("scan_result", "A 17"));
        assertEquals(uc.server.url() + "/h5/mytask/?accessToken=" + UserHelper.getToken() + "#/asset/detail?assetId=A%2017",
                opened().getStringExtra("h5_url"));
    }
}
