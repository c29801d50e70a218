/*
 * Builds image URLs. A value starting with http or Http is only re-encoded. A relative path is
 * appended to an environment-dependent base URL, with a slash inserted when missing, and then
 * encoded. Encoding runs URLEncoder and then restores the characters that structure a URL.
 */
package clipboard;

import androidx.annotation.NonNull;

import java.net.URLEncoder;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.account.AppInfoUtils;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlin.text.Regex;
import text.Strings;

public final class UrlHelper {
    @NotNull
    public static final Companion companion = new Companion((DefaultConstructorMarker)null);

    public static final class Companion {
        private Companion() {
        }

        private final String encodeUrl(String url) {
            String encode = "";
            try {
                String encodedUrl = URLEncoder.encode(url, "utf-8");
                Intrinsics.checkNotNullExpressionValue(encodedUrl, "URLEncoder.encode(url, \"utf-8\")");
                // Example: "a b/c?x=1" encodes to "a+b%2Fc%3Fx%3D1" and ends as "a%20b/c?x=1". An
                // existing "%41" becomes "%2541" and is restored to "%41", so input that is
                // already escaped is not encoded twice. On an exception the empty initial value is
                // returned.
                encode = (new Regex("\\+")).replace(encodedUrl, "%20");
                String tempUrl = (new Regex("%3A")).replace(encode, ":");
                encode = (new Regex("%2F")).replace(tempUrl, "/");
                tempUrl = (new Regex("%3F")).replace(encode, "?");
                tempUrl = (new Regex("%3D")).replace(tempUrl, "=");
                tempUrl = (new Regex("%26")).replace(tempUrl, "&");
                encode = (new Regex("%25")).replace(tempUrl, "%");
            } catch (Exception e) {
                e.printStackTrace();
            }

            return encode;
        }

        // 按运行环境选择图片服务地址
        @NonNull
        private final String getBaseUrl() {
            // Two specific environment values select their own hosts; every other value falls back
            // to the default host.
            int environment = AppInfoUtils.getEnvironment2();
            String baseUrl;
            switch (environment) {
                case 127474 :
                    baseUrl = "http://img.test.example";
                    break;
                case 193010 :
                    baseUrl = "http://img.rd.example";
                    break;
                default :
                    baseUrl = "http://img.example";
            }

            return baseUrl;
        }

        @NotNull
        public final String buildUrl(@Nullable String url) {
            String result;
            // Null or empty input returns an empty string without building a base URL.
            if (url != null && url.length() != 0) {
                if (Strings.startsWith(url, "http", false, 2, null) || Strings.startsWith(url, "Http", false, 2, null)) {
                    result = this.encodeUrl(url);
                } else {
                    StringBuffer buffer = new StringBuffer();
                    buffer.append(this.getBaseUrl());
                    // For example, "img/a.png" gets a slash before it, while "/img/a.png" is
                    // appended as is.
                    if (!Strings.hasPrefix(url, "/", false, 2, null)) {
                        buffer.append("/");
                    }

                    buffer.append(url);
                    url = buffer.toString();
                    Intrinsics.checkNotNullExpressionValue(url, "buffer.toString()");
                    result = this.encodeUrl(url);
                }
            } else {
                result = "";
            }

            return result;
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
