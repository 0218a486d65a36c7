/*
 * Streams server-sent events: connect POSTs a multipart form with the stored SSO token, the app
 * code and any non-empty optional fields. It sends the same date-based MD5 header that
 * AuthInterceptor computes, but on its own OkHttp client, so that interceptor is not involved. The
 * listener forwards opens, data and closes to the SseCallback, and turns failures into a code and
 * message parsed from the error body.
 */
package app.network.api;

import android.text.TextUtils;
import app.url.ApiUrls;
import android.util.Log;

import app.prefs.MmkvStore;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.dortanor.base.api.result.ApiResult;
import com.dortanor.base.bean.ProhibitedData;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import com.google.gson.reflect.TypeToken;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.sse.EventSource;
import okhttp3.sse.EventSourceListener;
import okhttp3.sse.EventSources;

public class SseClient {
    /**
     * Reset to false on every connect. While it is true, onFailure skips parsing and reports an
     * empty code and message.
     */
    private boolean closing;
    /**
     * Lazily created singleton; the second check inside the lock stops two racing first callers
     * from each creating an instance.
     */
    private static SseClient instance;
    /**
     * Each connect overwrites this without cancelling the earlier stream, so getEventSource
     * returns only the latest one.
     */
    private EventSource eventSource;

    public static SseClient getInstance() {
        if (null == instance) {
            synchronized (SseClient.class) {
                if (null == instance) {
                    instance = new SseClient();
                }
            }
        }
        return instance;
    }

    public EventSource getEventSource() {
        return eventSource;
    }

    /**
     * url is a path appended to the host. keyword, gptType, maxTokens and messagesListStr are each
     * sent only when they are neither null nor empty. callback may be null, and then events are
     * only logged.
     */
    public void connect(String url, String keyword, String gptType, String maxTokens, String messagesListStr, SseCallback callback) {
        closing = false;
        // Must equal AuthInterceptor's header: the MD5 of a fixed prefix plus the device's local
        // year-month-day, so the value changes at local midnight.
        String saltYyMmDd = "SALT_PLACEHOLDER" + new SimpleDateFormat("yyyy-MM-dd")
                .format(new Date());
        String token = EncryptUtils.encryptMD5ToString(saltYyMmDd);

        MultipartBody.Builder formBuilder = new MultipartBody.Builder();

        formBuilder.addFormDataPart("app_sso_token", MmkvStore.getSsoToken())
                .addFormDataPart("appCode", "copywriting");
        // Only the token is masked in the log; the other fields, including the message list, are
        // logged in full.
        Log.i("EventSource", "app_sso_token" + "：" + "***");
        Log.i("EventSource", "appCode" + "：" + "copywriting");
        if (!TextUtils.isEmpty(keyword)) {
            formBuilder.addFormDataPart("keyword", keyword);
            Log.i("EventSource", "keyword" + "：" + keyword);
        }
        if (!TextUtils.isEmpty(gptType)) {
            formBuilder.addFormDataPart("gptType", gptType);
            Log.i("EventSource", "gptType" + "：" + gptType);
        }
        if (!TextUtils.isEmpty(maxTokens)) {
            formBuilder.addFormDataPart("maxTokens", maxTokens);
            Log.i("EventSource", "maxTokens" + "：" + maxTokens);
        }
        if (!TextUtils.isEmpty(messagesListStr)) {
            formBuilder.addFormDataPart("messagesListStr", messagesListStr);
            Log.i("EventSource", "messagesListStr" + "：" + messagesListStr);
        }

        formBuilder.setType(MultipartBody.FORM);

        // A fresh client is built per connect. Its 60-second read timeout fails the stream if the
        // server stays silent that long.
        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(60, TimeUnit.SECONDS)
                .connectTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build();
        Request request = new Request.Builder()
                .url(ApiUrls.host("https://api.example") + url)
                .post(formBuilder.build())
                .addHeader("app_check_token", token)
                .build();

        // Creating the event source starts the connection at once, and the listener methods run on
        // OkHttp threads rather than the main thread.
        eventSource = EventSources.createFactory(client).newEventSource(request, new EventSourceListener() {
            @Override
            public void onOpen(EventSource source, Response response) {
                Log.i("LogI EventSource", "建立sse连接...");
                if (null != callback) {
                    callback.onOpen();
                }
            }

            @Override
            public void onEvent(EventSource source, String id, String type, String data) {
                Log.i("LogI EventSource", "返回数据：" + data);
                if (TextUtils.isEmpty(data)) {
                    return;
                }
                if (null != callback) {
                    callback.onMessage(data);
                }
            }

            @Override
            public void onFailure(EventSource source, Throwable t, Response response) {
                if (closing) {
                    if (null != callback) {
                        callback.onFailure("", "");
                    }
                    return;
                }
                LogUtils.i("LogI EventSource", "连接异常... t = " + t);

                try {
                    // response is null when no HTTP reply arrived; this line then throws into the
                    // catch below, which reports the generic message.
                    String errorRsp = response.body().string();
                    LogUtils.i("LogI EventSource", "连接异常... response " + errorRsp);

                    Type speReviewType = new TypeToken<ApiResult<ProhibitedData>>() {
                    }.getType();

                    // A body that is not JSON throws into the catch. An empty body parses to null,
                    // which yields the default message and an empty code.
                    ApiResult<ProhibitedData> res = new Gson().fromJson(errorRsp, speReviewType);
                    String errMsg;
                    if (res != null && !TextUtils.isEmpty(res.getMsg())) {
                        errMsg = res.getMsg();
                    } else {
                        errMsg = "连接异常,请稍后再试";
                    }
                    String code = "";
                    if (null != res) {
                        code = res.getCode();
                    }
                    // Code 600 goes to onProhibited with the parsed data and returns, so onFailure
                    // is not called for it. Code 205 clears stored user data and then still
                    // reaches onFailure.
                    if (null != res && "600".equals(code)) {
                        if (null != callback) {
                            callback.onProhibited(code, errMsg, res.getData());
                        }
                        return;
                    } else if (null != res && "205".equals(code)) {
                        MmkvStore.clearUserData();
                    }

                    if (null != callback) {
                        callback.onFailure(code, errMsg);
                    }
                } catch (Exception e) {
                    LogUtils.i("LogI EventSource", "连接异常... e " + e);

                    if (null != callback) {
                        callback.onFailure("", "连接异常,请稍后再试");
                    }
                }
                source.cancel();
            }

            @Override
            public void onClosed(EventSource source) {
                LogUtils.i("LogI EventSource", "关闭sse连接...");
                if (null != callback) {
                    callback.onClosed();
                }
            }
        });
    }

    /**
     * Setting this to true makes any later failure report an empty code and message instead of
     * parsing a body; connect resets it to false.
     */
    public void setClosing(boolean closing) {
        this.closing = closing;
    }
}
