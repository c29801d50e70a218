package com.example.ad_banner.widget.banner.transformer;

import android.view.View;

/**
 * This is the Cube Out transformer which rotates the pages like the outside of
 * a cube for the page transitions.
 */
public class CubeOutTransformer extends ABaseTransformer {

    @Override
    protected void transformPage(View view, float position) {

        // The pivot is the edge nearest the centre page, so neighbours stay joined like the faces
        // of a cube.
        view.setPivotX(position < 0 ? view.getWidth() : 0);
        view.setPivotY(view.getHeight() * 0.5f);
        // Position 0.5 gives 45 degrees; position plus or minus 1 is a full 90-degree turn away.
        view.setRotationY(90f * position);
    }

    @Override
    public boolean isPagingEnabled() {
        return true;
    }

}
