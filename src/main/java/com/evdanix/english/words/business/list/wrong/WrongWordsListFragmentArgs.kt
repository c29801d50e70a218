/*
 * Holds the wrong-words list's navigation argument, a book id, and rebuilds it from a Bundle.
 */
package com.evdanix.english.words.business.list.wrong

import android.os.Bundle
import androidx.navigation.NavArgs

data class WrongWordsListFragmentArgs(val bookId: Long = -1L) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): WrongWordsListFragmentArgs {
            bundle.classLoader = WrongWordsListFragmentArgs::class.java.classLoader
            val __bookId : Long
            // A missing "book_id" key gives -1L, which matches the constructor default.
            if (bundle.containsKey("book_id")) {
                __bookId = bundle.getLong("book_id")
            } else {
                __bookId = -1L
            }
            return WrongWordsListFragmentArgs(__bookId)
        }
    }
}
