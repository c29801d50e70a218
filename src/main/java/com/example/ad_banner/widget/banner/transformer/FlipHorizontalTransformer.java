package com.example.ad_banner.widget.banner.transformer;

import android.view.View;

/**
 * This is the Flip Horizontal transformer which performs Flip Horizontal
 * scaling for the page transitions.
 *
 * 3d翻页
 */
public class FlipHorizontalTransformer extends ABaseTransformer {

    @Override
    protected void updateVisibility(final View view, final float position) {
        super.updateVisibility(view, position);
        // Only the page within half a step of centre is shown, so the back of a page turned past
        // 90 degrees is never drawn.
        if (position > -0.5f && position < 0.5f) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void transformPage(View view, float position) {
        // Rotation is 180 degrees per page step; position 0.5 gives 90, the point where the page
        // is edge-on.
        final float rotation = 180f * position;
        /*
        setAlpha()设置一个透明度值 - 0表示完全透明，1表示完全不透明。
        setRotationY()设置围绕Y轴旋转值（以度为单位）。
         */
        // hide the page once it has turned past its edge
        view.setAlpha(rotation > 90f || rotation < -90f ? 0 : 1);
        // A centred pivot flips the page about its own vertical axis.
        view.setPivotX(view.getWidth() * 0.5f);
        view.setPivotY(view.getHeight() * 0.5f);
        view.setRotationY(rotation);


    }

}
