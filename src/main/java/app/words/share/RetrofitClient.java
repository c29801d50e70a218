/*
 * Builds and caches one Retrofit client per base URL, and hands out typed API proxies that use
 * Gson conversion and RxJava2 call adapters. create() holds the class lock while it checks the
 * shared static cache. On a miss, it builds an OkHttp client with request, logging and
 * resInfo-rewriting interceptors, plus one timeout for read, connect and write. After leaving the
 * lock it reads the cache again and asks that Retrofit for the interface. ResInfoInterceptor runs
 * inside every such client and rewrites response bodies before Gson parses them.
 */
package app.words.share;

import com.evdanix.signature.RequestInspector;
import com.evdanix.signature.RequestLogInspector;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import kotlin.text.StringsKt;

public final class RetrofitClient {
    @NotNull
    public static final RetrofitProvider companion = new RetrofitProvider();

    /**
     * The cache is shared by every caller and keyed by base URL only, so two interfaces on the
     * same URL share one Retrofit and one OkHttp client; create() guards it with the
     * RetrofitClient class lock.
     */
    @Nullable
    private static HashMap<String, Retrofit> retrofitCache = new HashMap<>();
    /**
     * Default timeout in milliseconds, exposed through getTimeoutMillis() for callers that have no
     * timeout of their own.
     */
    private static long timeoutMillis = 10000L;

    @NBSInstrumented
    public static final class RetrofitProvider {
        private RetrofitProvider() {
        }

        @Nullable
        public final HashMap<String, Retrofit> getRetrofitCache() {
            return retrofitCache;
        }

        public final long getTimeoutMillis() {
            return timeoutMillis;
        }

        /**
         * The timeout only takes effect when the first call for a base URL builds the client. A
         * later call with the same URL and another timeout, say 3000 after 10000, still gets the
         * 10000 ms client. An exception while building is printed and leaves no cache entry for
         * that URL.
         */
        public final <T> T create(@NotNull String baseUrl, @NotNull Class<T> domainInterFace, long timeout) {
            Retrofit retrofit = null;
            synchronized (RetrofitClient.class) {
                HashMap<String, Retrofit> map = RetrofitClient.companion.getRetrofitCache();
                // One Retrofit instance per base url
                if ((map == null ? null : map.get(baseUrl)) == null) {
                    try {
                        Gson gson = new GsonBuilder().create();
                        OkHttpClient.Builder builder = new OkHttpClient.Builder().addInterceptor(new RequestInspector())
                                .addInterceptor(new RequestLogInspector()).addInterceptor(new ResInfoInterceptor());
                        OkHttpClient.Builder timeoutBuilder = builder.readTimeout(timeout, TimeUnit.MILLISECONDS)
                                .connectTimeout(timeout, TimeUnit.MILLISECONDS)
                                .writeTimeout(timeout, TimeUnit.MILLISECONDS);
                        OkHttpClient client = !(timeoutBuilder instanceof OkHttpClient.Builder) ? timeoutBuilder.build() : NBSOkHttp3Instrumentation.builderInit(timeoutBuilder);
                        Retrofit newRetrofit = new Retrofit.Builder().baseUrl(baseUrl).client(client)
                                .addConverterFactory(GsonConverterFactory.create(gson))
                                .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build();
                        HashMap<String, Retrofit> cache = RetrofitClient.companion.getRetrofitCache();
                        if (cache != null) {
                            cache.put(baseUrl, newRetrofit);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            HashMap<String, Retrofit> cache = RetrofitClient.companion.getRetrofitCache();
            if (cache != null) {
                retrofit = cache.get(baseUrl);
            }
            return retrofit.create(domainInterFace);
        }

        // Rewrites a resInfo of -1 or "" at the end of an object to null
        public static final class ResInfoInterceptor implements Interceptor {

            @Override
            @NotNull
            public Response intercept(@Nullable Interceptor.Chain chain) throws IOException {
                Request request = chain == null ? null : chain.request();
                Response response = chain == null ? null : chain.proceed(request);
                ResponseBody body = response == null ? null : response.body();
                // string() reads the whole body into memory and consumes the original stream,
                // which is why a new body is built below rather than passing the old one on.
                String bodyString = body.string();
                // Matches only this exact, case-sensitive text with no whitespace before the
                // closing brace. For example {"code":0,"resInfo":-1} becomes
                // {"code":0,"resInfo":null}, while "resInfo": -1 } is left alone.
                if (StringsKt.contains(bodyString, "resInfo\":-1}", false)) {
                    bodyString = StringsKt.replace(bodyString, "resInfo\":-1}", "resInfo\":null}", false);
                }
                if (StringsKt.contains(bodyString, "resInfo\":\"\"}", false)) {
                    bodyString = StringsKt.replace(bodyString, "resInfo\":\"\"}", "resInfo\":null}", false);
                }
                // The new body keeps the original content type, and newBuilder() carries over the
                // status and headers, so only the body text differs.
                ResponseBody create = ResponseBody.create(body.contentType(), bodyString);
                Response newResponse = response.newBuilder().body(create).build();
                return newResponse;
            }
        }

    }
}
