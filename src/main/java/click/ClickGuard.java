/*
 * Decides whether a click should be ignored by comparing the time since the last accepted click
 * with a fixed interval. getInstance lazily creates the one shared guard, and isFastClick reads
 * and updates its single timestamp under the instance lock.
 */
package click;

import android.os.SystemClock;

/**
 * Guards against double clicks: a click that comes less than MIN_CLICK_INTERVAL ms after the last
 * accepted one is reported as fast, and the caller drops it. One instance serves the whole app, so
 * a fast tap is caught across buttons and screens too.
 */
public class ClickGuard {
    private static final long MIN_CLICK_INTERVAL = 500;

    /**
     * volatile, so the double-checked locking in getInstance never hands out a partly constructed
     * guard.
     */
    private static volatile ClickGuard instance;

    private long lastClickTime;

    private ClickGuard() {
    }

    public static ClickGuard getInstance() {
        if (instance == null) {
            synchronized (ClickGuard.class) {
                if (instance == null) {
                    instance = new ClickGuard();
                }
            }
        }
        return instance;
    }

    /**
     * True when this click follows the last accepted one within MIN_CLICK_INTERVAL. Only an
     * accepted click moves the reference time, so a burst of taps lets one through per interval.
     */
    public synchronized boolean isFastClick() {
        // elapsedRealtime is monotonic, so changing the wall clock can neither block clicks nor
        // let them through.
        long now = SystemClock.elapsedRealtime();
        // e.g. clicks at 1000, 1300 and 1600 ms: 1000 is accepted; 1300 is fast (300 < 500); 1600
        // is accepted (600 after 1000).
        if (now - lastClickTime < MIN_CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
