package com.lorlara.batman.order;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lorlara.batman.AppScreenTest;
import com.shimaowy.maoguanjia.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ServiceOrderActivityTest extends AppScreenTest {


    @Test
    public void ordersPerTabFromTheServer() throws Exception {
        String[][] tickets = {{"Accepted", "03"}, {"Paused", "05"}, {"Working", "04"}, {"Done", "06"}};
        for (String[] t : tickets) {
            stubserver.DbCenterServer.Ticket ticket = server.addTicket(t[0]);
            ticket.status = t[1];
            ticket.handler = me.id;
        }
        Activity orders = Robolectric.buildActivity(ServiceOrderActivity.class).setup().get();
        ListView list = orders.findViewById(R.id.list_ticket);
        waitFor(() -> rows(list, R.id.tv_ticket_name).equals("[Accepted][Paused][Working][Done]"));
        ViewGroup tabs = orders.findViewById(R.id.id_tab);
        String[] shown = {"[Accepted][Paused]", "[Working]", "[Done]"};
        for (int i = 1; i <= 3; i++) {
            tabs.getChildAt(i).performClick();
            String tab = shown[i - 1];
            waitFor(() -> rows(list, R.id.tv_ticket_name).equals(tab));
        }
    }

    @Test
    public void withNoOrdersTheEmptyPageLeadsToTheHall() throws Exception {
        Activity orders = Robolectric.buildActivity(ServiceOrderActivity.class).setup().get();
        waitFor(() -> orders.findViewById(R.id.id_error).isShown());
        orders.findViewById(R.id.btn_hint).performClick();
        assertEquals("com.lorlara.batman.workList.WorkListHallActivity_Smwy",
                shadowOf(orders.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
