package com.evdanix.tool_core.dialog;

import android.view.Gravity;
import android.view.View;

import com.evdanix.tool_core.helper.BaseDialogHelper;

/**
 * A full-width dialog at the bottom of the screen. With initAnim(true, id) the view of that id
 * slides up from the bottom when the dialog shows and slides back down before it closes.
 */
public abstract class BottomAnimDialog extends BaseDialogHelper {
    private static final long ANIM_DURATION = 250;
    private boolean animEnabled;
    private int animRootId;
    private boolean shownAnimated;
    private boolean dismissing;

    public BottomAnimDialog() {
        setGravity(Gravity.BOTTOM);
        setWidth(1f);
    }

    /** Whether the view of animRootId slides in and out. */
    public void initAnim(boolean enabled, int animRootId) {
        this.animEnabled = enabled;
        this.animRootId = animRootId;
    }

    /** Same as initAnim. */
    public void setAnimView(boolean enabled, int animRootId) {
        initAnim(enabled, animRootId);
    }

    private View animRoot() {
        View view = getView();
        return animEnabled && view != null ? view.findViewById(animRootId) : null;
    }

    @Override
    public void onStart() {
        super.onStart();
        final View root = animRoot();
        if (root != null && !shownAnimated) {
            shownAnimated = true;
            root.post(() -> {
                root.setTranslationY(root.getHeight());
                root.animate().translationY(0).setDuration(ANIM_DURATION).start();
            });
        }
    }

    @Override
    public void dismiss() {
        final View root = animRoot();
        if (root == null || dismissing) {
            super.dismiss();
            return;
        }
        dismissing = true;
        root.animate().translationY(root.getHeight()).setDuration(ANIM_DURATION)
                .withEndAction(() -> {
                    dismissing = false;
                    BottomAnimDialog.super.dismiss();
                }).start();
    }
}
