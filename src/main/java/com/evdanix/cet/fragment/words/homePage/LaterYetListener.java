/*
 * Only hides the fragment's shared download dialog, which the other prompt buttons also use;
 * nothing else changes.
 */
package com.evdanix.cet.fragment.words.homePage;

import android.view.View;

/** Words still unlearned, "later": the prompt closes. */
final class LaterYetListener implements View.OnClickListener {
    private final WordsFragment fragment;

    LaterYetListener(WordsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.downloadDialog.hide();
    }
}
