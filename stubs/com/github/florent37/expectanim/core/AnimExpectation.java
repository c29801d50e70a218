// Stand-in for ExpectAnim (com.github.florent37.expectanim, not served on Maven Central): just the
// members the app calls; declared end states animated with the platform ValueAnimator.
package com.github.florent37.expectanim.core;

import android.view.View;

/** One expected end state; fills the target values of a view. */
public abstract class AnimExpectation {
    /** Writes into target the end values this expectation asks for (start holds the values at the start). */
    public abstract void apply(View view, Target start, Target target);

    /** The animated properties of a view. */
    public static class Target {
        public float alpha, translationX, translationY, scaleX, scaleY, rotation;

        public static Target of(View v) {
            Target t = new Target();
            t.alpha = v.getAlpha();
            t.translationX = v.getTranslationX();
            t.translationY = v.getTranslationY();
            t.scaleX = v.getScaleX();
            t.scaleY = v.getScaleY();
            t.rotation = v.getRotation();
            return t;
        }

        public Target copy() {
            Target t = new Target();
            t.alpha = alpha;
            t.translationX = translationX;
            t.translationY = translationY;
            t.scaleX = scaleX;
            t.scaleY = scaleY;
            t.rotation = rotation;
            return t;
        }

        public void setOn(View v, Target from, float p) {
            v.setAlpha(from.alpha + (alpha - from.alpha) * p);
            v.setTranslationX(from.translationX + (translationX - from.translationX) * p);
            v.setTranslationY(from.translationY + (translationY - from.translationY) * p);
            v.setScaleX(from.scaleX + (scaleX - from.scaleX) * p);
            v.setScaleY(from.scaleY + (scaleY - from.scaleY) * p);
            v.setRotation(from.rotation + (rotation - from.rotation) * p);
        }
    }
}
