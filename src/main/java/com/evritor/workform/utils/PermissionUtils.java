package com.evritor.workform.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

public class PermissionUtils {
    public static final int REQUEST_CODE = 0x501;

    public static boolean hasPermissions(Context context, String[] perms) {
        for (String p : perms) {
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Runs granted at once when nothing is missing; otherwise tells why and asks the system
     * (the answer comes to the activity's onRequestPermissionsResult).
     */
    public static void requestPermissions(Activity activity, String rationale, String[] perms, Runnable granted) {
        if (hasPermissions(activity, perms)) {
            if (granted != null) {
                granted.run();
            }
            return;
        }
        Toast.makeText(activity, rationale, Toast.LENGTH_SHORT).show();
        ActivityCompat.requestPermissions(activity, perms, REQUEST_CODE);
    }
}
