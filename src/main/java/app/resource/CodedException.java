package app.resource;

import kotlin.jvm.JvmOverloads;
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.Nullable;

public final class CodedException extends RuntimeException {
    /**
     * Default-argument constructor: mask bit 2 replaces str with an empty string, and bit 4
     * replaces th with null.
     */
    public CodedException(int i, String str, Throwable th, int i2, DefaultConstructorMarker defaultConstructorMarker) {
        this(i, (i2 & 2) != 0 ? "" : str, (i2 & 4) != 0 ? null : th);
    }

    @JvmOverloads
    public CodedException(int i, @Nullable String str, @Nullable Throwable th) {
        super(str, th);
    }
}
