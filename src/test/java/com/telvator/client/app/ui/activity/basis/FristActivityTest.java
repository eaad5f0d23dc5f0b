package com.telvator.client.app.ui.activity.basis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.telvator.client.app.UcSession;
import com.telvator.client.app.interfaces.bean.Auth;
import com.telvator.client.app.ui.activity.MainActivity;
import com.telvator.client.app.ui.activity.user.LoginActivity;
import com.telvator.client.app.utils.PreferencesHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FristActivityTest {
    private UcSession uc;

    @After
    public void stop() {
        uc.server.stop();
    }

    @Test
    public void firstStartLogsInLaterOnesPassTheWelcomeScreen() throws Exception {
        uc = new UcSession();
        uc.server.addUser("li", "pw", "Li").app("工作", "报修", "h5/repair/?accessToken=", "repair_read")
                .app("工作", "审批", "h5/audit/", "audit_write");
        Activity first = Robolectric.buildActivity(FristActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        assertTrue(first.isFinishing());

        uc.login("li", "pw");
        PreferencesHelper.saveData(new Auth());
        first = Robolectric.buildActivity(FristActivity.class).setup().get();
        assertEquals(WelcomeActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        final Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        UcSession.await(() -> shadowOf(welcome).peekNextStartedActivity() != null);
        Intent main = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(main.getBooleanExtra("isCheckPsd", false));
        Auth.RecordsBean group = PreferencesHelper.getData(Auth.class).getRecords().get(0);
        assertEquals("工作", group.getDesc());
        assertEquals(1, group.getApps().size());
        assertEquals("报修", group.getApps().get(0).getDesc());
    }
}
