/*
 * Extends BaseView with toast text and failure display.
 */
package base;

import org.jetbrains.annotations.NotNull;

public interface MessageView extends BaseView {
    void showToast(@NotNull String msg);

    void showFailure(@NotNull Throwable e);
}
