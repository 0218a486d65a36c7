/*
 * Drives the mine tab of MainActivity and the screens its controls and menu entries start (login,
 * membership payment, records, favourites and likes, feedback, customer service, web pages) under
 * Robolectric, against one AppServer that every test shares. Each test either logs an account in
 * or stays logged out, opens activities through open so tearDown can destroy them newest first,
 * and taps views after moving the emulated clock a second ahead. It then polls with Wait.until
 * until asynchronous work shows on screen or in MmkvStore. Local rows go straight into DataSource,
 * and server.requests() is filtered by path and the account's token to see what was sent. tearDown
 * resets the Alipay answer, the server settings and any bottom dialog so one test's state does not
 * reach the next.
 */
package com.dortanor.copywriting.mine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alipay.sdk.app.PayTask;
import com.dortanor.base.bean.MaterialData;
import com.dortanor.copywriting.R;
import com.dortanor.copywriting.TestServer;
import com.dortanor.copywriting.Wait;
import com.dortanor.copywriting.login.LoginActivity;
import com.dortanor.copywriting.main.MainActivity;
import com.dortanor.copywriting.mine.activity.CustomerServiceActivity;
import com.dortanor.copywriting.mine.activity.FavoritesActivity;
import com.dortanor.copywriting.mine.activity.FeedbackActivity;
import com.dortanor.copywriting.mine.activity.RecordActivity;
import com.dortanor.copywriting.mine.activity.RecordDetailActivity;
import com.dortanor.copywriting.mine.activity.WebActivity;
import com.dortanor.copywriting.mine.activity.WxServiceActivity;
import com.dortanor.copywriting.tool.GenType;
import com.dortanor.copywriting.wxapi.WXPayEntryActivity;
import com.google.android.material.tabs.TabLayout;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import app.prefs.MmkvStore;
import app.url.ApiUrls;
import app.util.DialogManager;
import member.pay.MemberPayDialog;
import server.AppServer;
import storage.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MineJobsTest {
    /**
     * One server for the whole run: tests tell their own traffic apart by the account's token (see
     * sent), and anything put into settings must be cleared in tearDown.
     */
    private final AppServer server = TestServer.get();
    /**
     * Every controller that open built, in creation order, so tearDown can take them down in
     * reverse.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    /**
     * Runs before each test so the app's click guard, which remembers the previous test's last
     * tap, does not swallow this test's first tap.
     */
    @Before
    public void clickGuardLetsTheFirstTapThrough() {
        Wait.pastClickGuard();
    }

    @After
    public void tearDown() {
        // A test that set answerPaid(true) would otherwise make the next test's Alipay payment
        // succeed.
        PayTask.answerPaid(false);
        server.settings.clear();
        // DialogManager is a singleton, so a bottom dialog left showing would still be returned in
        // the next test, where loggedOutTheGatedControlsStartLogin expects getBottomDialog to be
        // null.
        if (DialogManager.getInstance().getBottomDialog() != null) DialogManager.getInstance().getBottomDialog().dismiss();
        // Newest first, so a screen started from another goes down before the one beneath it, as a
        // back stack would unwind.
        for (int i = screens.size() - 1; i >= 0; i--) screens.get(i).pause().stop().destroy();
    }

    /**
     * setup() takes the activity through create, start and resume; intent may be null for a
     * default launch.
     */
    private <T extends Activity> T open(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        screens.add(c);
        return c.get();
    }

    /**
     * Moving the emulated clock a second forward keeps each tap clear of the click guards;
     * performClick returns false when the view has no click listener, and that fails the test.
     */
    private static void tap(View v) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        assertTrue(v.performClick());
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    /**
     * Pops the next started intent off the activity's shadow, so each call consumes one. It
     * asserts that the intent targets cls and returns it, so the caller can launch that screen
     * with open.
     */
    private static Intent started(Activity a, Class<?> cls) {
        Intent next = shadowOf(a).getNextStartedActivity();
        assertNotNull(cls.getSimpleName() + " started", next);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The main screen showing the mine tab. */
    private MainActivity mineTab() {
        MainActivity main = open(MainActivity.class, null);
        tap(main.findViewById(R.id.row2));
        return main;
    }

    /** Taps the menu entry that shows the given title. */
    private static void menu(Activity main, String title) {
        // The condition is true at once; the call only gives the menu RecyclerViews their turn to
        // lay out children before they are scanned.
        Wait.until("the menus laid out", () -> true);
        // Searches the top list, then the bottom one, and taps the first child whose text equals
        // title. Only attached children are seen, so an entry scrolled out of view is not found
        // and the method throws.
        for (int list : new int[]{R.id.rv_top_menu, R.id.rv_bottom_menu}) {
            RecyclerView rv = main.findViewById(list);
            for (int i = 0; i < rv.getChildCount(); i++) {
                if (title.equals(text(rv.getChildAt(i).findViewById(R.id.text)))) {
                    tap(rv.getChildAt(i));
                    return;
                }
            }
        }
        throw new AssertionError("no menu entry " + title);
    }

    /** The list's item rows (not its empty view or load-more row). */
    private static int rows(View list) {
        RecyclerView.Adapter<?> a = ((RecyclerView) list).getAdapter();
        int n = a == null ? 0 : a.getItemCount();
        // A last item whose view type is not 0 counts as the footer or empty view and is left out.
        // For example, 31 items ending in a load-more row give 30, and 30 plain items give 30. An
        // adapter holding only an empty view (one item of non-zero type) gives 0, as does a
        // missing adapter.
        return n > 0 && a.getItemViewType(n - 1) != 0 ? n - 1 : n;
    }

    /**
     * Inserts a generation record straight into the local database that RecordActivity reads. The
     * type label is built from the id, and time orders the list newest first, as
     * recordsPageAtThirty checks.
     */
    private static void record(String userId, int type, String text, long time) {
        MaterialData m = new MaterialData();
        m.setUserId(userId);
        m.setGenTypeId(type);
        m.setGenType("营销-" + type);
        m.setCopyWriting(text);
        m.setTime(time);
        new DataSource(RuntimeEnvironment.getApplication()).insert(m);
    }

    /** The forms the server got on path, from the account with the phone (the server serves every test). */
    private List<Map<String, String>> sent(String path, String phone) {
        // The token is "token-" plus the phone, so requests left by earlier tests under other
        // phones drop out; matches keep the order the server received them in.
        return server.requests().stream().filter(r -> r.get("_path").equals(path) && ("token-" + phone).equals(r.get("app_sso_token")))
                .collect(Collectors.toList());
    }

    // ---- the mine tab ----

    @Test
    public void theMineTabShowsNameAvatarCardAndQuotaAndRefreshesOnLogin() {
        AppServer.Account account = TestServer.loggedIn("13700000001");
        // With 300 used, the card must show 1700 left, so the account's total here is 2000.
        account.vipUsageCount = 300;
        MainActivity main = mineTab();
        Wait.until("the name", () -> account.userName.equals(text(main.findViewById(R.id.user_name))));
        // The stored avatar must be a local file named avatar1.png or avatar2.png under a files
        // directory.
        Wait.until("an avatar from the dictionary", () -> MmkvStore.getUserAvatar().matches(".*/files/avatar[12]\\.png"));
        assertEquals(account.memberId, MmkvStore.getUserId());
        assertEquals("未开通会员", text(main.findViewById(R.id.tv_vip_title)));
        assertEquals("300", text(main.findViewById(R.id.tv_used_count)));
        assertEquals("1700", text(main.findViewById(R.id.tv_remain_count)));

        // The account is turned into a member on the server, and a successful LoginEvent is posted
        // so the tab fetches the user again and redraws the card with renew text and the expiry.
        account.memberFlag = "1";
        account.memberType = "01";
        account.vipExpirationTime = "2030-01-01";
        eventbus.EventBusManager.getInstance().post(new login.LoginEvent(true));
        Wait.until("the member card", () -> "尊享会员".equals(text(main.findViewById(R.id.tv_vip_title))));
        assertEquals("立即续费", text(main.findViewById(R.id.tv_vip_open)));
        assertEquals("会员到期时间：2030-01-01", text(main.findViewById(R.id.tv_vip_expire)));
    }

    @Test
    public void withThePaySwitchOffTheMemberViewsHide() {
        // Set before MainActivity starts, so the first settings load brings the switch; the wait
        // makes sure MmkvStore holds it before the tab is shown.
        server.settings.put("paySwitch", "0");
        TestServer.loggedIn("13700000002");
        MainActivity main = open(MainActivity.class, null);
        Wait.until("the switch stored", () -> !MmkvStore.getPaySwitch());
        tap(main.findViewById(R.id.row2));
        for (int id : new int[]{R.id.tv_vip_title, R.id.vip_layout, R.id.words_layout}) {
            assertEquals(View.GONE, main.findViewById(id).getVisibility());
        }
    }

    @Test
    public void loggedOutTheGatedControlsStartLogin() {
        MainActivity main = mineTab();
        assertEquals("未登录", text(main.findViewById(R.id.user_name)));
        // Each of these controls must start LoginActivity; started consumes the intent, so each
        // pass sees only its own.
        for (int id : new int[]{R.id.user_name, R.id.user_avatar, R.id.tv_vip_open, R.id.vip_layout}) {
            tap(main.findViewById(id));
            Wait.until("login for " + id, () -> shadowOf(main).peekNextStartedActivity() != null);
            started(main, LoginActivity.class);
        }
        for (String entry : new String[]{"我的创作", "我的收藏", "我的点赞"}) {
            menu(main, entry);
            Wait.until("login for " + entry, () -> shadowOf(main).peekNextStartedActivity() != null);
            started(main, LoginActivity.class);
        }
        // No gated tap may open the bottom dialog while logged out.
        assertNull(DialogManager.getInstance().getBottomDialog());
    }

    @Test
    public void anExpiredLoginSeenWhenTheTabShowsAgainClearsTheUser() {
        AppServer.Account account = TestServer.loggedIn("13700000003");
        MainActivity main = mineTab();
        Wait.until("the name", () -> account.userName.equals(text(main.findViewById(R.id.user_name))));
        // Clearing the server's tokens invalidates the stored login; switching to row1 and back to
        // row2 shows the tab again, which is when the check runs and the user is cleared.
        server.tokens.clear();
        tap(main.findViewById(R.id.row1));
        tap(main.findViewById(R.id.row2));
        Wait.until("the user cleared", () -> !MmkvStore.isLogin());
        Wait.until("the name reset", () -> "未登录".equals(text(main.findViewById(R.id.user_name))));
        // The expired-login toast must be among every toast shown, not just the latest.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().stream().anyMatch(t -> "登录已失效，请重新登录".equals(toastText(t))));
    }

    private static String toastText(Toast t) {
        // Toasts without a view give null, which never equals the expected text.
        TextView m = t.getView() == null ? null : t.getView().findViewById(android.R.id.message);
        return m != null ? m.getText().toString() : null;
    }

    // ---- become a member ----

    @Test
    public void becomingAMemberOrdersTheChosenPlanAndTheUnpaidAnswerKeepsMembershipOff() {
        AppServer.Account account = TestServer.loggedIn("13700000004");
        MainActivity main = mineTab();
        Wait.until("logged-in tab", () -> account.userName.equals(text(main.findViewById(R.id.user_name))));
        tap(main.findViewById(R.id.tv_vip_open));
        // Tapping the open button on a logged-in tab must show MemberPayDialog, not start login.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof MemberPayDialog);
        // Four rights and three plans once both lists load; the first plan is selected by default
        // and priced 18.
        Wait.until("rights and plans", () -> rows(dialog.findViewById(R.id.rightsList)) == 4 && rows(dialog.findViewById(R.id.vipPlanList)) == 3);
        assertEquals("18", text(dialog.findViewById(R.id.priceText)));
        ((RecyclerView) dialog.findViewById(R.id.vipPlanList)).getChildAt(1).performClick();
        // Selecting the second plan updates the period and the price, from 18 to 45.
        assertEquals("已选：3个月", text(dialog.findViewById(R.id.periodText)));
        assertEquals("45", text(dialog.findViewById(R.id.priceText)));

        // Alipay first. PayTask answers unpaid (the default tearDown restores), so the order still
        // goes out with planId 201, but membership stays off and the dialog stays open.
        tap(dialog.findViewById(R.id.alipayOption));
        tap(dialog.findViewById(R.id.payButton));
        Wait.until("Alipay's answer", () -> "支付失败".equals(Wait.lastToast()));
        assertEquals("201", sent("/pay/aliPay/appPay", account.phone).get(0).get("planId"));
        assertFalse(MmkvStore.isMember());
        assertTrue(dialog.isShowing());

        // Under Robolectric WeChat is reported missing, yet the order request is still sent with
        // the same plan.
        tap(dialog.findViewById(R.id.wxPayOption));
        tap(dialog.findViewById(R.id.payButton));
        Wait.until("WeChat's answer", () -> "未安装微信".equals(Wait.lastToast()));
        assertEquals("201", sent("/pay/wxPay/appPay", account.phone).get(0).get("planId"));
        // WeChat hands a payment's result to the entry activity; a cancelled one keeps membership off.
        weChatAnswers(main, BaseResp.ErrCode.ERR_USER_CANCEL);
        assertEquals("取消支付", Wait.lastToast());
        assertFalse(MmkvStore.isMember());
        assertTrue(dialog.isShowing());
    }

    /** WeChat's answer to a payment, sent as WeChat sends it: the SDK's own sender, plus WeChat's token. */
    private void weChatAnswers(Activity from, int errCode) {
        // A PayResp carrying only the error code is packed into a bundle and sent with the SDK's
        // MMessageActV2 to WXPayEntryActivity. The started intent is read back and given the token
        // extra, and the entry activity is opened from it; it must be finishing once it has
        // handled the answer.
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = from.getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        MMessageActV2.send(from, args);
        Intent intent = started(from, WXPayEntryActivity.class).putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        assertTrue(open(WXPayEntryActivity.class, intent).isFinishing());
    }

    @Test
    public void fromAGenerationGateAPaidAnswerRunsTheSuccessPath() {
        TestServer.loggedIn("13700000005");
        MainActivity main = open(MainActivity.class, null);
        // The gate's confirm dialog, as shown when the words run out; its OK button must lead to
        // the pay dialog.
        DialogManager.getInstance().showConfirmDialog(main, "字数已用完");
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof MemberPayDialog);
        Wait.until("plans", () -> rows(dialog.findViewById(R.id.vipPlanList)) == 3);
        // This time Alipay answers paid: the success path stores membership of type 01 and closes
        // the dialog.
        PayTask.answerPaid(true);
        tap(dialog.findViewById(R.id.alipayOption));
        tap(dialog.findViewById(R.id.payButton));
        Wait.until("Alipay's answer", () -> "支付成功".equals(Wait.lastToast()));
        assertTrue(MmkvStore.isMember());
        assertEquals("01", MmkvStore.getMemberType());
        assertFalse(dialog.isShowing());
    }

    // ---- records ----

    @Test
    public void recordsListByTypeAndAnEditedRecordIsSavedAndRefreshed() {
        AppServer.Account account = TestServer.loggedIn("13700000006");
        MainActivity main = mineTab();
        Wait.until("the user id", () -> account.memberId.equals(MmkvStore.getUserId()));
        // Two records: type 2 at time 2, and type 1001 at time 1, which lands under the picture
        // tab, so the type-2 record heads the 全部 list.
        record(account.memberId, 2, "营销文案", 2);
        record(account.memberId, 1001, "图片里的字", 1);
        menu(main, "我的创作");
        RecordActivity records = open(RecordActivity.class, started(main, RecordActivity.class));
        TabLayout tabs = records.findViewById(R.id.tabLayout);
        // Tabs are 全部, 营销, then the picture and video tool titles.
        Wait.until("tabs", () -> tabs.getTabCount() == 4);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < 4; i++) titles.add(tabs.getTabAt(i).getText().toString());
        assertEquals("[全部, 营销, " + GenType.TYPE_PIC.getTitle() + ", " + GenType.TYPE_VIDEO.getTitle() + "]", titles.toString());
        // The all tab holds both records, 营销 and the picture tab one each, and the video tab none.
        int[] expected = {2, 1, 1, 0};
        for (int i = 0; i < 4; i++) {
            ((ViewPager) records.findViewById(R.id.viewPager)).setCurrentItem(i);
            RecyclerView list = currentList(records);
            int n = expected[i];
            Wait.until("tab " + i, () -> rows(list) == n);
        }

        ((ViewPager) records.findViewById(R.id.viewPager)).setCurrentItem(0);
        RecyclerView all = currentList(records);
        // The first row is the newest, the type-2 record; tapping it starts its detail screen.
        tap(all.getChildAt(0));
        // Built outside open, so it is not in screens: the test destroys it here to trigger the
        // save, and tearDown leaves it alone.
        ActivityController<RecordDetailActivity> detail = Robolectric.buildActivity(RecordDetailActivity.class, started(records, RecordDetailActivity.class)).setup();
        View d = detail.get().getWindow().getDecorView();
        TextView edit = d.findViewById(R.id.editText);
        assertEquals("营销文案", edit.getText().toString());
        // The text is read-only until edit is tapped: no key listener.
        assertNull(edit.getKeyListener());
        tap(d.findViewById(R.id.copy_button));
        ClipboardManager clipboard = (ClipboardManager) records.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("营销文案", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        tap(d.findViewById(R.id.share_button));
        // Share starts some activity from the detail screen.
        assertNotNull(shadowOf(detail.get()).getNextStartedActivity());
        tap(d.findViewById(R.id.edit_button));
        assertNotNull(edit.getKeyListener());
        // The trailing space is dropped on save, as the refreshed row shows.
        edit.setText("改过的文案 ");
        // Destroying the detail screen saves the edit, and the list behind it reloads.
        detail.pause().stop().destroy();
        Wait.until("the list refreshed", () -> "改过的文案".equals(text(all.getChildAt(0).findViewById(R.id.content))));
    }

    /** The list of the page shown: the pager resumes only the current page's fragment. */
    private static RecyclerView currentList(RecordActivity records) {
        // The condition is true at once; the call only lets the pager settle its fragments before
        // they are searched.
        Wait.until("the page", () -> true);
        // Only the current page's fragment is resumed; get() throws if none has a view yet.
        return records.getSupportFragmentManager().getFragments().stream().filter(f -> f.isResumed() && f.getView() != null)
                .findFirst().get().getView().findViewById(R.id.record_list);
    }

    @Test
    public void recordsPageAtThirty() {
        // No login here: records are read for whatever user id MmkvStore holds.
        MmkvStore.setUserId("paging");
        // 35 type-2 records with times 100 to 134; newest first puts 第34条 on top.
        for (int i = 0; i < 35; i++) record("paging", 2, "第" + i + "条", 100 + i);
        RecordActivity records = open(RecordActivity.class, null);
        Wait.until("tabs", () -> ((TabLayout) records.findViewById(R.id.tabLayout)).getTabCount() == 4);
        RecyclerView list = currentList(records);
        // The first page holds 30 of them.
        Wait.until("the first page", () -> rows(list) == 30);
        assertEquals("第34条", text(list.getChildAt(0).findViewById(R.id.content)));
        // Scrolling to the footer at position 30 loads the remaining 5, giving 35.
        list.scrollToPosition(30);
        Wait.until("the second page", () -> rows(list) == 35);
    }

    // ---- favourites and likes ----

    @Test
    public void favouritesListTheLocalFavouritesAndEndAfterAFullPage() {
        AppServer.Account account = TestServer.loggedIn("13700000007");
        MainActivity main = mineTab();
        Wait.until("the user id", () -> account.memberId.equals(MmkvStore.getUserId()));
        DataSource db = new DataSource(main);
        // Exactly 30 favourites fill one page, so the next load returns nothing.
        for (int i = 0; i < 30; i++) {
            MaterialData m = new MaterialData();
            m.setUserId(account.memberId);
            m.setIsMaterial(true);
            m.setIsFavorites(true);
            m.setArticleTitle("收藏" + i);
            m.setArticleDescription("内容" + i);
            m.setTime((long) i);
            db.insertMaterial(m);
        }
        // A plain record and a material that is only liked must not show among the favourites.
        record(account.memberId, 2, "一条记录", 1);
        MaterialData liked = new MaterialData();
        liked.setUserId(account.memberId);
        liked.setIsMaterial(true);
        liked.setIsUpVote(true);
        liked.setArticleTitle("点赞的素材");
        db.insertMaterial(liked);
        menu(main, "我的收藏");
        FavoritesActivity favourites = open(FavoritesActivity.class, started(main, FavoritesActivity.class));
        assertEquals("我的收藏", text(favourites.getWindow().getDecorView().findViewById(R.id.tb_title)));
        RecyclerView list = favourites.findViewById(R.id.recycler_view);
        Wait.until("a full page", () -> rows(list) == 30);
        list.scrollToPosition(30);
        // the page after a full one comes back empty: load-more ends instead of asking again
        Wait.until("the end shown", () -> list.findViewById(R.id.load_end) != null && list.findViewById(R.id.load_end).getVisibility() == View.VISIBLE);

        // Likes use the same activity; only the liked material shows, not the record and not the
        // favourites.
        menu(main, "我的点赞");
        FavoritesActivity likes = open(FavoritesActivity.class, started(main, FavoritesActivity.class));
        RecyclerView likedList = likes.findViewById(R.id.recycler_view);
        Wait.until("the liked material, and no record", () -> rows(likedList) == 1);
        assertEquals("点赞的素材", text(likedList.getChildAt(0).findViewById(R.id.tv_title)));

        // every favourite removed elsewhere: back on the favourites, the reload shows none
        for (MaterialData m : db.getFavorites(account.memberId, 0, 100)) db.deleteMaterial(m);
        // screens holds main, favourites and likes, so the second last is the favourites screen;
        // pausing and resuming it makes it reload.
        screens.get(screens.size() - 2).pause().resume();
        Wait.until("the removed ones gone", () -> rows(list) == 0);
    }

    // ---- feedback ----

    @Test
    public void feedbackGoesUpAsDescriptionAndContact() {
        // Logged out: feedback is not gated behind login.
        MainActivity main = mineTab();
        menu(main, "意见反馈");
        FeedbackActivity feedback = open(FeedbackActivity.class, started(main, FeedbackActivity.class));
        ((TextView) feedback.findViewById(R.id.second_edit)).setText(" 13700000008 ");
        ((TextView) feedback.findViewById(R.id.first_edit)).setText("希望多些模板");
        // title_text is the submit control; the screen must finish once the feedback is sent.
        tap(feedback.findViewById(R.id.title_text));
        Wait.until("submitted", feedback::isFinishing);
        Map<String, String> sent = server.feedback.get(server.feedback.size() - 1);
        assertEquals("希望多些模板", sent.get("problemDescription"));
        // The contact goes up trimmed, under contactEmail.
        assertEquals("13700000008", sent.get("contactEmail"));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void feedbackNeedsTheContactThenTheText() {
        // The feedback log is shared across tests, so only its growth is checked.
        int before = server.feedback.size();
        FeedbackActivity feedback = open(FeedbackActivity.class, null);
        // Contact is checked first: an empty or blank contact gives the contact prompt whatever
        // the text. With a contact given, blank text gives the empty-content message.
        String[][] cases = {{"", "内容", "请输入手机号或QQ"}, {"  ", "", "请输入手机号或QQ"}, {"qq123", " ", "反馈内容不能为空"}};
        for (String[] c : cases) {
            ((TextView) feedback.findViewById(R.id.second_edit)).setText(c[0]);
            ((TextView) feedback.findViewById(R.id.first_edit)).setText(c[1]);
            tap(feedback.findViewById(R.id.title_text));
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        // The condition is true at once; the call gives any queued request a turn before the count
        // is compared.
        Wait.until("nothing sent", () -> true);
        assertEquals(before, server.feedback.size());
        assertFalse(feedback.isFinishing());
    }

    // ---- customer service ----

    @Test
    public void customerServiceShowsTheQrAndSavesItToTheGallery() throws Exception {
        MainActivity main = mineTab();
        menu(main, "在线客服");
        CustomerServiceActivity service = open(CustomerServiceActivity.class, started(main, CustomerServiceActivity.class));
        ImageView qr = service.findViewById(R.id.qr_image);
        Wait.until("the QR shown", () -> qr.getDrawable() != null);
        tap(service.findViewById(R.id.save_button));
        // The saved image must land in DCIM/Camera under the public Pictures directory.
        File camera = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "DCIM/Camera");
        // The bytes expected are those of the QR image in the test server's data directory.
        byte[] image = Files.readAllBytes(new File("stubs/server/data/customer_qr.png").toPath());
        // Exactly one file, of the same size, before the contents are compared.
        Wait.until("the QR saved", () -> camera.listFiles() != null && camera.listFiles().length == 1 && camera.listFiles()[0].length() == image.length);
        assertArrayEquals(image, Files.readAllBytes(camera.listFiles()[0].toPath()));
        // Also waits until no thread's stack contains saveImageToGallery, so the save's worker has
        // ended before the failure case starts.
        Wait.until("told, and no worker thread kept", () -> "保存成功".equals(ShadowToast.getTextOfLatestToast())
                && Thread.getAllStackTraces().values().stream().noneMatch(t -> Arrays.toString(t).contains("saveImageToGallery")));

        // Nothing listens on port 1, so the download fails.
        app.util.ImageSaver.saveImage(service, "http://localhost:1/qr.png", "");
        Wait.until("a failed download told", () -> "保存失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    // ---- web pages ----

    @Test
    public void thePrivacyAndAgreementEntriesOpenTheirPages() {
        MainActivity main = mineTab();
        // Each menu title must open WebActivity with that title on the toolbar and load its URL
        // from ApiUrls.
        String[][] pages = {{"隐私政策", ApiUrls.privacyPolicyUrl}, {"用户协议", ApiUrls.userAgreementUrl}};
        for (String[] page : pages) {
            menu(main, page[0]);
            WebActivity web = open(WebActivity.class, started(main, WebActivity.class));
            assertEquals(page[0], text(web.getWindow().getDecorView().findViewById(R.id.tb_title)));
            assertEquals(page[1], shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
        }
        // Opened directly; tapping titleView reports WeChat missing.
        WxServiceActivity wx = open(WxServiceActivity.class, null);
        tap(wx.findViewById(R.id.titleView));
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
    }
}
