/*
 * Holds the dialog's one navigation argument, a book id read from a Bundle's "book_id" key,
 * defaulting to -1.
 */
package com.evdanix.english.words.business.guide

import android.os.Bundle
import androidx.navigation.NavArgs

data class GuideRestudyReviewDialogArgs(
	val bookId: Long = -1L
) : NavArgs {
	companion object {
		@JvmStatic
		fun fromBundle(bundle: Bundle): GuideRestudyReviewDialogArgs {
			bundle.classLoader = GuideRestudyReviewDialogArgs::class.java.classLoader
			val __bookId : Long
			// The key check is needed because getLong returns 0 for a missing key, which would
			// hide the -1 default.
			if (bundle.containsKey("book_id")) {
				__bookId = bundle.getLong("book_id")
			} else {
				__bookId = -1L
			}
			return GuideRestudyReviewDialogArgs(__bookId)
		}
	}
}
