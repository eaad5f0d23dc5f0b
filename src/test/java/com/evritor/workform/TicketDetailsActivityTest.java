package com.evritor.workform;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evritor.workform.utils.CacheUtils;
import com.module.workform.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.LinkedHashMap;
import java.util.Map;

import stubserver.DbCenterServer;

import static com.evritor.workform.home.HomeActivityTest.me;
import static com.evritor.workform.home.HomeActivityTest.server;
import static com.evritor.workform.home.HomeActivityTest.ticket;
import static com.evritor.workform.home.HomeActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TicketDetailsActivityTest {

    @Before
    public void setUp() throws Exception {
        com.evritor.workform.home.HomeActivityTest.signIn();
    }

    @After
    public void tearDown() {
        server.stop();
        CacheUtils.setLoginInfo(null);
        ARouter.getInstance().destroy();
    }

    private static void giveReason(String reason) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_reason)).setText(reason);
        dialog.findViewById(R.id.btn_ok).performClick();
    }

    @Test
    public void rejectWithAReasonAndCompleteMoveTicketsOn() throws Exception {
        DbCenterServer.Ticket door = ticket("Door", "03", me.id), window = ticket("Window", "04", me.id);
        TicketDetailsActivity details = Robolectric.buildActivity(TicketDetailsActivity.class, new Intent().putExtra("WOID", door.id)).setup().get();
        Button reject = (Button) details.findViewById(R.id.btn_op_1);
        waitFor(() -> "Reject".contentEquals(reject.getText()));
        reject.performClick();
        giveReason("Wrong address");
        ListView steps = (ListView) details.findViewById(R.id.list_steps);
        waitFor(() -> steps.getAdapter().getCount() == 1);
        assertEquals("01 null Wrong address", door.status + " " + door.handler + " " + door.lastReason);
        assertEquals(1, shadowOf(details).getResultCode());
        assertEquals(View.GONE, details.findViewById(R.id.id_action).getVisibility());

        details = Robolectric.buildActivity(TicketDetailsActivity.class, new Intent().putExtra("WOID", window.id)).setup().get();
        Button complete = (Button) details.findViewById(R.id.btn_op_3);
        waitFor(() -> "Complete".contentEquals(complete.getText()));
        complete.performClick();
        Intent started = shadowOf(details).getNextStartedActivity();
        TicketCompleteActivity done = Robolectric.buildActivity(TicketCompleteActivity.class, started).setup().get();
        ((EditText) done.findViewById(R.id.et_remark)).setText("Glass replaced");
        done.findViewById(R.id.btn_submit).performClick();
        waitFor(done::isFinishing);
        assertEquals("10 06", shadowOf(done).getResultCode() + " " + window.status);
    }

    @Test
    public void newFlowTicketShowsItsActionsInTheFirstRow() throws Exception {
        DbCenterServer.Ticket gate = ticket("Gate", "04", me.id);
        gate.isNewCreate = "1";
        TicketDetailsNewActivity details = Robolectric.buildActivity(TicketDetailsNewActivity.class, new Intent().putExtra("WOID", gate.id)).setup().get();
        ListView steps = (ListView) details.findViewById(R.id.list_steps);
        waitFor(() -> steps.getAdapter().getCount() == 1);
        ViewGroup actions = (ViewGroup) steps.getAdapter().getView(0, null, steps).findViewById(R.id.id_action_content);
        assertEquals("驳回", ((Button) actions.getChildAt(0)).getText().toString());
        actions.getChildAt(1).performClick();
        giveReason("Night shift");
        waitFor(() -> "08".equals(gate.status));
        assertEquals("Night shift", gate.lastReason);
    }

    @Test
    public void aStepWithItsParcelNumberAsALinkInBracketsShowsItsText() throws Exception {
        DbCenterServer.Ticket parcel = ticket("Parcel", "06", me.id);
        parcel.isNewCreate = "1";
        Map<String, Object> step = new LinkedHashMap<>();
        step.put("woStep", "1");
        step.put("stepName", "Shipped");
        step.put("time", parcel.planStartTime);
        step.put("newDesc", "Sent (parcel <a>SF1234</a>)<ahref>" + server.baseUrl() + "/track</ahref>");
        parcel.steps.add(step);
        TicketDetailsNewActivity details = Robolectric.buildActivity(TicketDetailsNewActivity.class, new Intent().putExtra("WOID", parcel.id)).setup().get();
        ListView steps = (ListView) details.findViewById(R.id.list_steps);
        waitFor(() -> steps.getAdapter().getCount() == 1);
        TextView text = (TextView) steps.getAdapter().getView(0, null, steps).findViewById(R.id.tv_new_desc);
        assertEquals("Sent (parcel SF1234)", text.getText().toString());
    }
}
