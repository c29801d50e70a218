/*
 * Callback that receives the clicked View, which is never null, and a position that may be null.
 */
package ui;

import android.view.View;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ViewClickListener {
    void onViewClick(@NotNull View view, @Nullable Integer pos);
}
