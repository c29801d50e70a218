package com.evdanix.cet.fragment.words.homePage;

import android.view.View;

/** No new words yet, "not now": the prompt closes. */
final class NewLaterListener implements View.OnClickListener {
    private final WordsFragment fragment;

    NewLaterListener(WordsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.downloadDialog.hide();
    }
}
