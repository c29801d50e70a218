/*
 * Lazily builds one Retrofit instance and its LiveApi proxy for the live-course server and keeps
 * both in public static fields for reuse. The host comes from the environment string of
 * LiveSubscribeHelper. The client carries the RequestInspector interceptor, and replies are parsed
 * by Gson and exposed as RxJava 2 types. Unlike RetrofitManager's client, this one keeps OkHttp's
 * default timeouts and has no resInfo rewriting. If building throws, the stack trace is printed
 * and whatever liveApi held before is returned.
 */
package app.network4;

import android.content.Context;

import com.evdanix.signature.RequestInspector;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import app.util3.LiveSubscribeHelper;

/**
 * 直播的api地址
 *
 */
@NBSInstrumented
public class LiveApiHolder {

    public static Retrofit retrofit;
    public static LiveApi liveApi;

    /**
     * The context argument is not read. test and rdtest each map to their own host, while release
     * and any other value, null included, fall through to the production host.
     */
    private static String getLiveBaseUrl(Context context) {
        String url;
        String liveEnv = LiveSubscribeHelper.getEnvironment();
        if ("test".equals(liveEnv)) {
            url = "http://live.api.test.example";//测试测试环境
        } else if ("rdtest".equals(liveEnv)) {
            url = "http://live.api.rd.example";//测试开发环境
        } else if ("release".equals(liveEnv)) {
            url = "https://live.api.example";//测试线上环境
        } else {
            url = "https://live.api.example";
        }
        return url;
    }

    public static LiveApi getLiveApi(Context context) {
        // Either field being null rebuilds both. Since both fields are public, code elsewhere can
        // set them to null so that the next call picks up a changed environment.
        if (retrofit == null || liveApi == null) {
            try {
                String url = getLiveBaseUrl(context);

                Gson gson = new GsonBuilder()
                        .create();
                OkHttpClient.Builder builder = new OkHttpClient
                        .Builder()

                        .addInterceptor(new RequestInspector());

                OkHttpClient okHttpClient;
                if (builder instanceof OkHttpClient.Builder) {
                    okHttpClient = NBSOkHttp3Instrumentation.builderInit(builder);
                } else {
                    okHttpClient = builder.build();
                }
                retrofit = new Retrofit.Builder()
                        .client(okHttpClient)
                        .baseUrl(url)
                        .addConverterFactory(GsonConverterFactory.create(gson))
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .build();
                // liveApi is set only after everything before it succeeded. An exception therefore
                // leaves liveApi as it was, and because of the OR check above the next call tries
                // again.
                liveApi = retrofit.create(LiveApi.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Can be null when the first build failed, so callers need to check.
        return liveApi;
    }
}
