/*
 * Holds one shared Gson TypeToken for Object, made once as an anonymous subclass so Gson can read
 * its type argument.
 */
package app.typeref;

import org.jetbrains.annotations.NotNull;

import com.google.gson.reflect.TypeToken;

public final class TypeTokens {
    @NotNull
    private static final TypeToken<Object> typeToken = new TypeToken<Object>() {

    };

    @NotNull
    public static final TypeToken<Object> getTypeToken() {
        return typeToken;
    }
}
