/*
 * Carries the small report screen's navigation arguments and rebuilds them from a Bundle. Any key
 * missing from the bundle falls back to -1, the same as the constructor defaults, so an empty
 * bundle gives all -1 values.
 */
package com.evdanix.english.words.business.report.small

import android.os.Bundle
import androidx.navigation.NavArgs

data class WordsSmallReportFragmentArgs(
    val bookId: Long = -1,
    val review: Int = -1,
    val sprint: Int = -1,
    val priorityMode: Int = -1
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): WordsSmallReportFragmentArgs {
            // The class loader is set on the bundle before any value is read.
            bundle.classLoader = WordsSmallReportFragmentArgs::class.java.classLoader
            val __bookId : Long
            // The bundle keys use snake_case, such as book_id and priority_mode, which are mapped
            // here onto the camelCase properties.
            if (bundle.containsKey("book_id")) {
                __bookId = bundle.getLong("book_id")
            } else {
                __bookId = -1
            }
            val __review : Int
            if (bundle.containsKey("review")) {
                __review = bundle.getInt("review")
            } else {
                __review = -1
            }
            val __sprint : Int
            if (bundle.containsKey("sprint")) {
                __sprint = bundle.getInt("sprint")
            } else {
                __sprint = -1
            }
            val __priorityMode : Int
            if (bundle.containsKey("priority_mode")) {
                __priorityMode = bundle.getInt("priority_mode")
            } else {
                __priorityMode = -1
            }
            // Arguments are passed in constructor order: book, review, sprint, then priority mode.
            return WordsSmallReportFragmentArgs(__bookId, __review, __sprint, __priorityMode)
        }
    }
}
