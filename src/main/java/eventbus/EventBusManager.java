/*
 * Wraps the default EventBus in a lazily created singleton, so callers register, unregister and
 * post through one object.
 */
package eventbus;

import org.greenrobot.eventbus.EventBus;

/**
 * Goes through EventBus.getDefault(), so events posted here reach every subscriber registered on
 * the default bus, whether it registered here or on EventBus.getDefault() directly.
 */
public class EventBusManager {
    /**
     * volatile so the double-checked init in getInstance never hands another thread a partly built
     * instance.
     */
    private static volatile EventBusManager instance;

    private EventBusManager() {
    }

    public static EventBusManager getInstance() {
        // The outer check skips locking once the instance exists; the inner check stops two
        // threads that both passed the outer one from each creating an instance.
        if (instance == null) {
            synchronized (EventBusManager.class) {
                if (instance == null) {
                    instance = new EventBusManager();
                }
            }
        }
        return instance;
    }

    /**
     * The subscriber needs at least one org.greenrobot.eventbus.Subscribe method, or EventBus
     * throws.
     */
    public void register(Object subscriber) {
        EventBus.getDefault().register(subscriber);
    }

    public void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
