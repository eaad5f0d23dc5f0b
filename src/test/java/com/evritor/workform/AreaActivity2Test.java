package com.evritor.workform;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.evritor.workform.data.AreaNode;
import com.evritor.workform.data.RetAreaList2;
import com.evritor.workform.utils.CacheUtils;
import com.module.workform.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import stubserver.DbCenterServer;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AreaActivity2Test {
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
    public void tickedProjectReturnsItsBuildingIds() throws Exception {
        server.areas.clear();
        String city = server.addArea(server.addArea("", "OBT002", "Province"), "OBT003", "City");
        server.addArea(server.addArea(city, "OBT005", "Project A"), "OBT006", "Building A1");
        String b = server.addArea(city, "OBT005", "Project B");
        String ids = server.addArea(b, "OBT006", "Building B1") + "," + server.addArea(b, "OBT006", "Building B2");
        AreaActivity2 host = Robolectric.buildActivity(AreaActivity2.class).setup().get();
        Intent started = shadowOf(host).getNextStartedActivityForResult().intent;
        ChooseAreaActivity picker = Robolectric.buildActivity(ChooseAreaActivity.class, started).setup().get();
        ListView list = (ListView) picker.findViewById(R.id.list_area);
        StubSession.waitFor(() -> list.getAdapter().getCount() == 5); // projects and their buildings

        picker.findViewById(R.id.btn_save).performClick();
        list.getAdapter().getView(2, null, list).findViewById(R.id.cb_check).performClick();
        picker.findViewById(R.id.btn_save).performClick();

        ShadowActivity p = shadowOf(picker);
        shadowOf(host).receiveResult(started, p.getResultCode(), p.getResultIntent());
        assertEquals(2, shadowOf(host).getResultCode());
        RetAreaList2.AreaListInfo2 info = (RetAreaList2.AreaListInfo2) shadowOf(host).getResultIntent()
                .getSerializableExtra("AREALISTINFO2");
        assertEquals(ids, info.getIds());
        assertEquals(2, info.getNum());
    }

    @Test
    public void aCityPickedAfterTurningTheScreenIsTakenOnceTheListIsBack() throws Exception {
        AreaActivity2 host = Robolectric.buildActivity(AreaActivity2.class).setup().get();
        Intent started = shadowOf(host).getNextStartedActivityForResult().intent;
        ActivityController<ChooseAreaActivity> picker = Robolectric.buildActivity(ChooseAreaActivity.class, started).setup();
        ListView list = (ListView) picker.get().findViewById(R.id.list_area);
        StubSession.waitFor(() -> list.getAdapter().getCount() > 0);
        picker.get().findViewById(R.id.tv_title).performClick();
        Intent city = shadowOf(picker.get()).getNextStartedActivityForResult().intent;
        synchronized (server) { // the turned picker's list has not come back yet
            picker.recreate();
            shadowOf(picker.get()).receiveResult(city, 1, new Intent().putExtra("POSITION", 0));
        }
        ListView turned = (ListView) picker.get().findViewById(R.id.list_area);
        StubSession.waitFor(() -> turned.getAdapter().getCount() > 0);
    }

    @Test
    public void theCityListSurvivesTurningTheScreen() {
        CacheUtils.setAreaList(Arrays.asList(new AreaNode(), new AreaNode()));
        ActivityController<ChooseCityActivity> cities = Robolectric.buildActivity(ChooseCityActivity.class).setup();
        cities.recreate();
        assertEquals(2, ((ListView) cities.get().findViewById(R.id.list_city)).getAdapter().getCount());
        CacheUtils.setAreaList(null);
    }

    @Test
    public void leavingThePickerReturnsNothing() {
        AreaActivity2 host = Robolectric.buildActivity(AreaActivity2.class).setup().get();
        Intent started = shadowOf(host).getNextStartedActivityForResult().intent;
        shadowOf(host).receiveResult(started, Activity.RESULT_CANCELED, null);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(host).getResultCode());
    }
}
