/*
 * Loads the animation resource and starts it on the view at an even speed, so a repeating rotation
 * turns steadily; a null view or context does nothing.
 */
package app.helper;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

/**
 * Starts view animations at an even speed (the rotating play icons).
 */
public class AnimationHelper {

    public static void playLinearAnimation(View view, Context context, int animRes) {
        if (view == null || context == null) {
            return;
        }
        Animation animation = AnimationUtils.loadAnimation(context, animRes);
        // Set after loading, so it replaces whatever interpolator the resource itself declares.
        animation.setInterpolator(new LinearInterpolator());
        view.startAnimation(animation);
    }
}
