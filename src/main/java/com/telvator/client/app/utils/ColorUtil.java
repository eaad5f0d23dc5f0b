package com.telvator.client.app.utils;

import android.graphics.Color;

public class ColorUtil {
    /** "#RRGGBB" to {r, g, b}. */
    public static int[] hex2Rgb(String hex) {
        int color = Color.parseColor(hex);
        return new int[]{Color.red(color), Color.green(color), Color.blue(color)};
    }
}
