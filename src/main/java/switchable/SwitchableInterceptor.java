package switchable;

import android.util.Log;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A request log that can be switched on or off: when enabled, each request's method and URL and
 * the response's code and time go to the log; when off, requests pass through untouched.
 */
public class SwitchableInterceptor implements Interceptor {

    private static final String TAG = "SwitchableInterceptor";

    private final boolean enabled;

    private SwitchableInterceptor(Builder builder) {
        this.enabled = builder.enabled;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (!enabled) {
            return chain.proceed(request);
        }
        Log.d(TAG, "--> " + request.method() + " " + request.url());
        long start = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            Log.d(TAG, "<-- failed " + request.url() + ": " + e);
            throw e;
        }
        long ms = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start);
        Log.d(TAG, "<-- " + response.code() + " " + request.url() + " (" + ms + "ms)");
        return response;
    }

    public static final class Builder {
        private boolean enabled;

        public Builder enabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public SwitchableInterceptor build() {
            return new SwitchableInterceptor(this);
        }
    }
}
