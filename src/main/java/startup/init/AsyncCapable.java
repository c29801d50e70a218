package startup.init;

import org.jetbrains.annotations.NotNull;

import y50.a_2;

public interface AsyncCapable {

    /**
     * Tells whether the initializer may run off the calling thread.
     */
    @NotNull
    a_2<Boolean> isAsync();

}
