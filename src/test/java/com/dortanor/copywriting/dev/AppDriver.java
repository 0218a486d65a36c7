/*
 * Drives the launched app as a small command shell under Robolectric. run starts the launcher
 * activity, then reads commands one per line, or split on ';' from the script property. Each
 * command goes through exec; afterwards the main looper is idled and settle pops a finished
 * activity. The controller stack mirrors the back stack: start pushes a new activity after pausing
 * the one below, settle pops it and restarts that one, and top() is always the head. tree, find,
 * clicktext and shot search the top activity's showing dialog when there is one, else the
 * activity.
 */
package com.dortanor.copywriting.dev;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.dortanor.copywriting.Wait;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;
import java.util.function.Predicate;

/**
 * Starts the app under Robolectric the way the launcher would (MAIN/LAUNCHER intent from
 * the merged manifest) and lets a person drive it: from stdin, or from -Dapp.script.
 * Not part of the normal test run (surefire does not pick this class up); see RunApp and the
 * "run" Maven profile.
 *
 * Commands: tree | click ID[:N] | clicktext TEXT | type ID[:N] TEXT | shot [NAME] | toast |
 *           follow (start the activity the app asked for, or print an intent for outside the
 *           app) | allow / deny (answer the permission asked for) | pick FILE (the file picked in
 *           the gallery the app opened) | back (to the showing dialog first) | idle [MS] | help |
 *           quit. ID:N is the Nth view with that id on screen (1 is the first).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppDriver {
    private final PrintStream out = System.out;
    /**
     * The head is the visible activity. Each controller is kept so it can be paused, restarted and
     * destroyed in device order.
     */
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /**
     * The shots folder can be changed with -Dscreenshots.dir. A relative path resolves against the
     * working directory.
     */
    private final File shots = new File(System.getProperty("screenshots.dir", "target/screenshots"));

    @Test
    public void run() throws Exception {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
        // Without a launchable activity there is nothing to drive, so the run fails at once.
        if (launch == null) throw new IllegalStateException("no MAIN/LAUNCHER activity in the merged manifest");
        start(launch);

        String script = System.getProperty("app.script", "");
        // stdin is read lazily, so each command runs as soon as its line is typed. A script such
        // as "click btn;shot a" becomes two commands.
        Iterator<String> commands = script.isEmpty()
                ? new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)).lines().iterator()
                : Arrays.asList(script.split(";")).iterator();
        if (script.isEmpty()) out.println("app> type 'help' for commands");
        while (commands.hasNext()) {
            String line = commands.next().trim();
            if (line.isEmpty()) continue;
            out.println("app> " + line);
            try {
                // exec returns false only for quit and exit. A RuntimeException from one command
                // is printed and the session goes on.
                if (!exec(line)) break;
            } catch (RuntimeException e) {
                out.println("  error: " + e);
            }
            // Idling and settling run after every command, failed ones included, so the next
            // command sees a settled screen.
            idle();
            settle();
        }
        while (!stack.isEmpty()) stack.pop().pause().stop().destroy();
    }

    private void start(Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // The old top loses focus and is paused and stopped before the new one is built, as on a
        // device.
        if (!stack.isEmpty()) stack.peek().windowFocusChanged(false).pause().stop();
        // The new activity is brought to resumed, shown and focused, as the top activity is on a
        // device.
        stack.push(Robolectric.buildActivity(cls, intent).setup().visible().windowFocusChanged(true));
        idle();
        out.println("  started " + cls.getName());
    }

    /** As on a device: when the top activity finishes (back, its own back arrow), the one below comes back. */
    private void settle() {
        // Only a finishing top with something beneath it is popped. The last activity stays, even
        // while finishing, so it can still be inspected until quit.
        if (top().isFinishing() && stack.size() > 1) {
            stack.pop().pause().stop().destroy();
            // The revealed activity goes through restart and resume and gets focus back, which is
            // start in reverse.
            stack.peek().restart().resume().windowFocusChanged(true);
            out.println("  top: " + top().getClass().getName());
        }
    }

    private Activity top() {
        return stack.peek().get();
    }

    private boolean exec(String line) throws Exception {
        // Splits into at most three parts: the command, one argument, and the rest of the line
        // kept whole. So "type input hello world" types "hello world".
        String[] w = line.split("\\s+", 3);
        switch (w[0]) {
            case "quit": case "exit": return false;
            case "help":
                out.println("  tree | click ID[:N] | clicktext TEXT | type ID[:N] TEXT | shot [NAME] | toast | follow | allow | deny | pick FILE | back | idle [MS] | quit");
                break;
            case "tree": dump(root(), "  "); break;
            // The view is found by id, then the tap goes to its nearest clickable ancestor, as a
            // finger on that view would.
            case "click": tapped(find(w[1])).performClick(); break;
            case "clicktext": {
                // The text is everything after the first space, so it may contain spaces. It must
                // match exactly.
                View v = findText(root(), line.substring(line.indexOf(' ') + 1));
                if (v == null) throw new IllegalArgumentException("no view shows that text");
                v.performClick();
                break;
            }
            // The id must name an EditText. "type ID" with no text clears the field.
            case "type": ((EditText) find(w[1])).setText(w.length > 2 ? w[2] : ""); break;
            case "shot": out.println("  wrote " + shot(w.length > 1 ? w[1] : "shot-" + System.currentTimeMillis())); break;
            case "toast": {
                out.println("  toast: " + Wait.lastToast());
                break;
            }
            case "allow": case "deny": {
                // Answers the permission dialog the app asked for, as the user would.
                ShadowActivity.PermissionsRequest asked = shadowOf(top()).getLastRequestedPermission();
                if (asked == null) { out.println("  no permission was asked for"); break; }
                int[] results = new int[asked.requestedPermissions.length];
                Arrays.fill(results, w[0].equals("allow") ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
                // Granting on the application as well makes later permission checks see the grant,
                // not only this callback.
                if (w[0].equals("allow")) shadowOf(top().getApplication()).grantPermissions(asked.requestedPermissions);
                // The activity's callback is called directly with the last request's code, as the
                // system does after its dialog.
                top().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
                break;
            }
            case "pick": {
                // PictureSelector's own gallery can't be driven here: the file is handed to the
                // callback the app registered with forResult, as the gallery would hand it.
                Intent gallery = shadowOf(top()).getNextStartedActivity();
                if (gallery == null) { out.println("  no gallery was opened"); break; }
                // onResultCallListener is the callback the app passed to forResult. It receives a
                // list holding one LocalMedia built from the file's absolute path.
                SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(
                        new ArrayList<>(Arrays.asList(LocalMedia.generateLocalMedia(top(), new File(w[1]).getAbsolutePath()))));
                break;
            }
            case "follow": {
                // This also takes the intent off the queue. Implicit intents and those for another
                // package are only described, since they cannot be started here.
                Intent next = shadowOf(top()).getNextStartedActivity();
                if (next == null) out.println("  no activity was started");
                else if (next.getComponent() == null || !next.getComponent().getPackageName().equals(top().getPackageName())) outside(next);
                else start(next);
                break;
            }
            case "back": {
                // As on a device: the showing dialog takes the key first (a cancelable one is
                // cancelled), and only then the activity.
                Dialog dialog = dialog();
                if (dialog != null) {
                    pressBack(dialog::dispatchKeyEvent);
                    idle();
                    // Whether back closed the dialog depends on its cancelable flag, so "the
                    // dialog stays" marks a non-cancelable one.
                    out.println(dialog.isShowing() ? "  the dialog stays" : "  the dialog closed");
                    break;
                }
                pressBack(top()::dispatchKeyEvent);
                idle();
                // If back finished the top activity, settle pops it after this command and prints
                // the new top instead.
                if (!top().isFinishing()) out.println("  top: " + top().getClass().getName());
                break;
            }
            case "idle": {
                // real time too: the server replacement answers on other threads
                long end = System.currentTimeMillis() + (w.length > 1 ? Long.parseLong(w[1]) : 500);
                do {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                    Thread.sleep(50);
                } while (System.currentTimeMillis() < end);
                break;
            }
            default: out.println("  unknown command; try help");
        }
        return true;
    }

    /** The newest dialog that is showing and belongs to the top activity, or null. */
    private Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Walked from the end, so the newest showing dialog is returned.
        for (int i = shown.size() - 1; i >= 0; i--) {
            Context owner = shown.get(i).getContext();
            // A dialog's context may wrap the activity. Unwrapping down to the Activity lets it be
            // compared with top().
            while (owner instanceof ContextWrapper && !(owner instanceof Activity)) {
                owner = ((ContextWrapper) owner).getBaseContext();
            }
            // Dismissed dialogs and those of activities lower in the stack are skipped.
            if (shown.get(i).isShowing() && owner == top()) return shown.get(i);
        }
        return null;
    }

    /** The root view of the top activity's showing dialog when there is one, else of the activity. */
    private View root() {
        Dialog dialog = dialog();
        return dialog != null ? dialog.getWindow().getDecorView() : top().getWindow().getDecorView();
    }

    private static void pressBack(Predicate<KeyEvent> window) {
        // A key press is sent as a down event followed by an up event, since back is handled on
        // the up event.
        window.test(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        window.test(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /** ID, or ID:N for the Nth view with that id (in the order the tree lists them). */
    private View find(String name) {
        String[] idAndN = name.split(":");
        // getIdentifier returns 0 for an unknown name. No search runs then, and the lookup fails
        // below.
        int id = top().getResources().getIdentifier(idAndN[0], "id", top().getPackageName());
        List<View> found = new ArrayList<>();
        if (id != 0) withId(root(), id, found);
        // N counts from 1 in the depth-first order that tree prints, so "item:2" is the second
        // view with id item.
        int n = idAndN.length > 1 ? Integer.parseInt(idAndN[1]) : 1;
        // An N below 1, or above the number of matches, fails the same way as an unknown id.
        if (n < 1 || found.size() < n) throw new IllegalArgumentException("no view with id " + name);
        return found.get(n - 1);
    }

    private static void withId(View v, int id, List<View> found) {
        if (v.getId() == id) found.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) withId(((ViewGroup) v).getChildAt(i), id, found);
        }
    }

    /** An intent for a screen outside the app (a share chooser, a view intent): what it carries. */
    private void outside(Intent intent) {
        Intent shown = intent;
        String prefix = "  outside the app: ";
        // A chooser wraps the real intent in EXTRA_INTENT. The inner intent is printed because it
        // carries the action, type and payload.
        if (Intent.ACTION_CHOOSER.equals(intent.getAction()) && intent.getParcelableExtra(Intent.EXTRA_INTENT) != null) {
            shown = intent.getParcelableExtra(Intent.EXTRA_INTENT);
            prefix += "chooser for ";
        }
        CharSequence text = shown.getCharSequenceExtra(Intent.EXTRA_TEXT);
        Uri stream = shown.getParcelableExtra(Intent.EXTRA_STREAM);
        out.println(prefix + shown.getAction()
                + (shown.getType() != null ? " type " + shown.getType() : "")
                + (shown.getData() != null ? " data " + shown.getData() : "")
                + (text != null ? " text \"" + text + "\"" : "")
                + (stream != null ? " stream " + stream : ""));
    }

    /** What a tap on the view reaches: the view, or the nearest clickable one it lies in. */
    private static View tapped(View v) {
        View c = v;
        while (!c.isClickable() && c.getParent() instanceof View) c = (View) c.getParent();
        return c.isClickable() ? c : v;
    }

    private static View findText(View v, String text) {
        // The first exact match in depth-first order wins, and the tap goes to its clickable
        // ancestor.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return tapped(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View r = findText(((ViewGroup) v).getChildAt(i), text);
                if (r != null) return r;
            }
        }
        return null;
    }

    private void dump(View v, String indent) {
        // Views that are invisible or gone are left out, along with their whole subtrees.
        if (v.getVisibility() != View.VISIBLE) return;
        Rect r = new Rect();
        v.getGlobalVisibleRect(r);
        String id = "";
        if (v.getId() != View.NO_ID) {
            // Ids not found in resources have no entry name. The view is then printed without an
            // id.
            try { id = " #" + v.getResources().getResourceEntryName(v.getId()); } catch (RuntimeException ignored) { }
        }
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        // For a WebView the text is replaced by the last URL it was asked to load.
        if (v instanceof WebView) text = " url " + shadowOf((WebView) v).getLastLoadedUrl();
        out.println(indent + v.getClass().getSimpleName() + id + text + " " + r.toShortString()
                + (v.isClickable() ? " clickable" : ""));
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), indent + "  ");
        }
    }

    private void idle() {
        // Runs only the main-looper tasks that are due now, without moving emulated time, unlike
        // the idle command.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private File shot(String name) throws Exception {
        View root = root();
        // The root must already be laid out, since createBitmap throws for a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // A white background, so areas the views leave transparent are not transparent in the PNG.
        bitmap.eraseColor(Color.WHITE);
        root.draw(new Canvas(bitmap));
        shots.mkdirs();
        File f = new File(shots, name + ".png").getAbsoluteFile();
        try (OutputStream os = new FileOutputStream(f)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        return f;
    }
}
