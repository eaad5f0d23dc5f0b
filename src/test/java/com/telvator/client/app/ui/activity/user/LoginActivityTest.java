package com.telvator.client.app.ui.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.telvator.client.app.R;
import com.telvator.client.app.UcSession;
import com.telvator.client.app.ui.activity.MainActivity;
import com.telvator.client.app.ui.views.BadgeTextView;
import com.telvator.client.app.ui.views.wedgets.LoginBottomDialog;
import com.telvator.client.app.utils.db.DBManager;
import com.telvator.client.app.utils.db.Record;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.UcServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private UcSession uc;

    @Before
    public void start() throws Exception {
        uc = new UcSession();
    }

    @After
    public void stop() {
        uc.server.stop();
    }

    @Test
    public void loginFillsTheWorkBenchWithAppsAndCounts() throws Exception {
        UcServer.Account li = uc.server.addUser("li", "pw", "Li");
        for (String app : new String[]{"报修", "巡检", "审批", "考勤", "公告", "我的消息"}) {
            li.app("工作", app, "h5/" + app + "/?accessToken=", "a_read");
        }
        li.todo = 3;
        uc.server.addMessage(li, "一");
        Intent intent = uc.login("li", "pw");
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        final MainActivity main = controller.get();
        final TextView taskNumber = main.findViewById(R.id.tv_task_number);
        UcSession.await(() -> taskNumber.getText().toString().equals("3"));
        assertEquals("工作", ((TextView) main.findViewById(R.id.tv_name)).getText().toString());
        uc.server.addMessage(li, "二");
        controller.pause().resume();
        UcSession.await(() -> {
            List<BadgeTextView> badges = UcSession.shown(main.getWindow().getDecorView(), BadgeTextView.class);
            return badges.size() == 1 && badges.get(0).getText().toString().equals("2");
        });
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        uc.server.addUser("li", "pw", "Li");
        final Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_username)).setText("li");
        ((EditText) login.findViewById(R.id.login_password)).setText("nope");
        login.findViewById(R.id.login_btn).performClick();
        UcSession.await(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void aTitleColorTheDeviceCannotReadStillOpensTheLoginScreen() throws Exception {
        uc.server.addUser("li", "pw", "Li");
        uc.server.settings.put("MOBILE_TITLE_LEFT_COLOR", "orange");
        uc.login("li", "pw");
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertTrue(login.findViewById(R.id.login_btn).isShown());
    }

    @Test
    public void unreachableServerOffersTheAddressDialog() throws Exception {
        uc.prefs.edit().putString("address", "http://127.0.0.1:1").apply();
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_username)).setText("li");
        ((EditText) login.findViewById(R.id.login_password)).setText("pw");
        login.findViewById(R.id.login_btn).performClick();
        UcSession.await(() -> ShadowDialog.getLatestDialog() instanceof LoginBottomDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(login.getString(R.string.msg_connect_error), ((TextView) dialog.findViewById(R.id.tv_msg)).getText().toString());
        dialog.findViewById(R.id.rl_input).performClick();
        assertEquals(ConnectSettingActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anotherAccountDropsThePreviousOnesOfflineData() throws Exception {
        uc.server.addUser("li", "pw", "Li");
        uc.prefs.edit().putString("last_login_name", "wang").putString("last_address", uc.server.url()).putString("message_number", "5").apply();
        Record photo = new Record("h5_image");
        photo.setValue("imageUrl", "wang.jpg");
        DBManager.getDBManager(RuntimeEnvironment.getApplication()).insert(photo);
        uc.login("li", "pw");
        assertTrue(DBManager.getDBManager(RuntimeEnvironment.getApplication()).getRecords("h5_image", null).isEmpty());
        assertTrue(uc.prefs.getBoolean("clearLocalStorage", false));
        assertFalse(uc.prefs.contains("message_number"));
    }
}
