package app.typeref;

import org.jetbrains.annotations.NotNull;

import typecapture.TypeCaptures;

public final class TypeTokens {
    @NotNull
    private static final TypeCaptures.Token<Object> typeToken = new TypeCaptures.Token<Object>() {

    };

    /**
     * Always returns the same instance, created once at class load.
     */
    @NotNull
    public static final TypeCaptures.Token<Object> getTypeToken() {
        return typeToken;
    }
}
