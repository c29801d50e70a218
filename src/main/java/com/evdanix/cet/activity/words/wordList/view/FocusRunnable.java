/*
 * Runnable posted by the search page that shows the soft keyboard for its search box.
 */
package com.evdanix.cet.activity.words.wordList.view;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

/**
 * Brings up the keyboard for the search box once the page is shown.
 */
class FocusRunnable implements Runnable {
    private final SearchVocabularyActivity activity;

    FocusRunnable(SearchVocabularyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // A finishing page or a missing search box means there is nothing to focus.
        if (activity.isFinishing() || activity.searchInput == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService can return null, and then no keyboard is shown.
        if (imm != null) {
            imm.showSoftInput(activity.searchInput, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
