package com.telvator.client.app.ui.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.CheckBox;
import android.widget.ListView;

import com.telvator.client.app.H5TestBase;
import com.telvator.client.app.R;
import com.telvator.client.app.UcSession;
import com.telvator.client.app.utils.Constant;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileWriter;

public class UploadLogActivityTest extends H5TestBase {

    @Test
    public void checkedLogIsUploadedAndRemoved() throws Exception {
        File dir = new File(Constant.LOGPATH);
        dir.mkdirs();
        File log = new File(dir, "20240101.log");
        try (FileWriter writer = new FileWriter(log)) {
            writer.write("started");
        }
        new File(dir, "errorlog_2024-01-01.txt").createNewFile();
        UploadLogActivity activity = Robolectric.buildActivity(UploadLogActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.listview);
        assertEquals(1, list.getAdapter().getCount());

        list.getAdapter().getView(0, null, list).<CheckBox>findViewById(R.id.cb).setChecked(true);
        activity.findViewById(R.id.floating).performClick();
        UcSession.await(() -> list.getAdapter().getCount() == 0);
        assertEquals("started", new String(server.logs.get(0).data, "UTF-8"));
        assertFalse(log.exists());
    }

    @Test
    public void allCheckedLogsAreUploadedAndRemoved() throws Exception {
        File dir = new File(Constant.LOGPATH);
        dir.mkdirs();
        String[] names = {"20240101.log", "20240102.log", "20240103.log"};
        for (String name : names) {
            try (FileWriter writer = new FileWriter(new File(dir, name))) {
                writer.write(name);
            }
        }
        UploadLogActivity activity = Robolectric.buildActivity(UploadLogActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.listview);
        assertEquals(3, list.getAdapter().getCount());

        for (int i = 0; i < 3; i++) {
            list.getAdapter().getView(i, null, list).<CheckBox>findViewById(R.id.cb).setChecked(true);
        }
        activity.findViewById(R.id.floating).performClick();
        UcSession.await(() -> server.logs.size() == 3 && list.getAdapter().getCount() == 0);
        for (String name : names) {
            assertFalse(new File(dir, name).exists());
        }
    }
}
