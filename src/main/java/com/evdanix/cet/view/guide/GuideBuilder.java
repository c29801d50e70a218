package com.evdanix.cet.view.guide;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects a guide's anchor view, its items and how the overlay looks and behaves, and builds
 * the GuideController that shows it.
 */
public class GuideBuilder {

    public interface GuideDismissListener {
        void onDismiss();

        void onShown();
    }

    private final List<GuideItem> items = new ArrayList<>();
    private View anchorView;
    private int gravity;
    private int offset;
    private int backgroundAlpha = 153;
    private boolean cancelable = true;
    private boolean showArrow;
    private GuideDismissListener dismissListener;

    public GuideBuilder setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    /** Extra room around the anchor's hole, in pixels. */
    public GuideBuilder setOffsetDp(int offset) {
        this.offset = offset;
        return this;
    }

    /** Alpha (0-255) of the dimmed layer. */
    public GuideBuilder setBackgroundAlpha(int alpha) {
        this.backgroundAlpha = alpha;
        return this;
    }

    /** Whether a tap outside the items closes the guide. */
    public GuideBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public GuideBuilder setShowArrow(boolean showArrow) {
        this.showArrow = showArrow;
        return this;
    }

    public GuideBuilder setAnchorView(View anchorView) {
        this.anchorView = anchorView;
        return this;
    }

    public GuideBuilder setDismissListener(GuideDismissListener listener) {
        this.dismissListener = listener;
        return this;
    }

    public GuideBuilder addItem(GuideItem item) {
        items.add(item);
        return this;
    }

    public GuideController build() {
        if (anchorView == null) {
            throw new GuideBuildException("anchor view is not set");
        }
        if (backgroundAlpha < 0 || backgroundAlpha > 255) {
            throw new GuideBuildException("background alpha must be 0-255");
        }
        return new GuideController(anchorView, new ArrayList<>(items), backgroundAlpha, offset, cancelable, dismissListener);
    }
}
