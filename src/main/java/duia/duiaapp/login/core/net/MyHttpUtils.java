/*
 * Builds the OkHttp client used for login requests, with 60-second connect and read timeouts and a
 * fixed chain of application interceptors. OkHttp runs these interceptors in the order they were
 * added on the way out and in reverse order on the way back. The logging interceptor therefore
 * sees the raw response body, while the three interceptors added first see the body after the
 * resInfo rewrite.
 */
package duia.duiaapp.login.core.net;

import com.evdanix.signature.RequestInspector;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.net.HttpCacheInterceptor;
import com.evdanix.tool_core.net.LoggingHttpInterceptor;
import com.evdanix.xntongji.RegisterInterceptor;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import ep.EventBusHelper;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;

@NBSInstrumented
public class MyHttpUtils {

    public static LoggingHttpInterceptor getLoggingInterceptor() {
        LoggingHttpInterceptor loggingInterceptor = new LoggingHttpInterceptor(new LoggingHttpInterceptor.Logger() {
            @Override
            public void log(String message) {
                // Prefixing an empty string turns a null message into the text null.
                EventBusHelper.INSTANCE.log("login_http", "" + message);
            }
        });
        loggingInterceptor.setLevel(LoggingHttpInterceptor.Level.NONE);
        return loggingInterceptor;
    }

    private static final int TIME_OUT_CONNECT=60;
    private static final int TIME_OUT_READ = 60;
    public static OkHttpClient getOkHttp(){
        OkHttpClient.Builder mHttpBuilder= new OkHttpClient.Builder().connectTimeout(TIME_OUT_CONNECT, TimeUnit.SECONDS)
        .readTimeout(TIME_OUT_READ, TimeUnit.SECONDS);

        mHttpBuilder
                .addInterceptor(new RegisterInterceptor(AppContextHolder.getContext()))
                .addInterceptor(new HttpCacheInterceptor())
                .addInterceptor(new RequestInspector())
                .addInterceptor(new Interceptor() {
                    // Normalizes "resInfo":-1 and "resInfo":"" at the end of a response to null
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Response response = chain.proceed(chain.request());
                        ResponseBody body = response.body();
                        // string() reads and consumes the whole body, so a new body has to be
                        // built from the text. A match needs resInfo to be the last key before a
                        // closing brace: {"code":0,"resInfo":-1} becomes
                        // {"code":0,"resInfo":null}, and replace changes every occurrence.
                        String s = body.string();
                        if(s.contains("resInfo\":-1}")){
                            s=s.replace("resInfo\":-1}","resInfo\":null}");
                        }
                        if(s.contains("resInfo\":\"\"}")){
                            s=s.replace("resInfo\":\"\"}","resInfo\":null}");
                        }
                        // The new body keeps the original content type, so later parsing sees the
                        // same media type.
                        ResponseBody newBody=ResponseBody.create(body.contentType(),s);
                        Response newResponse=response.newBuilder().body(newBody).build();
                        return newResponse;
                    }
                });

        mHttpBuilder.addInterceptor(getLoggingInterceptor());

        // The instrumentation helper turns the configured builder into the client returned here.
        return NBSOkHttp3Instrumentation.builderInit(mHttpBuilder);
    }

}
