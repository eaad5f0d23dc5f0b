package com.evritor.workform;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.example.test.module_commonconstrution.Base.utils.ActivityUtils;

/**
 * Base of the module's activities that host support fragments; tracked by ActivityUtils.
 */
public class BaseFragmentActivity extends FragmentActivity {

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
