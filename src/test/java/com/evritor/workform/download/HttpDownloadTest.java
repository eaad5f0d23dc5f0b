package com.evritor.workform.download;

import android.app.Application;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evritor.workform.configSetting.ConfigUtils;
import com.evritor.workform.data.HallChildInfo;
import com.evritor.workform.data.RetTicket;
import com.evritor.workform.utils.CacheUtils;
import com.evritor.workform.utils.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import stubserver.DbCenterServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class HttpDownloadTest {
    private DbCenterServer server;
    private final List<String> finished = new ArrayList<>();
    private final HttpDownload download = new HttpDownload((action, ret, describe) -> finished.add(action + ":" + ret));

    @Before
    public void setUp() throws Exception {
        ARouter.init(RuntimeEnvironment.getApplication());
        server = DbCenterServer.start();
        ConfigUtils.getInstence().addConfigSettings(server.configBean());
    }

    @After
    public void tearDown() {
        server.stop();
        CacheUtils.setLoginInfo(null);
        ARouter.getInstance().destroy();
    }

    private void send(BaseElement element) throws InterruptedException {
        finished.clear();
        download.downloadTask(element);
        for (long end = System.currentTimeMillis() + 5000; finished.isEmpty(); Thread.sleep(5)) {
            if (System.currentTimeMillis() > end) fail("no answer");
            ShadowLooper.idleMainLooper();
        }
        assertEquals(element.getAction() + ":0", finished.get(0));
    }

    private void login(String account) throws InterruptedException {
        server.seedAccount(account, "pw");
        LoginElement login = new LoginElement();
        login.setParams(account, "pw");
        send(login);
        CacheUtils.setLoginInfo(login.getRet().getLoginInfo());
    }

    private String verify(String account, String code) throws InterruptedException {
        VerifyAuthElement verify = new VerifyAuthElement();
        verify.setParams(account, code);
        send(verify);
        return verify.getRet().getCode();
    }

    @Test
    public void registerWithTheCodeSentBySms() throws Exception {
        GetAuthElement getAuth = new GetAuthElement();
        getAuth.setType(false);
        getAuth.setParams("13900000002", "1");
        send(getAuth);
        assertEquals("000", getAuth.getRet().getCode());
        assertEquals("112", verify("13900000002", "000000"));
        assertEquals("000", verify("13900000002", server.lastCode("13900000002")));

        RegisterElement register = new RegisterElement();
        register.setParams("13900000002", "", "pw2", "1");
        register.setExtraParams("x1");
        send(register);
        assertEquals("000", register.getRet().getCode());
        assertEquals("pw2", server.accounts.get("13900000002").password);

        send(getAuth);
        assertEquals("101", getAuth.getRet().getCode());
    }

    @Test
    public void anExpiredCodeIsRefused() throws Exception {
        server.seedAccount("13900000003", "old");
        GetAuthElement getAuth = new GetAuthElement();
        getAuth.setType(true);
        getAuth.setParams("13900000003", "1");
        send(getAuth);
        server.codeLifeMillis = -1;
        assertEquals("113", verify("13900000003", server.lastCode("13900000003")));
    }

    @Test
    public void aGrabbedTicketLeavesTheHallForTheUsersTickets() throws Exception {
        login("13900000004");
        String id = server.addTicket("Leaking tap").id;
        DealTicketElement grab = new DealTicketElement();
        grab.setAction("Action.GrabTicket");
        grab.setParams(id);
        send(grab);
        assertEquals("Action.GrabTicket:0", finished.get(0));
        assertEquals("000", grab.getRet().getCode());

        HallNewElement hall = new HallNewElement();
        send(hall);
        for (HallChildInfo info : hall.getRet().getNotAcceptList()) assertFalse(id.equals(info.getId()));
        TicketElement mine = new TicketElement();
        mine.setFixedParams(CacheUtils.getUserId(), CacheUtils.getToken());
        mine.setParams("03", "1");
        send(mine);
        List<RetTicket.TicketItem> list = mine.getRet().getList();
        assertEquals(id, list.get(0).getId());

        send(grab);
        assertEquals("002", grab.getRet().getCode());
    }

    @Test
    public void anExpiredTokenEndsTheLogin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        login("13900000005");
        server.expireToken("13900000005");
        MessageElement messages = new MessageElement();
        messages.setFixedParams(CacheUtils.getToken());
        messages.setParams("1");
        send(messages);
        assertEquals("10000", messages.getRet().getCode());

        Utils.loginTimeout(app);
        assertEquals("", CacheUtils.getToken());
        assertFalse(Utils.getLoginStatus(app));
        assertTrue(messages.getRet().getList().isEmpty());
    }

    @Test
    public void anOldVersionIsOfferedTheUpdateScreen() throws Exception {
        server.latestVersion = "2.0";
        server.minVersion = "1.5";
        VersionUpdateElement check = new VersionUpdateElement();
        check.setFixedParams("", "C4", "1.0");
        send(check);
        assertEquals("002", check.getRet().getCode());
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(Utils.checkVersionUpdate(app, check.getRet()));
        Intent shown = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals("com.evritor.workform.VersionUpdateActivity", shown.getComponent().getClassName());
        assertEquals(1, shown.getIntExtra("TYPE", 0));
        assertEquals(check.getRet().getUrl(), shown.getStringExtra("URL"));
    }
}
