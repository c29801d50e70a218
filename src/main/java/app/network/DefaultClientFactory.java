/*
 * Extends the base client with four application interceptors and keeps its own lazily created
 * singleton, separate from the one BaseClientFactory.Companion returns. createClient builds the
 * base client and copies it with newBuilder, so the timeouts and the Stetho network interceptor
 * carry over. It then appends the interceptors and finishes through
 * NBSOkHttp3Instrumentation.builderInit again.
 */
package app.network;

import com.evdanix.signature.RequestInspector;
import com.evdanix.signature.RequestLogInspector;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import interceptor.ClientInterceptor;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import okhttp3.OkHttpClient;

import org.jetbrains.annotations.NotNull;

import switchable.SwitchableInterceptor;

@NBSInstrumented
public final class DefaultClientFactory extends BaseClientFactory {

    @NotNull
    public static final DefaultClientFactoryCompanion Companion = new DefaultClientFactoryCompanion();

    @NotNull
    private static final Lazy<DefaultClientFactory> instanceLazy2 =
            LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, DefaultClientFactoryInitializer.INSTANCE);

    @Override
    public OkHttpClient createClient(String domain) {
        OkHttpClient baseClient = super.createClient(domain);
        OkHttpClient.Builder newBuilder = baseClient.newBuilder();
        // OkHttp runs application interceptors in the order they were added, so RequestInspector
        // sees each request first and SwitchableInterceptor sees it last. All four run before the
        // Stetho network interceptor inherited from the base client.
        newBuilder
                .addInterceptor(new RequestInspector())
                .addInterceptor(new RequestLogInspector())
                .addInterceptor(new ClientInterceptor())
                .addInterceptor(new SwitchableInterceptor.Builder()
                        .enabled(true)
                        .build()
                );
        return NBSOkHttp3Instrumentation.builderInit(newBuilder);
    }

    public static final class DefaultClientFactoryCompanion {

        private DefaultClientFactoryCompanion() {
        }

        @NotNull
        public final DefaultClientFactory getInstance3() {
            return (DefaultClientFactory) instanceLazy2.getValue();
        }
    }
}
