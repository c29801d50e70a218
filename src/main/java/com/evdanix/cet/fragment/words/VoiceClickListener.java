package com.evdanix.cet.fragment.words;

import android.view.View;

/**
 * The word card's click: passes it on to WordsInfoNewFragment.onWordNameClick().
 */
class VoiceClickListener implements View.OnClickListener {
    private final WordsInfoNewFragment fragment;

    VoiceClickListener(WordsInfoNewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onWordNameClick();
    }
}
