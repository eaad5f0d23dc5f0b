package com.evritor.workform;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evritor.workform.adapter.DepositListAdapter;
import com.evritor.workform.utils.CacheUtils;
import com.evritor.workform.view.RefreshListView;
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
import java.util.concurrent.atomic.AtomicInteger;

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

    @Test
    public void aPullTakenAwayMidwayStartsNoRefreshOnTheNextTap() throws Exception {
        MyRedFlowerActivity activity = Robolectric.buildActivity(MyRedFlowerActivity.class).setup().get();
        RefreshListView list = (RefreshListView) activity.findViewById(R.id.list_ticket);
        StubSession.waitFor(() -> rows(list) == 10);
        list.setLoadEnable(false);
        final AtomicInteger refreshes = new AtomicInteger();
        list.setOnRefreshListener(new RefreshListView.OnListViewRefreshListener() {
            @Override
            public void onRefreshing() {
                refreshes.incrementAndGet();
            }

            @Override
            public void onLoading() {
            }
        });
        // pulled down past the header's height, then the gesture is cancelled (e.g. a parent takes it)
        touch(list, MotionEvent.ACTION_DOWN, 10);
        touch(list, MotionEvent.ACTION_MOVE, 2000);
        touch(list, MotionEvent.ACTION_CANCEL, 2000);
        // a plain tap
        touch(list, MotionEvent.ACTION_DOWN, 10);
        touch(list, MotionEvent.ACTION_UP, 10);
        assertEquals(0, refreshes.get());
        // the same pull released does refresh
        touch(list, MotionEvent.ACTION_DOWN, 10);
        touch(list, MotionEvent.ACTION_MOVE, 2000);
        touch(list, MotionEvent.ACTION_UP, 2000);
        assertEquals(1, refreshes.get());
    }

    private static void touch(RefreshListView list, int action, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, 10, y, 0);
        list.onTouchEvent(event);
        event.recycle();
    }
}
