/*
 * Reports success with a message, or failure with error text and the exception.
 */
package startup.init;

import org.jetbrains.annotations.NotNull;

public interface ResultCallback {

    void onSuccess(@NotNull String message);

    void onFailure(@NotNull String error, @NotNull Exception e);

}
