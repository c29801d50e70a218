/*
 * Holds one process-wide OkHttp client and a main-thread Handler in static fields, and init()
 * builds both. Call init before using either field, because both stay null until then; calling it
 * again replaces both. The client gets 10-second timeouts and an application interceptor that
 * rewrites cache headers on every response. It also gets an ordered list of connection specs:
 * modern TLS first, then a compatible set limited to TLS 1.2 and 1.1, then plain HTTP.
 */
package com.bokecc.ccdocview.http;

import android.os.Handler;
import android.os.Looper;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import okhttp3.Response;
import okhttp3.CacheControl;
import okhttp3.TlsVersion;
import okhttp3.ConnectionSpec;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

@NBSInstrumented
public class HttpClientManager {

    private static OkHttpClient client;
    private static Handler mainHandler;

    private static final MediaType jsonMediaType = MediaType.parse("application/json; charset=utf-8");

    // Rewrites the cache headers of every response and closes the connection afterwards
    private static final class CacheControlInterceptor implements Interceptor {
        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            // Because it is added with addInterceptor, callers see these rewritten headers instead
            // of the ones the server sent.
            return chain.proceed(chain.request()).newBuilder()
                    .header("Cache-Control", new CacheControl.Builder().noCache().build().toString())
                    .header("Connection", "close")
                    .removeHeader("Pragma")
                    .build();
        }
    }

    public static void init() {

        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .readTimeout(10000L, TimeUnit.MILLISECONDS)
                .connectTimeout(10000L, TimeUnit.MILLISECONDS)
                .writeTimeout(10000L, TimeUnit.MILLISECONDS);

        builder.addInterceptor(new CacheControlInterceptor());

        ConnectionSpec spec = new ConnectionSpec.Builder(ConnectionSpec.COMPATIBLE_TLS)
                .tlsVersions(TlsVersion.TLS_1_2, TlsVersion.TLS_1_1)
                .build();

        ConnectionSpec spec2 = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS).build();

        ArrayList<ConnectionSpec> specList = new ArrayList<>();
        // OkHttp tries specs in list order, so modern TLS is tried before the narrower compatible
        // set.
        specList.add(spec2);
        specList.add(spec);
        specList.add(ConnectionSpec.CLEARTEXT);
        builder.connectionSpecs(specList);

        // Lets OkHttp retry a request silently on some connection failures before reporting an
        // error.
        builder.retryOnConnectionFailure(true);

        client = builder.build();

        // Anything posted through this handler runs on the UI thread.
        mainHandler = new Handler(Looper.getMainLooper());
    }

}
