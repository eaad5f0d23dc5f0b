package com.evritor.models;

import android.app.Application;
import android.os.Looper;

import com.evritor.workform.configSetting.ConfigUtils;
import com.evritor.workform.utils.CacheUtils;
import com.evritor.workform.utils.Utils;
import com.module.workform.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stubserver.DbCenterServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginModelTest {
    private DbCenterServer server;
    private Application app;
    private int status = -1;
    private String describe;

    @Before
    public void setUp() throws Exception {
        server = DbCenterServer.start();
        server.seedAccount("13800000001", "secret1");
        ConfigUtils.getInstence().addConfigSettings(server.configBean());
        app = RuntimeEnvironment.getApplication();
        LoginModel.getInstance().init(app);
        LoginModel.getInstance().addLoginStatusChangedListener((before, later, text) -> {
            status = later;
            describe = text;
        });
    }

    @After
    public void tearDown() {
        server.stop();
        CacheUtils.setLoginInfo(null);
    }

    private void login(String password) throws InterruptedException {
        LoginModel.getInstance().login("13800000001", password, false);
        for (long end = System.currentTimeMillis() + 5000; status < 0; Thread.sleep(5)) {
            if (System.currentTimeMillis() > end) fail("no answer");
            ShadowLooper.idleMainLooper();
        }
    }

    // Waits until the pending answer is posted to the main thread, then delivers it.
    private void awaitAnswer() throws InterruptedException {
        for (long end = System.currentTimeMillis() + 5000; shadowOf(Looper.getMainLooper()).isIdle(); Thread.sleep(5)) {
            if (System.currentTimeMillis() > end) fail("no answer");
        }
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void loginStoresTheInfoEveryScreenReads() throws Exception {
        login("secret1");
        assertTrue(LoginModel.getInstance().isSuccessStatus(status));
        DbCenterServer.Account account = server.accounts.get("13800000001");
        assertEquals(account.token, CacheUtils.getToken());
        assertEquals(account.id, CacheUtils.getLoginInfo().getId());
        assertEquals("13800000001", Utils.getPassword(app)[0]);
    }

    @Test
    public void wrongPasswordIsToldApartFromNetworkTrouble() throws Exception {
        login("wrong");
        assertTrue(LoginModel.getInstance().isFailureStatus(status));
        assertEquals(app.getString(R.string.error_user_or_pwd), describe);
        assertEquals("", CacheUtils.getToken());
    }

    @Test
    public void anAnswerArrivingAfterLogoutDoesNotSignIn() throws Exception {
        LoginModel.getInstance().login("13800000001", "secret1", false);
        LoginModel.getInstance().logout();
        awaitAnswer();
        assertFalse(LoginModel.getInstance().isLogin());
    }

    @Test
    public void aManualLoginDuringAnAutomaticOneSavesNoUncheckedAccount() throws Exception {
        LoginModel.getInstance().login("13800000001", "secret1");
        LoginModel.getInstance().login("13800000002", "unchecked", false);
        awaitAnswer();
        assertNotEquals("13800000002", Utils.getPassword(app)[0]);
    }

    @Test
    public void anAutomaticLoginFailingOnTheNetworkAfterASuccessIsHeard() throws Exception {
        login("secret1");
        server.stop();
        status = -1;
        LoginModel.getInstance().login("13800000001", "secret1");
        awaitAnswer();
        assertTrue(LoginModel.getInstance().isSuccessStatus(status));
        assertFalse(LoginModel.getInstance().isLoading());
    }
}
