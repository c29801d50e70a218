// Stand-in for ExpectAnim (com.github.florent37.expectanim, not served on Maven Central): just the
// members the app calls; declared end states animated with the platform ValueAnimator.
package com.github.florent37.expectanim.core;

import android.view.Gravity;
import android.view.View;

/** The end states the app asks for. */
public class Expectations {

    public static AnimExpectation alpha(final float alpha) {
        return new AnimExpectation() {
            @Override
            public void apply(View view, Target start, Target target) {
                target.alpha = alpha;
            }
        };
    }

    public static AnimExpectation visible() {
        return alpha(1f);
    }

    public static AnimExpectation invisible() {
        return alpha(0f);
    }

    public static AnimExpectation atItsOriginalPosition() {
        return new AnimExpectation() {
            @Override
            public void apply(View view, Target start, Target target) {
                target.translationX = 0f;
                target.translationY = 0f;
            }
        };
    }

    public static AnimExpectation atItsOriginalScale() {
        return scale(1f, 1f);
    }

    public static AnimExpectation scale(final float scaleX, final float scaleY) {
        return new AnimExpectation() {
            @Override
            public void apply(View view, Target start, Target target) {
                target.scaleX = scaleX;
                target.scaleY = scaleY;
            }
        };
    }

    public static AnimExpectation rotated(final float rotation) {
        return new AnimExpectation() {
            @Override
            public void apply(View view, Target start, Target target) {
                target.rotation = rotation;
            }
        };
    }

    /** Moves the view just outside its parent, on the given side (Gravity.TOP/BOTTOM/LEFT/RIGHT/START/END). */
    public static AnimExpectation outOfScreen(final int gravity) {
        return new AnimExpectation() {
            @Override
            public void apply(View view, Target start, Target target) {
                View parent = view.getParent() instanceof View ? (View) view.getParent() : view.getRootView();
                int g = Gravity.getAbsoluteGravity(gravity, view.getLayoutDirection());
                if ((g & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.TOP) target.translationY = -view.getBottom();
                if ((g & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM) target.translationY = parent.getHeight() - view.getTop();
                if ((g & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.LEFT) target.translationX = -view.getRight();
                if ((g & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT) target.translationX = parent.getWidth() - view.getLeft();
            }
        };
    }

    public static AnimExpectation topOfItsParent() {
        return new AnimExpectation() {
            @Override
            public void apply(View view, Target start, Target target) {
                target.translationY = -view.getTop();
            }
        };
    }

    public static AnimExpectation bottomOfItsParent() {
        return new AnimExpectation() {
            @Override
            public void apply(View view, Target start, Target target) {
                View parent = (View) view.getParent();
                target.translationY = parent.getHeight() - view.getBottom();
            }
        };
    }

    public static AnimExpectation leftOfItsParent() {
        return new AnimExpectation() {
            @Override
            public void apply(View view, Target start, Target target) {
                target.translationX = -view.getLeft();
            }
        };
    }

    public static AnimExpectation rightOfItsParent() {
        return new AnimExpectation() {
            @Override
            public void apply(View view, Target start, Target target) {
                View parent = (View) view.getParent();
                target.translationX = parent.getWidth() - view.getRight();
            }
        };
    }

    public static AnimExpectation belowOf(final View other) {
        return new AnimExpectation() {
            @Override
            public void apply(View view, Target start, Target target) {
                // The other view is read where it stands when the targets are calculated, as in
                // aboveOf, toRightOf and toLeftOf; the library instead resolves that view's own
                // expectations first and uses its end position.
                target.translationY = other.getBottom() + other.getTranslationY() - view.getTop();
            }
        };
    }

    public static AnimExpectation aboveOf(final View other) {
        return new AnimExpectation() {
            @Override
            public void apply(View view, Target start, Target target) {
                target.translationY = other.getTop() + other.getTranslationY() - view.getBottom();
            }
        };
    }

    public static AnimExpectation toRightOf(final View other) {
        return new AnimExpectation() {
            @Override
            public void apply(View view, Target start, Target target) {
                target.translationX = other.getRight() + other.getTranslationX() - view.getLeft();
            }
        };
    }

    public static AnimExpectation toLeftOf(final View other) {
        return new AnimExpectation() {
            @Override
            public void apply(View view, Target start, Target target) {
                target.translationX = other.getLeft() + other.getTranslationX() - view.getRight();
            }
        };
    }

    public static AnimExpectation sameAlphaAs(final View other) {
        return new AnimExpectation() {
            @Override
            public void apply(View view, Target start, Target target) {
                target.alpha = other.getAlpha();
            }
        };
    }
}
