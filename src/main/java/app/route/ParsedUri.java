/*
 * Splits a URI string into scheme, path and a map of query parameters, all eagerly in the
 * constructor. Construction throws when the string is not a valid URI or when the scheme, host or
 * raw query is null, so a link without a query string cannot be parsed. Parameters keep query
 * order, and a repeated key keeps its last value.
 */
package app.route;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;

public final class ParsedUri {
    @NotNull
    private final String scheme;
    @NotNull
    private final String path;

    @NotNull
    private final Map<String, String> params;

    @NotNull
    public final Map<String, String> getParams() {
        return this.params;
    }

    @NotNull
    public final String getPath() {
        return this.path;
    }

    @NotNull
    public final String getScheme() {
        return this.scheme;
    }

    public ParsedUri(@NotNull String uriStr) throws UnsupportedEncodingException, URISyntaxException {
        super();
        this.params = new LinkedHashMap<>();
        URI uri = new URI(uriStr);
        String uriScheme = uri.getScheme();
        Intrinsics.checkNotNullExpressionValue(uriScheme, "uri.scheme");
        this.scheme = uriScheme;
        Intrinsics.checkNotNullExpressionValue(uri.getHost(), "uri.host");

        String uriPath = uri.getPath();
        Intrinsics.checkNotNullExpressionValue(uriPath, "uri.path");
        this.path = uriPath;
        String rawQuery = uri.getRawQuery();
        Intrinsics.checkNotNullExpressionValue(rawQuery, "rawQuery");
        // Pairs are split on every &; a pair without = has fewer than two parts and is dropped.
        Iterator pairIterator = StringsKt.split(rawQuery, new String[]{"&"}, false, 0).iterator();

        while (pairIterator.hasNext()) {
            String param = (String) pairIterator.next();
            List parts = StringsKt.split(param, new String[]{"="}, false, 0);
            if (parts.size() > 1) {
                // The key is encoded, not decoded, so a key sent as %41 is stored as %2541.
                String key = URLEncoder.encode((String) parts.get(0), "UTF-8");
                Iterator partIterator = parts.iterator();
                if (!partIterator.hasNext()) {
                    throw new UnsupportedOperationException("Empty collection can't be reduced.");
                }

                // Folds the parts after the key into the value.
                Object accumulator = partIterator.next();
                int index = 1;

                while (partIterator.hasNext()) {
                    int nextIndex = index + 1;
                    if (index < 0) {
                        CollectionsKt.throwIndexOverflow();
                    }

                    Object part = partIterator.next();
                    String previous = (String) accumulator;
                    // The first value part is decoded on its own. Later parts are appended to the
                    // re-decoded value without the = that separated them, e.g. a=b=c yields value
                    // bc.
                    Object merged = index == 1
                            ? URLDecoder.decode((String) part, "UTF-8")
                            : URLDecoder.decode(previous, "UTF-8") + URLEncoder.encode((String) part, "UTF-8");
                    index = nextIndex;
                    accumulator = merged;
                }

                String value = (String) accumulator;
                Map paramMap = this.getParams();
                Intrinsics.checkNotNullExpressionValue(key, "key");
                paramMap.put(key, value);
            }
        }

    }
}
