/*
 * Holds the four navigation arguments of the words report screen and rebuilds them from a Bundle,
 * where each absent key falls back to the same default the constructor uses.
 */
package com.evdanix.english.words.business.report

import android.os.Bundle
import androidx.navigation.NavArgs

data class WordsReportFragmentArgs(
    val bookId: Long = -1,
    val allWordsBookLearned: Boolean = false,
    val canReviewNum: Int = -1,
    val isReviewMode: Boolean = false
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): WordsReportFragmentArgs {
            bundle.setClassLoader(WordsReportFragmentArgs::class.java.classLoader)
            // Each key is read only when present, so an empty Bundle yields exactly
            // WordsReportFragmentArgs(), with bookId and canReviewNum at -1 and both flags false.
            val bookId: Long = if (bundle.containsKey("book_id")) bundle.getLong("book_id") else -1L
            val allWordsBookLearned: Boolean =
                if (bundle.containsKey("all_words_book_learned")) bundle.getBoolean("all_words_book_learned") else false
            val canReviewNum: Int = if (bundle.containsKey("can_review_num")) bundle.getInt("can_review_num") else -1
            val isReviewMode: Boolean =
                if (bundle.containsKey("is_review_mode")) bundle.getBoolean("is_review_mode") else false
            return WordsReportFragmentArgs(bookId, allWordsBookLearned, canReviewNum, isReviewMode)
        }
    }
}
