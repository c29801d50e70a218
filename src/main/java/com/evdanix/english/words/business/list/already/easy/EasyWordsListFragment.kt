/*
 * Easy-words list screen on top of MyWordsListFragment. It receives its book id through arguments
 * and takes its view model from the activity store, which is the instance EasyWordsCardFragment
 * also uses.
 */
package com.evdanix.english.words.business.list.already.easy

import android.os.Bundle
import androidx.fragment.app.createViewModelLazy
import com.evdanix.english.words.business.list.already.parent.MyWordsListFragment

/**
 * 简单词列表
 */
class EasyWordsListFragment : MyWordsListFragment() {
    companion object {
        fun newInstance(bookId: Long): EasyWordsListFragment {
            val args = Bundle()
            // book_id is the same key that the card argument classes read.
            args.putLong("book_id", bookId)
            val fragment = EasyWordsListFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun createViewModel(): Lazy<EasyWordsListFragmentViewModel> {
        return createViewModelLazy(
            EasyWordsListFragmentViewModel::class,
            { requireActivity().viewModelStore },
            factoryProducer = { requireActivity().defaultViewModelProviderFactory })
    }

    /**
     * This matches EasyWordsCardFragment's getResultKey value.
     */
    override fun getRequestKey(): String {
        return "switch_words_request_key_2"
    }
}
