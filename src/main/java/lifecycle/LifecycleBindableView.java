package lifecycle;

import androidx.lifecycle.LifecycleOwner;

/**
 * A view that follows a lifecycle owner once bound to it (the data-binding adapter app:bindLifecycle
 * hands the owner over).
 */
public interface LifecycleBindableView {
    void observeLifecycle(LifecycleOwner lifecycleOwner);
}
