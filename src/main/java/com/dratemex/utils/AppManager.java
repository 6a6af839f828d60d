/*
 * Keeps the stack of open activities (fed by activity lifecycle callbacks registered on first
 * use): currentActivity is the last resumed/created one still open, finishOpenedH5 closes the
 * open screens of one class.
 */
package com.dratemex.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.cyrorel.lib.core.HLibrary;

import java.util.ArrayList;
import java.util.List;

public class AppManager {

    private static AppManager instance;
    private final List<Activity> activityStack = new ArrayList<>();
    private final Application app = HLibrary.getAppContext();

    private AppManager() {
        if (app != null) {
            app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    addActivity(activity);
                }

                @Override
                public void onActivityStarted(Activity activity) {
                }

                @Override
                public void onActivityResumed(Activity activity) {
                    addActivity(activity);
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

                @Override
                public void onActivityDestroyed(Activity activity) {
                    synchronized (activityStack) {
                        activityStack.remove(activity);
                    }
                }
            });
        }
    }

    public static synchronized AppManager getAppManager() {
        // one stack per Application (per process)
        if (instance == null || instance.app != HLibrary.getAppContext()) {
            instance = new AppManager();
        }
        return instance;
    }

    /**
     * Moves the activity to the top of the stack.
     */
    public void addActivity(Activity activity) {
        synchronized (activityStack) {
            activityStack.remove(activity);
            activityStack.add(activity);
        }
    }

    public Activity currentActivity() {
        synchronized (activityStack) {
            if (!activityStack.isEmpty()) {
                return activityStack.get(activityStack.size() - 1);
            }
        }
        return HLibrary.getLastActivity();
    }

    /**
     * Finishes every open activity of the given class.
     */
    public void finishOpenedH5(Class<?> cls) {
        List<Activity> open;
        synchronized (activityStack) {
            open = new ArrayList<>(activityStack);
        }
        for (Activity activity : open) {
            if (activity.getClass().equals(cls) && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * Finishes every open activity, which ends the app's task.
     */
    public void AppExit(Context context) {
        List<Activity> open;
        synchronized (activityStack) {
            open = new ArrayList<>(activityStack);
            activityStack.clear();
        }
        for (Activity activity : open) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
