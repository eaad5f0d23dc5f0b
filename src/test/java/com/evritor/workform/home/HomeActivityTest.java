package com.evritor.workform.home;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evritor.models.LoginModel;
import com.evritor.workform.MsgAftermarketActivity;
import com.evritor.workform.TicketDetailsActivity;
import com.evritor.workform.configSetting.ConfigUtils;
import com.evritor.workform.data.RetAreaList2;
import com.evritor.workform.data.RetEnterprise;
import com.evritor.workform.fragment.AuthenticateFragment;
import com.evritor.workform.fragment.HallNewFragment;
import com.evritor.workform.fragment.MessageFragment;
import com.evritor.workform.fragment.PasscodeFragment;
import com.evritor.workform.fragment.TicketListFragment;
import com.evritor.workform.push.ParserPushData;
import com.evritor.workform.utils.CacheUtils;
import com.module.workform.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.DbCenterServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    public static DbCenterServer server;
    public static DbCenterServer.Account me;
    HomeActivity home;

    /** A signed-in user whose identity has passed, against a fresh server. */
    public static void signIn() throws Exception {
        server = DbCenterServer.start();
        me = server.seedAccount("13800000001", "secret1");
        me.identity = "3";
        ConfigUtils.getInstence().addConfigSettings(server.configBean());
        LoginModel.getInstance().login("13800000001", "secret1", false);
        waitFor(() -> !CacheUtils.getToken().isEmpty());
    }

    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 5000; !done.getAsBoolean(); Thread.sleep(5)) {
            if (System.currentTimeMillis() > end) fail("timed out");
            ShadowLooper.idleMainLooper();
        }
    }

    public static DbCenterServer.Ticket ticket(String subject, String status, String handler) {
        DbCenterServer.Ticket t = server.addTicket(subject);
        t.status = status;
        t.handler = handler;
        return t;
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    @Before
    public void setUp() throws Exception {
        signIn();
    }

    @After
    public void tearDown() {
        server.stop();
        CacheUtils.setLoginInfo(null);
        ARouter.getInstance().destroy();
    }

    private <T extends Fragment> T page(Class<T> type) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    /** The hall's rows, built as the list builds them. */
    private List<View> hall() {
        ExpandableListView list = (ExpandableListView) page(HallNewFragment.class).getView().findViewById(R.id.list_hall);
        ExpandableListAdapter a = list.getExpandableListAdapter();
        List<View> rows = new ArrayList<>();
        for (int g = 0; g < a.getGroupCount(); g++) {
            for (int c = 0; c < a.getChildrenCount(g); c++) rows.add(a.getChildView(g, c, false, null, list));
        }
        return rows;
    }

    private TextView clickInHall(String subject, int button) {
        for (View row : hall()) {
            if (subject.contentEquals(((TextView) row.findViewById(R.id.tv_hall_name)).getText())) {
                row.findViewById(button).performClick();
                return (TextView) row.findViewById(R.id.tv_hall_time);
            }
        }
        fail(subject + " is not in the hall");
        return null;
    }

    @Test
    public void opensOnTheHallWhereTicketsAreGrabbedAcceptedAndTransfersTakenOrRefused() throws Exception {
        DbCenterServer.Ticket free = ticket("Free", "01", null), mine = ticket("Mine", "02", me.id);
        DbCenterServer.Ticket offered = ticket("Offered", "08", "u9"), refused = ticket("Refused", "08", "u9");
        free.label = "Repair";
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals(2, ((ViewPager) home.findViewById(R.id.id_viewpager)).getCurrentItem());
        waitFor(() -> hall().size() == 4);

        assertEquals("Repair：12月20日 09:00", clickInHall("Free", R.id.btn_grab).getText().toString());
        waitFor(() -> hall().size() == 3);
        clickInHall("Mine", R.id.btn_accept);
        waitFor(() -> hall().size() == 2);
        clickInHall("Offered", R.id.btn_ok);
        waitFor(() -> hall().size() == 1);
        clickInHall("Refused", R.id.btn_cancel);
        waitFor(() -> hall().isEmpty());
        assertEquals(Arrays.asList("03", me.id, "03", me.id, "03", me.id, "03", "u9"),
                Arrays.asList(free.status, free.handler, mine.status, mine.handler, offered.status, offered.handler, refused.status, refused.handler));
    }

    @Test
    public void messagesPageAndARefundOpensItsPayItems() throws Exception {
        for (int i = 1; i <= 12; i++) {
            Map<String, Object> m = map("title", "Message " + i, "time", "2026-12-0" + (i % 9 + 1) + " 10:00:00");
            if (i == 12) m.put("metaInfo", map("busType", "Refund_Notice_C", "subId", "s1"));
            me.messages.add(m);
        }
        server.payItems.put("s1", Arrays.asList(map("payDesc", "Refund", "price", "20.00")));
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.tv_home_message).performClick();
        ListView list = (ListView) page(MessageFragment.class).getView().findViewById(R.id.list_message);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 10);
        page(MessageFragment.class).onLoading();
        waitFor(() -> list.getAdapter().getCount() == 14); // header, 12 messages, footer

        list.performItemClick(null, 12, 0);
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals("s1", started.getStringExtra("SUBID"));
        MsgAftermarketActivity detail = Robolectric.buildActivity(MsgAftermarketActivity.class, started).setup().get();
        ListView items = (ListView) detail.findViewById(R.id.list_pay_items);
        waitFor(() -> items.getAdapter() != null);
        assertEquals("Refund  ￥20.00", items.getAdapter().getItem(0));
    }

    @Test
    public void myTicketsPagePerTabAndOpenTheirDetails() throws Exception {
        for (int i = 1; i <= 12; i++) ticket("Accepted " + i, "03", me.id);
        ticket("Working", "04", me.id);
        ticket("Someone else's", "04", "u9");
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.tv_home_ticket).performClick();
        TicketListFragment tickets = page(TicketListFragment.class);
        ListView list = tickets.mListViewTicket;
        waitFor(() -> list.getAdapter().getCount() == 12); // header, 10 tickets, footer
        tickets.onLoading();
        waitFor(() -> list.getAdapter().getCount() == 14);

        ((ViewGroup) tickets.getView().findViewById(R.id.id_tab)).getChildAt(1).performClick();
        waitFor(() -> list.getAdapter().getCount() == 3);
        list.performItemClick(null, 1, 0);
        Intent started = shadowOf(home).getNextStartedActivity();
        TicketDetailsActivity detail = Robolectric.buildActivity(TicketDetailsActivity.class, started).setup().get();
        TextView name = (TextView) detail.findViewById(R.id.tv_ticket_name);
        waitFor(() -> "Working".contentEquals(name.getText()));
    }

    @Test
    public void aFailedLoadMoreOfMyTicketsIsAskedForAgainAndAReloadShowsTheFirstTab() throws Exception {
        for (int i = 1; i <= 12; i++) ticket("Accepted " + i, "03", me.id);
        ticket("Working", "04", me.id);
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.tv_home_ticket).performClick();
        TicketListFragment tickets = page(TicketListFragment.class);
        ListView list = tickets.mListViewTicket;
        waitFor(() -> list.getAdapter().getCount() == 12); // header, 10 tickets, footer
        synchronized (server) {
            server.tickets.put("broken", null); // the next list is answered with an error code
        }
        tickets.mLoadingView.show(); // every answer hides it
        tickets.onLoading();
        waitFor(() -> tickets.mLoadingView.getVisibility() == View.GONE);
        synchronized (server) {
            server.tickets.remove("broken");
        }
        tickets.onLoading();
        waitFor(() -> list.getAdapter().getCount() == 14);

        ViewGroup tab = (ViewGroup) tickets.getView().findViewById(R.id.id_tab);
        tab.getChildAt(1).performClick();
        waitFor(() -> list.getAdapter().getCount() == 3);
        home.findViewById(R.id.tv_home_hall).performClick();
        home.findViewById(R.id.tv_home_ticket).performClick();
        waitFor(() -> list.getAdapter().getCount() == 12);
        assertTrue(tab.getChildAt(0).isSelected());
        assertFalse(tab.getChildAt(1).isSelected());
    }

    @Test
    public void thePassCodePageShowsTheCodeTheServerSends() throws Exception {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.tv_home_passcode).performClick();
        TextView code = (TextView) page(PasscodeFragment.class).getView().findViewById(R.id.tv_pass_code);
        waitFor(() -> me.passCode != null && me.passCode.contentEquals(code.getText()));
    }

    @Test
    public void anUnknownIdentityIsAskedForAndSentFromPageOne() throws Exception {
        me.identity = "0";
        String first = CacheUtils.getToken();
        LoginModel.getInstance().login("13800000001", "secret1", false);
        waitFor(() -> !first.equals(CacheUtils.getToken()));
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, ((ViewPager) home.findViewById(R.id.id_viewpager)).getCurrentItem());
        AuthenticateFragment form = page(AuthenticateFragment.class);
        ((EditText) form.getView().findViewById(R.id.et_name)).setText("Li Lei");
        form.getView().findViewById(R.id.tv_company).performClick();
        RetEnterprise.EnterpriseInfo company = new RetEnterprise.EnterpriseInfo();
        company.setId("e1");
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivity(), 1, new Intent().putExtra("ENTERPRISE", company));
        form.getView().findViewById(R.id.tv_area).performClick();
        RetAreaList2.AreaListInfo2 areas = new RetAreaList2.AreaListInfo2();
        areas.setNum(1);
        areas.setIds("b1");
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivity(), 2, new Intent().putExtra("AREALISTINFO2", areas));
        form.getView().findViewById(R.id.btn_submit).performClick();

        waitFor(() -> page(PasscodeFragment.class) != null && page(PasscodeFragment.class).isVisible());
        TextView hint = (TextView) page(PasscodeFragment.class).getView().findViewById(R.id.tv_hint);
        assertEquals(home.getString(R.string.info_auth_submitted), hint.getText().toString());
        assertEquals("1 Li Lei e1 b1", me.identity + " " + me.authName + " " + me.authEnterprise + " " + me.authAreas);
    }

    @Test
    public void pushNoticesPickThePage() throws Exception {
        CacheUtils.setPushInfo(ParserPushData.parser("{\"busType\":\"Ticket_Notice_C\"}"));
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        home = controller.get();
        ViewPager pager = (ViewPager) home.findViewById(R.id.id_viewpager);
        assertEquals(3, pager.getCurrentItem());
        controller.newIntent(new Intent().putExtra("KEY_PUSH_INFO", ParserPushData.parser("{\"busType\":\"Refund_Notice_C\",\"subId\":\"s2\"}")));
        assertEquals("s2", shadowOf(home).getNextStartedActivity().getStringExtra("SUBID"));
        controller.newIntent(new Intent().putExtra("KEY_PUSH_INFO", ParserPushData.parser("{\"busType\":\"Saloon_Notice_C\"}")));
        assertEquals(2, pager.getCurrentItem());
    }
}
