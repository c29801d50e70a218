package com.evdanix.cet.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * The bottom sheet of the listening answer pages (answer card / explanation), a material bottom
 * sheet whose callers listen through a plain interface.
 */
public class CetListenAnswerBottomSheetBehavior<V extends View> extends BottomSheetBehavior<V> {

    /** Told when the sheet changes state or slides. */
    public interface BottomSheetCallback {
        void onStateChanged(@NonNull View bottomSheet, int newState);

        void onSlide(@NonNull View bottomSheet, float slideOffset);
    }

    private BottomSheetBehavior.BottomSheetCallback single;

    public CetListenAnswerBottomSheetBehavior() {
        super();
    }

    public CetListenAnswerBottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The behaviour of a view that a CoordinatorLayout lays out with this behaviour. */
    @SuppressWarnings("unchecked")
    public static <V extends View> CetListenAnswerBottomSheetBehavior<V> from(V view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (!(params instanceof CoordinatorLayout.LayoutParams)) {
            throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
        }
        CoordinatorLayout.Behavior<?> behavior = ((CoordinatorLayout.LayoutParams) params).getBehavior();
        if (!(behavior instanceof CetListenAnswerBottomSheetBehavior)) {
            throw new IllegalArgumentException("The view is not associated with CetListenAnswerBottomSheetBehavior");
        }
        return (CetListenAnswerBottomSheetBehavior<V>) behavior;
    }

    /** Replaces the callback set before (if any) with this one; null just removes it. */
    public void setBottomSheetCallback(BottomSheetCallback callback) {
        if (single != null) {
            removeBottomSheetCallback(single);
        }
        single = callback == null ? null : adapt(callback);
        if (single != null) {
            addBottomSheetCallback(single);
        }
    }

    /** Adds a callback next to the others. */
    public void addBottomSheetCallback(BottomSheetCallback callback) {
        addBottomSheetCallback(adapt(callback));
    }

    private static BottomSheetBehavior.BottomSheetCallback adapt(final BottomSheetCallback callback) {
        return new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                callback.onStateChanged(bottomSheet, newState);
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                callback.onSlide(bottomSheet, slideOffset);
            }
        };
    }
}
