/*
 * Builds the dialog's arguments from a navigation Bundle, reading the book id under the key
 * book_id.
 */
package com.evdanix.english.words.business.guide

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * 引导去订正的dialog的传参
 *
 * @property bookId 书id
 */
data class GuideGoReviewDialogArgs(
    val bookId: Long = -1
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): GuideGoReviewDialogArgs {
            bundle.classLoader = GuideGoReviewDialogArgs::class.java.classLoader
            val __bookId: Long
            // A missing key yields -1, the same value as the constructor default.
            if (bundle.containsKey("book_id")) {
                __bookId = bundle.getLong("book_id")
            } else {
                __bookId = -1L
            }
            return GuideGoReviewDialogArgs(__bookId)
        }
    }
}
