/*
 * Lets an initializer report, when asked, whether it runs off-thread.
 */
package startup.init;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.functions.Function0;

public interface AsyncCapable {

    @NotNull
    Function0<Boolean> isAsync();

}
