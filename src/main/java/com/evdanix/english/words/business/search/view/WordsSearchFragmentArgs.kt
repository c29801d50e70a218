/*
 * Carries the navigation argument for the words search screen: fromBundle reads the "book_id" long
 * from a Bundle and falls back to -1 when the key is absent.
 */
package com.evdanix.english.words.business.search.view

import android.os.Bundle
import androidx.navigation.NavArgs

data class WordsSearchFragmentArgs(
    val bookId: Long = -1L
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): WordsSearchFragmentArgs {
            bundle.setClassLoader(WordsSearchFragmentArgs::class.java.classLoader)
            return WordsSearchFragmentArgs(
                if (bundle.containsKey("book_id")) bundle.getLong("book_id") else -1L
            )
        }
    }
}
