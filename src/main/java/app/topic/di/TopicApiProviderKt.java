package app.topic.di;

import o50.g_2;
import o50.i_2;

import org.jetbrains.annotations.NotNull;

public final class TopicApiProviderKt {
    /**
     * Built lazily by ServiceFactory on first use and then reused for every later call.
     */
    @NotNull
    private static final g_2 service = i_2.b(ServiceFactory.INSTANCE);

    @NotNull
    public static final FileFetchApi getService() {
        return getCachedService();
    }

    /**
     * The cast assumes ServiceFactory yields a FileFetchApi.
     */
    private static FileFetchApi getCachedService() {
        Object value = service.getValue();
        return (FileFetchApi) value;
    }
}
