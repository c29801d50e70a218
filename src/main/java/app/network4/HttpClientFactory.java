/*
 * Builds the OkHttpClient that RetrofitManager uses. It sets sixty-second connect, read and write
 * timeouts and adds the RequestInspector interceptor. It then adds an interceptor that rewrites
 * each response body before Retrofit's Gson converter sees it. The builder is finished through the
 * instrumentation helper's builderInit instead of build(), and every call makes a new client.
 */
package app.network4;

import com.evdanix.signature.RequestInspector;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 创建通用的 OkHttpClient
 *
 */
@NBSInstrumented
public class HttpClientFactory {

    public static OkHttpClient createClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()   // 设置通用 OkHttpClient
                .connectTimeout(60, TimeUnit.SECONDS)  // 连接超时，单位：秒
                .readTimeout(60, TimeUnit.SECONDS)     // 读取超时，单位：秒 默认 10秒
                .writeTimeout(60, TimeUnit.SECONDS);   // 写入超时，单位：秒 默认 10秒

        // Added first, so in OkHttp's application-interceptor chain it sees each request first and
        // gets the response back only after the rewriter below has replaced the body.
        builder.addInterceptor(new RequestInspector());

        // 将响应中 resInfo 为 -1 或空字符串的值改为 null
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(final Chain chain) throws IOException {
                Response response = chain.proceed(chain.request());
                ResponseBody responseBody = response.body();
                // string() reads and consumes the whole body, so the original body can't be passed
                // on and a new one is built from the string below.
                String body = responseBody.string();
                // Only the exact text resInfo":-1} matches, which is a resInfo field that is last
                // in its object with no space before the brace: {"state":1,"resInfo":-1} becomes
                // {"state":1,"resInfo":null}.
                if (body.contains("resInfo\":-1}")) {
                    body = body.replace("resInfo\":-1}", "resInfo\":null}");
                }
                if (body.contains("resInfo\":\"\"}")) {
                    body = body.replace("resInfo\":\"\"}", "resInfo\":null}");
                }
                MediaType contentType = responseBody.contentType();
                // Reusing the original content type keeps the media type and charset the converter
                // expects; newBuilder keeps the original status and headers.
                responseBody = ResponseBody.create(contentType, body);
                return response.newBuilder().body(responseBody).build();
            }
        });

        return NBSOkHttp3Instrumentation.builderInit(builder);
    }
}
