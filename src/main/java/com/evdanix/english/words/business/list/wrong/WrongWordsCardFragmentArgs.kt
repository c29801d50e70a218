/*
 * Navigation argument holder for the wrong-word card screen. It reads "book_id" and "words_id"
 * from a Bundle, and each missing key becomes -1, the same default the constructor uses.
 */
package com.evdanix.english.words.business.list.wrong

import android.os.Bundle
import androidx.navigation.NavArgs

data class WrongWordsCardFragmentArgs(val bookId: Long = -1, val wordsId: Long = -1) :
    NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): WrongWordsCardFragmentArgs {
            // Sets the class loader on the bundle before any value is read from it.
            bundle.classLoader = WrongWordsCardFragmentArgs::class.java.classLoader
            val bookId: Long
            if (bundle.containsKey("book_id")) {
                bookId = bundle.getLong("book_id")
            } else {
                bookId = -1
            }
            var wordsId: Long
            if (bundle.containsKey("words_id")) {
                wordsId = bundle.getLong("words_id")
            } else {
                wordsId = -1
            }
            return WrongWordsCardFragmentArgs(bookId, wordsId)
        }
    }
}
