package com.telvator.client.app;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telvator.client.app.app.FMApplication;
import com.telvator.client.app.utils.UserHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubserver.UcServer;

/** The module logged in on the login screen as "zhang" of a running UcServer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = FMApplication.class)
public abstract class H5TestBase {
    protected UcSession uc;
    protected UcServer server;
    protected UcServer.Account account;
    protected String token;

    @Before
    public void login() throws Exception {
        uc = new UcSession();
        server = uc.server;
        account = server.addUser("zhang", "123456", "张三");
        uc.login("zhang", "123456");
        token = UserHelper.getToken();
        ARouter.init((FMApplication) RuntimeEnvironment.getApplication());
    }

    @After
    public void stop() {
        ARouter.getInstance().destroy();
        server.stop();
    }
}
