package com.example.ad_banner.widget.banner.transformer;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Base of the banner page transformers: resets each page, sets its visibility, then lets the
 * subclass transform it. A pager takes it through {@link #asPageTransformer()}.
 */
public abstract class ABaseTransformer {

    /** Moves, turns or scales the page; position is -1 (left) … 0 (centre) … 1 (right). */
    protected abstract void transformPage(View view, float position);

    /** True keeps the pager's own slide; false cancels it so the page stays in place. */
    protected boolean isPagingEnabled() {
        return false;
    }

    /** Pages more than one step away are hidden. */
    protected void updateVisibility(View view, float position) {
        view.setVisibility(position > -1f && position < 1f ? View.VISIBLE : View.INVISIBLE);
    }

    public ViewPager.PageTransformer asPageTransformer() {
        return (page, position) -> {
            page.setRotationX(0f);
            page.setRotationY(0f);
            page.setRotation(0f);
            page.setScaleX(1f);
            page.setScaleY(1f);
            page.setPivotX(0f);
            page.setPivotY(0f);
            page.setTranslationY(0f);
            page.setTranslationX(isPagingEnabled() ? 0f : -page.getWidth() * position);
            page.setAlpha(position <= -1f || position >= 1f ? 0f : 1f);
            updateVisibility(page, position);
            transformPage(page, position);
        };
    }
}
