/*
 * Builds a new OkHttp client on each call, with 5-second connect and read timeouts and three
 * application interceptors. OkHttp runs them in the order added, each wrapping the next, so the
 * response HttpCacheInterceptor inspects is the one the last, inline interceptor has already
 * rewritten.
 */
package duia.duiaapp.core.net;

import com.evdanix.signature.RequestInspector;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import logging.Logger2;
import com.evdanix.tool_core.net.HttpCacheInterceptor;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

@NBSInstrumented
public class HttpUtils {
    private final static int TIME_OUT_READ = 5;
    private final static int TIME_OUT_CONNECT = 5;

    public static OkHttpClient getOkHttp() {

        OkHttpClient.Builder builder = NBSOkHttp3Instrumentation.builderInit()
                .connectTimeout(TIME_OUT_CONNECT, TimeUnit.SECONDS)
                .readTimeout(TIME_OUT_READ, TimeUnit.SECONDS)
                .addInterceptor(new HttpCacheInterceptor())
                .addInterceptor(new RequestInspector())
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        Response response = chain.proceed(request);
                        ResponseBody responseBody = response.body();
                        // string() reads the whole body and closes it, so a fresh body has to be
                        // built and swapped into the response before returning.
                        String responseBodyStr = responseBody.string();
                        // a resInfo of -1 is passed on as null
                        if (responseBodyStr.contains("resInfo\":-1}")) {
                            // replace changes every match, so {"resInfo":-1} becomes
                            // {"resInfo":null}; a -1 not directly followed by } is left as it is.
                            responseBodyStr = responseBodyStr.replace("resInfo\":-1}", "resInfo\":null}");
                        }
                        Logger2.log("DUIA_HTTP", "" + request.url().toString());
                        Logger2.log("DUIA_HTTP", "" + responseBodyStr);
                        // The new body keeps the original body's media type.
                        ResponseBody responseBodyNew = ResponseBody.create(responseBody.contentType(), responseBodyStr);
                        Response response1 = response.newBuilder()
                                .body(responseBodyNew)
                                .build();

                        return response1;
                    }
                });

        return builder.build();
    }
}
