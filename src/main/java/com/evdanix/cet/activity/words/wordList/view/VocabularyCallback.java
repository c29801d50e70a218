package com.evdanix.cet.activity.words.wordList.view;

import android.content.Context;
import android.widget.ListView;

import com.evdanix.cet.activity.BaseActivity;

import retrofit2.Call;

/**
 * The word list screen as its loader sees it.
 */
public interface VocabularyCallback {
    Context getContext();

    void refreshList();

    /** The word book holds no word. */
    void showWarning();

    void scrollToLetter(String letter);

    /** A request of the list, cancelled when the screen goes. */
    void loadWords(Call getWordListCall);

    BaseActivity getActivity();

    ListView getListView();
}
