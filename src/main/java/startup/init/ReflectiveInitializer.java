/*
 * Adapts a reflected method and its target object into a startup initializer, reading its priority
 * and async choice from the optional InitMethod annotation. A registry sorts it by getPriority,
 * picks a thread with isAsync, and runs it through execute, which calls the method on the target
 * with no arguments.
 */
package startup.init;

import com.evdanix.privacyguide.annotation.InitMethod;

import java.lang.reflect.Method;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ReflectiveInitializer implements Initializer, PriorityAware, AsyncCapable {

    private final Method method;

    private final Object target;

    private final InitMethod annotation;

    @NotNull
    @Override
    public Function0<Integer> getPriority() {
        return new Function0<Integer>() {
            @Override
            public Integer invoke() {
                final InitMethod annotation = ReflectiveInitializer.this.annotation;
                // Without an annotation the priority is 0, the same as an initializer that is not
                // PriorityAware.
                return annotation != null ? annotation.priority() : 0;
            }
        };
    }

    @Override
    public void execute() {
        try {
            // Reflection wraps exceptions from the invoked method in InvocationTargetException,
            // and that wrapper, not its cause, is what gets rethrown.
            method.invoke(target);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @NotNull
    @Override
    public Function0<String> getName() {
        return new Function0<String>() {
            @NotNull
            public final String invoke() {
                final String name = method.getName();
                Intrinsics.checkNotNullExpressionValue(name, "method.name");
                return name;
            }
        };
    }

    @NotNull
    @Override
    public Function0<Boolean> isAsync() {
        return new Function0<Boolean>() {
            @Override
            public Boolean invoke() {
                final InitMethod annotation = ReflectiveInitializer.this.annotation;
                // Without an annotation the method runs on the calling thread.
                return annotation != null ? annotation.isAsync() : false;
            }
        };
    }

    public ReflectiveInitializer(@NotNull Method method,
                                 @NotNull Object target,
                                 @Nullable InitMethod annotation) {
        Intrinsics.checkNotNullParameter(method, "method");
        Intrinsics.checkNotNullParameter(target, "obj");
        this.method = method;
        this.target = target;
        this.annotation = annotation;
    }

    public ReflectiveInitializer(Method method, Object object, InitMethod initMethod, int i, DefaultConstructorMarker defaultConstructorMarker) {
        // Bit 4 of i discards the given annotation: i = 4 yields null, and i = 0 keeps initMethod.
        // The marker argument is ignored.
        this(method, object, (i & 4) != 0 ? null : initMethod);
    }

    // rethrows checked exceptions unchanged, without wrapping them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The RuntimeException return type only lets execute end with a throw statement; the
        // method never returns normally.
        throw (T) thrown;
    }

}
