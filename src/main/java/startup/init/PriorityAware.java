package startup.init;

import org.jetbrains.annotations.NotNull;

import y50.a_2;

public interface PriorityAware {

    /**
     * Higher values run earlier in ExecutableRegistry.
     */
    @NotNull
    a_2<Integer> getPriority();

}
