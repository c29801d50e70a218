package com.evdanix.cet.activity.words.wordList.view;

import android.view.View;

import com.evdanix.cet.adapter.words.WordsListAdapter;

/**
 * Shows the search's "no such word" line when the typed text finds no word.
 */
class WordAdapterCallback implements WordsListAdapter.OnFilterListener {
    private final SearchVocabularyActivity activity;

    WordAdapterCallback(SearchVocabularyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFiltered(int count) {
        activity.noDataText.setVisibility(count == 0 ? View.VISIBLE : View.GONE);
    }
}
