/*
 * Turns a Retrofit service interface into a working implementation for a base URL. It uses a
 * client from the supplied ClientFactory, Gson to convert bodies and RxJava 2 to adapt calls. One
 * instance is created lazily through DefaultServiceFactoryInitializer and reached via
 * Companion.getInstance4().
 */
package app.network;

import org.jetbrains.annotations.NotNull;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.DefaultConstructorMarker;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public final class DefaultServiceFactory implements ServiceFactory {

    @NotNull
    public static final DefaultServiceFactoryCompanion Companion = new DefaultServiceFactoryCompanion();

    @NotNull
    private static final Lazy<DefaultServiceFactory> instanceLazy3 =
            LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, DefaultServiceFactoryInitializer.INSTANCE);

    private DefaultServiceFactory() {
    }

    // Lets the lazy initializer create the singleton while the no-arg constructor stays private.
    public DefaultServiceFactory(DefaultConstructorMarker marker) {
        this();
    }

    /**
     * Nothing is cached: every call builds a new client and a new Retrofit, so callers should keep
     * the service it returns. Retrofit rejects a domain that is not a valid HTTP URL or whose path
     * does not end in a slash.
     */
    @Override
    public <T> T createService(ClientFactory clientFactory, String domain, Class<T> service) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(domain)
                .client(clientFactory.createClient(domain))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        return retrofit.create(service);
    }

    public static final class DefaultServiceFactoryCompanion {

        private DefaultServiceFactoryCompanion() {
        }

        @NotNull
        public final DefaultServiceFactory getInstance4() {
            return (DefaultServiceFactory) instanceLazy3.getValue();
        }
    }
}
