/*
 * Creates Retrofit service proxies per server and caches them. Each getXxxService picks a base URL
 * (from ServerUrls, a fixed one, or the caller's) and goes through getCustomService. That method
 * caches proxies by URL plus interface name and gets its Retrofit from getRetrofit, which keeps
 * one Retrofit per base URL. Every Retrofit shares the single OkHttpClient from getOkHttpClient.
 * All three caches are filled lazily under the class lock, so the first call for a server does the
 * building and later calls reuse the objects.
 */
package com.evdanix.tool_core.net;

import android.util.Log;

import com.evdanix.tool_core.helper.ServerUrls;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Builds the Retrofit services of the app's servers (OkHttp underneath), one base URL a server,
 * taken from ServerUrls (which follows the environment code); services are cached per URL.
 */
public class ServiceGenerator {

    /**
     * Both limits are in seconds, applied with TimeUnit.SECONDS in getOkHttpClient.
     */
    private static final int TIME_OUT_CONNECT = 30;
    private static final int TIME_OUT_READ = 30;

    private static OkHttpClient okHttpClient;
    private static final Map<String, Retrofit> retrofits = new HashMap<>();
    /**
     * Keyed by base URL, "#" and the interface's full name, so one interface used against two
     * servers yields two separate proxies.
     */
    private static final Map<String, Object> services = new HashMap<>();

    /** Main API server. */
    public static <S> S getService(Class<S> serviceClass) {
        return getCustomService(ServerUrls.getApiUrl(), serviceClass);
    }

    /** Same API server, under its second name. */
    public static <S> S getServiceApi(Class<S> serviceClass) {
        // Same URL and class as getService give the same cache key, so both methods return one
        // shared proxy.
        return getCustomService(ServerUrls.getApiUrl(), serviceClass);
    }

    /** Forum (bang) server. */
    public static <S> S getBBSService(Class<S> serviceClass) {
        return getCustomService(ServerUrls.getBangUrl(), serviceClass);
    }

    /** QR-code / login-token server. */
    public static <S> S getQRService(Class<S> serviceClass) {
        // Retrofit requires a base URL whose path ends in '/'; this slash is appended
        // unconditionally, so a URL already ending in '/' becomes '//' and gets its own cache
        // entries.
        return getCustomService(ServerUrls.getQrcodeUrl() + "/", serviceClass);
    }

    /** WeChat API server. */
    public static <S> S getWeChatApiService(Class<S> serviceClass) {
        return getCustomService(ServerUrls.getWeixinApiUrl(), serviceClass);
    }

    /** Jobs / résumé server. */
    public static <S> S getResumeService(Class<S> serviceClass) {
        return getCustomService(ServerUrls.getZhaopinUrl(), serviceClass);
    }

    /** AI server. */
    public static <S> S getAIService(Class<S> serviceClass) {
        return getCustomService(ServerUrls.getAiUrl(), serviceClass);
    }

    /** The API server of the release environment, whatever the environment code says. */
    public static <S> S getAlwaysReleaseService(Class<S> serviceClass) {
        return getCustomService("https://api.eduhub.example/", serviceClass);
    }

    /** Question-bank server of the live rooms, at the URL the caller gives. */
    public static <S> S getLivingQBankCustomService(String baseUrl, Class<S> serviceClass) {
        // The URL goes straight to Retrofit.Builder.baseUrl, which throws IllegalArgumentException
        // unless its path ends in '/'.
        return getCustomService(baseUrl, serviceClass);
    }

    @SuppressWarnings("unchecked")
    public static synchronized <S> S getCustomService(String baseUrl, Class<S> serviceClass) {
        String key = baseUrl + "#" + serviceClass.getName();
        Object service = services.get(key);
        // On a miss the proxy is built through getRetrofit, so the first service for a URL also
        // builds its Retrofit; the method is synchronized, so two threads cannot create two
        // proxies for one key.
        if (service == null) {
            service = getRetrofit(baseUrl).create(serviceClass);
            services.put(key, service);
        }
        // The cast holds because the key embeds serviceClass's name, so the stored proxy was
        // created for that interface.
        return (S) service;
    }

    public static synchronized Retrofit getRetrofit(String baseUrl) {
        Retrofit retrofit = retrofits.get(baseUrl);
        if (retrofit == null) {
            // Retrofit tries converters in the order added: Scalars handles String and primitive
            // bodies as plain text, and everything else, BaseModel included, goes to Gson.
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(getOkHttpClient())
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            retrofits.put(baseUrl, retrofit);
        }
        return retrofit;
    }

    public static synchronized OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            // Application interceptors run in the order added: the cache wrapper, then the resInfo
            // rewrite, then logging. Logging is innermost, so it sees each reply before the
            // rewrite. At BASIC it logs only request and response lines, not bodies.
            okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(TIME_OUT_CONNECT, TimeUnit.SECONDS)
                    .readTimeout(TIME_OUT_READ, TimeUnit.SECONDS)
                    .addInterceptor(new Interceptor() {
                        // the cache interceptor reads the request body, so only requests with one
                        private final HttpCacheInterceptor cacheInterceptor = new HttpCacheInterceptor();

                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            // Requests without a body, such as GETs, bypass the cache interceptor
                            // entirely.
                            if (chain.request().body() == null) {
                                return chain.proceed(chain.request());
                            }
                            return cacheInterceptor.intercept(chain);
                        }
                    })
                    .addInterceptor(new Interceptor() {
                        // a resInfo of -1 or "" is passed on as null
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            Response response = chain.proceed(chain.request());
                            ResponseBody body = response.body();
                            if (body == null) {
                                return response;
                            }
                            // string() reads the whole reply into memory and consumes the original
                            // body, so a fresh body has to be built from s below.
                            String s = body.string();
                            // Only the exact text resInfo":-1} matches, meaning resInfo as the
                            // last key with no spaces. For example, {"state":0,"resInfo":-1}
                            // becomes {"state":0,"resInfo":null}, but "resInfo": -1} is left
                            // alone. replace changes every occurrence.
                            if (s.contains("resInfo\":-1}")) {
                                s = s.replace("resInfo\":-1}", "resInfo\":null}");
                            }
                            if (s.contains("resInfo\":\"\"}")) {
                                s = s.replace("resInfo\":\"\"}", "resInfo\":null}");
                            }
                            // newBuilder copies status and headers; the new body keeps the
                            // original content type.
                            return response.newBuilder().body(ResponseBody.create(body.contentType(), s)).build();
                        }
                    })
                    .addInterceptor(new LoggingHttpInterceptor(new LoggingHttpInterceptor.Logger() {
                        @Override
                        public void log(String message) {
                            Log.d("DUIA_HTTP", message);
                        }
                    }).setLevel(LoggingHttpInterceptor.Level.BASIC))
                    .build();
        }
        return okHttpClient;
    }
}
