package com.evritor.workform.utils;

/**
 * Weather report of the coming days. No forecast source is configured, so every day has no
 * report image ("").
 */
public class WeatherUtils {
    private static final WeatherUtils sInstance = new WeatherUtils();

    public interface OnLoadFinishedListener {
        void onLoadFinished(boolean ret);
    }

    public static WeatherUtils getInstance() {
        return sInstance;
    }

    public String getReportImg(int dayIndex) {
        return "";
    }
}
