/*
 * Keeps startup initializers in a set ordered by priority, highest first, for subclasses to
 * iterate and run.
 */
package startup.init;

import java.util.Comparator;
import java.util.Set;
import java.util.TreeSet;

import kotlin.collections.SetsKt;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

public abstract class ExecutableRegistry {

    private final TreeSet<Initializer> executables = SetsKt.sortedSetOf(new Comparator<Initializer>() {
        @Override
        public final int compare(Initializer o1, Initializer o2) {
            // The comparator never returns 0. Equal priorities are ordered by larger hashCode
            // first, and even the same instance added twice is kept twice. For example, priorities
            // 5 and 0 put the 5 first.
            return computePriority(o1) > computePriority(o2)
                    || (computePriority(o1) >= computePriority(o2) && o1.hashCode() > o2.hashCode())
                    ? -1 : 1;
        }
    }, new Initializer[0]);

    /**
     * Initializers that are not PriorityAware get priority 0.
     */
    private final int computePriority(@NotNull Initializer initializer) {
        if (initializer instanceof PriorityAware) {
            return ((Number) ((PriorityAware) initializer).getPriority().invoke()).intValue();
        }
        return 0;
    }

    public void register(@NotNull Initializer executable) {
        Intrinsics.checkNotNullParameter(executable, "executable");
        executables.add(executable);
    }

    @NotNull
    protected final Set<Initializer> getExecutables() {
        return this.executables;
    }

}
