/*
 * Its constructor requires a non-null Activity but keeps no reference to it.
 */
package ui.guard;

import android.app.Activity;

import org.jetbrains.annotations.NotNull;

public final class ActivityContextHolder {
    public ActivityContextHolder(@NotNull final Activity context) {
    }
}
