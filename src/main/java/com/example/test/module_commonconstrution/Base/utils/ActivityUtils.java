package com.example.test.module_commonconstrution.Base.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The stack of open activities, oldest first: the latest one, the home screen, closing the others.
 */
public class ActivityUtils {

    /** Marks the home screen, which getHomeActivity returns. */
    public interface HomeActivityTag {
    }

    private static final ActivityUtils INSTANCE = new ActivityUtils();
    private final List<Activity> mActivities = new ArrayList<>();

    public static ActivityUtils getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        mActivities.remove(activity);
        mActivities.add(activity);
    }

    public void removeActivity(Activity activity) {
        mActivities.remove(activity);
    }

    public Activity getLatestActivity() {
        return mActivities.isEmpty() ? null : mActivities.get(mActivities.size() - 1);
    }

    public Activity getHomeActivity() {
        for (int i = mActivities.size() - 1; i >= 0; i--) {
            if (mActivities.get(i) instanceof HomeActivityTag) return mActivities.get(i);
        }
        return null;
    }

    /** Finishes every tracked activity but the given one. */
    public void exitAllExcept(Activity activity) {
        for (Activity each : new ArrayList<>(mActivities)) {
            if (each != activity) finish(each);
        }
    }

    /** Finishes every tracked activity whose class is not the named one. */
    public void exitAllExcept(String className) {
        for (Activity each : new ArrayList<>(mActivities)) {
            if (!each.getClass().getName().equals(className)) finish(each);
        }
    }

    private void finish(Activity activity) {
        mActivities.remove(activity);
        activity.finish();
    }
}
