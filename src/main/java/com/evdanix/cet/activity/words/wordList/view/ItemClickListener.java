/*
 * Opens the word detail page for a search result, using the word's index in the full word list.
 */
package com.evdanix.cet.activity.words.wordList.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evdanix.cet.entity.WordsObject;

/**
 * A word found by the search opens its detail page, at its place in the word list.
 */
class ItemClickListener implements AdapterView.OnItemClickListener {
    private final SearchVocabularyActivity activity;

    ItemClickListener(SearchVocabularyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        WordsObject word = activity.wordAdapter.getItem(position);
        // The adapter position counts within the filtered results, so the word is looked up in the
        // full wordList by equals. A null list or a word not in it opens nothing.
        int index = VocabularyActivity.wordList == null ? -1 : VocabularyActivity.wordList.indexOf(word);
        if (index < 0) {
            return;
        }
        activity.startActivity(new Intent(activity, WordDetailActivity_.class)
                .putExtra("ids", activity.wordIds)
                .putExtra("position", index));
    }
}
