/*
 * Keeps a list of live activities, filled and emptied by BaseActivity's onCreate and onDestroy, so
 * screens can be closed by class or all except one.
 */
package com.melverix.common.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/** Stack of the live activities (each BaseActivity registers itself), used to close screens. */
public class AppManager {
    private static final AppManager INSTANCE = new AppManager();
    /**
     * The list is not synchronized, so every call must come from the same thread.
     */
    private final List<Activity> activities = new ArrayList<>();

    public static AppManager getAppManager() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        if (!activities.contains(activity)) activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /** Finishes every tracked activity of the given class. */
    public void finishActivity(Class<?> cls) {
        // Iterates over a copy because finish removes entries from the list. Matching uses the
        // exact class, so subclasses are not finished.
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass() == cls) finish(activity);
        }
    }

    /** Finishes every tracked activity except {@code keep}. */
    public void finishNotNowAllActivity(Activity keep) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity != keep) finish(activity);
        }
    }

    private void finish(Activity activity) {
        activities.remove(activity);
        // The activity is removed first so it leaves the list in any case. finish is skipped when
        // the activity is already finishing.
        if (!activity.isFinishing()) activity.finish();
    }
}
