/*
 * Exposes the single shared UrlResolver function that maps an API interface class to its base URL.
 */
package app.urls;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.functions.Function1;

public final class ApiUrls {

    @NotNull
    private static final Function1<Class<?>, String> urlResolver =
            UrlResolver.instance;

    @NotNull
    public static final Function1<Class<?>, String> getUrlResolver() {
        return ApiUrls.urlResolver;
    }

}
