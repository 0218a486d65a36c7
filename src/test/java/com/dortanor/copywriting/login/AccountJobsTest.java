/*
 * Exercises the account screens (login, registration, password reset, the WeChat entry, the
 * agreement pages and settings) against the shared AppServer, checking toasts together with the
 * server's accounts, tokens, captchas and grants maps. Every screen opened through start is
 * tracked and torn down after each test, because screens stay registered on the event bus. Field
 * checks are shown to stop before any request by comparing sent() counts before and after, since
 * the server's request log is shared and never reset here. The taps here do not drain the looper,
 * so results that arrive from the server are awaited with Wait.until or waitForToast.
 */
package com.dortanor.copywriting.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.dortanor.copywriting.R;
import com.dortanor.copywriting.TestServer;
import com.dortanor.copywriting.Wait;
import com.dortanor.copywriting.main.MainActivity;
import com.dortanor.copywriting.mine.activity.SettingActivity;
import com.dortanor.copywriting.mine.activity.WebActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.network.api.ShortTimeoutApiClient;
import app.prefs.MmkvStore;
import app.url.ApiUrls;
import app.util.AppInfo;
import eventbus.EventBusManager;
import login.LoginApi;
import login.LoginEvent;
import login.OneClickLoginManager;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * Expected toast texts shared by the login, register and reset checks.
     */
    private static final String WRONG_PHONE = "\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u624b\u673a\u53f7";
    private static final String TICK_AGREEMENT = "\u8bf7\u52fe\u9009\u540c\u610f\u300a\u7528\u6237\u534f\u8bae\u300b\u548c\u300a\u9690\u79c1\u653f\u7b56\u300b";
    private final AppServer server = TestServer.get();

    @Before
    public void clickGuardLetsTheFirstTapThrough() {
        Wait.pastClickGuard();
    }

    /**
     * Records the success flag of the last LoginEvent; tests register it just around one login and
     * unregister it afterwards so it hears nothing from later tests.
     */
    public static class LoginEvents {
        boolean success;

        @Subscribe
        public void on(LoginEvent event) {
            success = event.isSuccess();
        }
    }

    /**
     * Every controller opened through start, in order; the last one can be removed and destroyed
     * early.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @After
    public void destroyTheScreens() {
        // Screens stay registered on the event bus until destroyed, and the bus outlives the test.
        for (ActivityController<?> c : started) c.pause().stop().destroy();
    }

    private <T extends Activity> T start(Class<T> type) {
        return start(type, null);
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup runs the whole create-to-resume sequence before the screen is recorded for
        // teardown.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        started.add(c);
        return c.get();
    }

    private static void tap(Activity a, int id) {
        // The clock moves one second so each tap gets past the click guard, but the looper is not
        // drained, so work the click posts has to be awaited.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        assertTrue(a.findViewById(id).performClick());
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void waitForToast(String toast) {
        // Polls because server replies land asynchronously; checks made on the device alone read
        // Wait.lastToast directly.
        Wait.until("toast " + toast, () -> toast.equals(Wait.lastToast()));
    }

    private AppServer.Account account(String phone, String password) {
        // Puts the account straight into the server's map without the register endpoint; for
        // 13800000002 the user name takes the digits from index 7 on, 0002, and the member id is
        // the phone prefixed with m.
        AppServer.Account a = new AppServer.Account();
        a.phone = phone;
        a.password = password;
        a.userName = "用户" + phone.substring(7);
        a.memberId = "m" + phone;
        server.accounts.put(phone, a);
        return a;
    }

    private long sent(String path) {
        // Counts every logged request to this path; callers compare counts taken before and after
        // an action.
        return server.requests().stream().filter(r -> path.equals(r.get("_path"))).count();
    }

    private LoginActivity logIn(String phone, String password) {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.edit_1, phone);
        type(login, R.id.edit_2, password);
        ((TextView) login.findViewById(R.id.cbAgree)).performClick();
        tap(login, R.id.loginButton);
        return login;
    }

    @Test
    public void theMineTabsLoginEntryFallsBackFromOneClickToTheLoginScreen() {
        MainActivity main = start(MainActivity.class);
        // Opens the mine tab, then taps the user name, which ends on LoginActivity with the
        // loading dialog closed.
        tap(main, R.id.row2);
        tap(main, R.id.user_name);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        Dialog latest = ShadowDialog.getLatestDialog();
        assertTrue("the loading dialog is closed", latest == null || !latest.isShowing());
        // The main screen's own login check answers 205 while logged out: gone with the screen, it
        // can't land after the login below and clear it.
        started.remove(started.size() - 1).pause().stop().destroy();

        // The carrier's token, had the SDK given one, goes to the one-click endpoint and logs in.
        long before = sent("/app/sso/oneClickLogin");
        // The grant maps this token to a phone; submitLogin sends it to the one-click endpoint,
        // and the stored session token must then map back to that phone after exactly one more
        // request.
        server.grants.put("carrier-token", "13800000001");
        LoginEvents events = new LoginEvents();
        EventBus.getDefault().register(events);
        LoginApi.getInstance().submitLogin("carrier-token", "CM", OneClickLoginManager.getInstance());
        Wait.until("one-click login", MmkvStore::isLogin);
        EventBus.getDefault().unregister(events);
        assertEquals("13800000001", server.tokens.get(MmkvStore.getSsoToken()));
        assertTrue(events.success);
        assertEquals(before + 1, sent("/app/sso/oneClickLogin"));
    }

    @Test
    public void passwordLoginStoresTheSessionTellsTheAppAndCloses() {
        account("13800000002", "pass02");
        LoginEvents events = new LoginEvents();
        EventBus.getDefault().register(events);
        // A wrong password keeps the screen open and stores no session; the corrected password
        // closes it and signals success on the bus.
        LoginActivity login = logIn("13800000002", "wrong");
        waitForToast("手机号或密码错误");
        assertFalse(login.isFinishing());
        assertFalse(MmkvStore.isLogin());

        type(login, R.id.edit_2, "pass02");
        tap(login, R.id.loginButton);
        Wait.until("login screen closed", login::isFinishing);
        EventBus.getDefault().unregister(events);
        assertTrue(MmkvStore.isLogin());
        assertEquals("13800000002", server.tokens.get(MmkvStore.getSsoToken()));
        assertTrue(events.success);
    }

    @Test
    public void loginFieldChecksStopBeforeTheServerAndTheFieldControlsWork() {
        long before = sent("/app/sso/login");
        LoginActivity login = start(LoginActivity.class);
        // Each check stops the login in turn: empty phone, a ten-digit phone, a missing password,
        // then the unticked agreement, and no login request is sent.
        tap(login, R.id.loginButton);
        assertEquals(login.getString(R.string.phone_hint), Wait.lastToast());
        type(login, R.id.edit_1, "1380000000");
        tap(login, R.id.loginButton);
        assertEquals(WRONG_PHONE, Wait.lastToast());
        type(login, R.id.edit_1, "13800000003");
        tap(login, R.id.loginButton);
        assertEquals(login.getString(R.string.password), Wait.lastToast());
        type(login, R.id.edit_2, "pass03");
        tap(login, R.id.loginButton);
        assertEquals(TICK_AGREEMENT, Wait.lastToast());
        assertEquals(before, sent("/app/sso/login"));

        EditText password = login.findViewById(R.id.edit_2);
        // The eye toggle drops the password masking; clearing the phone empties the field and
        // hides the clear button as INVISIBLE.
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        tap(login, R.id.ivPasswordVisible);
        assertFalse(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        assertEquals(View.VISIBLE, login.findViewById(R.id.ivClearPhone).getVisibility());
        tap(login, R.id.ivClearPhone);
        assertEquals("", text(login, R.id.edit_1));
        assertEquals(View.INVISIBLE, login.findViewById(R.id.ivClearPhone).getVisibility());
    }

    @Test
    public void registeringMakesAnAccountTheUserCanLogInWith() {
        LoginActivity login = start(LoginActivity.class);
        tap(login, R.id.tvRegister);
        Intent next = shadowOf(login).getNextStartedActivity();
        RegisterActivity register = start(RegisterActivity.class, next);
        type(register, R.id.edit_1, "13800000004");
        type(register, R.id.edit_2, "pass04");
        type(register, R.id.edit_3, "pass04");
        ((TextView) register.findViewById(R.id.cbAgree)).performClick();
        tap(register, R.id.loginButton);
        // Registering closes the screen with its toast but does not log in; logging in with the
        // new details then succeeds.
        Wait.until("register screen closed", register::isFinishing);
        assertEquals("\u6ce8\u518c\u6210\u529f", Wait.lastToast());
        assertFalse(MmkvStore.isLogin());

        LoginActivity again = logIn("13800000004", "pass04");
        Wait.until("logged in", again::isFinishing);
        assertTrue(MmkvStore.isLogin());
    }

    @Test
    public void registerFieldChecksAndATakenNumber() {
        account("13800000005", "pass05");
        long before = sent("/app/sso/registered");
        RegisterActivity register = start(RegisterActivity.class);
        // Each row gives phone, password, confirmation and the expected toast, in the order the
        // screen checks them; the agreement stays unticked throughout, so the last row stops on
        // it.
        String[][] steps = {
                {"", "", "", register.getString(R.string.phone_hint)},
                {"1380000000", "", "", WRONG_PHONE},
                {"13800000005", "", "", register.getString(R.string.password)},
                {"13800000005", "abc", "", register.getString(R.string.confirm_password)},
                {"13800000005", "abc", "abd", "\u4e24\u6b21\u8f93\u5165\u7684\u5bc6\u7801\u4e0d\u4e00\u81f4"},
                {"13800000005", "abc", "abc", TICK_AGREEMENT},
        };
        for (String[] step : steps) {
            type(register, R.id.edit_1, step[0]);
            type(register, R.id.edit_2, step[1]);
            type(register, R.id.edit_3, step[2]);
            tap(register, R.id.loginButton);
            assertEquals(step[3], Wait.lastToast());
        }
        assertEquals(before, sent("/app/sso/registered"));
        ((TextView) register.findViewById(R.id.cbAgree)).performClick();
        tap(register, R.id.loginButton);
        waitForToast("该手机号已注册");
        assertFalse(register.isFinishing());
        assertEquals("pass05", server.accounts.get("13800000005").password);
    }

    @Test
    public void resetPasswordFillsInTheCodeCountsDownAndReplacesThePassword() {
        AppServer.Account account = account("13800000006", "old06");
        LoginActivity login = start(LoginActivity.class);
        tap(login, R.id.forgotPasswordTextView);
        Intent next = shadowOf(login).getNextStartedActivity();
        ForgetPasswordActivity reset = start(ForgetPasswordActivity.class, next);
        type(reset, R.id.phone_edit, "13800000006");
        tap(reset, R.id.tvGetVerCode);
        // The code the server issued is filled in by itself, and the button then shows a countdown
        // of digits followed by other text while it stays unclickable.
        Wait.until("code filled in", () -> text(reset, R.id.edit_1).equals(server.captchas.get("13800000006")));
        Wait.until("countdown shown", () -> text(reset, R.id.tvGetVerCode).matches("\\d+\\D+"));
        assertFalse(reset.findViewById(R.id.tvGetVerCode).isClickable());

        type(reset, R.id.edit_3, "new06");
        tap(reset, R.id.loginButton);
        Wait.until("reset screen closed", reset::isFinishing);
        assertEquals("new06", account.password);
        // After the reset the old password is refused and the login screen stays open.
        LoginActivity old = logIn("13800000006", "old06");
        waitForToast("手机号或密码错误");
        assertFalse(old.isFinishing());
    }

    @Test
    public void resetPasswordFieldChecksAWrongCaptchaAndAnUnknownNumber() {
        AppServer.Account account = account("13800000007", "old07");
        long before = sent("/app/resources/captcha") + sent("/app/member/forgetPassword");
        ForgetPasswordActivity reset = start(ForgetPasswordActivity.class);
        // No captcha or reset request goes out while the phone is missing or ten digits long, or
        // the code or password is missing.
        tap(reset, R.id.tvGetVerCode);
        assertEquals("\u8bf7\u8f93\u5165\u624b\u673a\u53f7", Wait.lastToast());
        type(reset, R.id.phone_edit, "1380000000");
        tap(reset, R.id.tvGetVerCode);
        assertEquals(WRONG_PHONE, Wait.lastToast());
        type(reset, R.id.phone_edit, "13800000007");
        tap(reset, R.id.loginButton);
        assertEquals("\u8bf7\u8f93\u5165\u9a8c\u8bc1\u7801", Wait.lastToast());
        type(reset, R.id.edit_1, "000000");
        tap(reset, R.id.loginButton);
        assertEquals("\u8bf7\u8f93\u5165\u5bc6\u7801", Wait.lastToast());
        assertEquals(before, sent("/app/resources/captcha") + sent("/app/member/forgetPassword"));

        // The server expects 123456, so the typed 000000 is refused and the password stays old07.
        server.captchas.put("13800000007", "123456");
        type(reset, R.id.edit_3, "new07");
        tap(reset, R.id.loginButton);
        waitForToast("验证码错误");
        assertEquals("old07", account.password);
        assertFalse(reset.isFinishing());

        // An unknown number gets its own toast and the code button stays clickable, since no
        // countdown starts.
        type(reset, R.id.phone_edit, "13800000070");
        tap(reset, R.id.tvGetVerCode);
        waitForToast("该手机号未注册");
        assertTrue(reset.findViewById(R.id.tvGetVerCode).isClickable());
    }

    @Test
    public void weChatLoginWithoutWeChatSaysSo() {
        LoginActivity login = start(LoginActivity.class);
        // The agreement check comes first; once ticked, the missing-app toast shows while wxApi is
        // still created and the screen stays open.
        tap(login, R.id.ivWechatLogin);
        assertEquals(TICK_AGREEMENT, Wait.lastToast());
        ((TextView) login.findViewById(R.id.cbAgree)).performClick();
        tap(login, R.id.ivWechatLogin);
        assertEquals("\u672a\u5b89\u88c5\u5fae\u4fe1\uff01", Wait.lastToast());
        assertNotNull(LoginActivity.wxApi);
        assertFalse(login.isFinishing());

        // The auth code a WeChat entry screen would hand on reaches the WeChat login endpoint.
        server.grants.put("wx-code", "13800000008");
        // The code posted on the bus reaches the WeChat login endpoint, and the grant makes the
        // server log in that phone.
        EventBusManager.getInstance().post("wx-code");
        Wait.until("logged in with WeChat", login::isFinishing);
        assertEquals("13800000008", server.tokens.get(MmkvStore.getSsoToken()));
    }

    @Test
    public void theAgreementLinksOpenTheServersPages() throws Exception {
        // Both screens open the same two pages with the same title; page keeps the last intent,
        // from the register screen, for the WebActivity check.
        Activity[] screens = {start(LoginActivity.class), start(RegisterActivity.class)};
        Intent page = null;
        for (Activity screen : screens) {
            tap(screen, R.id.tvTermsOfService);
            page = shadowOf(screen).getNextStartedActivity();
            assertEquals(screen.getString(R.string.user_privacy), page.getStringExtra("web_title"));
            assertEquals(ApiUrls.userAgreementUrl, page.getStringExtra("web_url"));
            tap(screen, R.id.tvPrivacyPolicy);
            assertEquals(ApiUrls.privacyPolicyUrl, shadowOf(screen).getNextStartedActivity().getStringExtra("web_url"));
        }
        WebActivity web = start(WebActivity.class, page);
        assertEquals(web.getString(R.string.user_privacy), text(web, R.id.tb_title));
        assertEquals(ApiUrls.userAgreementUrl, shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
        for (String url : new String[]{ApiUrls.userAgreementUrl, ApiUrls.privacyPolicyUrl}) {
            // Each URL is fetched from the server and has to answer 200 with its page name; the
            // user agreement is told apart by containing /user?.
            try (Response answer = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
                assertEquals(200, answer.code());
                assertTrue(answer.body().string().contains(url.contains("/user?") ? "用户协议" : "隐私政策"));
            }
        }
    }

    @Test
    public void settingsShowCacheAndVersionAndAskALoggedOutUserToLogIn() throws Exception {
        SettingActivity settings = start(SettingActivity.class);
        File cached = new File(settings.getCacheDir(), "cached.bin");
        // A 4096-byte file in the cache dir; tapping clear must delete it and show a formatted
        // zero size.
        Files.write(cached.toPath(), new byte[4096]);
        assertEquals("1.0.0", text(settings, R.id.caption));
        tap(settings, R.id.leftFrame);
        assertFalse(cached.exists());
        assertEquals(ConvertUtils.byte2FitMemorySize(0, 2), text(settings, R.id.subtitle));

        // Logged out, both logout and cancel-account only toast please_login and open no dialog.
        for (int id : new int[]{R.id.rightFrame, R.id.label}) {
            tap(settings, id);
            assertEquals(settings.getString(R.string.please_login), Wait.lastToast());
            assertNull(ShadowDialog.getLatestDialog());
        }
    }

    @Test
    public void logoutEndsTheTokenWith205AndCancellingTheAccountDestroysIt() throws Exception {
        TestServer.loggedIn("13800000009");
        String token = MmkvStore.getSsoToken();
        SettingActivity settings = start(SettingActivity.class);
        // Logout asks for confirmation, ends the session and keeps the account on the server.
        tap(settings, R.id.rightFrame);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(settings.getString(R.string.logout_tips), ((TextView) confirm.findViewById(R.id.dialog_content)).getText().toString());
        confirm.findViewById(R.id.dialog_ok).performClick();
        Wait.until("logged out", settings::isFinishing);
        assertFalse(MmkvStore.isLogin());
        assertTrue(server.accounts.containsKey("13800000009"));

        // The used token is refused with "205".
        MmkvStore.setSsoToken(token);
        HashMap<String, RequestBody> part = new HashMap<>();
        part.put("", RequestBody.create("", AppInfo.getPlainTextMediaType()));
        assertEquals("205", ShortTimeoutApiClient.getService().checkLogin(part).blockingFirst().getCode());

        TestServer.loggedIn("13800000010");
        SettingActivity again = start(SettingActivity.class);
        // Cancelling the account after confirmation removes it from the server and logs out.
        tap(again, R.id.label);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        Wait.until("account cancelled", again::isFinishing);
        assertFalse(server.accounts.containsKey("13800000010"));
        assertFalse(MmkvStore.isLogin());
    }
}
