/*
 * Reads the dialog's book and word ids back from a bundle into a navigation argument object, using
 * -1 for any id whose key is absent; study_mode_id is not read.
 */
package com.evdanix.english.words.business.easy

import android.os.Bundle
import androidx.navigation.NavArgs

data class MarkEasyWordsDialogArgs(
    val bookId: Long = -1L,
    val wordsId: Long = -1L
) : NavArgs {

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): MarkEasyWordsDialogArgs {
            return bundle.run {
                classLoader = MarkEasyWordsDialogArgs::class.java.classLoader
                val __bookId : Long
                // containsKey is checked first because getLong on a missing key returns 0, which
                // would hide the -1 absence marker.
                if (containsKey("book_id")) {
                    __bookId = getLong("book_id")
                } else {
                    __bookId = -1L
                }
                val __wordsId : Long
                if (containsKey("words_id")) {
                    __wordsId = getLong("words_id")
                } else {
                    __wordsId = -1L
                }
                MarkEasyWordsDialogArgs(__bookId, __wordsId)
            }
        }
    }
}
