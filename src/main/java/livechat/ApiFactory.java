/*
 * Builds a Retrofit client for LiveChatApi whose base URL is the static baseUrl joined with a path
 * suffix. Every call creates a new OkHttpClient with a request interceptor, wrapped by the
 * monitoring agent's builderInit, plus a default Gson converter.
 */
package livechat;

import com.evdanix.signature.RequestInspector;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@NBSInstrumented
public class ApiFactory {

    /**
     * Must be set before createApi is called. Retrofit requires the combined base URL to be valid
     * and to end in a slash, as the suffix used in ChatInfoLoader does.
     */
    static String baseUrl;

    public static LiveChatApi createApi(String addBaseUrl) {
        // The lock serializes builds across threads, but nothing is cached, so each caller gets
        // its own client and API instance.
        synchronized (ApiFactory.class) {
            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder()
                    .addInterceptor(new RequestInspector());

            OkHttpClient okHttpClient = NBSOkHttp3Instrumentation.builderInit(clientBuilder);
            Gson gson = new GsonBuilder().create();
            Retrofit mRetrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl +addBaseUrl)

                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .client(okHttpClient)
                    .build();
            return mRetrofit.create(LiveChatApi.class);
        }
    }

}
