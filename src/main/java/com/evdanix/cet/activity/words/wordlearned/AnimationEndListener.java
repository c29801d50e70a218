package com.evdanix.cet.activity.words.wordlearned;

import android.view.View;
import android.view.animation.Animation;

/**
 * The count-in number is hidden once its enlarge animation is over, until the next one shows.
 */
class AnimationEndListener implements Animation.AnimationListener {
    private final BeforePracticeActivity activity;

    AnimationEndListener(BeforePracticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        activity.preNumText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.preNumText.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
