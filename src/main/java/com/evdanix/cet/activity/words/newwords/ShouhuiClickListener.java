/*
 * Click handler that plays the page's down animation on its analysis bar and sets the bar GONE, so
 * it no longer takes room in the layout.
 */
package com.evdanix.cet.activity.words.newwords;

import android.view.View;

/**
 * Folds the word's analysis bar away.
 */
class ShouhuiClickListener implements View.OnClickListener {
    private final NewwordsActivity activity;

    ShouhuiClickListener(NewwordsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.analysisBar.startAnimation(activity.downAnimation);
        activity.analysisBar.setVisibility(View.GONE);
    }
}
