package kotlin.jvm.internal;

import kotlin.SinceKotlin;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@SinceKotlin(
        version = "1.1"
)
public final class t_2 implements d_2 {
    @NotNull
    private final Class<?> jClass;

    /**
     * moduleName is checked but not stored, so equality, hashing and text depend on jClass alone.
     */
    public t_2(@NotNull Class<?> jClass, @NotNull String moduleName) {
        m_2.f(jClass, "jClass");
        m_2.f(moduleName, "moduleName");
        this.jClass = jClass;
    }

    @NotNull
    public Class<?> a() {
        return this.jClass;
    }

    public boolean equals(@Nullable Object other) {
        return other instanceof t_2 && m_2.b(this.a(), ((t_2)other).a());
    }

    public int hashCode() {
        return this.a().hashCode();
    }

    @NotNull
    public String toString() {
        // Adds a fixed suffix, e.g. "class Foo (Kotlin reflection is not available)".
        return this.a().toString() + " (Kotlin reflection is not available)";
    }
}
