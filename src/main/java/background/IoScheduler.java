/*
 * Hands out RxJava's shared io scheduler under four names, so both subscribing and observing land
 * on its pool of reusable background threads. Nothing here is created or held.
 */
package background;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/**
 * RxJava's io scheduler for blocking work (network, disk). Callers ask for it under several names;
 * every one returns Schedulers.io().
 */
public class IoScheduler {

    /**
     * Each accessor calls Schedulers.io() itself, so changing one affects only the callers that
     * use that name.
     */
    public static Scheduler io() {
        return Schedulers.io();
    }

    public static Scheduler get() {
        return Schedulers.io();
    }

    public static Scheduler subscribeScheduler() {
        return Schedulers.io();
    }

    /**
     * Also an io thread, not the main thread: ImageSaver writes the file and prepares a Looper on
     * the thread it observes on.
     */
    public static Scheduler observeScheduler() {
        return Schedulers.io();
    }
}
