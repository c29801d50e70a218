/*
 * Lazily builds two cached Retrofit clients that share one API interface: one against the NPS API
 * host and one against the statistics host, both supplied by NpsManager for the given context.
 * Each getter builds its client on first use, or while its Retrofit or API field is still null,
 * and then keeps returning the cached instance. Requests pass through the request and logging
 * interceptors and the network instrumentation helper, and responses are parsed with Gson.
 */
package nps.share;

import android.content.Context;

import com.evdanix.nps_sdk.bean.BaseModle;
import com.evdanix.nps_sdk.bean.NpsShareDoc;
import com.evdanix.nps_sdk.bean.ResultBean;
import com.evdanix.signature.RequestInspector;
import com.evdanix.signature.RequestLogInspector;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import nps.NpsManager;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * nps分享网络请求
 */
@NBSInstrumented
public class NpsApiProvider {

    /**
     * Shared by all callers, so the host is fixed by the context passed on the first successful
     * build.
     */
    public static Retrofit retrofit;
    public static NpsApi npsApi;

    public static Retrofit statsRetrofit;
    public static NpsApi statsApi;

    public static NpsApi getNpsApi(Context context) {
        // Failures are printed and swallowed, which leaves the field null, so the caller can
        // receive null and the next call tries the build again.
        if (retrofit == null || npsApi == null) {
            try {
                Gson gson = new GsonBuilder().create();
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                builder.addInterceptor(new RequestInspector()).addInterceptor(new RequestLogInspector());
                // The instanceof test always holds here, so the client always comes from the
                // instrumentation helper's builderInit.
                OkHttpClient client = !(builder instanceof OkHttpClient.Builder) ? builder.build() : NBSOkHttp3Instrumentation.builderInit(builder);
                retrofit = new Retrofit.Builder()
                        .baseUrl(NpsManager.getInstance().getApiHost(context))
                        .client(client)
                        .addConverterFactory(GsonConverterFactory.create(gson))
                        .build();
                npsApi = retrofit.create(NpsApi.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return npsApi;
    }

    public static NpsApi getStatsApi(Context context) {
        // Same steps as getNpsApi but with its own fields, so the two clients are cached
        // independently and differ only in base URL.
        if (statsRetrofit == null || statsApi == null) {
            try {
                Gson gson = new GsonBuilder().create();
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                builder.addInterceptor(new RequestInspector()).addInterceptor(new RequestLogInspector());
                OkHttpClient client = !(builder instanceof OkHttpClient.Builder) ? builder.build() : NBSOkHttp3Instrumentation.builderInit(builder);
                statsRetrofit = new Retrofit.Builder()
                        .baseUrl(NpsManager.getInstance().getKetangApiHost(context))
                        .client(client)
                        .addConverterFactory(GsonConverterFactory.create(gson))
                        .build();
                statsApi = statsRetrofit.create(NpsApi.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return statsApi;
    }

    /**
     * Both endpoints live in one interface, so either client can issue either call; the host that
     * answers depends on which getter produced the client.
     */
    public interface NpsApi {
        @FormUrlEncoded
        @POST("appShare/findNpsShareList")
        Call<BaseModle<NpsShareDoc>> findNpsShareList(@Field("appType") int appType);

        /**
         * The leading slash makes Retrofit resolve this path from the host root, dropping any path
         * in the base URL, unlike the relative findNpsShareList path.
         */
        @FormUrlEncoded
        @POST("/statistics/collectNps")
        Call<ResultBean> collectNps(@Field(value = "appType") int appType,
                                    @Field(value = "platform") int platform,
                                    @Field(value = "version") String version,
                                    @Field(value = "score") int score,
                                    @Field(value = "userId") int userId);
    }
}
