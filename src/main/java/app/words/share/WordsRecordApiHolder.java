/*
 * Holds a single lazily created proxy for the words-record API, built through RetrofitClient on
 * the English URL, and hands it out through the companion accessor.
 */
package app.words.share;

import com.evdanix.cet.http.url.HttpUrl;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.jetbrains.annotations.NotNull;

public final class WordsRecordApiHolder {

    @NotNull
    public static final ApiAccessor companion = new ApiAccessor();

    // Created on first access with the client's default timeout
    @NotNull
    private static final Lazy<WordsRecordRemoteInterfaceApi> clockApi = LazyKt.lazy(
            () -> RetrofitClient.companion.create(HttpUrl.getENGLISH_URL_ENV(),
                    WordsRecordRemoteInterfaceApi.class, RetrofitClient.companion.getTimeoutMillis()));

    public static final class ApiAccessor {

        private ApiAccessor() {
        }

        @NotNull
        public final WordsRecordRemoteInterfaceApi getCLOCK_HTTP_API_WORDS_RECORD() {
            // Kotlin's default lazy is synchronized, so the first caller builds the proxy and
            // every later call returns that same one.
            return clockApi.getValue();
        }
    }
}
