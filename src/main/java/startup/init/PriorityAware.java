/*
 * Supplies an ordering priority; registries run higher values first.
 */
package startup.init;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.functions.Function0;

public interface PriorityAware {

    @NotNull
    Function0<Integer> getPriority();

}
