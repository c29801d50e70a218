/*
 * Keeps the shown word id in SavedStateHandle so it survives process recreation. It reads as -1
 * when unset.
 */
package com.evdanix.english.words.business.list.wrong

import androidx.lifecycle.SavedStateHandle
import com.evdanix.arch.base.ArchViewModel

class WrongWordsListCardViewModel(private val savedStateHandle: SavedStateHandle) : ArchViewModel() {

    private val wordsIdKey = "words_id"

    var wordsId: Long
        get() = savedStateHandle.get<Long>(wordsIdKey) ?: -1
        set(value) {
            savedStateHandle.set(wordsIdKey, value)
        }
}
