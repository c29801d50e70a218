package app.clockin.api;

import app.words.share.RetrofitClient;

import com.evdanix.cet.http.url.HttpUrl;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.jetbrains.annotations.NotNull;

/**
 * The clock-in (punch card) and award API, built once on first use on the learn-app host.
 */
public final class ClockApiProvider {

    @NotNull
    public static final ClockApiProvider INSTANCE = new ClockApiProvider();

    /** The same provider, for callers that reach it as a companion. */
    @NotNull
    public static final ClockApiProvider Companion = INSTANCE;

    private final Lazy<ClockInApi> clockApi = LazyKt.lazy(
            () -> RetrofitClient.companion.create(HttpUrl.getENGLISH_URL_ENV(),
                    ClockInApi.class, RetrofitClient.companion.getTimeoutMillis()));

    private ClockApiProvider() {
    }

    @NotNull
    public final ClockInApi getClockApiLazy() {
        return clockApi.getValue();
    }

    @NotNull
    public final ClockInApi getService() {
        return clockApi.getValue();
    }
}
