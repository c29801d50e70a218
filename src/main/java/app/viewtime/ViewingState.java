/*
 * Holds the per-fragment visibility flags that FragmentVisibilityTracker reads and writes, plus a
 * weak link to the fragment so its current visibility can be checked on demand. The three flags
 * start false and change only through their setters.
 */
package app.viewtime;

import android.view.View;
import android.view.ViewParent;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import java.lang.ref.WeakReference;

import org.jetbrains.annotations.Nullable;

/**
 * 记录单个Fragment的可见状态
 */
public final class ViewingState {

    public static final VisibilityCompanion Companion = new VisibilityCompanion();

    private boolean userVisible;
    /**
     * Set once a visible hint has counted an open, so getOrCreateState skips its own count on the
     * first resume.
     */
    private boolean executedInitInHint;
  
    /**
     * False until the fragment's first onResume; while false, onUserVisibleHintChanged only stores
     * the state.
     */
    private boolean executedResume;
  
    /**
     * Weak so that this state, held as a map value, does not keep the fragment alive.
     */
    @Nullable
    private WeakReference<Object> fragment;

  
    public final boolean isExecutedResume() {
        return this.executedResume;
    }

    public final boolean isExecutedInitInHint() {
        return this.executedInitInHint;
    }

    public final boolean isUserVisible() {
        return this.userVisible;
    }

    public final boolean isInTheEyes() {
        // Computed live from the fragment each time it is asked, not cached; a state built with
        // the no-argument constructor, or whose fragment is gone, always returns false.
        return Companion.isFragmentInTheEyes(fragment != null ? fragment.get() : null);
    }

    public final void setExecutedResume(boolean executedResume) {
        this.executedResume = executedResume;
    }

    public final void setExecutedInitInHint(boolean executedInitInHint) {
        this.executedInitInHint = executedInitInHint;

    }

    public final void setUserVisible(boolean userVisible) {
        this.userVisible = userVisible;
    }

    // 可见性检查的companion
    public static final class VisibilityCompanion {

        private VisibilityCompanion() {}

        /**
         * 判断Fragment是否对用户可见：
         * 直接放在ViewPager里时看userVisibleHint，否则看是否被隐藏
         */
        public final boolean isFragmentInTheEyes(@Nullable Object fragment) {
            boolean inTheEyes = false;
            if (fragment != null && fragment instanceof Fragment) {
                ViewParent parent;
                findParent: {
                    View view = ((Fragment) fragment).getView();
                    if (view != null) {
                        ViewParent viewParent = view.getParent();
                        if (viewParent != null) {
                            parent = viewParent;
                            break findParent;
                        }
                    }

                    parent = null;
                }

                // Only a ViewPager as the direct parent of the fragment's view makes
                // userVisibleHint decide; with no view yet the parent is null and the hidden flag
                // decides, so a new fragment that is not hidden counts as in view.
                if (parent instanceof ViewPager) {
                    inTheEyes = ((Fragment) fragment).getUserVisibleHint();
                } else {
                    boolean hidden = ((Fragment) fragment).isHidden();
                    inTheEyes = !hidden;
                }
            }
            return inTheEyes;
        }
    }

    public ViewingState(@Nullable Object fragment) {
        // A null argument still makes a WeakReference, whose get returns null, so isInTheEyes
        // gives false.
        this.fragment = new WeakReference<>(fragment);
    }

    public ViewingState() {
    }

}
