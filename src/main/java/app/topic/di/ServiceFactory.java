/*
 * Supplies the file-fetch API on demand as a zero-argument function. Each invoke builds an OkHttp
 * client through an instrumentation helper, wraps it in a Retrofit instance and returns a
 * generated FileFetchApi implementation. The single shared INSTANCE is what the lazy holder uses.
 */
package app.topic.di;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

@NBSInstrumented
final class ServiceFactory extends Lambda<FileFetchApi> implements Function0<FileFetchApi> {
    public static final ServiceFactory INSTANCE = new ServiceFactory();

    ServiceFactory() {
        // The 0 passed up is the function's arity: invoke takes no arguments.
        super(0);
    }

    @Override
    public final FileFetchApi invoke() {
        OkHttpClient okClient = NBSOkHttp3Instrumentation.builderInit(new OkHttpClient.Builder());
        return new Retrofit.Builder()
                .client(okClient)
                .baseUrl("https://www.xxx.com")
                .build()
                .create(FileFetchApi.class);
    }

}
