/*
 * Tracks open activities in registration order through one shared, lazily created instance.
 * register and unregister change a single list under the instance's lock, and getCurrentContext
 * reads that same list under the same lock.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Registry of the live screens. BaseActivity registers each activity in onCreate and unregisters
 * it in onDestroy; the last one registered and not yet unregistered is the current context, used
 * where no screen is at hand (e.g. a presenter opening LoadingDialog).
 */
public class ActivityRegistry {
    /**
     * volatile lets the unlocked first check see a fully built instance, so the lock is taken only
     * while instance is still null.
     */
    private static volatile ActivityRegistry instance;

    private final List<Activity> activities = new ArrayList<>();

    private ActivityRegistry() {
    }

    public static ActivityRegistry getInstance() {
        if (instance == null) {
            synchronized (ActivityRegistry.class) {
                if (instance == null) {
                    instance = new ActivityRegistry();
                }
            }
        }
        return instance;
    }

    public synchronized void register(Activity activity) {
        // Removing first keeps at most one entry per activity and moves a re-registered one to the
        // end, making it current.
        activities.remove(activity);
        activities.add(activity);
    }

    public synchronized void unregister(Activity activity) {
        activities.remove(activity);
    }

    /**
     * The most recently registered live screen, or null when none is registered.
     */
    public synchronized Context getCurrentContext() {
        // With A and then B registered and B then unregistered, the list is [A], so A is returned.
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }
}
