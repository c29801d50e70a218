/*
 * Typed navigation arguments for the search words card. fromBundle reads book_id and words_id as
 * longs and uses -1L for any key that is absent, so an empty bundle gives (-1, -1).
 */
package com.evdanix.english.words.business.search.view

import android.os.Bundle
import androidx.navigation.NavArgs

data class SearchWordsCardFragmentArgs(
    val bookId: Long = -1L,
    val wordsId: Long = -1L
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SearchWordsCardFragmentArgs {
            bundle.classLoader = SearchWordsCardFragmentArgs::class.java.classLoader
            val __bookId: Long
            // containsKey is checked first because getLong returns 0 for a missing key, and 0
            // would not match the -1L default.
            if (bundle.containsKey("book_id")) {
                __bookId = bundle.getLong("book_id")
            } else {
                __bookId = -1L
            }

            val __wordsId: Long
            if (bundle.containsKey("words_id")) {
                __wordsId = bundle.getLong("words_id")
            } else {
                __wordsId = -1L
            }

            return SearchWordsCardFragmentArgs(__bookId, __wordsId)
        }
    }
}
