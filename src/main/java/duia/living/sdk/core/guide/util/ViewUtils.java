package duia.living.sdk.core.guide.util;

import android.view.View;

/** Fade-in / fade-out of the live room's floating panels. */
public class ViewUtils {
    private static final long DURATION = 300;

    /** Shows the view, fading it in after the delay (ms). */
    public static void fadeIn(final View view, long startDelay) {
        if (view == null) return;
        view.animate().cancel();
        view.setAlpha(0f);
        view.setVisibility(View.VISIBLE);
        view.animate().alpha(1f).setStartDelay(startDelay).setDuration(DURATION).start();
    }

    /** Fades the view out after the delay (ms), then hides it (GONE). */
    public static void fadeOut(final View view, long startDelay) {
        if (view == null) return;
        view.animate().cancel();
        view.animate().alpha(0f).setStartDelay(startDelay).setDuration(DURATION).withEndAction(new Runnable() {
            @Override
            public void run() {
                view.setVisibility(View.GONE);
                view.setAlpha(1f);
            }
        }).start();
    }
}
