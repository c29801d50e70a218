/*
 * Stores the shown word id in SavedStateHandle under words_id so it survives recreation; -1 means
 * nothing is stored yet.
 */
package com.evdanix.english.words.business.list

import androidx.lifecycle.SavedStateHandle
import com.evdanix.arch.base.ArchViewModel

class WordsListWordsCardViewModel(private val savedStateHandle: SavedStateHandle) : ArchViewModel() {
    private val wordsIdKey = "words_id"

    fun getWordsId(): Long = savedStateHandle.get<Long>(wordsIdKey) ?: -1

    fun setWordsId(wordsId: Long) {
        savedStateHandle.set(wordsIdKey, wordsId)
    }
}
