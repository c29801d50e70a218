/*
 * Slides a view horizontally over 500 ms and lets only one slide run at a time, using static state
 * shared by every caller. animateSlide always records the latest requested start, end and style.
 * It starts an animation only while animationEnabled is true, and it clears that flag for the
 * duration of the slide. When the slide ends, TranslationEndListener re-enables sliding. If the
 * latest requested style differs from the one animated, the listener runs the slide again with the
 * latest values.
 */
package qbank3;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import org.jetbrains.annotations.NotNull;

public final class SlideAnimator {
    public static final SlideAnimator INSTANCE = new SlideAnimator();
    private static boolean animationEnabled = true;
    private static float endX = 0.0f;
    /**
     * lastStyle holds the latest requested style and style holds the one last animated; the end
     * listener compares the two.
     */
    private static int lastStyle = 2;
    private static int style = 2;
    private static float startX;

    private SlideAnimator() {
    }

    public final int getStyle() {
        return style;
    }

    public final float getStartX() {
        return startX;
    }

    public final int getLastStyle() {
        return lastStyle;
    }

    public final float getEndX() {
        return endX;
    }

    public final void setAnimationEnabled(boolean enabled) {
        animationEnabled = enabled;
    }

    public final void animateSlide(@NotNull View view, float f, float endX, int style) {
        // Recorded even while a slide is running, so a mid-slide request is kept but replaces any
        // earlier pending one.
        lastStyle = style;
        startX = f;
        SlideAnimator.endX = endX;
        if (animationEnabled) {
            animationEnabled = false;
            INSTANCE.style = style;
            ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", new float[]{f, endX});
            AnimatorSet set = new AnimatorSet();
            set.play(animator);
            set.setDuration(500);
            set.start();
            set.addListener(new TranslationEndListener(view));
        }
    }

    // Re-runs the slide when another style was requested while animating
    public static final class TranslationEndListener extends AnimatorListenerAdapter {
        final View view;

        TranslationEndListener(View view) {
            this.view = view;
        }

        @Override
        public void onAnimationEnd(@NotNull Animator animation) {
            super.onAnimationEnd(animation);
            SlideAnimator.INSTANCE.setAnimationEnabled(true);
            // Only the style is compared. A request with new positions but the same style as the
            // one just animated is not replayed.
            if (SlideAnimator.INSTANCE.getLastStyle() != SlideAnimator.INSTANCE.getStyle()) {

                SlideAnimator.INSTANCE.animateSlide(this.view, SlideAnimator.INSTANCE.getStartX(), SlideAnimator.INSTANCE.getEndX(), SlideAnimator.INSTANCE.getLastStyle());
            }
        }
    }
}
