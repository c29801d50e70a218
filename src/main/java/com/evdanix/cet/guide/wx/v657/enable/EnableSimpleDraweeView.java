package com.evdanix.cet.guide.wx.v657.enable;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;

import app.navigation.NavigatorHolder;

/**
 * Visibility follows the navigator's mini-program flag, checked at construction and on every
 * setVisibility call. A later change in availability shows up only on the next setVisibility call.
 */
public class EnableSimpleDraweeView extends SimpleDraweeView {

    public EnableSimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This calls the overridden setVisibility below, so a disabled guide hides the view from
        // construction on.
        refreshVisibility();
    }

    private void refreshVisibility() {
        setVisibility(isGuideEnabled() ? VISIBLE : GONE);
    }

    public boolean isGuideEnabled() {
        return NavigatorHolder.INSTANCE.getNavigator().getWxSmallProgramEnable();
    }

    // The view stays hidden while the guide is disabled.
    @Override
    public void setVisibility(int visibility) {
        if (visibility == VISIBLE && !isGuideEnabled()) {
            super.setVisibility(GONE);
        } else {
            super.setVisibility(visibility);
        }
    }
}
