/*
 * Keeps one list of activities in insertion order. Lookups and finishing match by exact class, so
 * a subclass never matches its parent's class.
 */
package com.renratia.ygw.base.xxbase;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The open activities, oldest first: the base activities add themselves when created and leave
 * when destroyed, so that a flow (log-in, registration, payment) can close the pages behind it.
 */
public class ActivityStack {
    private static final ActivityStack INSTANCE = new ActivityStack();
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityStack getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public boolean containsActivity(Class<?> cls) {
        for (Activity activity : activities) {
            if (activity.getClass() == cls) {
                return true;
            }
        }
        return false;
    }

    /** Finishes every open activity of the class. */
    public void finishActivity(Class<?> cls) {
        // Iterates over a copy so that removeActivity, called when a finished activity is
        // destroyed, cannot change the list under the loop. finish does not remove the entry; it
        // stays, and containsActivity still finds it, until onDestroy.
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass() == cls) {
                activity.finish();
            }
        }
    }

    /** Finishes every open activity but the one given. */
    public void removeOthers(Activity keep) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity != keep) {
                activity.finish();
            }
        }
    }

    public void finishAll() {
        // null equals no activity, so every open one is finished, and entries leave the list only
        // as each is destroyed.
        removeOthers(null);
    }
}
