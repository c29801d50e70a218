/*
 * Flips pages about their horizontal axis. transformPage tilts each page by -180 degrees per unit
 * of position. updateVisibility keeps visible only the page within half a page of the center.
 */
package com.example.ad_banner.widget.banner.transformer;

import android.view.View;

/**
 * This is the Flip Vertical transformer which performs Flip Vertical scaling
 * for the page transitions.
 */
public class FlipVerticalTransformer extends ABaseTransformer {

    @Override
    protected void updateVisibility(final View view, final float position) {
        super.updateVisibility(view, position);
        if (position > -0.5f && position < 0.5f) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void transformPage(View view, float position) {

        final float rotation =  -180 * position;

        // A position of 0.6 gives -108 degrees, which is beyond -90, so alpha drops to 0 and the
        // back face never shows.
        view.setAlpha(rotation > 90f || rotation < -90f ? 0 : 1);

        view.setPivotX(view.getWidth() * 0.5f);
        view.setPivotY(view.getHeight() * 0.5f);

        //图片在X轴，按照实现定义好的角度，进行动画效果
        view.setRotationX(rotation);

    }

}
