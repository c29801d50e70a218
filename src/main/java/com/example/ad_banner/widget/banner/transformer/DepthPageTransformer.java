package com.example.ad_banner.widget.banner.transformer;

import android.view.View;

/**
 * This is the Depth page transformer which performs Depth scaling for the page
 * transitions
 */
public class DepthPageTransformer extends ABaseTransformer {

    private static final float MIN_SCALE = 0.75f;

    @Override
    protected void transformPage(View view, float position) {
        // Pages at or left of centre slide normally with full scale; the reset is needed because
        // recycled views may keep a scale set earlier.
        if (position <= 0f) {
            // Use the default slide transition when moving to the left page
            view.setTranslationX(0f);
            view.setScaleX(1f);
            view.setScaleY(1f);
        } else if (position <= 1f) { // (0,1]
            // Fade the page out.
            // Counteract the default slide transition
            float scaleFactor = MIN_SCALE
                    + (1 - MIN_SCALE) * (1 - Math.abs(position));

            view.setAlpha(1f - position);
            view.setPivotY(view.getHeight() * 0.5f);
            // Shifting by -width * position cancels the pager's own slide, so the right page stays
            // in place while it shrinks.
            view.setTranslationX(view.getWidth() * -position);
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);
        }
    }

    @Override
    protected boolean isPagingEnabled() {
        return true;
    }

}
