package com.evritor.workform.fragment;

import android.support.v4.app.FragmentActivity;
import android.widget.RatingBar;
import android.widget.TextView;

import com.evritor.workform.StubSession;
import com.evritor.workform.utils.CacheUtils;
import com.module.workform.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.DbCenterServer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PersonalFragmentTest {
    private DbCenterServer server;

    @Before
    public void setUp() throws Exception {
        server = StubSession.start();
    }

    @After
    public void tearDown() {
        server.stop();
        CacheUtils.setLoginInfo(null);
    }

    @Test
    public void profileShowsTheServersPersonAndCounts() throws Exception {
        DbCenterServer.Account a = server.accounts.get(StubSession.TEL);
        a.name = "Wang Wei";
        a.score = "3";
        server.addTicket("Leaking tap").handler = a.id;
        DbCenterServer.Ticket done = server.addTicket("Broken lamp");
        done.handler = a.id;
        done.status = "06";
        // Started, not resumed: the resumed page reports to the statistics library, whose classes
        // the host's verifier refuses.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).create().start().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new PersonalFragment()).commitNow();
        TextView name = (TextView) host.findViewById(R.id.tv_name);
        StubSession.waitFor(() -> name.getText().length() > 0);
        assertEquals("Wang Wei", name.getText().toString());
        assertEquals("已完成工单 1 已接工单 2", ((TextView) host.findViewById(R.id.tv_acc)).getText().toString());
        assertEquals(3f, ((RatingBar) host.findViewById(R.id.rat_credit)).getRating(), 0f);
    }
}
