package com.zendatra.lsfbbasetemplate;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the open activities, so that the app can close all of them at once.
 */
public class LsfbAppManager {
    private static LsfbAppManager appManager = new LsfbAppManager();
    private final List<Activity> activityStack = new ArrayList<>();

    public static LsfbAppManager getAppManager() {
        return appManager;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * Called from onDestroy, so it only drops the activity from the stack.
     */
    public void finishActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * Calls finish() on every activity and clears the stack. The process keeps running.
     */
    public void finishAllActivity() {
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activityStack.clear();
    }
}
