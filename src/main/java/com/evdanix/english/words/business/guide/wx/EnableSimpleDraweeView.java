/*
 * Wraps a drawee view so it can only be shown while the navigator's small-program flag is on. The
 * flag is read afresh on every check.
 */
package com.evdanix.english.words.business.guide.wx;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;

import app.navigation.NavigatorHolder;

public class EnableSimpleDraweeView extends SimpleDraweeView {
    public EnableSimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        updateVisibility();
    }

    public EnableSimpleDraweeView(Context context) {
        super(context);
        updateVisibility();
    }

    private void updateVisibility() {
        setVisibility(isWxSmallProgramEnabled() ? VISIBLE : GONE);
    }

    public boolean isWxSmallProgramEnabled() {
        return NavigatorHolder.INSTANCE.getNavigator().getWxSmallProgramEnable();
    }

    @Override
    public void setVisibility(int visibility) {
        // A request to show becomes GONE while the flag is off; requests to hide always pass
        // through.
        if (visibility == VISIBLE && !isWxSmallProgramEnabled()) {
            super.setVisibility(GONE);
        } else {
            super.setVisibility(visibility);
        }
    }
}
