/*
 * Builds and caches Retrofit instances of OnlineConfigApi for three hosts chosen by the build
 * environment name, plus an uncached one fixed to the release API host. Each getter lazily creates
 * its Retrofit on first call with a Gson converter and the RxJava2 call adapter, then returns a
 * fresh proxy from create on every call. The ketang and api clients share the signing interceptor
 * and a 30-second connect timeout, the param client uses OkHttp defaults, and createApi rebuilds
 * everything under a class lock each time.
 */
package app.network2;

import com.evdanix.signature.RequestInspector;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import app.config.BuildEnvironment;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

@NBSInstrumented
public class RetrofitProvider {


    /**
     * Null until the first getKetangApi call, then reused by every later call.
     */
    private static Retrofit ketangRetrofit;

    public static OnlineConfigApi getKetangApi() {
        if (ketangRetrofit == null) {
            Gson gson = new GsonBuilder().create();
            OkHttpClient.Builder builderKetang = new OkHttpClient.Builder()
                    .addInterceptor(getRequestInspector())
                    .connectTimeout(30, TimeUnit.SECONDS);

            // The freshly made builder is always an OkHttpClient.Builder, so the client always
            // comes from the instrumentation helper's builderInit rather than build().
            OkHttpClient clientKetang = !(builderKetang instanceof OkHttpClient.Builder)?builderKetang.build():NBSOkHttp3Instrumentation.builderInit(builderKetang);
            ketangRetrofit = new Retrofit.Builder()
                    .baseUrl(getKetangBaseUrl())
                    .client(clientKetang)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();

        }
        return ketangRetrofit.create(OnlineConfigApi.class);
    }

    /**
     * Maps the environment name to a base URL, e.g. "test" gives the test ketang host. Retrofit
     * requires a base URL ending in a slash, so each entry keeps its trailing slash; an unmatched
     * name leaves the empty string, which baseUrl rejects with an exception when the getter
     * builds.
     */
    private static String getKetangBaseUrl() {
        String ketangBaseUrl = new String();
        switch (BuildEnvironment.INSTANCE.getEnvName()){
            case "rdtest":
                ketangBaseUrl = "http://ketang.api.rd.learnhub.example/";
                break;
            case "test":
                ketangBaseUrl = "http://ketang.api.test.learnhub.example/";
                break;
            case "release":
                ketangBaseUrl = "https://ketang.api.learnhub.example/";
                break;
            default:break;
        }
        return ketangBaseUrl;
    }

    private static Retrofit apiRetrofit;

    /**
     * Same construction as getKetangApi, including the shared signing interceptor, but against the
     * api host and with its own cached instance.
     */
    public static OnlineConfigApi getApi() {
        if (apiRetrofit == null) {
            Gson gson = new GsonBuilder().create();
            OkHttpClient.Builder builderKetang = new OkHttpClient.Builder()
                    .addInterceptor(getRequestInspector())
                    .connectTimeout(30, TimeUnit.SECONDS);
            OkHttpClient clientKetang = !(builderKetang instanceof OkHttpClient.Builder)?builderKetang.build():NBSOkHttp3Instrumentation.builderInit(builderKetang);
            apiRetrofit = new Retrofit.Builder()
                    .baseUrl(getApiBaseUrl())
                    .client(clientKetang)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();

        }
        return apiRetrofit.create(OnlineConfigApi.class);
    }

    /**
     * Same environment mapping as getKetangBaseUrl for the api host; an unmatched name also yields
     * an empty string.
     */
    private static String getApiBaseUrl() {
        String apiBaseUrl = new String();
        switch (BuildEnvironment.INSTANCE.getEnvName()){
            case "rdtest":
                apiBaseUrl = "http://api.rd.learnhub.example/";
                break;
            case "test":
                apiBaseUrl = "http://api.test.learnhub.example/";
                break;
            case "release":
                apiBaseUrl = "https://api.learnhub.example/";
                break;
            default:break;
        }
        return apiBaseUrl;
    }

    private static Retrofit releaseRetrofit;

    /**
     * Unlike the getters, builds a new client and Retrofit on every call, with one-minute connect,
     * read and write timeouts and no signing interceptor; the lock serialises these builds and the
     * write to releaseRetrofit.
     */
    public static OnlineConfigApi createApi() {
        synchronized (RetrofitProvider.class) {
            Gson gson = new GsonBuilder().create();
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(1, TimeUnit.MINUTES)
                    .readTimeout(1, TimeUnit.MINUTES)
                    .writeTimeout(1, TimeUnit.MINUTES);

            OkHttpClient client = !(builder instanceof OkHttpClient.Builder)?builder.build():NBSOkHttp3Instrumentation.builderInit(builder);
            // The host is fixed to the release API whatever the build environment is.
            releaseRetrofit = new Retrofit.Builder()
                    .baseUrl("https://api.learnhub.example/")
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            return releaseRetrofit.create(OnlineConfigApi.class);
        }
    }

    private static Retrofit paramRetrofit;

    public static OnlineConfigApi getParamApi() {
        if (paramRetrofit == null) {
            Gson gson = new GsonBuilder().create();
            // No interceptor or timeouts are set, so OkHttp defaults apply and requests from this
            // client bypass the signing interceptor.
            OkHttpClient.Builder builderParam = new OkHttpClient.Builder();
            OkHttpClient clientParam = !(builderParam instanceof OkHttpClient.Builder)?builderParam.build():NBSOkHttp3Instrumentation.builderInit(builderParam);
            paramRetrofit = new Retrofit.Builder()
                    .baseUrl(getParamBaseUrl())
                    .client(clientParam)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();

        }
        return paramRetrofit.create(OnlineConfigApi.class);
    }

    private static String getParamBaseUrl() {
        String paramBaseUrl = new String();
            switch (BuildEnvironment.INSTANCE.getEnvName()){
                case "rdtest":
                    paramBaseUrl = "http://param.rd.learnhub.example/";
                    break;
                case "test":
                    paramBaseUrl = "http://param.test.learnhub.example/";
                    break;
                case "release":
                    paramBaseUrl = "https://param.learnhub.example/";
                    break;
                default:break;
            }
        return paramBaseUrl;
    }

    /**
     * 签名拦截器
     */
    private static RequestInspector requestInspector;

    /**
     * Creates one RequestInspector on first call and shares it between the ketang and api clients;
     * the map supplies the parameter names used for token, signature, platform and app version.
     */
    public static RequestInspector getRequestInspector() {

        if (requestInspector == null) {
            HashMap<String, String> tokenKeyMap = new HashMap<>();
            tokenKeyMap.put("KEY_TOKEN", "signtoken");
            tokenKeyMap.put("KEY_SIGN", "signature");
            tokenKeyMap.put("KEY_PLATFORM", "platform");
            tokenKeyMap.put("KEY_APP_VERSION", "appVersion");
            requestInspector = new RequestInspector(tokenKeyMap, "SIGNATURE_SECRET_PLACEHOLDER");
        }
        return requestInspector;
    }
}
