/*
 * Process-wide registry of live activities. BaseActivity adds each screen in onCreate and removes
 * it in onDestroy, and finishAllActivity finishes whatever remains.
 */
package com.taltanix.daijia.consumer.kuaituizhangclient.adapter;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * Keeps the open screens so that logout can close them all.
 */
public class AppManager {

    private static final AppManager instance = new AppManager();
    private final Stack<Activity> activityStack = new Stack<Activity>();

    private AppManager() {
    }

    public static AppManager getAppManager() {
        return instance;
    }

    public void addActivity(Activity activity) {
        if (!activityStack.contains(activity)) {
            activityStack.add(activity);
        }
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    public void finishAllActivity() {
        // Walks a copy, so a removeActivity call from BaseActivity.onDestroy cannot change the
        // stack during the loop.
        for (Activity activity : new ArrayList<Activity>(activityStack)) {
            activity.finish();
        }
        activityStack.clear();
    }
}
