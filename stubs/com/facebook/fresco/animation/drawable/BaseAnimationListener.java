// Stand-in for Fresco animated-drawable (not served): a listener that ignores every report unless overridden.
package com.facebook.fresco.animation.drawable;

public class BaseAnimationListener implements AnimationListener {
    @Override
    public void onAnimationStart(AnimatedDrawable2 drawable) {
    }

    @Override
    public void onAnimationStop(AnimatedDrawable2 drawable) {
    }
}
