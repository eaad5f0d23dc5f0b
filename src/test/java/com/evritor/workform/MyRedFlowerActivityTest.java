package com.evritor.workform;

import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evritor.workform.adapter.DepositListAdapter;
import com.evritor.workform.utils.CacheUtils;
import com.module.workform.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

import stubserver.DbCenterServer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MyRedFlowerActivityTest {
    private DbCenterServer server;

    @Before
    public void setUp() throws Exception {
        server = StubSession.start();
        DbCenterServer.Account a = server.accounts.get(StubSession.TEL);
        for (int i = 0; i < 12; i++) {
            Map<String, Object> flower = new HashMap<>();
            flower.put("giveBy", "Owner " + i);
            flower.put("recordNum", "1");
            flower.put("message", "thanks");
            flower.put("giveTime", "2026-12-01 10:00:00");
            a.flowers.add(flower);
        }
        for (int i = 0; i < 3; i++) {
            Map<String, Object> deposit = new HashMap<>();
            deposit.put("createTime", "2026-11-0" + (i + 1) + " 10:00:00");
            deposit.put("recordTime", "2026-11");
            deposit.put("recordCost", "10.0");
            deposit.put("platformCommision", "1.0");
            deposit.put("actualIncome", "9.0");
            deposit.put("recordNum", "10");
            a.deposits.add(deposit);
        }
    }

    @After
    public void tearDown() {
        server.stop();
        CacheUtils.setLoginInfo(null);
    }

    private static int rows(ListView list) {
        return list.getAdapter() == null ? -1 : ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    @Test
    public void flowersPageByTenAndWithdrawalsShowOnTheirTab() throws Exception {
        MyRedFlowerActivity activity = Robolectric.buildActivity(MyRedFlowerActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.list_ticket);
        StubSession.waitFor(() -> rows(list) == 10);
        assertEquals(activity.getString(R.string.small_red_flower) + "12个",
                ((TextView) activity.findViewById(R.id.tv_introduce)).getText().toString());
        activity.onLoading();
        StubSession.waitFor(() -> rows(list) == 12);

        activity.findViewById(R.id.rl_comment).performClick();
        StubSession.waitFor(() -> rows(list) == 3);
        activity.findViewById(R.id.rl_introduce).performClick();
        StubSession.waitFor(() -> rows(list) == 10);
    }

    @Test
    public void anEmptyFurtherPageOfWithdrawalsKeepsTheRowsShown() throws Exception {
        DbCenterServer.Account a = server.accounts.get(StubSession.TEL);
        while (a.deposits.size() < 10) {
            a.deposits.add(new HashMap<>(a.deposits.get(0)));
        }
        MyRedFlowerActivity activity = Robolectric.buildActivity(MyRedFlowerActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.list_ticket);
        StubSession.waitFor(() -> rows(list) == 10);
        activity.findViewById(R.id.rl_comment).performClick();
        StubSession.waitFor(() -> list.getVisibility() == View.VISIBLE
                && ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() instanceof DepositListAdapter);
        activity.onLoading();
        StubSession.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(10, rows(list));
    }
}
