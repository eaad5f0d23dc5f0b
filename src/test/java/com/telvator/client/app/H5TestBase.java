package com.telvator.client.app;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telvator.client.app.utils.UserHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import butterknife.internal.DebouncingOnClickListener;
import stubserver.UcServer;

/** The module logged in on the login screen as "zhang" of a running UcServer. */
@RunWith(RobolectricTestRunner.class)
public abstract class H5TestBase {
    protected UcSession uc;
    protected UcServer server;
    protected UcServer.Account account;
    protected String token;

    /** ButterKnife drops clicks until a static flag is set again from the main looper, which a test may have reset. */
    public static void enableClicks() throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
    }

    @Before
    public void login() throws Exception {
        enableClicks();
        uc = new UcSession();
        server = uc.server;
        account = server.addUser("zhang", "123456", "张三");
        uc.login("zhang", "123456");
        token = UserHelper.getToken();
    }

    @After
    public void stop() {
        ARouter.getInstance().destroy();
        server.stop();
    }
}
