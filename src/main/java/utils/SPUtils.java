package utils;

import android.preference.PreferenceManager;

import com.example.test.module_commonconstrution.Base.BaseApplication;

/**
 * The app's default preferences.
 */
public class SPUtils {
    /** Cordova entry page, the part of the url between "www/" and "html". */
    public static final String KEY_ENTER_URL = "key_enter_url";
    /** Cordova route, the part of the url from "#/". */
    public static final String KEY_SECOND_PART_URL = "key_second_part_url";

    public static void setPrefString(String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(BaseApplication.getApplication()).edit().putString(key, value).apply();
    }
}
