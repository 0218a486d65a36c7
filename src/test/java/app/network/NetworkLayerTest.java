/*
 * Tests the app's request stack under Robolectric against the in-process server from TestServer.
 * The parts tested are the header interceptor, the three observer kinds and the handling of an
 * expired token. Each test calls ApiService directly and asserts right after subscribing, so it
 * relies on the callbacks having run by then. State lives in MmkvStore and in the server, which
 * every test in the sandbox shares, so each test sets the login values it needs.
 */
package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dortanor.base.api.result.ApiListResult;
import com.dortanor.base.bean.ConfigData;
import com.dortanor.base.bean.DictData;
import com.dortanor.base.bean.MemberInfo;
import com.dortanor.copywriting.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.network.api.ApiService;
import app.network.api.ShortTimeoutApiClient;
import app.prefs.MmkvStore;
import app.util.AppInfo;
import io.reactivex.Observable;
import observer.ApiObserver;
import observer.ListApiObserver;
import observer.SimpleApiObserver;
import okhttp3.RequestBody;
import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class NetworkLayerTest {
    private final AppServer server = TestServer.get();
    /**
     * Field initialisers run in textual order, so TestServer.get() has already set the host
     * property when this client is obtained.
     */
    private final ApiService api = ShortTimeoutApiClient.getService();

    /**
     * Builds one form field as a plain-text RequestBody, the shape every ApiService call here
     * takes. form("", "") stands for a call with no real field.
     */
    private static HashMap<String, RequestBody> form(String key, String value) {
        HashMap<String, RequestBody> params = new HashMap<>();
        params.put(key, RequestBody.create(value, AppInfo.getPlainTextMediaType()));
        return params;
    }

    @Test
    public void authInterceptorAddsTokenAppCodeAndTheDaysCheckHeader() {
        MmkvStore.setSsoToken("token-1");
        // the server replacement refuses a request whose app_check_token is not the day's
        assertEquals("200", api.fetchConfigData(form("configKey", "daily_briefing")).blockingFirst().getCode());
        // The last recorded request is this call's, since server.requests() grows in arrival
        // order. Each entry holds the path under "_path", beside the headers and form fields.
        Map<String, String> sent = server.requests().get(server.requests().size() - 1);
        assertEquals("/app/resources/getConfigData", sent.get("_path"));
        assertEquals("token-1", sent.get("app_sso_token"));
        assertEquals("copywriting", sent.get("appCode"));
        assertEquals("daily_briefing", sent.get("configKey"));
    }

    @Test
    public void apiObserverSplitsSuccessFromFailureAndFinishesEither() {
        List<String> seen = new ArrayList<>();
        // One key the server knows and one it does not. Both calls run to completion before the
        // next begins, so the list shows them in order.
        for (String key : new String[]{"daily_briefing", "no_such_key"}) {
            api.fetchConfigData(form("configKey", key)).subscribe(new ApiObserver<ConfigData>() {
                @Override
                public void onSuccess(ConfigData data) {
                    seen.add("ok " + data.getConfigKey());
                }

                @Override
                public void onFailure(String code, String msg) {
                    seen.add("fail " + code);
                }

                @Override
                public void onRequestFinish() {
                    seen.add("finish");
                }
            });
        }
        // onRequestFinish fires after onSuccess as well as after onFailure, so cleanup placed
        // there runs for either outcome.
        assertEquals(List.of("ok daily_briefing", "finish", "fail 500", "finish"), seen);
    }

    @Test
    public void tokenExpiredClearsTheStoredUserOnlyWhereNoViewTakesTheCode() {
        MmkvStore.setUserId("u1");
        MmkvStore.setLogin(true);
        MmkvStore.setSsoToken("stale");
        List<String> codes = new ArrayList<>();
        // The server does not know the token "stale", so it answers 205. This observer overrides
        // onFailure, so the code reaches it and the stored login stays.
        api.getMemberInfo(form("", "")).subscribe(new ApiObserver<MemberInfo>() {
            @Override
            public void onSuccess(MemberInfo data) {
            }

            @Override
            public void onFailure(String code, String msg) {
                codes.add(code);
            }
        });
        assertEquals(List.of("205"), codes);
        assertTrue("a view that gets the code decides", MmkvStore.isLogin());

        // The same 205 goes through a SimpleApiObserver that defines no onFailure. Here the test
        // expects the stored login to be cleared and the token to become an empty string.
        api.getMemberInfo(form("", "")).subscribe(new SimpleApiObserver<MemberInfo>() {
            @Override
            public void onSuccess(MemberInfo data) {
            }
        });
        assertFalse(MmkvStore.isLogin());
        assertEquals("", MmkvStore.getSsoToken());
    }

    @Test
    public void listObserverHandsOnListsAndErrorMessages() {
        List<String> seen = new ArrayList<>();
        ListApiObserver<DictData> observer = new ListApiObserver<DictData>() {
            @Override
            public void onSuccess(List<DictData> data) {
                seen.add("items " + data.size());
            }

            @Override
            public void onMessage(String msg) {
                seen.add("error " + msg);
            }

            @Override
            public void onRequestFinish() {
                seen.add("finish");
            }
        };
        // The server holds two entries for this dict type, hence "items 2".
        api.getDictData(form("dictType", "app_user_avatar")).subscribe(observer);
        // The same observer instance then gets a transport error. onMessage receives the
        // exception's message, and onRequestFinish still fires, so one observer can serve several
        // subscriptions.
        Observable.<ApiListResult<DictData>>error(new IOException("offline")).subscribe(observer);
        assertEquals(List.of("items 2", "finish", "error offline", "finish"), seen);
    }
}
