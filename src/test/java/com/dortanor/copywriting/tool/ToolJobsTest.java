/*
 * Checks the tool tab and the two screens it starts: ResultActivity, which sends a keyword to the
 * generation endpoint and stores each result as a record, and ExtractActivity, which takes a
 * picked picture or video and turns it into text. Tests run under Robolectric with native graphics
 * so real bitmaps can be drawn and encoded. Video tests build clips by running ffmpeg and
 * espeak-ng, which must be on the path. The gallery is bypassed by calling the selector's
 * registered result callback. Outcomes are read from the status label and toasts and checked
 * against AppServer's request log, account counters and DataSource records.
 */
package com.dortanor.copywriting.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortanor.base.bean.MaterialData;
import com.dortanor.copywriting.R;
import com.dortanor.copywriting.TestServer;
import com.dortanor.copywriting.Wait;
import com.dortanor.copywriting.copywriting.activity.ExtractActivity;
import com.dortanor.copywriting.login.LoginActivity;
import com.dortanor.copywriting.main.MainActivity;
import com.dortanor.copywriting.tool.activity.ResultActivity;
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.DoubleUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import app.prefs.MmkvStore;
import click.ClickGuard;
import dialog.ConfirmDialog2;
import server.AppServer;
import storage.DataSource;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ToolJobsTest {
    /**
     * Shared with every test; settings put here are cleared in tearDown, but MmkvStore values set
     * directly are not.
     */
    private final AppServer server = TestServer.get();
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();
    private final Context app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // Clears settings such as paySwitch so the next test's MainActivity loads the defaults.
        server.settings.clear();
    }

    /**
     * The single | is the non-short-circuit or, so both guards are queried on every pass; the
     * clock moves a second at a time until neither reports a fast click.
     */
    @Before
    public void guardsLetTheFirstTapThrough() {
        // The emulated clock starts near zero in every test; the guards keep the last test's time.
        while (ClickGuard.getInstance().isFastClick() | DoubleUtils.isFastDoubleClick()) {
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        }
    }

    /**
     * Idles the main looper after the click, so work the click posted has run before the test
     * reads the screen.
     */
    private static void tap(Activity activity, int id) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        assertTrue(activity.findViewById(id).performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Wait.until, with the time a recogniser run needs. */
    private static void await(String what, BooleanSupplier condition) {
        // Polls for up to 60 seconds instead of Wait.until's own default limit.
        Wait.until(what, 60_000, condition);
    }

    /** The intents the tool tab starts, one per tool in the order shown. */
    private static List<Intent> toolIntents() {
        // A fresh MainActivity for each call, started without an intent.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // row4 shows the tool tab, whose fragment is tagged tool_fragment.
        main.findViewById(R.id.row4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = main.getSupportFragmentManager().findFragmentByTag("tool_fragment").requireView().findViewById(R.id.firstList);
        List<Intent> intents = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // findViewHolderForAdapterPosition gives null for rows not laid out, so every tool
            // must be on screen for this to pass.
            list.findViewHolderForAdapterPosition(i).itemView.performClick();
            // One intent per click, consumed as it is read, so the list follows the display order.
            intents.add(shadowOf(main).getNextStartedActivity());
        }
        return intents;
    }

    @Test
    public void theToolTabOpensEachToolWithItsType() {
        List<Intent> intents = toolIntents();
        // One entry per GenType, and the display order matches the ordinals.
        assertEquals(GenType.values().length, intents.size());
        for (GenType type : GenType.values()) {
            Intent intent = intents.get(type.ordinal());
            // Picture and video go to ExtractActivity, every other type to ResultActivity; each
            // intent carries the type id under key_type_id.
            boolean extract = type == GenType.TYPE_PIC || type == GenType.TYPE_VIDEO;
            assertEquals(type.name(), (extract ? ExtractActivity.class : ResultActivity.class).getName(), intent.getComponent().getClassName());
            assertEquals(type.getId(), intent.getIntExtra("key_type_id", 0));
        }
    }

    @Test
    public void aWritingToolGeneratesRegeneratesCopiesAndSavesEachResult() {
        TestServer.loggedIn("13700000001");
        // Off before toolIntents starts MainActivity, so its settings load stores the switch and
        // no membership gate applies.
        server.settings.put("paySwitch", "0");
        Intent tool = toolIntents().get(GenType.TYPE_XHS.ordinal());
        Wait.until("the pay switch stored", () -> !MmkvStore.getPaySwitch());
        ResultActivity screen = Robolectric.buildActivity(ResultActivity.class, tool).setup().get();
        assertEquals(GenType.TYPE_XHS.getTitle(), text(screen, R.id.tb_title));
        assertEquals(screen.getString(GenType.TYPE_XHS.getTextHintRes()), ((EditText) screen.findViewById(R.id.filterInput)).getHint().toString());

        // Empty input: starting is refused with a toast from a string resource, and nothing is
        // sent.
        tap(screen, R.id.btn_start);
        assertEquals(screen.getString(2131755436), Wait.lastToast());

        ((EditText) screen.findViewById(R.id.filterInput)).setText("  海边的清晨 ");
        tap(screen, R.id.btn_start);
        // The result lands in contentInput once the generation answer arrives.
        Wait.until("the result", () -> !text(screen, R.id.contentInput).isEmpty());
        String first = text(screen, R.id.contentInput);
        // The input "  海边的清晨 " is stored trimmed, so the record's keyword is 海边的清晨.
        Wait.until("the first record", () -> records("海边的清晨").size() == 1);
        assertEquals(first, records("海边的清晨").get(0).getCopyWriting());
        assertEquals(GenType.TYPE_XHS.getId(), (int) records("海边的清晨").get(0).getGenTypeId());
        // The first /app/gpt/article request in the shared log. Its keyword is the type's keyword
        // template formatted with the trimmed input, sent with gptType B2 and maxTokens 1100.
        Map<String, String> sent = server.requests().stream().filter(r -> r.get("_path").equals("/app/gpt/article")).findFirst().get();
        assertEquals(screen.getString(GenType.TYPE_XHS.getKeywordParams(), "海边的清晨"), sent.get("keyword"));
        assertEquals("B2", sent.get("gptType"));
        assertEquals("1100", sent.get("maxTokens"));

        // Starting again regenerates, and each result is its own record, giving two.
        tap(screen, R.id.btn_start);
        Wait.until("the regenerated record", () -> records("海边的清晨").size() == 2);

        tap(screen, R.id.tv_copy_res);
        assertEquals(text(screen, R.id.contentInput), clipboard());
        assertEquals("复制成功", Wait.lastToast());
    }

    private static List<MaterialData> records(String input) {
        // Records of the current MmkvStore user, the first 100, whose keyword equals the input
        // exactly.
        return new DataSource(RuntimeEnvironment.getApplication()).getRecords(MmkvStore.getUserId(), 0, 100).stream()
                .filter(m -> input.equals(m.getKeyWords())).collect(Collectors.toList());
    }

    private String clipboard() {
        return ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void writingAsksForLoginThenForMembershipWhileThePaySwitchIsOn() {
        // Set straight in MmkvStore, with nobody logged in.
        MmkvStore.setPaySwitch("1");
        // Launched without an intent, so no type extra.
        ResultActivity screen = Robolectric.buildActivity(ResultActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.filterInput)).setText("秋天");
        // Logged out, the start button leads to LoginActivity.
        tap(screen, R.id.btn_start);
        Wait.until("the login screen", () -> {
            Intent next = shadowOf(screen).peekNextStartedActivity();
            return next != null && LoginActivity.class.getName().equals(next.getComponent().getClassName());
        });

        // Logged in but not a member: the start button shows ConfirmDialog2, and no /app/gpt
        // request follows the ones already logged.
        TestServer.loggedIn("13700000002");
        int before = server.requests().size();
        tap(screen, R.id.btn_start);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ConfirmDialog2);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(server.requests().subList(before, server.requests().size()).stream().noneMatch(r -> r.get("_path").startsWith("/app/gpt")));
    }

    // ---- text from a picture or a video ----

    private File picture(String name, int width, int height, String words) throws Exception {
        // Black text of size 72 on white, drawn at x 40 with its baseline at height/2 + 26; for
        // 900×200 that is y 126.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(72);
        canvas.drawText(words, 40, height / 2f + 26, paint);
        // newFile fails if the name already exists in the folder, so each name is used once per
        // test.
        File file = dir.newFile(name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Saved as PNG, which is lossless, so the drawn pixels reach the recogniser unchanged.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** A short video (black frames) whose sound track is the words spoken by espeak-ng, or none. */
    private File video(String words) throws Exception {
        // Fixed names in the temp folder; ffmpeg's -y lets a second call in the same test
        // overwrite the clip.
        File speech = new File(dir.getRoot(), "speech.wav"), clip = new File(dir.getRoot(), "clip.mp4");
        // Three seconds of 64×64 black frames at 10 per second, from the lavfi generator.
        List<String> ffmpeg = new ArrayList<>(List.of("ffmpeg", "-nostdin", "-y", "-f", "lavfi", "-i", "color=c=black:s=64x64:r=10:d=3"));
        if (words != null) {
            // espeak-ng writes the words as speech to a WAV file, at 150 words per minute.
            run("espeak-ng", "-v", "en-us+klatt", "-s", "150", "-g", "12", "-w", speech.getPath(), words);
            // -shortest ends the clip with the speech if that is under three seconds; the sound is
            // encoded as AAC.
            ffmpeg.addAll(List.of("-i", speech.getPath(), "-shortest", "-c:a", "aac"));
        }
        ffmpeg.addAll(List.of("-c:v", "mpeg4", clip.getPath()));
        run(ffmpeg.toArray(new String[0]));
        return clip;
    }

    private static void run(String... command) throws Exception {
        // Output is discarded; a non-zero exit fails the test with the command's name as the
        // message.
        Process p = new ProcessBuilder(command).redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        assertEquals(command[0], 0, p.waitFor());
    }

    /** ExtractActivity as the tool tab starts it (ExtractActivity.start), the permission granted and the file picked. */
    private ExtractActivity pick(GenType type, File file) {
        // A bare Activity to call start from; its started intent then launches ExtractActivity.
        Activity tab = Robolectric.buildActivity(Activity.class).setup().get();
        ExtractActivity.start(tab, type.getId());
        ExtractActivity screen = Robolectric.buildActivity(ExtractActivity.class, shadowOf(tab).getNextStartedActivity()).setup().get();
        // tv_upload_again opens the picker, asking for the media permission first.
        tap(screen, R.id.tv_upload_again);
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        if (asked != null) { // not asked again once granted
            assertEquals(type == GenType.TYPE_PIC ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_MEDIA_VIDEO, asked.requestedPermissions[0]);
            shadowOf(screen.getApplication()).grantPermissions(asked.requestedPermissions);
            // The grant result is fed in by hand, then the looper is idled so the screen goes on
            // to launch the picker.
            screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
            shadowOf(Looper.getMainLooper()).idle();
        }
        // PictureSelector's own gallery can't be driven here: the file goes to the callback the screen registered.
        assertEquals(PictureSelectorSupporterActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // The picked file reaches the screen as the only media in the result list.
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(
                new ArrayList<>(Collections.singletonList(LocalMedia.generateLocalMedia(screen, file.getAbsolutePath()))));
        return screen;
    }

    private static String label(ExtractActivity screen, int status) {
        // Formats a status string with the screen's kind word, chosen by whether the toolbar shows
        // the picture tool's title.
        return screen.getString(status, screen.getString(text(screen, R.id.tb_title).equals(GenType.TYPE_PIC.getTitle()) ? 2131755293 : 2131755591));
    }

    /** Waits for the recognition to succeed, saves, and returns the text shown. */
    private static String recognizeAndSave(ExtractActivity screen) throws InterruptedException {
        // Waits for either the success or the failure label, so a failure ends the wait early; the
        // assert then reports the last toast when the status is not success.
        await("recognition", () -> text(screen, R.id.tv_upload_status).equals(label(screen, 2131755584))
                || text(screen, R.id.tv_upload_status).equals(label(screen, 2131755583)));
        assertEquals(Wait.lastToast(), label(screen, 2131755584), text(screen, R.id.tv_upload_status));
        // Saving shows the recognised text in tv_content.
        tap(screen, R.id.tv_save);
        Wait.until("the text shown", () -> screen.findViewById(R.id.tv_content).getVisibility() == View.VISIBLE);
        return text(screen, R.id.tv_content);
    }

    @Test
    public void textFromAPictureIsReadByTheOcrClient() throws Exception {
        TestServer.loggedIn("13700000003");
        // Logged in with words left and the pay switch on, so recognition is allowed.
        MmkvStore.setPaySwitch("1");
        String shown = recognizeAndSave(pick(GenType.TYPE_PIC, picture("words.png", 900, 200, "SPRING RAIN")));
        assertTrue(shown, shown.contains("SPRING RAIN"));
    }

    @Test
    public void textFromAVideoIsHeardFromItsSoundTrack() throws Exception {
        TestServer.loggedIn("13700000004");
        MmkvStore.setPaySwitch("1");
        String shown = recognizeAndSave(pick(GenType.TYPE_VIDEO, video("hello world. hello world.")));
        assertTrue(shown, shown.contains("hello world"));
    }

    @Test
    public void savingDeductsTheWordsAndStoresTheTextOnceAndCopyPutsItOnTheClipboard() throws Exception {
        AppServer.Account account = TestServer.loggedIn("13700000005");
        MmkvStore.setPaySwitch("1");
        ExtractActivity screen = pick(GenType.TYPE_PIC, picture("words.png", 900, 200, "SUMMER WIND"));
        String shown = recognizeAndSave(screen);
        // Saving stores the text as exactly one record of the account.
        Wait.until("stored", () -> new DataSource(screen).getRecords(account.memberId, 0, 10).size() == 1);
        // The account's usage grows by the length of the text shown: one word per character.
        assertEquals(shown.length(), account.vipUsageCount);
        assertEquals(shown, new DataSource(screen).getRecords(account.memberId, 0, 10).get(0).getCopyWriting());

        // A second save sends no request and adds no record.
        int before = server.requests().size();
        tap(screen, R.id.tv_save);
        Wait.until("answers handled", () -> true);
        assertEquals(before, server.requests().size());
        assertEquals(1, new DataSource(screen).getRecords(account.memberId, 0, 10).size());

        tap(screen, R.id.tv_copy);
        assertEquals(shown, clipboard());
        assertEquals("复制成功", Wait.lastToast());
    }

    @Test
    public void withNoWordsLeftNothingIsRecognized() throws Exception {
        AppServer.Account account = TestServer.loggedIn("13700000006");
        // Usage set to the total: no words left.
        account.vipUsageCount = account.vipTotalCount;
        MmkvStore.setPaySwitch("1");
        ExtractActivity screen = pick(GenType.TYPE_PIC, picture("words.png", 900, 200, "AUTUMN"));
        // The failure comes before any recognition, with the insufficient-words toast.
        Wait.until("the failure", () -> label(screen, 2131755583).equals(text(screen, R.id.tv_upload_status)));
        assertEquals("可用字数不足", Wait.lastToast());
        // Saving with nothing recognised only reports that no text was found.
        tap(screen, R.id.tv_save);
        assertEquals("未识别到文案", Wait.lastToast());
    }

    @Test
    public void anOcrErrorCodeFailsTheUploadWithTheServicesMessage() throws Exception {
        TestServer.loggedIn("13700000007");
        MmkvStore.setPaySwitch("1");
        // tesseract refuses images wider than 32767 pixels; the answer has an error code and no words.
        ExtractActivity screen = pick(GenType.TYPE_PIC, picture("wide.png", 32768, 8, ""));
        await("the failure", () -> label(screen, 2131755583).equals(text(screen, R.id.tv_upload_status)));
        // The toast carries the service's own message.
        assertTrue(Wait.lastToast(), Wait.lastToast().startsWith("Image too large"));
    }

    @Test
    public void aVideoWithoutSoundOrARefusedUploadFailsTheTranscription() throws Exception {
        // Pay switch off and no login.
        MmkvStore.setPaySwitch("0");
        // A clip with no sound track must fail to extract.
        ExtractActivity silent = pick(GenType.TYPE_VIDEO, video(null));
        await("the failed extraction", () -> label(silent, 2131755583).equals(text(silent, R.id.tv_upload_status)));
        assertEquals("上传失败", Wait.lastToast());

        // Signed out, the transcription service refuses the upload.
        int before = server.requests().size();
        ExtractActivity refused = pick(GenType.TYPE_VIDEO, video("hello world."));
        await("the refused upload", () -> label(refused, 2131755583).equals(text(refused, R.id.tv_upload_status)));
        assertEquals("上传失败", Wait.lastToast());
        // The request was made, so the failure comes from the service's answer, not from skipping
        // the call.
        assertNotNull(server.requests().subList(before, server.requests().size()).stream()
                .filter(r -> r.get("_path").equals("/app/xfyun/fastSpeechTranscription")).findFirst().orElse(null));
        // Nothing is shown after a refused upload.
        assertFalse(text(refused, R.id.tv_content).length() > 0);
    }
}
