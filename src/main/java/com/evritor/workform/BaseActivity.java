package com.evritor.workform;

import android.app.Activity;
import android.os.Bundle;

import com.example.test.module_commonconstrution.Base.utils.ActivityUtils;

/**
 * Base of the module's full-screen activities: tracked by ActivityUtils.
 */
public class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtils.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        ActivityUtils.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
