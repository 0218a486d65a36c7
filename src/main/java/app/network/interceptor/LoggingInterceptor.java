/*
 * Wraps OkHttp's HttpLoggingInterceptor so that the level and the log priority are chosen through
 * a Builder. The constructor builds the wrapped logger once from the Builder's values. intercept
 * then either hands each call straight on down the chain or passes it through that logger.
 */
package app.network.interceptor;

import android.util.Log;

import com.dortanor.base.api.interceptor.Level;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Logs each call at the Builder's Level through OkHttp's HttpLoggingInterceptor, writing to the
 * Android log at the given priority. When not loggable the call passes through untouched.
 */
public class LoggingInterceptor implements Interceptor {
    private static final String TAG = "LoggingInterceptor";

    /**
     * Read only in intercept; the wrapped logger is built either way.
     */
    private final boolean loggable;
    private final HttpLoggingInterceptor logger;

    private LoggingInterceptor(Builder builder) {
        loggable = builder.loggable;
        int priority = builder.logPriority;
        // The priority is copied into a local, so the lambda keeps only the int and holds no
        // reference to the Builder.
        logger = new HttpLoggingInterceptor(message -> Log.println(priority, TAG, message));
        // The mapping is by constant name, so every name in the app's Level must also be a
        // constant name of HttpLoggingInterceptor.Level, or valueOf throws
        // IllegalArgumentException. A level left unset is null, so build throws
        // NullPointerException here even when loggable is false.
        logger.setLevel(HttpLoggingInterceptor.Level.valueOf(builder.level.name()));
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        if (!loggable) {
            // The request goes down the chain unchanged and its response comes back unchanged.
            return chain.proceed(chain.request());
        }
        return logger.intercept(chain);
    }

    public static class Builder {
        /**
         * Until set, loggable is false, level is null and logPriority is 0.
         */
        private boolean loggable;
        private Level level;
        private int logPriority;

        public Builder loggable(boolean loggable) {
            this.loggable = loggable;
            return this;
        }

        public Builder setLevel(Level level) {
            this.level = level;
            return this;
        }

        /**
         * @param logPriority android.util.Log priority, e.g. Log.INFO
         */
        public Builder logPriority(int logPriority) {
            this.logPriority = logPriority;
            return this;
        }

        public LoggingInterceptor build() {
            return new LoggingInterceptor(this);
        }
    }
}
