/*
 * Holds the book id passed to the dialog and rebuilds it from a navigation Bundle. A missing
 * "book_id" key gives -1, the same as the constructor default.
 */
package com.evdanix.english.words.business.guide

import android.os.Bundle
import androidx.navigation.NavArgs

data class GuideRestudyOrReviewDialogArgs(val bookId: Long = -1) : NavArgs {
    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    companion object {
        @JvmStatic fun fromBundle(bundle: Bundle): GuideRestudyOrReviewDialogArgs {
            bundle.classLoader = GuideRestudyOrReviewDialogArgs::class.java.classLoader
            val __bookId : Long
            if (bundle.containsKey("book_id")) {
                __bookId = bundle.getLong("book_id")
            } else {
                __bookId = -1L
            }
            return GuideRestudyOrReviewDialogArgs(__bookId)
        }
    }
}
