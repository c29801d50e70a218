/*
 * Sets a view's visibility only when it differs from the current one, skipping redundant calls.
 */
package app.helper;

import android.view.View;

import org.jetbrains.annotations.NotNull;

public final class ViewExtKt {

    public static final void setViewVisibility(@NotNull View view, int visibility) {
        if (visibility != view.getVisibility()) {
            view.setVisibility(visibility);
        }
    }
}
