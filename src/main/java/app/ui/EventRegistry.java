package app.ui;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Registry of the live screens. BaseActivity registers each activity in onCreate and unregisters
 * it in onDestroy; the last one registered and not yet unregistered is the current context, used
 * where no screen is at hand (e.g. a presenter opening LoadingDialog).
 *
 * It does not register screens on EventBus: screens that subscribe (MainActivity, LoginActivity)
 * register themselves, and a second registration would make EventBus throw.
 */
public class EventRegistry {
    private static volatile EventRegistry instance;

    private final List<Activity> activities = new ArrayList<>();

    private EventRegistry() {
    }

    public static EventRegistry getInstance() {
        if (instance == null) {
            synchronized (EventRegistry.class) {
                if (instance == null) {
                    instance = new EventRegistry();
                }
            }
        }
        return instance;
    }

    public synchronized void register(Activity activity) {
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
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }
}
