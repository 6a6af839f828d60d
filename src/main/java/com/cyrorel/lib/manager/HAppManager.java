/*
 * Tracks the app's live activities in creation order: the last resumed one, the current (top) one,
 * and finishing them all.
 */
package com.cyrorel.lib.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class HAppManager implements Application.ActivityLifecycleCallbacks {

    private static final HAppManager INSTANCE = new HAppManager();
    private final List<Activity> activities = new ArrayList<>();
    private WeakReference<Activity> lastActivity;
    private Application registered;

    public static HAppManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Application application) {
        if (registered != application) {
            application.registerActivityLifecycleCallbacks(this);
            registered = application;
        }
    }

    /**
     * The activity that was resumed last (or created last when none was resumed yet).
     */
    public Activity getLastActivity() {
        Activity a = lastActivity == null ? null : lastActivity.get();
        return a != null ? a : currentActivity();
    }

    /**
     * The newest live activity, or null.
     */
    public synchronized Activity currentActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    public synchronized void finishAllActivity() {
        for (Activity a : new ArrayList<>(activities)) {
            if (!a.isFinishing()) {
                a.finish();
            }
        }
        activities.clear();
    }

    @Override
    public synchronized void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
        lastActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        lastActivity = new WeakReference<>(activity);
    }

    @Override
    public synchronized void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
        if (lastActivity != null && lastActivity.get() == activity) {
            lastActivity = null;
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
