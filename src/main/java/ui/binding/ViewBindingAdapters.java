/*
 * Data binding adapters for layouts: visibility with optional change notification, lifecycle and
 * request-state wiring, and click listeners that ignore rapid repeats. Visibility changes go
 * through LiveDataBindings.setViewVisible, and request-state wiring goes through
 * LiveDataBindings.bindToPoster.
 */
package ui.binding;

import android.view.View;

import androidx.databinding.BindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import app.callback2.ConnectionListener;
import app.viewmodel.LiveDataBindings;
import app.resource.RequestStatePoster;
import lifecycle.LifecycleBindableView;

import kotlin.jvm.JvmStatic;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ViewBindingAdapters {

    static {
        new ViewBindingAdapters();
    }

    /**
     * Receives the visibility before and after a binding adapter changes it, using View visibility
     * constants.
     */
    public interface VisibilityChangeListener {
        void onVisibilityChanged(int oldVisibility, int newVisibility);
    }

    private ViewBindingAdapters() {
    }

    @BindingAdapter(requireAll = false, value = {"app:bindInVisibility", "app:bindVisibilityChangeListener"})
    @JvmStatic
    public static final void bindInVisibility(@NotNull View view, boolean visible, @Nullable VisibilityChangeListener changeListener) {
        // Read before setViewVisible so the listener gets the true previous value.
        int visibility = view.getVisibility();
        LiveDataBindings.setViewVisible(view, visible, true);
        if (changeListener != null) {
            // The hidden state reported here is INVISIBLE, which keeps the view's space, unlike
            // bindVisibility.
            changeListener.onVisibilityChanged(visibility, visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @BindingAdapter({"app:bindLifecycle"})
    @JvmStatic
    public static final void bindLifecycle(@NotNull View view, @NotNull LifecycleOwner lifecycleOwner) {
        // Views that do not implement LifecycleBindableView are left untouched.
        if (view instanceof LifecycleBindableView) {
            ((LifecycleBindableView) view).observeLifecycle(lifecycleOwner);
        }
    }

    @BindingAdapter(requireAll = true, value = {"app:lifecycleOwner", "app:bindRequestState"})
    @JvmStatic
    public static final void bindRequestState(@NotNull View view, @Nullable LifecycleOwner lifecycleOwner, @NotNull RequestStatePoster poster) {
        // Both a lifecycle owner and a view that is a ConnectionListener are needed. Otherwise the
        // poster is not observed.
        if (lifecycleOwner != null && (view instanceof ConnectionListener)) {
            LiveDataBindings.bindToPoster((ConnectionListener) view, lifecycleOwner, poster);
        }
    }

    @BindingAdapter(requireAll = false, value = {"app:bindVisibility", "app:bindVisibilityChangeListener"})
    @JvmStatic
    public static final void bindVisibility(@NotNull View view, boolean visible, @Nullable VisibilityChangeListener changeListener) {
        int visibility = view.getVisibility();
        // Passes false, the default of the third argument, while bindInVisibility passes true.
        LiveDataBindings.setViewVisible(view, visible, false);
        if (changeListener != null) {
            // Here the hidden state reported is GONE, so the listener sees for example VISIBLE
            // then GONE.
            changeListener.onVisibilityChanged(visibility, visible ? View.VISIBLE : View.GONE);
        }
    }

    @BindingAdapter({"android:onClickX"})
    @JvmStatic
    public static final void setOnClickX(@NotNull View view, @Nullable View.OnClickListener clickListener) {
        // Each binding installs a new debounced wrapper, replacing any earlier listener on the
        // view and resetting the one-second window.
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(@NotNull View clickedView) {
                View.OnClickListener listener = clickListener;
                // A null clickListener still installs the wrapper, so clicks are consumed without
                // action.
                if (listener != null) {
                    listener.onClick(clickedView);
                }
            }
        });
    }
}
