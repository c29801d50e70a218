/*
 * Only hides the fragment's shared download dialog, which the other prompt buttons also use; no
 * page opens.
 */
package com.evdanix.cet.fragment.words.homePage;

import android.view.View;

/** Nothing learned yet, "later": the prompt closes. */
final class LaterLearnListener implements View.OnClickListener {
    private final WordsFragment fragment;

    LaterLearnListener(WordsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.downloadDialog.hide();
    }
}
