/*
 * Counts started activities to tell when the app goes to the background or comes back, and tells
 * the registered callbacks.
 */
package com.cyrorel.lib.core.listener;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class HAppBackgroundListener implements Application.ActivityLifecycleCallbacks {

    public interface Callback {
        void onForeground();

        void onBackground();
    }

    private static final HAppBackgroundListener INSTANCE = new HAppBackgroundListener();
    private final List<Callback> callbacks = new CopyOnWriteArrayList<>();
    private Application registered;
    private int started;

    public static HAppBackgroundListener getInstance() {
        return INSTANCE;
    }

    public synchronized HAppBackgroundListener init(Application application) {
        if (registered != application) {
            application.registerActivityLifecycleCallbacks(this);
            registered = application;
            started = 0;
        }
        return this;
    }

    public void addCallback(Callback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (started++ == 0) {
            for (Callback c : callbacks) {
                c.onForeground();
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (--started == 0) {
            for (Callback c : callbacks) {
                c.onBackground();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
