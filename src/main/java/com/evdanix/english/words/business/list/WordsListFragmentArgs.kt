/*
 * Holds the word list screen's navigation argument; fromBundle reads the Long stored under
 * "book_id" and falls back to -1 when the key is absent, the same as the constructor default.
 */
package com.evdanix.english.words.business.list

import android.os.Bundle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

data class WordsListFragmentArgs(
    val bookId: Long = -1L
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): WordsListFragmentArgs {
            bundle.classLoader = WordsListFragmentArgs::class.java.classLoader
            val __bookId: Long
            if (bundle.containsKey("book_id")) {
                __bookId = bundle.getLong("book_id")
            } else {
                __bookId = -1L
            }
            return WordsListFragmentArgs(
                bookId = __bookId
            )
        }
    }
}
