/*
 * Builds one Retrofit instance for the tracking endpoints and hands out TrackingApi proxies from
 * it. The host comes from ReportConfig.sourceType at the first getTrackingApi call. The OkHttp
 * client gets a Stetho network interceptor and a RequestInspector built from a four-entry key map
 * and a fixed string, then goes through the instrumentation's builderInit.
 */
package app.tracking;

import com.evdanix.signature.RequestInspector;
import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import java.util.HashMap;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import app.report4.ReportConfig;

@NBSInstrumented
public class TrackingClient {

    /**
     * Lazily created under the class lock in getTrackingApi and never rebuilt, so a later change
     * to sourceType does not move the host.
     */
    private static Retrofit retrofit;

    private static String buildBaseUrl() {
        StringBuffer result_url = new StringBuffer();
        // 1 and 2 select two separate non-production hosts; 3 and any other value, including 0,
        // select the same production host.
        switch (ReportConfig.sourceType) {
            case 1:
                result_url.append("https://stats-test.vendor.example/");
                break;
            case 2:
                result_url.append("https://stats-rd.vendor.example/");

                break;
            case 3:
                result_url.append("https://stats.vendor.example/");
                break;
            default:
                result_url.append("https://stats.vendor.example/");
                break;

        }
        return result_url.toString();

    }

    public static TrackingApi getTrackingApi() {
        synchronized (TrackingClient.class) {
            if (retrofit == null) {
                HashMap<String, String> map = new HashMap<>();
                map.put("KEY_TOKEN", "signtoken");
                map.put("KEY_SIGN", "signature");
                map.put("KEY_PLATFORM", "platform");
                map.put("KEY_APP_VERSION", "appVersion");

                Gson gson = new GsonBuilder().create();
                String baseUrl = buildBaseUrl();

                OkHttpClient.Builder builder = new OkHttpClient.Builder()
                        .addNetworkInterceptor(new StethoInterceptor())
                        .addInterceptor(new RequestInspector(map, "SIGNATURE_SECRET_PLACEHOLDER"));
                OkHttpClient build;
                if (builder instanceof OkHttpClient.Builder) {
                    build = NBSOkHttp3Instrumentation.builderInit(builder);
                } else {
                    build = builder.build();
                }
                retrofit = new Retrofit.Builder()
                        .baseUrl(baseUrl)
                        .client(build)
                        .addConverterFactory(GsonConverterFactory.create(gson))
                        .build();


            }
            // Each call makes a new proxy over the same Retrofit and OkHttp client.
            return retrofit.create(TrackingApi.class);
        }
    }
}
