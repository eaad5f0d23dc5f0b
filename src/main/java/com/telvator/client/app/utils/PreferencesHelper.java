package com.telvator.client.app.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * Keeps one object per class (User, Auth, SystemSetting...) as JSON under the class name.
 */
public class PreferencesHelper {
    private static SharedPreferences prefs;
    private static final Gson gson = new Gson();

    public static void init(Context context) {
        prefs = context.getSharedPreferences("PreferencesHelper", Context.MODE_PRIVATE);
    }

    public static <T> T getData(Class<T> clz) {
        String json = prefs.getString(clz.getName(), null);
        return json == null ? null : gson.fromJson(json, clz);
    }

    public static void saveData(Object data) {
        prefs.edit().putString(data.getClass().getName(), gson.toJson(data)).apply();
    }

    public static void remove(Class<?> clz) {
        prefs.edit().remove(clz.getName()).apply();
    }
}
