/*
 * Exposes one shared FileFetchApi: the first getService call runs ServiceFactory through the lazy
 * value, and later calls return that same cached object.
 */
package app.topic.di;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.jetbrains.annotations.NotNull;

public final class TopicApiProviderKt {
    @NotNull
    private static final Lazy service = LazyKt.lazy(ServiceFactory.INSTANCE);

    @NotNull
    public static final FileFetchApi getService() {
        return getCachedService();
    }

    private static FileFetchApi getCachedService() {
        Object value = service.getValue();
        return (FileFetchApi) value;
    }
}
