/*
 * Word card for studied words, built on MyWordsCardFragment. Its parent view model is the
 * activity-scoped AlreadyStudyWordsListFragmentViewModel, so it shares state with any fragment
 * that asks the activity store for that class. Playing a video navigates through WordsDirections
 * and then delegates to the parent.
 */
package com.evdanix.english.words.business.list.already.card.study

import androidx.fragment.app.createViewModelLazy
import androidx.navigation.fragment.findNavController
import com.evdanix.english.words.business.list.already.card.MyWordsCardFragment
import com.evdanix.english.words.business.list.already.study.AlreadyStudyWordsListFragmentViewModel
import app.nav.safe.NavControllerExtKt
import words.nav.WordsDirections

/**
 * 学习过的词卡
 */
class AlreadyStudyWordsCardFragment : MyWordsCardFragment() {

    override fun createParentViewModelLazy(): Lazy<AlreadyStudyWordsListFragmentViewModel> {
        return createViewModelLazy(
            AlreadyStudyWordsListFragmentViewModel::class,
            { requireActivity().viewModelStore },
            factoryProducer = { requireActivity().defaultViewModelProviderFactory })
    }

    override fun playVideo(videoId: String) {
        NavControllerExtKt.navigateSafely(findNavController(), WordsDirections.factory.actionToVideoPlay(videoId, -1L, -1L, ""))
        super.playVideo(videoId)
    }

    /**
     * This key ends in 1, while the easy card's key ends in 2, so the two card screens use
     * separate result keys.
     */
    override fun getResultKey(): String {
        return "switch_words_request_key_1"
    }
}
