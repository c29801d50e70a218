package com.evdanix.cet.fragment.words.homePage;

import android.view.View;

/** No wrong words yet, "later": the prompt closes. */
final class WrongLaterListener implements View.OnClickListener {
    private final WordsFragment fragment;

    WrongLaterListener(WordsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.downloadDialog.hide();
    }
}
