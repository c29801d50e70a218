/*
 * Data binding adapter that attaches a scroll change listener to a NestedScrollView from a layout
 * attribute.
 */
package ui.binding;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.BindingAdapter;

import kotlin.jvm.JvmStatic;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class NestedScrollBindings {

    static {
        new NestedScrollBindings();
    }

    private NestedScrollBindings() {
    }

    @BindingAdapter({"app:bindOnScrollChangListener"})
    @JvmStatic
    public static final void bindOnScrollChangeListener(@Nullable NestedScrollView nestedScrollView, @NotNull NestedScrollView.OnScrollChangeListener listener) {
        // A null view is skipped silently. Otherwise any listener set earlier on the view is
        // replaced.
        if (nestedScrollView != null) {
            nestedScrollView.setOnScrollChangeListener(listener);
        }
    }
}
