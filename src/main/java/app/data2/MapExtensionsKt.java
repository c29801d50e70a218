/*
 * Reads one entry from a platform method call's arguments, giving null when those arguments are
 * not a Map.
 */
package app.data2;

import io.flutter.plugin.common.MethodCall;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class MapExtensionsKt {
    @Nullable
    public static final Object getMapValue(@NotNull MethodCall methodCall, @NotNull String key) {
        Object map = null;
        Object arguments = methodCall.arguments;
        // A null or non-Map argument leaves map null, so no cast is attempted.
        if (arguments instanceof Map) {
            map = arguments;
        }
        if (map != null) {
            return ((Map) map).get(key);
        } else {
            return null;
        }
    }
}
