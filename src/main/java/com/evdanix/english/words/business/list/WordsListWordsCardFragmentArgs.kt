/*
 * Holds the book and word ids passed to WordsListWordsCardFragment. fromBundle reads them from a
 * navigation Bundle, and each id defaults to -1 when absent.
 */
package com.evdanix.english.words.business.list

import android.os.Bundle
import androidx.navigation.NavArgs

data class WordsListWordsCardFragmentArgs(
        val bookId: Long = -1,
        val wordsId: Long = -1
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): WordsListWordsCardFragmentArgs {
            bundle.setClassLoader(WordsListWordsCardFragmentArgs::class.java.classLoader)
            val __bookId : Long
            // The key is checked first because getLong returns 0 for a missing key, not the -1
            // default.
            if (bundle.containsKey("book_id")) {
                __bookId = bundle.getLong("book_id")
            } else {
                __bookId = -1
            }
            val __wordsId : Long
            if (bundle.containsKey("words_id")) {
                __wordsId = bundle.getLong("words_id")
            } else {
                __wordsId = -1
            }
            return WordsListWordsCardFragmentArgs(__bookId
                , __wordsId)
        }
    }
}
