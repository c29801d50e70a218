// Stand-in for GuideView (com.blog.www.guideview, not served on Maven Central): just the members the
// app calls; a dimmed overlay on the activity with the target view cut out and the components beside it.
package com.blog.www.guideview;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** Collects the target, look and components of a Guide. */
public class GuideBuilder {
    public interface OnVisibilityChangedListener {
        void onShown();

        void onDismiss();
    }

    public interface OnSlideListener {
        void onSlideListener(SlideState state);
    }

    public enum SlideState {
        UP, DOWN
    }

    private final Configuration mConfiguration = new Configuration();
    private final List<Component> mComponents = new ArrayList<>();
    private OnVisibilityChangedListener mOnVisibilityChangedListener;
    private boolean mBuilt;

    public GuideBuilder setAlpha(int alpha) {
        if (alpha < 0 || alpha > 255) alpha = 0;
        mConfiguration.mAlpha = alpha;
        return this;
    }

    public GuideBuilder setTargetView(View v) {
        mConfiguration.mTargetView = v;
        return this;
    }

    public GuideBuilder setTargetViewId(int id) {
        mConfiguration.mTargetViewId = id;
        return this;
    }

    public GuideBuilder setFullingColorId(int id) {
        mConfiguration.mFullingColorId = id;
        return this;
    }

    public GuideBuilder setHighTargetCorner(int corner) {
        mConfiguration.mCorner = Math.max(0, corner);
        return this;
    }

    public GuideBuilder setHighTargetGraphStyle(int style) {
        mConfiguration.mGraphStyle = style;
        return this;
    }

    public GuideBuilder setHighTargetPadding(int padding) {
        mConfiguration.mPadding = padding;
        return this;
    }

    public GuideBuilder setHighTargetPaddingLeft(int padding) {
        mConfiguration.mPaddingLeft = padding;
        return this;
    }

    public GuideBuilder setHighTargetPaddingTop(int padding) {
        mConfiguration.mPaddingTop = padding;
        return this;
    }

    public GuideBuilder setHighTargetPaddingRight(int padding) {
        mConfiguration.mPaddingRight = padding;
        return this;
    }

    public GuideBuilder setHighTargetPaddingBottom(int padding) {
        mConfiguration.mPaddingBottom = padding;
        return this;
    }

    public GuideBuilder setOutsideTouchable(boolean touchable) {
        mConfiguration.mOutsideTouchable = touchable;
        return this;
    }

    public GuideBuilder setOverlayTarget(boolean b) {
        mConfiguration.mOverlayTarget = b;
        return this;
    }

    public GuideBuilder setAutoDismiss(boolean b) {
        mConfiguration.mAutoDismiss = b;
        return this;
    }

    public GuideBuilder addComponent(Component component) {
        mComponents.add(component);
        return this;
    }

    public GuideBuilder setOnVisibilityChangedListener(OnVisibilityChangedListener listener) {
        mOnVisibilityChangedListener = listener;
        return this;
    }

    public Guide createGuide() {
        // The Configuration is shared rather than copied, and no setter checks mBuilt, so setters
        // called later still change this Guide. The library throws in that case instead.
        Guide guide = new Guide(mConfiguration, new ArrayList<>(mComponents), mOnVisibilityChangedListener);
        mBuilt = true;
        return guide;
    }
}
