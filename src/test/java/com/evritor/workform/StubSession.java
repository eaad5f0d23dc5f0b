package com.evritor.workform;

import com.evritor.workform.configSetting.ConfigUtils;
import com.evritor.workform.data.RetLogin;
import com.evritor.workform.utils.CacheUtils;

import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import stubserver.DbCenterServer;

import static org.junit.Assert.fail;

/** Starts the server stand-in with one logged-in account and points the app at it. */
public final class StubSession {
    public static final String TEL = "13800000001";

    public static DbCenterServer start() throws Exception {
        DbCenterServer server = DbCenterServer.start();
        DbCenterServer.Account a = server.seedAccount(TEL, "secret1");
        a.token = "token-1";
        ConfigUtils.getInstence().addConfigSettings(server.configBean());
        RetLogin.LoginInfo info = new RetLogin.LoginInfo();
        info.setId(a.id);
        info.setToken(a.token);
        info.setUserName(a.name);
        CacheUtils.setLoginInfo(info);
        return server;
    }

    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 5000; !done.getAsBoolean(); Thread.sleep(5)) {
            if (System.currentTimeMillis() > end) fail("no answer");
            ShadowLooper.idleMainLooper();
        }
    }
}
