/*
 * Holds one process-wide Retrofit ApiService whose OkHttp client allows 300-second reads and
 * writes, for slow calls; otherwise it matches ShortTimeoutApiClient. AuthInterceptor is added
 * before the logger, so the logger sees the rewritten form. Responses are decoded with Gson and
 * returned as RxJava2 Observables.
 */
package app.network.api;

import android.util.Log;

import app.network.interceptor.LoggingInterceptor;
import app.url.ApiUrls;

import com.dortanor.base.api.interceptor.Level;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class LongTimeoutApiClient {
    protected static final Object lock = new Object();
    private static OkHttpClient httpClient;
    private static Retrofit retrofit;
    private static ApiService service;

    static {
        httpClient = new OkHttpClient().newBuilder()
                // 超时时间（秒）
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(300, TimeUnit.SECONDS)
                .writeTimeout(300, TimeUnit.SECONDS)
                .addInterceptor(new AuthInterceptor())
                .addInterceptor(new LoggingInterceptor.Builder()
                        .loggable(false)
                        .setLevel(Level.BODY)
                        .logPriority(Log.INFO)
                        .build()
                )
                .build();

        retrofit = new Retrofit.Builder().baseUrl(ApiUrls.host("https://api.example"))
                .client(httpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /**
     * Creates the proxy lazily under lock, so concurrent first callers share one instance. The
     * client and Retrofit already exist, because the static block built them when the class
     * loaded.
     */
    public static ApiService getService() {
        synchronized (lock) {
            if (null == service) {
                service = retrofit.create(ApiService.class);
            }
            return service;
        }
    }

}
