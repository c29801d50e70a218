/*
 * Facade over the guideview library's builder: each setter forwards one value to a single wrapped
 * library builder and returns this for chaining, and createGuide wraps the library's guide in a
 * GuideDialog. Setters that write the same library flag override one another, so when both
 * setOverlayTarget and setOverlayMode are used, or both setAutoDismiss and setTargetClickable, the
 * last call wins.
 */
package com.evdanix.qbankbase.view.guide;

import android.view.View;

import com.blog.www.guideview.Component;

/**
 * Builds a question-bank guide: a dimmed overlay (alpha 0-255) that highlights a target view
 * (shape 0 rectangle, 1 circle, with corner and padding) and shows hint components beside it.
 */
public class GuideBuilder {

    public interface GuideListener {
        void onGuideShow();

        void onGuideDismiss();
    }

    /**
     * There is one library builder per instance, and all settings accumulate in it until
     * createGuide.
     */
    private final com.blog.www.guideview.GuideBuilder builder = new com.blog.www.guideview.GuideBuilder();

    public GuideBuilder setTargetView(View view) {
        builder.setTargetView(view);
        return this;
    }

    public GuideBuilder setTargetViewId(int id) {
        builder.setTargetViewId(id);
        return this;
    }

    public GuideBuilder setOverlayTarget(boolean overlay) {
        builder.setOverlayTarget(overlay);
        return this;
    }

    public GuideBuilder setHighlightPaddingLeft(int padding) {
        builder.setHighTargetPaddingLeft(padding);
        return this;
    }

    public GuideBuilder setHighlightPaddingTop(int padding) {
        builder.setHighTargetPaddingTop(padding);
        return this;
    }

    public GuideBuilder setHighlightPaddingRight(int padding) {
        builder.setHighTargetPaddingRight(padding);
        return this;
    }

    public GuideBuilder setHighlightPaddingBottom(int padding) {
        builder.setHighTargetPaddingBottom(padding);
        return this;
    }

    /** whether a tap on the overlay closes the guide */
    public GuideBuilder setAutoDismiss(boolean autoDismiss) {
        builder.setAutoDismiss(autoDismiss);
        return this;
    }

    public GuideBuilder setGuideListener(GuideListener listener) {
        // Simply forwards to setOnVisibilityChangedListener.
        return setOnVisibilityChangedListener(listener);
    }

    public GuideBuilder setAlpha(int alpha) {
        builder.setAlpha(alpha);
        return this;
    }

    public GuideBuilder setHighlightShape(int shape) {
        // 1 selects a circle; any other value, not only 0, gives a rounded rectangle.
        builder.setHighTargetGraphStyle(shape == 1 ? Component.CIRCLE : Component.ROUNDRECT);
        return this;
    }

    public GuideBuilder setHighlightCorner(int corner) {
        builder.setHighTargetCorner(corner);
        return this;
    }

    public GuideBuilder setHighlightPadding(int padding) {
        builder.setHighTargetPadding(padding);
        return this;
    }

    /** mode 1: the overlay lies over the target too (the target is not cut out) */
    public GuideBuilder setOverlayMode(int mode) {
        builder.setOverlayTarget(mode == 1);
        return this;
    }

    /** whether a tap on the target goes through to it (the overlay otherwise takes it) */
    public GuideBuilder setTargetClickable(boolean clickable) {
        // Stored inverted as the auto-dismiss flag: passing true turns auto-dismiss off.
        builder.setAutoDismiss(!clickable);
        return this;
    }

    public GuideBuilder setOutsideTouchable(boolean touchable) {
        builder.setOutsideTouchable(touchable);
        return this;
    }

    public GuideBuilder setOnVisibilityChangedListener(final GuideListener listener) {
        builder.setOnVisibilityChangedListener(new com.blog.www.guideview.GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
                // The listener is called without a null check, so a non-null listener is required.
                listener.onGuideShow();
            }

            @Override
            public void onDismiss() {
                listener.onGuideDismiss();
            }
        });
        return this;
    }

    public GuideBuilder addComponent(GuideComponent component) {
        builder.addComponent(component);
        return this;
    }

    public GuideDialog createGuide() {
        // Each call builds a guide from the current settings of the same library builder.
        return new GuideDialog(builder.createGuide());
    }
}
