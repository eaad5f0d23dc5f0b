package com.telvator.client.app.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.example.test.module_commonconstrution.event.LoginEvent;
import com.telvator.client.app.interfaces.bean.Auth;
import com.telvator.client.app.interfaces.bean.SystemSetting;
import com.telvator.client.app.utils.retrofit2.observer.RetrofitFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.UcServer;

@RunWith(RobolectricTestRunner.class)
public class LoginFactoryTest {
    private final UcServer server = new UcServer();
    private UcServer.Account account;
    private SharedPreferences prefs;
    private LoginEvent event;

    @Before
    public void setUp() throws Exception {
        server.start();
        account = server.addUser("zhang", "123456", "Zhang San");
        account.otherId = "ext-42";
        Application app = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        prefs.edit().putString("address", server.url()).apply();
        RetrofitFactory.init(server.url() + "/", app);
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onEvent(LoginEvent loginEvent) {
        event = loginEvent;
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        server.stop();
    }

    /** The app module's login hands over the account's other id; the H5 module signs in with it. */
    @Test
    public void otherIdSignsInStoresUserAppsAndSettings() throws Exception {
        account.app("Work", "Repairs", "/h5/repair", "repair_read").app("Work", "Hidden", "/h5/x", "x_write");
        assertTrue(login("ext-42").isLoginSuccessful());
        assertEquals("Zhang San", UserHelper.getUserName());
        assertFalse(UserHelper.getToken().isEmpty());
        Auth auth = PreferencesHelper.getData(Auth.class);
        assertEquals(1, auth.getRecords().get(0).getApps().size());
        assertEquals("#1E88E5", PreferencesHelper.getData(SystemSetting.class).getRecord().getMOBILE_FONT_COLOR());
        assertTrue(prefs.getBoolean("MJ_islogin", false));
    }

    @Test
    public void unlinkedIdPostsFailure() throws Exception {
        assertFalse(login("unknown").isLoginSuccessful());
        assertFalse(prefs.getBoolean("MJ_islogin", false));
    }

    private LoginEvent login(String otherId) throws InterruptedException {
        LoginFactory.getFactory().login(otherId, Robolectric.buildActivity(Activity.class).setup().get());
        for (int i = 0; i < 200 && event == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return event;
    }
}
