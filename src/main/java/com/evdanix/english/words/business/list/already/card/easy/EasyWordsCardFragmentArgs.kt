/*
 * Builds the easy-word card's navigation arguments from a Bundle, reading book_id and words_id. A
 * key that is absent falls back to -1, the same as the constructor defaults.
 */
package com.evdanix.english.words.business.list.already.card.easy

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * 简单词卡
 */
data class EasyWordsCardFragmentArgs(
    val bookId: Long = -1L,
    val wordsId: Long = -1L
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): EasyWordsCardFragmentArgs {
            bundle.classLoader = EasyWordsCardFragmentArgs::class.java.classLoader
            val __bookId : Long
            // containsKey is checked because getLong on a missing key returns 0 rather than the -1
            // default.
            if (bundle.containsKey("book_id")) {
                __bookId = bundle.getLong("book_id")
            } else {
                __bookId = -1L
            }
            val __wordsId : Long
            if (bundle.containsKey("words_id")) {
                __wordsId = bundle.getLong("words_id")
            } else {
                __wordsId = -1L
            }
            return EasyWordsCardFragmentArgs (__bookId, __wordsId)
        }
    }
}
