package com.example.ad_banner.widget.banner.transformer;

import android.view.View;

/**
 * This is the Rotate Up transformer which performs Rotate Up scaling for the
 * page transitions.
 */
public class RotateUpTransformer extends ABaseTransformer {

    @Override
    protected void transformPage(View view, float position) {
        final float width = view.getWidth();

        view.setPivotX(width * 0.5f);
        // A top pivot makes pages swing from above, the mirror of the rotate-down effect.
        view.setPivotY(0f);
        view.setTranslationX(0f);
        // Position 1 tilts the page -15 degrees about its top centre.
        view.setRotation(position * -15f);
    }

    @Override
	protected boolean isPagingEnabled() {
		return true;
	}

}
