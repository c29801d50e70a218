/*
 * Holds the navigation arguments for the my-words screen; fromBundle reads "book_id" as a Long and
 * falls back to -1 when the key is absent, matching the constructor default.
 */
package com.evdanix.english.words.business.list.already

import android.os.Bundle
import androidx.navigation.NavArgs

data class MyWordsFragmentArgs(
    val bookId: Long = -1
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MyWordsFragmentArgs {
            bundle.classLoader = MyWordsFragmentArgs::class.java.classLoader
            return MyWordsFragmentArgs(
                    if (bundle.containsKey("book_id")) bundle.getLong("book_id") else -1
            )
        }
    }
}
