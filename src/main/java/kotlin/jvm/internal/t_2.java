package kotlin.jvm.internal;

import kotlin.SinceKotlin;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@SinceKotlin(
        version = "1.1"
)
public final class t_2 implements ClassBasedDeclarationContainer {
    @NotNull
    private final Class<?> jClass;

    /**
     * moduleName is checked but not stored, so equality, hashing and text depend on jClass alone.
     */
    public t_2(@NotNull Class<?> jClass, @NotNull String moduleName) {
        Intrinsics.checkNotNullParameter(jClass, "jClass");
        Intrinsics.checkNotNullParameter(moduleName, "moduleName");
        this.jClass = jClass;
    }

    @NotNull
    public Class<?> getJClass() {
        return this.jClass;
    }

    /** Members of a package need Kotlin reflection, which is not available here. */
    @NotNull
    public java.util.Collection<kotlin.reflect.KCallable<?>> getMembers() {
        throw new kotlin.jvm.KotlinReflectionNotSupportedError();
    }

    public boolean equals(@Nullable Object other) {
        return other instanceof t_2 && Intrinsics.areEqual(this.getJClass(), ((t_2)other).getJClass());
    }

    public int hashCode() {
        return this.getJClass().hashCode();
    }

    @NotNull
    public String toString() {
        // Adds a fixed suffix, e.g. "class Foo (Kotlin reflection is not available)".
        return this.getJClass().toString() + " (Kotlin reflection is not available)";
    }
}
