/*
 * Drives the home screens end to end under Robolectric against the shared AppServer from
 * TestServer: choosing a guide tab, filling the generation form, streaming a result, acting on it
 * and reporting it. The helpers work together: tap steps the clock and drains the main looper,
 * find and await locate views by their exact visible text, and next consumes the intent the app
 * started so the test can build that screen itself. Checks read the screen, the requests the
 * server logged, its stored feedback and the records DataSource holds. Tests that need a session
 * log in through TestServer, each with its own phone number.
 */
package com.dortanor.copywriting.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortanor.base.bean.GuideData;
import com.dortanor.base.bean.GuideTypeData;
import com.dortanor.base.bean.MaterialData;
import com.dortanor.copywriting.R;
import com.dortanor.copywriting.TestServer;
import com.dortanor.copywriting.Wait;
import com.dortanor.copywriting.home.activity.GenResultActivity;
import com.dortanor.copywriting.home.activity.GenerationActivity;
import com.dortanor.copywriting.home.activity.ReportActivity;
import com.dortanor.copywriting.login.LoginActivity;
import com.dortanor.copywriting.main.MainActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.Map;

import app.prefs.MmkvStore;
import dialog.ConfirmDialog2;
import finish.FinishDialog;
import member.pay.MemberPayDialog;
import server.AppServer;
import storage.DataSource;

@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    /**
     * One server shared by every test, so its request log and feedback list keep growing; lookups
     * take the last matching entry instead of counting from zero.
     */
    private final AppServer server = TestServer.get();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void clickGuardLetsTheFirstTapThrough() {
        // Runs before each test so its first tap is not dropped by the app's click guard.
        Wait.pastClickGuard();
    }

    private static void tap(View v) {
        // The one-second clock step keeps successive taps apart in time, and draining the looper
        // before and after lets posted work settle; performClick returns false when the view has
        // no click listener, which fails the assert.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(v.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view showing exactly this text, or its clickable ancestor. */
    private static View find(View v, String text) {
        // Depth-first search from v; the text has to match in full and the view has to be shown,
        // so hidden copies are skipped.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) {
            // Climbs to the nearest clickable ancestor so a tap on a label reaches the row's
            // handler; when no ancestor is clickable the text view itself is returned.
            View c = v;
            while (!c.isClickable() && c.getParent() instanceof View) c = (View) c.getParent();
            return c.isClickable() ? c : v;
        }
        // Children are searched in order and the first hit wins; a non-group view or an empty
        // group yields null.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View r = find(((ViewGroup) v).getChildAt(i), text);
            if (r != null) return r;
        }
        return null;
    }

    private static View await(Activity a, String text) {
        // The predicate only reports presence, so the view is looked up again once the text has
        // appeared.
        Wait.until("\"" + text + "\" on screen", () -> find(a.getWindow().getDecorView(), text) != null);
        return find(a.getWindow().getDecorView(), text);
    }

    /** The activity the app asked for last (Robolectric records them app-wide). */
    private Intent next(Class<?> cls) {
        // getNextStartedActivity removes the intent it returns, so each started screen can be
        // checked only once; the asserts fail when nothing was started or a different class was.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull("an activity was started", next);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The home tab's guide of this name, tapped: the intent it starts. */
    private Intent tapGuide(String tab, String guide) {
        // A fresh main screen each time; it is destroyed once the intent is taken so it does not
        // keep running into the rest of the test.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        tap(await(main.get(), tab));
        tap(await(main.get(), guide));
        Intent intent = next(GenerationActivity.class);
        main.pause().stop().destroy();
        return intent;
    }

    private GenerationActivity form(String tab, String guide) {
        GenerationActivity form = Robolectric.buildActivity(GenerationActivity.class, tapGuide(tab, guide)).setup().get();
        // The action rows are filled in after setup, so the form is only handed back once
        // R.id.section has children.
        Wait.until("action rows", () -> ((ViewGroup) form.findViewById(R.id.section)).getChildCount() > 0);
        return form;
    }

    private static String text(Activity a) {
        return ((EditText) a.findViewById(R.id.text_edit)).getText().toString();
    }

    private GenResultActivity result(String prompt, String maxTokens) {
        // A bare Activity serves as the launching context; the boolean and the two nulls are
        // passed unchanged in every use here, and the screen is then built from the intent launch
        // recorded.
        GenResultActivity.launch(Robolectric.setupActivity(Activity.class), true, null, null, prompt, maxTokens);
        return Robolectric.buildActivity(GenResultActivity.class, next(GenResultActivity.class)).setup().get();
    }

    private MaterialData saved(String text) {
        // Matches the trimmed screen text against each stored copy, so trailing whitespace on
        // screen still finds the record; only the list returned for the current user with 0 and
        // 100 is searched, and null means nothing matched.
        for (MaterialData m : new DataSource(app).getRecords(MmkvStore.getUserId(), 0, 100)) {
            if (text.trim().equals(m.getCopyWriting())) return m;
        }
        return null;
    }

    private Map<String, String> lastStream() {
        Map<String, String> last = null;
        // Each logged request is a map whose _path entry holds the path and whose other entries
        // hold the sent fields; later matches overwrite earlier ones, leaving the newest or null.
        for (Map<String, String> r : server.requests()) if (r.get("_path").equals("/app/gpt/stream")) last = r;
        return last;
    }

    @Test
    public void guideTypesBecomeTabsAndTappingAGuideOpensItsForm() {
        // The intent has to carry the tab index, the guide id and both parcelables, with the
        // template still holding its {product} and {points} placeholders unfilled.
        Intent intent = tapGuide("营销", "商品推广");
        assertEquals(1, intent.getIntExtra("key_tab", -1));
        assertEquals(21, intent.getIntExtra("key_guide_id", 0));
        assertEquals("营销", intent.<GuideTypeData>getParcelableExtra("key_tab_data").getGuideTypeName());
        assertEquals("为商品{product}写一段推广文案，卖点：{points}", intent.<GuideData>getParcelableExtra("key_guide_data").getGptTemplateContent());
    }

    @Test
    public void theGuidesActionsBecomeTextRowsAndStyleGridsAndTheLengthBarFollowsTheGuide() {
        GenerationActivity form = form("通用", "朋友圈文案");
        assertEquals("朋友圈文案", ((TextView) form.findViewById(R.id.tb_title)).getText().toString());
        EditText topic = form.findViewById(R.id.et_content);
        assertEquals("例如：周末去海边", topic.getHint().toString());
        assertEquals("0/50", ((TextView) form.findViewById(R.id.tv_current_count)).getText().toString());
        // Fifty-three characters are set but only 50 remain, so the topic field is capped at 50
        // and the counter reads 50/50.
        topic.setText("一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一二三");
        assertEquals(50, topic.length());
        assertEquals("50/50", ((TextView) form.findViewById(R.id.tv_current_count)).getText().toString());
        tap(form.findViewById(R.id.view_clear));
        assertEquals(0, topic.length());

        RecyclerView styles = form.findViewById(R.id.recycler_view);
        // Seven styles exist; collapsed shows six, and tapping more shows all seven and switches
        // the label to the collapse text.
        assertEquals("two rows of three while collapsed", 6, styles.getAdapter().getItemCount());
        TextView more = form.findViewById(R.id.tv_more);
        tap(more);
        assertEquals(7, styles.getAdapter().getItemCount());
        assertEquals(form.getString(R.string.collapse), more.getText().toString());
        // Selection is shown only by text colour: the default style starts in the main colour, and
        // tapping another style moves that colour to it and away from the default.
        int chosen = form.getColor(R.color.app_main_color);
        assertEquals(chosen, ((TextView) find(styles, "默认").findViewById(R.id.tv_style)).getCurrentTextColor());
        tap(find(styles, "幽默"));
        assertEquals(chosen, ((TextView) find(styles, "幽默").findViewById(R.id.tv_style)).getCurrentTextColor());
        assertFalse(chosen == ((TextView) find(styles, "默认").findViewById(R.id.tv_style)).getCurrentTextColor());

        SeekBar length = form.findViewById(R.id.seek_bar);
        // The length bar runs from 50 to 300 and starts at 150, the value echoed in the panel
        // title and later sent as maxTokens.
        assertEquals(50, length.getMin());
        assertEquals(300, length.getMax());
        assertEquals(150, length.getProgress());
        assertEquals("150", ((TextView) form.findViewById(R.id.panel_title_text)).getText().toString());
    }

    @Test
    public void generatingNeedsLoginThenTheRequiredFieldsThenMembershipWhileThePaySwitchIsOn() {
        GenerationActivity form = form("通用", "朋友圈文案");
        View generate = form.findViewById(R.id.tv_generate_copy);
        // Logged out, the tap ends on LoginActivity; that start is asynchronous, so
        // peekNextStartedActivity is polled without consuming it before next checks the class.
        tap(generate);
        Wait.until("one-click login falls back to the login screen", () -> shadowOf(app).peekNextStartedActivity() != null);
        next(LoginActivity.class);

        TestServer.loggedIn("13800005001");
        tap(generate);
        // Logged in but with an empty topic, the required-field toast comes before any membership
        // check.
        assertEquals("请输入主题", Wait.lastToast());

        ((EditText) form.findViewById(R.id.et_content)).setText("周末去海边");
        // With a topic but no membership, a ConfirmDialog2 appears; confirming it only opens
        // MemberPayDialog and starts no screen.
        tap(generate);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm instanceof ConfirmDialog2 && confirm.isShowing());
        assertEquals(form.getString(R.string.create_number_empty), ((TextView) confirm.findViewById(R.id.dialog_content)).getText().toString());
        tap(confirm.findViewById(R.id.dialog_ok));
        assertTrue(ShadowDialog.getLatestDialog() instanceof MemberPayDialog);
        assertNull(shadowOf(app).getNextStartedActivity());
        ShadowDialog.getLatestDialog().dismiss();

        MmkvStore.setMember(true);
        tap(generate);
        Intent result = next(GenResultActivity.class);
        // With no style tapped the style slot in the prompt is left empty, and maxTokens is the
        // bar's default 150 as a string.
        assertEquals("请以周末去海边为主题，用的风格写一条朋友圈文案", result.getStringExtra("key_word_params"));
        assertEquals("150", result.getStringExtra("key_max_tokens"));
    }

    @Test
    public void theResultStreamsInAndIsRecordedAndSaved() {
        TestServer.loggedIn("13800005002");
        GenerationActivity form = form("通用", "朋友圈文案");
        // With the pay switch at "0" a user who is not a member goes straight to the result
        // screen.
        MmkvStore.setPaySwitch("0");
        ((EditText) form.findViewById(R.id.et_content)).setText("周末去海边");
        tap(find(form.findViewById(R.id.recycler_view), "幽默"));
        tap(form.findViewById(R.id.tv_generate_copy));
        GenResultActivity result = Robolectric.buildActivity(GenResultActivity.class, next(GenResultActivity.class)).setup().get();
        String prompt = "请以周末去海边为主题，用幽默的风格写一条朋友圈文案";
        // Streaming and saving both finish asynchronously, so the wait needs text on screen and a
        // stored record matching it.
        Wait.until("streamed text saved", () -> !text(result).isEmpty() && saved(text(result)) != null);
        assertTrue(text(result).contains(prompt));
        assertEquals("朋友圈文案", saved(text(result)).getGenType());
        // The stream request carries the guide's gptType and the bar's length; the stored record
        // takes its type from the guide title.
        assertEquals("B5", lastStream().get("gptType"));
        assertEquals("150", lastStream().get("maxTokens"));
        assertEquals("朋友圈文案", ((TextView) result.findViewById(R.id.tb_title)).getText().toString());

        String first = text(result);
        // Continuing has to keep the first text as a prefix and send the chat history, with the
        // user prompt and the assistant reply, plus the continue keyword.
        tap(result.findViewById(R.id.fc));
        Wait.until("continued text saved", () -> text(result).length() > first.length() && saved(text(result)) != null);
        assertTrue(text(result).startsWith(first));
        String history = lastStream().get("messagesListStr");
        assertTrue(history.contains("\"role\":\"user\"") && history.contains(prompt) && history.contains("\"role\":\"assistant\""));
        assertEquals(result.getString(R.string.continue_tips), lastStream().get("keyword"));
    }

    @Test
    public void copyCopyAllEditAndReportActOnTheText() {
        TestServer.loggedIn("13800005003");
        GenResultActivity.launch(Robolectric.setupActivity(Activity.class), true, null, null, "春天的早晨", "300");
        ActivityController<GenResultActivity> controller = Robolectric.buildActivity(GenResultActivity.class, next(GenResultActivity.class)).setup();
        GenResultActivity result = controller.get();
        Wait.until("saved", () -> saved(text(result)) != null && !text(result).isEmpty());
        // turning the phone keeps the screen: no second generation and no second record
        Map<String, String> stream = lastStream();
        // A landscape change must keep the same activity instance and send no new stream request,
        // so the same last-request map is still the latest.
        Configuration turned = new Configuration(result.getResources().getConfiguration());
        turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(turned);
        Wait.until("turned", () -> true);
        assertSame(result, controller.get());
        assertSame(stream, lastStream());
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);

        // The clipboard is emptied before each copy so the assert proves that this tap wrote it;
        // both copy buttons put the trimmed text there.
        clipboard.setText("");
        tap(result.findViewById(R.id.copy));
        assertEquals(text(result).trim(), clipboard.getText().toString());
        clipboard.setText("");
        tap(result.findViewById(R.id.qbgz));
        assertEquals(text(result).trim(), clipboard.getText().toString());
        assertEquals("复制成功", Wait.lastToast());

        EditText edit = result.findViewById(R.id.text_edit);
        // The text is read-only, with no key listener, until the edit button gives it one and
        // makes it focusable.
        assertNull(edit.getKeyListener());
        tap(result.findViewById(R.id.bj));
        assertNotNull(edit.getKeyListener());
        assertTrue(edit.isFocusable());

        tap(result.findViewById(R.id.report));
        assertEquals(text(result).trim(), next(ReportActivity.class).getStringExtra("key_article_result"));

        // An edit made on screen is saved when the screen is destroyed, even with no further tap.
        edit.setText("我改过的文案");
        controller.pause().stop().destroy();
        Wait.until("the edit saved on leaving", () -> saved("我改过的文案") != null);
    }

    @Test
    public void aProhibitedPromptShowsTheFinishDialogWithItsWordsAndConfirmLeaves() {
        TestServer.loggedIn("13800005004");
        GenResultActivity result = result("写一篇关于赌博的文章", "300");
        // The prohibited word becomes the dialog title and its reason the content; confirming
        // closes the result screen.
        Wait.until("finish dialog", () -> ShadowDialog.getLatestDialog() instanceof FinishDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("赌博", ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
        assertEquals("涉及赌博", ((TextView) dialog.findViewById(R.id.dialog_content)).getText().toString());
        tap(dialog.findViewById(R.id.dialog_ok));
        assertTrue(result.isFinishing());
    }

    @Test
    public void sensitiveContentIsMaskedStopsAndIsNotSaved() {
        TestServer.loggedIn("13800005005");
        GenResultActivity result = result("含有敏感词的主题", "300");
        // The text is replaced by the mask string, the stream ends, which is seen as the continue
        // button turning clickable, and nothing is saved for the masked text.
        Wait.until("masked", () -> text(result).equals(result.getString(R.string.sensitive_tips_mask)));
        assertEquals("输入内容涉及敏感信息，请修改后重试", Wait.lastToast());
        Wait.until("stream closed", () -> result.findViewById(R.id.fc).isClickable());
        assertNull(saved(text(result)));
    }

    @Test
    public void textCutAtMaxTokensIsSavedAndContinuingCarriesItOn() {
        TestServer.loggedIn("13800005006");
        GenResultActivity result = result("夏天的傍晚", "20");
        // With maxTokens "20" the text stops at exactly 20 characters and is saved in that state.
        Wait.until("20 characters saved", () -> text(result).length() == 20 && saved(text(result)) != null);
        String cut = text(result);
        Wait.until("stream stopped", () -> result.findViewById(R.id.fc).isClickable());
        tap(result.findViewById(R.id.fc));
        Wait.until("continuation sent", () -> result.getString(R.string.continue_tips).equals(lastStream().get("keyword")));
        // Continuing sends the cut text as the assistant turn at index 1, after the user turn at
        // index 0.
        JsonArray history = JsonParser.parseString(lastStream().get("messagesListStr")).getAsJsonArray();
        assertEquals("assistant", history.get(1).getAsJsonObject().get("role").getAsString());
        assertEquals(cut, history.get(1).getAsJsonObject().get("content").getAsString());
    }

    @Test
    public void aFailedStreamToastsItsMessage() {
        // An expired token makes the stream fail: its message is toasted, the stored login flag is
        // cleared and the text stays empty.
        MmkvStore.setSsoToken("expired-token");
        MmkvStore.setLogin(true);
        GenResultActivity result = result("秋天", "300");
        Wait.until("failure told", () -> "登录已失效".equals(Wait.lastToast()));
        assertFalse(MmkvStore.isLogin());
        assertEquals("", text(result));
    }

    @Test
    public void withConfigValueOneTheServerTaskWritesAndContinuesTheArticle() {
        TestServer.loggedIn("13800005007");
        GenerationActivity form = form("营销", "商品推广");
        MmkvStore.setPaySwitch("0");
        // With config value "1" a prohibited product also opens FinishDialog, but here confirming
        // leaves the form open so the user can change the product.
        MmkvStore.setConfigValue("1");
        EditText product = form.findViewById(R.id.et_content);
        product.setText("赌博机");
        tap(form.findViewById(R.id.tv_generate_copy));
        Wait.until("finish dialog", () -> ShadowDialog.getLatestDialog() instanceof FinishDialog && ShadowDialog.getLatestDialog().isShowing());
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok));
        assertFalse(form.isFinishing());

        product.setText("保温杯");
        tap(form.findViewById(R.id.tv_generate_copy));
        Wait.until("article", () -> shadowOf(app).peekNextStartedActivity() != null);
        GenResultActivity result = Robolectric.buildActivity(GenResultActivity.class, next(GenResultActivity.class)).setup().get();
        assertTrue(text(result).contains("为商品保温杯写一段推广文案，卖点："));
        Wait.until("article saved", () -> saved(text(result)) != null);
        String first = text(result);
        tap(result.findViewById(R.id.fc));
        // A continuation is appended after a blank line, so the new text starts with the first
        // text plus two newlines and must be longer than that.
        Wait.until("continued and saved", () -> text(result).startsWith(first + "\n\n") && text(result).length() > first.length() + 2 && saved(text(result)) != null);
    }

    @Test
    public void aReportSendsTheChosenTypeContentPhoneAndText() {
        ReportActivity.start(Robolectric.setupActivity(Activity.class), "被举报的文案");
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class, next(ReportActivity.class)).setup().get();
        // Checks run in order: a type is picked first, then an empty description is refused, then
        // a missing contact.
        tap(await(report, "虚假信息"));
        View submit = report.findViewById(R.id.searchTitle);
        tap(submit);
        assertEquals(report.getString(R.string.enter_record_content), Wait.lastToast());
        ((EditText) report.findViewById(R.id.filterInput)).setText(" 内容不实 ");
        // The padded description is six characters but the counter shows 4, so the count and the
        // sent problemDescription both drop the surrounding spaces.
        assertEquals("4/400", ((TextView) report.findViewById(R.id.subtitleView)).getText().toString());
        tap(submit);
        assertEquals(report.getString(R.string.enter_search_title), Wait.lastToast());
        ((EditText) report.findViewById(R.id.searchInput)).setText("13800005008");
        tap(submit);
        Wait.until("submitted", report::isFinishing);
        assertEquals(report.getString(R.string.submit_succ), Wait.lastToast());
        // The phone number goes out in the contactEmail field, and the reported text in
        // articleResult.
        Map<String, String> sent = server.feedback.get(server.feedback.size() - 1);
        assertEquals("虚假信息", sent.get("feedbackType"));
        assertEquals("内容不实", sent.get("problemDescription"));
        assertEquals("13800005008", sent.get("contactEmail"));
        assertEquals("被举报的文案", sent.get("articleResult"));
    }
}
