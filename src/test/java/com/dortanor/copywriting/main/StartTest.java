/*
 * Robolectric tests of the consent dialog that SplashActivity shows on first run. Accepting must
 * store the agreement, start MainActivity with is_launcher set and finish the splash screen.
 * Refusing must leave the agreement unset, finish the splash screen and start nothing.
 */
package com.dortanor.copywriting.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.dortanor.copywriting.R;
import com.dortanor.copywriting.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.prefs.MmkvStore;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    static {
        // Runs once when the class loads, so the test server exists before any activity in these
        // tests is built.
        TestServer.get();
    }

    @Test
    public void firstRunAsksConsentThenOpensTheMainScreen() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog consent = ShadowDialog.getLatestDialog();
        assertNotNull(consent);
        assertTrue(consent.isShowing());
        consent.findViewById(R.id.dialog_ok).performClick();
        // Idling the main looper runs any work the click handler posted, so the assertions below
        // see its effects.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(MmkvStore.isAgree());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("is_launcher", false));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void refusingConsentClosesTheApp() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(MmkvStore.isAgree());
        assertTrue(splash.isFinishing());
        // A null next intent shows that no activity at all was launched after the refusal.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
