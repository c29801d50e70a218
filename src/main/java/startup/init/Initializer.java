package startup.init;

import org.jetbrains.annotations.NotNull;

import y50.a_2;

public interface Initializer {

    /**
     * Name of the initializer, supplied lazily.
     */
    @NotNull
    a_2<String> getName();

    void execute();

}
