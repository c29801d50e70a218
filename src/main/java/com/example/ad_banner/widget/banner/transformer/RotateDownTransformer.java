package com.example.ad_banner.widget.banner.transformer;

import android.view.View;

/**
 * This is the Rotate Down transformer which performs Rotate Down scaling for
 * the page transitions.
 */
public class RotateDownTransformer extends ABaseTransformer {

    @Override
    protected void transformPage(View view, float position) {

        final float width = view.getWidth();
        final float height = view.getHeight();

        view.setPivotX(width * 0.5f);
        //运动中心点 从y轴底部运动
        view.setPivotY(height);

        // The two negatives cancel, so this is position * 18.75 degrees; position 1 tilts by
        // 18.75.
        view.setRotation(position * -15f * -1.25f);
    }

    @Override
    protected boolean isPagingEnabled() {
        return true;
    }

}
