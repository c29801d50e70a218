/*
 * Keeps the current word id in the SavedStateHandle under "words_id", returning -1 until an id is
 * set.
 */
package com.evdanix.english.words.business.list.already.card

import androidx.lifecycle.SavedStateHandle
import com.evdanix.arch.base.ArchViewModel

class MyWordsListCardViewModel(private val savedStateHandle: SavedStateHandle) : ArchViewModel() {
    private val idKey = "words_id"
    fun getWordsId(): Long {
        return savedStateHandle.get<Long>(idKey) ?: -1
    }

    fun setWordsId(id: Long) {
        savedStateHandle.set(idKey, id)
    }
}
