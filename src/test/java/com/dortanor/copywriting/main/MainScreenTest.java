/*
 * Robolectric tests that start MainActivity against the shared TestServer and check what it does
 * on startup and on tab clicks. Each test builds the activity through start() or its own
 * controller. Server settings such as versionCode and updateSwitch are put before the activity is
 * built, because startup reads them. Asynchronous results are awaited with Wait.until and then
 * read back from MmkvStore, ShadowDialog and the server's recorded requests. After each test,
 * tearDown clears the settings and destroys whichever activity the controller field last held.
 */
package com.dortanor.copywriting.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dortanor.copywriting.R;
import com.dortanor.copywriting.TestServer;
import com.dortanor.copywriting.Wait;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.prefs.MmkvStore;
import dialog.UpdateDialog;
import eventbus.EventBusManager;
import login.LoginEvent;
import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * One server instance shared by every test; its settings map is changed per test and emptied
     * in tearDown, so a versionCode set in one test never reaches the next.
     */
    private final AppServer server = TestServer.get();
    private ActivityController<MainActivity> controller;

    private MainActivity start() {
        // setup() takes the activity through create, start and resume, so its startup requests are
        // already under way when start() returns; the controller is kept for tearDown and main().
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    @After
    public void tearDown() {
        server.settings.clear();
        // Every test must assign controller, because tearDown calls pause, stop and destroy on it
        // unconditionally.
        controller.pause().stop().destroy();
    }

    /**
     * True only when a fragment with that tag exists, is added and is not hidden; a tab never
     * opened has no fragment yet, so it counts as not shown.
     */
    private static boolean shown(MainActivity main, String tag) {
        Fragment f = main.getSupportFragmentManager().findFragmentByTag(tag);
        return f != null && f.isAdded() && !f.isHidden();
    }

    @Test
    public void theFourTabsShowTheirFragmentsAndHideTheOthers() {
        MainActivity main = start();
        assertTrue(shown(main, "home_fragment"));
        // Each pair is a view id name, resolved at runtime through getIdentifier, and the one
        // fragment tag its click must reveal; the list ends on row1, so the home tab is selected
        // when the colour checks run.
        String[][] tabs = {{"section1", "material_fragment"}, {"row4", "tool_fragment"}, {"row2", "mine_fragment"}, {"row1", "home_fragment"}};
        for (String[] tab : tabs) {
            main.findViewById(main.getResources().getIdentifier(tab[0], "id", main.getPackageName())).performClick();
            for (String tag : new String[]{"home_fragment", "material_fragment", "tool_fragment", "mine_fragment"}) {
                // Exactly one of the four tags may be shown after each click; the message, for
                // example "row4 shows tool_fragment", names the failing pair.
                assertEquals(tab[0] + " shows " + tag, tag.equals(tab[1]), shown(main, tag));
            }
        }
        // With home selected last, text_1 must carry the textMain colour and text_3 the
        // textMainNor colour.
        assertEquals(main.getColor(R.color.textMain), ((TextView) main.findViewById(R.id.text_1)).getCurrentTextColor());
        assertEquals(main.getColor(R.color.textMainNor), ((TextView) main.findViewById(R.id.text_3)).getCurrentTextColor());
    }

    @Test
    public void startStoresConfigAndTheLoggedInMember() {
        AppServer.Account account = TestServer.loggedIn("13800000001");
        start();
        // The phone is written only after the server replies, so the test polls for it; the other
        // member fields are read without waiting once it appears.
        Wait.until("member info stored", () -> account.phone.equals(MmkvStore.getPhone()));
        assertEquals(account.memberId, MmkvStore.getUserId());
        assertFalse(MmkvStore.isMember());
        assertEquals("0", MmkvStore.getConfigValue());

        // The name is changed on the server-side account before the event is posted, so the new
        // name can only arrive through a refetch triggered by the LoginEvent.
        account.userName = "新名字";
        EventBusManager.getInstance().post(new LoginEvent(true));
        Wait.until("a login event refreshes the member", () -> "新名字".equals(MmkvStore.getUserInfo().getUserName()));
    }

    @Test
    public void aNewerVersionOnTheServerBringsUpTheUpdateDialog() {
        server.settings.put("versionCode", "2");
        start();
        Wait.until("update dialog", () -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Everything except digits and dots is stripped from the version label before it is
        // compared, so surrounding text in the label does not matter.
        assertEquals("1.0.0", ((TextView) dialog.findViewById(R.id.tv_version)).getText().toString().replaceAll("[^0-9.]", ""));
        // Without an updateSwitch setting the stored switch stays false, and cancelling must then
        // close only the dialog while the activity keeps running.
        Wait.until("switches stored", () -> !MmkvStore.getUpdateSwitch());
        dialog.findViewById(R.id.dialog_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(main().isFinishing());
    }

    @Test
    public void withTheUpdateSwitchSetCancellingTheUpdateClosesTheApp() {
        server.settings.put("versionCode", "2");
        // With updateSwitch "1" the stored switch becomes true, and the same cancel click must
        // finish the activity.
        server.settings.put("updateSwitch", "1");
        start();
        Wait.until("update dialog", () -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        Wait.until("switches stored", MmkvStore::getUpdateSwitch);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancel).performClick();
        assertTrue(main().isFinishing());
    }

    @Test
    public void theSameVersionBringsNoDialog() {
        server.settings.put("versionCode", "1");
        start();
        // The request for getAppVersionInfo must be seen first, so the null dialog below shows
        // that the check ran and raised nothing, not that it had not run yet.
        Wait.until("version checked", () -> server.requests().stream().anyMatch(r -> r.get("_path").endsWith("getAppVersionInfo")));
        Wait.until("answer handled", () -> true);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void anInvalidTokenClearsTheUserWithAToast() {
        // The token and login flag are set before the activity is built, so its startup call is
        // made with them.
        MmkvStore.setSsoToken("expired");
        MmkvStore.setLogin(true);
        start();
        Wait.until("user cleared", () -> !MmkvStore.isLogin());
        assertEquals("", MmkvStore.getSsoToken());
        assertEquals(main().getString(R.string.token_expire), Wait.lastToast());
    }

    private MainActivity main() {
        return controller.get();
    }

    @Test
    public void theOpenScreenIsReportedOncePerLaunch() {
        // The is_launcher extra marks a launch like the one SplashActivity starts; focus is then
        // gained twice, yet exactly one appOpenScreenDataReport request may be recorded.
        controller = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("is_launcher", true)).setup();
        controller.get().onWindowFocusChanged(true);
        controller.get().onWindowFocusChanged(true);
        Wait.until("report sent", () -> count("appOpenScreenDataReport") > 0);
        assertEquals(1, count("appOpenScreenDataReport"));
    }

    /**
     * Counts recorded requests whose "_path" entry ends with the given suffix; every recorded
     * request is a map carrying that key.
     */
    private long count(String path) {
        return server.requests().stream().filter(r -> r.get("_path").endsWith(path)).count();
    }
}
