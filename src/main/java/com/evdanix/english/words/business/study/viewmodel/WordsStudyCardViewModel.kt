/*
 * Keeps one Long id in the SavedStateHandle under "words_id", so it survives process recreation.
 * getVideoId returns -1 when none was set.
 */
package com.evdanix.english.words.business.study.viewmodel

import androidx.lifecycle.SavedStateHandle
import com.evdanix.arch.base.ArchViewModel

class WordsStudyCardViewModel(private val savedStateHandle: SavedStateHandle) :
    ArchViewModel() {
    private val key = "words_id"

    fun getVideoId() = savedStateHandle.get<Long>(key) ?: -1L

    fun setVideoId(wordsId: Long) {
        savedStateHandle.set(key, wordsId)
    }
}
