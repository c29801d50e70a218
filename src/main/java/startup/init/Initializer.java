/*
 * One named startup step that a registry runs through execute.
 */
package startup.init;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.functions.Function0;

public interface Initializer {

    @NotNull
    Function0<String> getName();

    void execute();

}
