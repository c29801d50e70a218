/*
 * Contract a screen implements so shared code can show, report and log errors, hide loading, and
 * release resources.
 */
package base;

import android.content.Context;

import org.jetbrains.annotations.NotNull;

public interface BaseView {
    void showError(@NotNull Throwable e);

    @NotNull
    Context getContext3();

    void hideLoading();

    void reportError(@NotNull Throwable e);

    void logError(@NotNull Throwable e);

    void release();
}
