/*
 * Uploads an audio file to a transcription endpoint and returns the recognized text through a
 * callback. transcribe builds a multipart form holding the stored SSO token and the file, and
 * signs it with a header derived from a fixed prefix and the current date. It then enqueues the
 * request on a client with its own timeouts. OkHttp's callback reads the body on its own thread,
 * then posts parsing and the user callback to the activity's UI thread with runOnUiThread. With a
 * non-null callback, each call ends in exactly one of onSuccess or onError.
 */
package media;

import android.app.Activity;
import app.url.ApiUrls;

import com.blankj.utilcode.util.EncryptUtils;
import com.google.gson.Gson;
import com.dortanor.base.api.result.ApiResult;
import com.dortanor.base.bean.VideoToTextData;

import app.prefs.MmkvStore;

import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 语音转文字
 */
public class SpeechTranscriber {

    private static SpeechTranscriber instance;

    /**
     * Lazily creates the shared instance; the second null check inside the lock stops two threads
     * that both saw null from each creating one.
     */
    public static SpeechTranscriber getInstance() {
        if (instance == null) {
            synchronized (SpeechTranscriber.class) {
                if (instance == null) {
                    instance = new SpeechTranscriber();
                }
            }
        }
        return instance;
    }

    /**
     * Once a request is sent, exactly one of these runs, on the activity's UI thread; a null
     * activity instead gets onError at once on the calling thread.
     */
    public interface TranscribeCallback {
        void onSuccess(String text);
        void onError();
    }

    /**
     * file is a local path; the activity is needed to post results back to its UI thread, so
     * without one no request is made.
     */
    public void transcribe(Activity activity, String file, TranscribeCallback callback) {
        if (activity == null) {
            if (callback != null) callback.onError();
            return;
        }
        // The check token is the MD5 hex string of the prefix followed by the ten-character local
        // date, so it changes once per local day.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String value = "SALT_PLACEHOLDER" + dateFormat.format(new Date());
        String checkToken = EncryptUtils.encryptMD5ToString(value);

        OkHttpClient client = new OkHttpClient();

        MultipartBody.Builder requestBodyBuilder = new MultipartBody.Builder()
                .addFormDataPart("app_sso_token", MmkvStore.getSsoToken())
                .setType(MultipartBody.FORM);
        // The file is read only when the request body is written, so a missing or unreadable file
        // ends in onFailure rather than throwing here.
        File f = new File(file);
        RequestBody body = RequestBody.create(f, MediaType.parse("mp3/*"));
        requestBodyBuilder.addFormDataPart("file", f.getName(), body);
        Request request = new Request.Builder()
                .url(ApiUrls.host("https://api.transcribe.example") + "/app/xfyun/fastSpeechTranscription")
                .addHeader("app_check_token", checkToken)
                .post(requestBodyBuilder.build())
                .tag(this)
                .build();
        // newBuilder derives a client with a 20 second connect timeout and 60 second read and
        // write timeouts; enqueue runs the call off the calling thread.
        client.newBuilder().connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build()
                .newCall(request)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // Connection errors, timeouts and cancelled calls all end here and reach
                        // the caller as onError on the UI thread.
                        activity.runOnUiThread(() -> reportFailure(callback));
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        // isSuccessful covers HTTP statuses 200 to 299; the code field inside the
                        // JSON body is checked separately in handleResponse.
                        if (response.isSuccessful()) {
                            String content = readBody(response);
                            activity.runOnUiThread(() -> handleResponse(content, callback));
                        } else {
                            // The unread body of a failed response is closed so its connection is
                            // released; on success, string() consumes and closes it.
                            response.close();
                            activity.runOnUiThread(() -> reportUnsuccessful(callback));
                        }
                    }

                    // The body is read here, on OkHttp's thread, since the UI thread may not use
                    // the network. Null when the read fails.
                    private String readBody(Response response) {
                        try {
                            return response.body().string();
                        } catch (IOException e) {
                            return null;
                        }
                    }

                    // Only a body whose code field is 200 gives onSuccess. Any other code, a
                    // missing code field, an unread body or a parse error falls through to onError.
                    private void handleResponse(String content, TranscribeCallback callback) {
                        try {
                            JSONObject jb = new JSONObject(content);
                            if (jb.getInt("code") == 200) {
                                // The anonymous TypeToken subclass keeps the full generic type
                                // ApiResult<VideoToTextData>, so Gson can build the nested data
                                // object.
                                Type type = new TypeToken<ApiResult<VideoToTextData>>() {
                                }.getType();
                                VideoToTextData data = new Gson().<ApiResult<VideoToTextData>>fromJson(content, type).getData();
                                // A successful reply with no data object yields an empty string
                                // rather than null.
                                String resultText = data == null ? "" : data.getResult();
                                if (callback != null) callback.onSuccess(resultText);
                                return;
                            }
                        } catch (Exception e) {
                            // falls through to the error callback
                        }
                        if (callback != null) callback.onError();
                    }

                    private void reportFailure(TranscribeCallback callback) {
                        if (callback == null) return;
                        callback.onError();
                    }

                    private void reportUnsuccessful(TranscribeCallback callback) {
                        if (callback != null) callback.onError();
                    }
                });
    }
}
