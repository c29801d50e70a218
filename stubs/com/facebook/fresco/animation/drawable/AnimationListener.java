// Stand-in for Fresco animated-drawable (com.facebook.fresco:animated-drawable, not served): what an animation reports.
package com.facebook.fresco.animation.drawable;

public interface AnimationListener {
    void onAnimationStart(AnimatedDrawable2 drawable);

    void onAnimationStop(AnimatedDrawable2 drawable);
}
