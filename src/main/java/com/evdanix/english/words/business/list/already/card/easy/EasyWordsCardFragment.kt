/*
 * Word card for the easy-words list, built on MyWordsCardFragment. Its parent view model comes
 * from the activity's store, so it is the same instance that EasyWordsListFragment creates.
 * Playing a video first navigates through VideoPlayDirections and then hands off to the parent.
 */
package com.evdanix.english.words.business.list.already.card.easy

import androidx.fragment.app.createViewModelLazy
import androidx.navigation.fragment.findNavController
import com.evdanix.english.words.business.list.already.card.MyWordsCardFragment
import com.evdanix.english.words.business.list.already.easy.EasyWordsListFragmentViewModel
import app.nav.safe.NavControllerExtKt
import videoplay.VideoPlayDirections

/**
 * 简单词卡
 */
class EasyWordsCardFragment : MyWordsCardFragment() {


    override fun createParentViewModelLazy(): Lazy<EasyWordsListFragmentViewModel> {
        return createViewModelLazy(
            EasyWordsListFragmentViewModel::class,
            { requireActivity().viewModelStore },
            factoryProducer = { requireActivity().defaultViewModelProviderFactory })
    }

    override fun playVideo(videoId: String) {
        NavControllerExtKt.navigateSafely(findNavController(), VideoPlayDirections.factory.toVideoPlay(videoId, -1L, -1L, ""))
        super.playVideo(videoId)
    }

    /**
     * This is the same string that EasyWordsListFragment returns from getRequestKey, which pairs
     * this card with that list.
     */
    override fun getResultKey(): String {
        return "switch_words_request_key_2"
    }
}
