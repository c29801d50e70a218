package com.evdanix.cet.activity.words.wordList.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * The clear button shows while the search box holds text; an empty box hides the "no such word"
 * line.
 */
class SearchTextWatcher implements TextWatcher {
    private final SearchVocabularyActivity activity;

    SearchTextWatcher(SearchVocabularyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > 0) {
            activity.clearIcon.setVisibility(View.VISIBLE);
        } else {
            activity.clearIcon.setVisibility(View.GONE);
            activity.noDataText.setVisibility(View.GONE);
        }
    }
}
