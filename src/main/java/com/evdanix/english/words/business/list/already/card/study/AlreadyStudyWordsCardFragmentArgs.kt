/*
 * Builds the studied-word card's navigation arguments from a Bundle. Each of book_id and words_id
 * is read only if present; otherwise it falls back to -1, matching the constructor defaults.
 */
package com.evdanix.english.words.business.list.already.card.study

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * 学习过的词卡
 */
data class AlreadyStudyWordsCardFragmentArgs(
    val bookId: Long = -1L,
    val wordsId: Long = -1L
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle):
                AlreadyStudyWordsCardFragmentArgs {
            bundle.classLoader =
                    AlreadyStudyWordsCardFragmentArgs::class.java.classLoader
            val __bookId : Long
            if (bundle.containsKey("book_id")) {
                __bookId = bundle.getLong("book_id")
            } else {
                __bookId = -1L
            }
            val __wordsId : Long
            // The explicit check matters because Bundle.getLong returns 0 for a missing key, which
            // would blur with a real id of 0.
            if (bundle.containsKey("words_id")) {
                __wordsId = bundle.getLong("words_id")
            } else {
                __wordsId = -1L
            }
            return AlreadyStudyWordsCardFragmentArgs (__bookId, __wordsId)
        }
    }
}
