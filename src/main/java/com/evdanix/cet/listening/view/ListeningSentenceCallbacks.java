/*
 * Listener types for word selection, word lookup, one word revealed and all words revealed, plus
 * the two getters that word views call on their parent sentence view to fetch the lookup and
 * selection listeners.
 */
package com.evdanix.cet.listening.view;

public interface ListeningSentenceCallbacks {
    /**
     * 单词选中状态改变后回调
     */
    interface WordSelectStateListener {
        /**
         * Receives the word's 0-based position in its sentence, not its child index in the layout.
         */
        void onSelectStateChanged(int index);
    }
    interface QueryWordListener {
        void onQueryWord(String word);
    }
    //点击遮挡一个句子中所有单词后回调
    interface OnAllWordHideToShowListener {
        void onAllWordsShown();
    }
    //点击完遮挡中一个单词后回调
    interface OnWordHideToShowListener {
        void onWordShown();
    }
    WordSelectStateListener getOnChangeBgToSelectWordStateCallBack();
    QueryWordListener getQueryWordCallBack();
}
