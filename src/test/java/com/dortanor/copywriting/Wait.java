/*
 * Test helpers around the Robolectric main looper. until drains queued main-thread work and polls
 * a condition in real time, because answers posted from other threads arrive only while the test
 * sleeps. pastClickGuard handles the click debounce, and lastToast reads toasts.
 */
package com.dortanor.copywriting;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import click.ClickGuard;

/** Runs the main looper until a condition holds: the app's requests answer on background threads. */
public final class Wait {
    private Wait() {
    }

    public static void until(String what, BooleanSupplier condition) {
        // Ten seconds by default.
        until(what, 10_000, condition);
    }

    public static void until(String what, long millis, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            // Idling before each check runs whatever was posted since the last round, so a
            // condition met by that work is seen without another sleep.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The deadline is tested only after an idle and a check, so even a zero timeout
            // evaluates the condition once before failing.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                // A real sleep, not emulated time, because the background threads run on the wall
                // clock.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * The emulated clock starts near zero in every test while the app's ClickGuard keeps the last
     * test's time: move the clock on until the guard lets the first tap through.
     */
    public static void pastClickGuard() {
        // One second per step, repeated until the guard no longer reports a fast click, however
        // far apart the two clocks are.
        while (ClickGuard.getInstance().isFastClick()) {
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        }
    }

    /** The latest toast's text, also when it shows a custom view (utilcode's ToastUtils does). */
    public static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        String text = ShadowToast.getTextOfLatestToast();
        // A plain toast gives its text directly. A custom-view toast gives null, so the first
        // TextView in its view tree is read instead.
        return text != null ? text : textIn(toast.getView());
    }

    private static String textIn(View view) {
        // Depth-first: the first TextView found wins, even with empty text, since "" is not null.
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = textIn(((ViewGroup) view).getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }
}
