/*
 * Animates the number shown in this text view towards a target. dance cancels any running count,
 * takes its starting value from the current text, or from the last animated value when the text is
 * not a number, and a ValueAnimator writes each frame's value back as text. Detaching from the
 * window cancels the count.
 */
package duia.living.sdk.core.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** Text of the room's head count that counts up (or down) to a new number over a set duration. */
public class LivingDancingNumberView extends AppCompatTextView {
    private long duration = 1000;
    private float current;
    private ValueAnimator animator;

    public LivingDancingNumberView(Context context) {
        super(context);
    }

    public LivingDancingNumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LivingDancingNumberView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Length of one count, in milliseconds. */
    public void setDuration(long duration) {
        this.duration = duration;
    }

    /** Counts from the number shown now to target. */
    public void dance(float target) {
        if (animator != null) animator.cancel();
        float from = current;
        try {
            // Reading the text rather than current lets a count start from a number set with
            // setText elsewhere; text such as "1,024" fails to parse, so the count starts from
            // current instead.
            from = Float.parseFloat(getText().toString().trim());
        } catch (NumberFormatException ignored) {
        }
        animator = ValueAnimator.ofFloat(from, target);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                current = (Float) animation.getAnimatedValue();
                // The int cast truncates each frame's value, so 12.9 is shown as 12.
                setText(String.valueOf((int) current));
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) animator.cancel();
        super.onDetachedFromWindow();
    }
}
