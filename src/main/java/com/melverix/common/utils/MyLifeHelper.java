/*
 * Keeps a weak reference to the most recently created or resumed activity as the top activity. The
 * lifecycle callbacks feed it once register has hooked the singleton into an Application. The weak
 * reference means this helper never keeps a destroyed activity alive, and onActivityDestroyed
 * clears the reference when the top one goes away.
 */
package com.melverix.common.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Tracks the resumed (top) activity. BaseApplication registers it with register(app).
 */
public final class MyLifeHelper implements Application.ActivityLifecycleCallbacks {
    private static final MyLifeHelper INSTANCE = new MyLifeHelper();
    /**
     * The reference is replaced on each event, never mutated. Readers may get null at any time,
     * both before the first activity and after the top one is destroyed.
     */
    private WeakReference<Activity> top = new WeakReference<>(null);
    private Application registered;

    private MyLifeHelper() {
    }

    public static MyLifeHelper getInstance() {
        return INSTANCE;
    }

    public synchronized void register(Application app) {
        // Once per application (a test host makes a new one for every test).
        if (registered != app) {
            app.registerActivityLifecycleCallbacks(this);
            registered = app;
        }
    }

    public Activity getTopActivity() {
        return top.get();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        top = new WeakReference<>(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        top = new WeakReference<>(activity);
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
        if (top.get() == activity) {
            top = new WeakReference<>(null);
        }
    }
}
