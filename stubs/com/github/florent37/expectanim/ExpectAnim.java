// Stand-in for ExpectAnim (com.github.florent37.expectanim, not served on Maven Central): just the
// members the app calls; declared end states animated with the platform ValueAnimator.
package com.github.florent37.expectanim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import com.github.florent37.expectanim.core.AnimExpectation;
import com.github.florent37.expectanim.listener.AnimationEndListener;
import com.github.florent37.expectanim.listener.AnimationStartListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * ExpectAnim: for each view, the end state it should reach (expect(view).toBe(...)); start() animates
 * there, reset() goes back, setPercent() sets a point in between.
 */
public class ExpectAnim {
    private final List<ViewExpectation> expectations = new ArrayList<>();
    private final List<AnimationStartListener> startListeners = new ArrayList<>();
    private final List<AnimationEndListener> endListeners = new ArrayList<>();
    private long duration = 300;
    private long startDelay;
    private Interpolator interpolator = new AccelerateDecelerateInterpolator();
    private boolean calculated;
    private ValueAnimator animator;
    private float percent;

    public ViewExpectation expect(View view) {
        ViewExpectation e = new ViewExpectation(this, view);
        expectations.add(e);
        return e;
    }

    public ExpectAnim setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public ExpectAnim setStartDelay(long startDelay) {
        this.startDelay = startDelay;
        return this;
    }

    public ExpectAnim setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
        return this;
    }

    public ExpectAnim addStartListener(AnimationStartListener listener) {
        startListeners.add(listener);
        return this;
    }

    public ExpectAnim addEndListener(AnimationEndListener listener) {
        endListeners.add(listener);
        return this;
    }

    private void calculate() {
        if (calculated) return;
        calculated = true;
        for (ViewExpectation e : expectations) e.calculate();
    }

    private void setValues(float p) {
        percent = p;
        for (ViewExpectation e : expectations) e.set(p);
    }

    public ExpectAnim start() {
        animateTo(1f);
        return this;
    }

    public void reset() {
        if (animator != null) animator.cancel();
        calculate();
        setValues(0f);
    }

    public ExpectAnim setNow() {
        if (animator != null) animator.cancel();
        calculate();
        setValues(1f);
        return this;
    }

    public void setPercent(float percent) {
        if (animator != null) animator.cancel();
        calculate();
        setValues(Math.max(0f, Math.min(1f, percent)));
    }

    private void animateTo(float end) {
        if (animator != null) animator.cancel();
        final View first = expectations.isEmpty() ? null : expectations.get(0).view;
        Runnable run = () -> {
            calculate();
            animator = ValueAnimator.ofFloat(percent, end);
            animator.setDuration(duration);
            animator.setStartDelay(startDelay);
            animator.setInterpolator(interpolator);
            animator.addUpdateListener(a -> setValues((float) a.getAnimatedValue()));
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    for (AnimationStartListener l : new ArrayList<>(startListeners)) l.onAnimationStart(ExpectAnim.this);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    for (AnimationEndListener l : new ArrayList<>(endListeners)) l.onAnimationEnd(ExpectAnim.this);
                }
            });
            animator.start();
        };
        if (first != null && !calculated && (first.getWidth() == 0 && first.getHeight() == 0)) first.post(run);
        else run.run();
    }

    /** The expectations of one view. */
    public static class ViewExpectation {
        private final ExpectAnim anim;
        final View view;
        private final List<AnimExpectation> list = new ArrayList<>();
        private AnimExpectation.Target from;
        private AnimExpectation.Target to;

        ViewExpectation(ExpectAnim anim, View view) {
            this.anim = anim;
            this.view = view;
        }

        public ViewExpectation toBe(AnimExpectation... expectations) {
            list.addAll(Arrays.asList(expectations));
            return this;
        }

        public ViewExpectation expect(View view) {
            return anim.expect(view);
        }

        public ExpectAnim toAnimation() {
            return anim;
        }

        /**
         * Only alpha, translation, scale and rotation are read and animated here; the library's
         * size expectations have no counterpart in this stub.
         */
        void calculate() {
            from = AnimExpectation.Target.of(view);
            to = from.copy();
            for (AnimExpectation e : list) e.apply(view, from, to);
        }

        void set(float p) {
            if (from == null) return;
            to.setOn(view, from, p);
            // Visibility follows alpha only: a hidden view turns VISIBLE once its end alpha is
            // above zero and is never hidden again, unlike the library's visible(), invisible()
            // and gone() expectations.
            if (view.getVisibility() != View.VISIBLE && to.alpha > 0 && p > 0) view.setVisibility(View.VISIBLE);
        }
    }
}
