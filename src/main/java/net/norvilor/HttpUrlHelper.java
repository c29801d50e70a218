/*
 * Turns a relative path into an absolute URL by prefixing the environment base address; a URL that
 * already begins with "http" is returned unchanged.
 */
package net.norvilor;

import com.evdanix.cet.http.url.HttpUrl;

import kotlin.jvm.JvmStatic;

import org.jetbrains.annotations.NotNull;

public final class HttpUrlHelper {

    private HttpUrlHelper() {
    }

    @JvmStatic
    @NotNull
    public static final String toAbsoluteUrl(@NotNull String url) {
        // This prefix test also accepts "https" URLs.
        if (url.startsWith("http")) {
            return url;
        }

        // relative paths get the environment's base address prepended
        return HttpUrl.getTU_URL_ENV() + url;
    }
}
