package com.evritor.workform;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.evritor.workform.data.RetAreaList2;

/**
 * Area picking from the profile: runs the area picker and hands the chosen areas back as
 * AREALISTINFO2 with result 2; nothing picked returns no result.
 */
public class AreaActivity2 extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(this, ChooseAreaActivity.class), 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == 1 && data != null) {
            RetAreaList2.AreaListInfo2 info = new RetAreaList2.AreaListInfo2();
            info.setNum(data.getIntExtra("NUM", 0));
            info.setIds(data.getStringExtra("IDS"));
            setResult(2, new Intent().putExtra("AREALISTINFO2", info));
        }
        finish();
    }
}
