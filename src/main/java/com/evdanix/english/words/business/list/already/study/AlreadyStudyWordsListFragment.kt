/*
 * Fragment showing already-studied words, built on MyWordsListFragment, that supplies an
 * activity-scoped view model and its own request key string.
 */
package com.evdanix.english.words.business.list.already.study

import android.os.Bundle
import androidx.fragment.app.activityViewModels
import com.evdanix.english.words.business.list.already.parent.MyWordsListFragment

class AlreadyStudyWordsListFragment : MyWordsListFragment() {

    companion object {
        /**
         * Stores bookId under "book_id" in the arguments Bundle so the fragment can read it again
         * after recreation.
         */
        fun newInstance(bookId: Long): AlreadyStudyWordsListFragment {
            return AlreadyStudyWordsListFragment().apply {
                arguments = Bundle().apply {
                    putLong("book_id", bookId)
                }
            }
        }
    }

    override fun createViewModel(): Lazy<AlreadyStudyWordsListFragmentViewModel> {
        return activityViewModels<AlreadyStudyWordsListFragmentViewModel>()
    }

    override fun getRequestKey(): String {
        return "switch_words_request_key_1"
    }
}
