package com.telvator.client.app.utils.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DBManagerTest {

    /** A photo queued by H5Activity.saveImageDataToDB, read and removed as UploadImageService does. */
    @Test
    public void h5ImageRowIsWrittenReadAndDeleted() {
        DBManager dbManager = DBManager.getDBManager(RuntimeEnvironment.getApplication());
        Record record = new Record("h5_image");
        record.setValue("ownerId", "T-1");
        record.setValue("ownerObject", "WO_TASK");
        record.setValue("ownerType", "PHOTO");
        record.setValue("imageUrl", "IMG_1.jpg");
        record.setValue("timeStamp", 1700000000000L);
        dbManager.insert(record);

        List<Record> rows = dbManager.getRecords("h5_image", null);
        assertEquals(1, rows.size());
        Record row = rows.get(0);
        assertEquals("T-1", row.getString("ownerId"));
        assertEquals("WO_TASK", row.getString("ownerObject"));
        assertEquals("PHOTO", row.getString("ownerType"));
        assertEquals("IMG_1.jpg", row.getString("imageUrl"));
        assertEquals("1700000000000", row.getString("timeStamp"));

        dbManager.delete(row);
        assertTrue(dbManager.getRecords("h5_image", null).isEmpty());
    }
}
