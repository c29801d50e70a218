/*
 * Holds the dialog's navigation argument, the book id, with -1 used whenever no id is supplied.
 */
package com.evdanix.english.words.business.guide

import android.os.Bundle
import androidx.navigation.NavArgs

data class GuideRestudyDialogArgs(
        val bookId: Long = -1
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): GuideRestudyDialogArgs {
            bundle.classLoader = GuideRestudyDialogArgs::class.java.classLoader
            val __bookId : Long
            // A missing "book_id" key gives -1, the same value as the constructor default, so both
            // ways of building the args agree.
            if (bundle.containsKey("book_id")) {
                __bookId = bundle.getLong("book_id")
            } else {
                __bookId = -1
            }
            return GuideRestudyDialogArgs(__bookId)
        }
    }
}
