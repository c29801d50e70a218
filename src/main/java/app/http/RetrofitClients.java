/*
 * Static factories that build Retrofit service proxies, each with its own OkHttp client, base URL
 * and set of interceptors. Most factories build their Retrofit and service once, store both in
 * public static fields and return the cached proxy on later calls. tuService instead rebuilds on
 * every call so it can attach the caller's progress listener. Whether request logging is added is
 * read from online config only at the moment a client is built. Build errors are printed and
 * swallowed, so callers can receive null.
 */
package app.http;

import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.cet.http.url.HttpUrl;
import com.evdanix.duiba.base_core.http.cache.HttpCacheInterceptor;
import com.evdanix.signature.RequestInspector;
import com.evdanix.signature.RequestLogInspector;
import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import java.net.URLConnection;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import api.CetServiceApi;
import api.DictionaryApi;
import api.DiscountApi;
import api.ExamRecordApi;
import api.LearnApi;
import api.UrlApi;
import app.config.OnlineConfigManager;

@NBSInstrumented
@Deprecated
public class RetrofitClients {
    /**
     * The fields are public and mutable, and each pair doubles as its factory's cache check, so
     * assigning them from outside changes what later factory calls return.
     */
    public static Retrofit tuRetrofit;
    public static UrlApi tuService;

    public static CetServiceApi ketangService;
    public static Retrofit ketangRetrofit;

    public static LearnApi englishService;
    public static Retrofit englishRetrofit;

    public static Retrofit itemRetrofit;
    public static DiscountApi itemService;

    public static Retrofit dictRetrofit;
    public static DictionaryApi dictService;

    public static Retrofit ntikuRetrofit;
    public static ExamRecordApi ntikuService;

    /**
     * This factory is synchronized but caches nothing: every call builds a new client and
     * overwrites tuRetrofit and tuService, so the most recent caller's listener is the one
     * attached to the shared fields.
     */
    public static synchronized UrlApi tuService(final ProgressInterceptor.ProgressListener progressListener) {
        try {
            Gson gson = new GsonBuilder().create();
            // The caller's listener sits in the application interceptor, which wraps the body the
            // caller actually reads; the network-level wrapper gets a listener that does nothing.
            OkHttpClient.Builder builder = new OkHttpClient
                    .Builder()
                    .addNetworkInterceptor(new ProgressInterceptor(new ProgressInterceptor.ProgressListener() {
                        @Override
                        public void update(long bytesRead, long contentLength, boolean done) {

                        }
                    }))
                    .addInterceptor(new ProgressInterceptor(progressListener));

            // builder is always an OkHttpClient.Builder, so the client is always created through
            // the instrumentation's builderInit rather than builder.build().
            OkHttpClient client = !(builder instanceof OkHttpClient.Builder)?builder.build(): NBSOkHttp3Instrumentation.builderInit(builder);

            // No call adapter is registered here, so UrlApi methods must return Retrofit Call
            // rather than RxJava types.
            tuRetrofit = new Retrofit
                    .Builder()
                    .baseUrl(UrlBuilder.tuBaseUrl())
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .build();

            tuService = tuRetrofit.create(UrlApi.class);
        } catch (Exception e) {
            // On failure the tuService from an earlier call is returned, which is null if no build
            // has ever succeeded.
            e.printStackTrace();
        }

        return tuService;
    }

    public static LearnApi englishService() {
        // Both fields are checked, so a build that set the Retrofit but failed before the service
        // was created is retried on the next call.
        if (englishRetrofit == null || englishService == null) {
            try {
                Gson gson = new GsonBuilder().create();

                OkHttpClient client;
                // The two branches differ only by RequestLogInspector. Application interceptors
                // run in the order they are added, so HttpCacheInterceptor sees each request
                // before RequestInspector, the optional logger and ResInfoInterceptor.
                if (isOkHttpLogEnabled()) {
                    // The read timeout is 120_000 ms, which is two minutes; connect and write
                    // timeouts keep OkHttp's defaults.
                    OkHttpClient.Builder builder = new OkHttpClient
                            .Builder()
                            .addNetworkInterceptor(new StethoInterceptor())
                            .addInterceptor(new HttpCacheInterceptor())
                            .addInterceptor(new RequestInspector())
                            .addInterceptor(new RequestLogInspector())
                            .addInterceptor(new ResInfoInterceptor())
                            .readTimeout(120_000, TimeUnit.MILLISECONDS);
                    client = !(builder instanceof OkHttpClient.Builder)?builder.build(): NBSOkHttp3Instrumentation.builderInit(builder);
                } else {
                    OkHttpClient.Builder builder = new OkHttpClient
                            .Builder()
                            .addNetworkInterceptor(new StethoInterceptor())
                            .addInterceptor(new HttpCacheInterceptor())
                            .addInterceptor(new RequestInspector())
                            .addInterceptor(new ResInfoInterceptor())
                            .readTimeout(120_000, TimeUnit.MILLISECONDS);
                    client = !(builder instanceof OkHttpClient.Builder)?builder.build(): NBSOkHttp3Instrumentation.builderInit(builder);
                }

                // The RxJava2 adapter lets LearnApi methods return Observable and other RxJava
                // types. The base URL is read from HttpUrl at build time, so a later change of
                // environment does not reach the cached instance.
                englishRetrofit = new Retrofit
                        .Builder()
                        .baseUrl(HttpUrl.getENGLISH_URL_ENV())
                        .client(client)
                        .addConverterFactory(GsonConverterFactory.create(gson))
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .build();

                englishService = englishRetrofit.create(LearnApi.class);
            } catch (Exception e) {
                // A swallowed failure leaves englishService null; that null is returned, and the
                // build is tried again on the next call.
                e.printStackTrace();
            }
        }

        return englishService;
    }

    /**
     * Follows the same build-once pattern as englishService, using the fixed item base URL and
     * DiscountApi.
     */
    public static DiscountApi itemService() {
        if (itemRetrofit == null || itemService == null) {
            try {
                Gson gson = new GsonBuilder().create();
                OkHttpClient client;
                // As in englishService, the logging switch is read only on this first build, not
                // on later calls.
                if (isOkHttpLogEnabled()) {
                    OkHttpClient.Builder builder = new OkHttpClient
                            .Builder()
                            .addNetworkInterceptor(new StethoInterceptor())
                            .addInterceptor(new HttpCacheInterceptor())
                            .addInterceptor(new RequestInspector())
                            .addInterceptor(new RequestLogInspector())
                            .addInterceptor(new ResInfoInterceptor())
                            .readTimeout(120_000, TimeUnit.MILLISECONDS);
                    client = !(builder instanceof OkHttpClient.Builder)?builder.build(): NBSOkHttp3Instrumentation.builderInit(builder);
                } else {
                    OkHttpClient.Builder builder = new OkHttpClient
                            .Builder()
                            .addNetworkInterceptor(new StethoInterceptor())
                            .addInterceptor(new HttpCacheInterceptor())
                            .addInterceptor(new RequestInspector())
                            .addInterceptor(new ResInfoInterceptor())
                            .readTimeout(120_000, TimeUnit.MILLISECONDS);
                    client = !(builder instanceof OkHttpClient.Builder)?builder.build(): NBSOkHttp3Instrumentation.builderInit(builder);
                }

                itemRetrofit = new Retrofit
                        .Builder()
                        .baseUrl(UrlBuilder.itemBaseUrl())
                        .client(client)
                        .addConverterFactory(GsonConverterFactory.create(gson))
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .build();

                itemService = itemRetrofit.create(DiscountApi.class);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return itemService;
    }

    /**
     * Follows the same build-once pattern as englishService, using the ketang base URL and
     * CetServiceApi.
     */
    public static CetServiceApi ketangService() {
        if (ketangRetrofit == null || ketangService == null) {
            try {
                Gson gson = new GsonBuilder().create();

                OkHttpClient client;
                if (isOkHttpLogEnabled()) {
                    OkHttpClient.Builder builder = new OkHttpClient
                            .Builder()
                            .addNetworkInterceptor(new StethoInterceptor())
                            .addInterceptor(new HttpCacheInterceptor())
                            .addInterceptor(new RequestInspector())
                            .addInterceptor(new RequestLogInspector())
                            .addInterceptor(new ResInfoInterceptor())
                            .readTimeout(120_000, TimeUnit.MILLISECONDS);
                    client = !(builder instanceof OkHttpClient.Builder)?builder.build(): NBSOkHttp3Instrumentation.builderInit(builder);
                } else {
                    OkHttpClient.Builder builder = new OkHttpClient
                            .Builder()
                            .addNetworkInterceptor(new StethoInterceptor())
                            .addInterceptor(new HttpCacheInterceptor())
                            .addInterceptor(new RequestInspector())
                            .addInterceptor(new ResInfoInterceptor())
                            .readTimeout(120_000, TimeUnit.MILLISECONDS);
                    client = !(builder instanceof OkHttpClient.Builder)?builder.build(): NBSOkHttp3Instrumentation.builderInit(builder);
                }

                ketangRetrofit = new Retrofit
                        .Builder()
                        .baseUrl(UrlBuilder.ketangBaseUrl())
                        .client(client)
                        .addConverterFactory(GsonConverterFactory.create(gson))
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .build();

                ketangService = ketangRetrofit.create(CetServiceApi.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return ketangService;
    }


    /**
     * This client is simpler: it has only the Stetho network interceptor, no logging switch,
     * OkHttp's default timeouts, and a base URL written inline.
     */
    public static DictionaryApi dictService() {
        if (dictRetrofit == null || dictService == null) {
            try {
                Gson gson = new GsonBuilder().create();

                OkHttpClient.Builder builder = new OkHttpClient
                        .Builder()
                        .addNetworkInterceptor(new StethoInterceptor());
                OkHttpClient client = !(builder instanceof OkHttpClient.Builder)?builder.build(): NBSOkHttp3Instrumentation.builderInit(builder);


                // The base URL here is fixed and is not read from UrlBuilder or HttpUrl, so
                // environment switching does not affect this service.
                dictRetrofit = new Retrofit
                        .Builder()
                        .client(client)
                        .baseUrl("http://dict-co.iciba.com/api/")
                        .addConverterFactory(GsonConverterFactory.create(gson))
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .build();

                dictService = dictRetrofit.create(DictionaryApi.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return dictService;
    }

    /**
     * Built once like englishService, against ntikuBaseUrl and ExamRecordApi, with the logging
     * switch read at build time.
     */
    public static ExamRecordApi ntikuService() {
        if (ntikuRetrofit == null || ntikuService == null) {
            try {
                Gson gson = new GsonBuilder().create();

                OkHttpClient client;
                // The read timeout is 120 s in both branches; this
                // client has no cache or ResInfo interceptors.
                if (isOkHttpLogEnabled()) {
                    OkHttpClient.Builder builder = new OkHttpClient
                            .Builder()
                            .addNetworkInterceptor(new StethoInterceptor())
                            .addInterceptor(new RequestInspector())
                            .addInterceptor(new RequestLogInspector())
                            .readTimeout(120_000, TimeUnit.MILLISECONDS);
                    client = !(builder instanceof OkHttpClient.Builder)?builder.build(): NBSOkHttp3Instrumentation.builderInit(builder);
                } else {
                    OkHttpClient.Builder builder = new OkHttpClient
                            .Builder()
                            .addNetworkInterceptor(new StethoInterceptor())
                            .addInterceptor(new RequestInspector())
                            .readTimeout(120_000, TimeUnit.MILLISECONDS);
                    client = !(builder instanceof OkHttpClient.Builder)?builder.build(): NBSOkHttp3Instrumentation.builderInit(builder);
                }


                ntikuRetrofit = new Retrofit
                        .Builder()
                        .baseUrl(UrlBuilder.ntikuBaseUrl())
                        .client(client)
                        .addConverterFactory(GsonConverterFactory.create(gson))
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .build();

                ntikuService = ntikuRetrofit.create(ExamRecordApi.class);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return ntikuService;
    }

    public static String guessContentType(String url) {
        // Looks up the MIME type from the file-name extension in the URL through the JDK's file
        // name map; when the map has no entry, for example for an unrecognised extension,
        // "application/octet-stream" is returned instead.
        String type = URLConnection.getFileNameMap().getContentTypeFor(url);
        if (type == null) {
            return "application/octet-stream";
        } else {
            return type;
        }
    }

    public static boolean isOkHttpLogEnabled() {
        // Logging is on only when the config value is exactly "open" (case-sensitive); because
        // clients are cached, a config change affects only clients built after it.
        return OnlineConfigManager
                .getInstance()
                .getConfigValue(
                        AppContextHolder.getContext(),
                        "open_okhttp_log_interceptor")
                .equals("open")
                ;
    }


}
