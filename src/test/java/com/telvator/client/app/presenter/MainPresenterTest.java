package com.telvator.client.app.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.telvator.client.app.R;
import com.telvator.client.app.interfaces.bean.SystemSetting;
import com.telvator.client.app.interfaces.bean.User;
import com.telvator.client.app.ui.activity.MainActivity;
import com.telvator.client.app.ui.activity.user.LoginActivity;
import com.telvator.client.app.utils.PreferencesHelper;
import com.telvator.client.app.utils.retrofit2.observer.RetrofitFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import stubserver.UcServer;

/** MainPresenter's calls from the home screen, answered by the /uc server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainPresenterTest {
    private final UcServer server = new UcServer();
    private UcServer.Account account;

    @Before
    public void setUp() throws Exception {
        server.start();
        account = server.addUser("zhang", "123456", "Zhang San");
        Application app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("address", server.url()).apply();
        RetrofitFactory.init(server.url() + "/", app);
        PreferencesHelper.saveData(new Gson().fromJson("{record:{}}", SystemSetting.class));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private MainActivity openHome(String token) {
        PreferencesHelper.saveData(new Gson().fromJson("{record:{accessToken:'" + token + "',userId:'"
                + account.userId + "',password:'123456'}}", User.class));
        return Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("isCheckPsd", true)).setup().get();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void taskCountAnswered200IsShown() throws Exception {
        account.todo = 7;
        MainActivity home = openHome(server.login(account));
        TextView count = home.findViewById(R.id.tv_task_number);
        waitFor(() -> "7".equals(count.getText().toString()));
    }

    @Test
    public void expiredTokenLeadsToLogin() throws Exception {
        MainActivity home = openHome("expired");
        waitFor(() -> home.isFinishing());
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void refusedPasswordChangeShowsServerMessage() throws Exception {
        account.password = "changed-elsewhere";
        openHome(server.login(account));
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        Dialog change = ShadowDialog.getLatestDialog();
        ((EditText) change.findViewById(R.id.et_initial_password)).setText("123456");
        ((EditText) change.findViewById(R.id.et_new_password)).setText("abcdef");
        ((EditText) change.findViewById(R.id.et_again_new_password)).setText("abcdef");
        change.findViewById(R.id.confirm).performClick();
        waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
    }
}
