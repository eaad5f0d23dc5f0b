package com.telvator.client.app.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

public class Language {
    /** Preference "lang": 2 = English, otherwise Chinese. */
    public static Locale getLocal(int lang) {
        return lang == 2 ? Locale.ENGLISH : Locale.SIMPLIFIED_CHINESE;
    }

    public static void switchLanguage(Context context, Locale locale) {
        Resources resources = context.getResources();
        Configuration config = resources.getConfiguration();
        config.locale = locale;
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }
}
