/*
 * Builds OkHttp clients with 60-second connect, read and write timeouts and a Stetho network
 * interceptor, then finishes them through NBSOkHttp3Instrumentation.builderInit. One shared
 * instance is created lazily the first time Companion.getInstance() is called, with
 * BaseClientFactoryInitializer as the factory function. Subclasses such as DefaultClientFactory
 * call createClient here first and then extend the client it returns.
 */
package app.network;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import java.util.concurrent.TimeUnit;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import okhttp3.OkHttpClient;

import org.jetbrains.annotations.NotNull;

@NBSInstrumented
public class BaseClientFactory implements ClientFactory {

    @NotNull
    public static final BaseClientFactoryCompanion Companion = new BaseClientFactoryCompanion();

    /**
     * SYNCHRONIZED mode runs the initializer at most once, even when several threads ask at the
     * same time. Every later getValue returns that same instance.
     */
    @NotNull
    private static final Lazy<BaseClientFactory> instanceLazy =
            LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, BaseClientFactoryInitializer.INSTANCE);

    private final int connectTimeoutSeconds;
    private final int readTimeoutSeconds;
    private final int writeTimeoutSeconds;

    {
        connectTimeoutSeconds = 60;
        readTimeoutSeconds = 60;
        writeTimeoutSeconds = 60;
    }

    public BaseClientFactory() {
    }

    /**
     * The domain argument plays no part in building the client, so each call returns an equivalent
     * client that is built separately.
     */
    @Override
    public OkHttpClient createClient(String domain) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(connectTimeoutSeconds, TimeUnit.SECONDS)
                .readTimeout(readTimeoutSeconds, TimeUnit.SECONDS)
                .writeTimeout(writeTimeoutSeconds, TimeUnit.SECONDS)
                .addNetworkInterceptor(new StethoInterceptor());
        return NBSOkHttp3Instrumentation.builderInit(builder);
    }

    public static final class BaseClientFactoryCompanion {

        private BaseClientFactoryCompanion() {
        }

        @NotNull
        public final BaseClientFactory getInstance() {
            return (BaseClientFactory) instanceLazy.getValue();
        }
    }
}
