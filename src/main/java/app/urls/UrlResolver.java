/*
 * Maps an API interface class to its base URL by comparing it against six known classes in turn,
 * returning either a value read from HttpUrl or a fixed string. The one shared instance is handed
 * out through ApiUrls.
 */
package app.urls;

import com.evdanix.cet.http.url.HttpUrl;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.functions.Function1;

import api.GuideApi;
import api.CommerceApi;
import api.VideoApi;
import api.DictionaryApi2;
import api.WordsBookApi;
import api.WordsApi;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class UrlResolver extends Lambda<String> implements Function1<Class<?>, String> {

    public static final UrlResolver instance = new UrlResolver();

    @Override
    @NotNull
    public final String invoke(@NotNull Class<?> it) {
    String url;
        if (Intrinsics.areEqual(it, WordsApi.class)) {
            url = HttpUrl.getENGLISH_URL_ENV();
        } else if (Intrinsics.areEqual(it, CommerceApi.class)) {
            url = HttpUrl.getKE_TANG_URL_ENV();
        } else if (Intrinsics.areEqual(it, VideoApi.class)) {
            url = "https://ketang.api.example/";
        } else if (Intrinsics.areEqual(it, WordsBookApi.class)) {
            url = HttpUrl.getSMALL_PROGRAM_URL_ENV();
        } else if (Intrinsics.areEqual(it, DictionaryApi2.class)) {
            url = "http://dict-co.iciba.com/api/";
        } else {
        if (Intrinsics.areEqual(it, GuideApi.class)) {
            url = HttpUrl.getAPI_GUIDE_URL_ENV();
        } else {
            // Any other class fails at once with a RuntimeException naming it, so a new API
            // interface needs a branch here before it can be used.
            throw new RuntimeException("未找到" + it.getName() + "的映射");
        }
    }
        return url;
    }

    UrlResolver() {
        // Passes arity 1 to Kotlin's Lambda base, matching Function1.
        super(1);
    }
}
