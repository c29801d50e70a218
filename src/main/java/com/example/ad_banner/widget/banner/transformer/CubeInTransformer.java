package com.example.ad_banner.widget.banner.transformer;

import android.view.View;

/**
 * This is the Cube In transformer which rotates the pages like the inside of a
 * cube for the page transitions.
 */
public class CubeInTransformer extends ABaseTransformer {

    @Override
    protected void transformPage(View view, float position) {


        // A page entering from the right hinges on its left edge and one leaving to the left
        // hinges on its right edge, so adjacent pages meet at a shared corner.
        view.setPivotX(position > 0 ? 0 : view.getWidth());
        view.setPivotY(0);
        // At position 1 the page is turned -90 degrees, edge-on; at 0 it faces the viewer.
        view.setRotationY(-90f * position);
    }

    @Override
    public boolean isPagingEnabled() {
        return true;
    }

}
