package com.tm.haijiaoshequ.newDemo.collector;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The screens that are open. Each screen adds itself in onCreate and removes itself in onDestroy,
 * so that finishAll can close them all.
 */
public class ActivityCollector {
    public static List<Activity> activities = new ArrayList<Activity>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public static void finishAll() {
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
