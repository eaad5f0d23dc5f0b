package com.lorlara.batman.workList;

import android.app.Activity;
import android.widget.ListView;

import com.lorlara.batman.AppScreenTest;
import com.shimaowy.maoguanjia.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class WorkListHallActivity_SmwyTest extends AppScreenTest {

    @Test
    public void theHallShowsTheServersOpenOrdersWithTimeAndPlace() throws Exception {
        stubserver.DbCenterServer.Ticket t = server.addTicket("Broken lift");
        t.address = "Building 2";
        Activity hall = Robolectric.buildActivity(WorkListHallActivity_Smwy.class).setup().get();
        ListView list = hall.findViewById(R.id.list_hall);
        waitFor(() -> rows(list, R.id.tv_hall_addr).equals("[地点：Building 2]"));
        waitFor(() -> rows(list, R.id.tv_hall_time).startsWith("[时间：2026"));
    }
}
