/*
 * Hides the practice page's analysis bar when clicked, by starting the activity's scale-down
 * animation on the bar and then setting the bar to GONE.
 */
package com.evdanix.cet.activity.words.wordlearned;

import android.view.View;

/**
 * Folds the practice page's word analysis bar away again.
 */
class RecallClickListener implements View.OnClickListener {
    private final WordsPriseActivity activity;

    RecallClickListener(WordsPriseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.analysisBar.startAnimation(activity.scaleDownAnim);
        activity.analysisBar.setVisibility(View.GONE);
    }
}
