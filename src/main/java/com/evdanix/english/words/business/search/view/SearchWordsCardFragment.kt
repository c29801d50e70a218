/*
 * Shows one words card for a book and word inside this screen, with both ids taken from navigation
 * arguments. The card goes in as a child fragment. The action bar's navigation button goes up one
 * step. As the card's video callback, the screen opens video playback and records a click event.
 * Setup runs in onActivityCreated so the card container and the action bar already exist in the
 * view.
 */
package com.evdanix.english.words.business.search.view

import android.os.Bundle
import androidx.fragment.app.commit
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.baidu.mobstat.StatService
import com.evdanix.arch.base.ArchDBFragment
import com.evdanix.arch.widget.ArchActionBar
import com.evdanix.english.words.R
import com.evdanix.english.words.business.card.WordsCardFragment
import app.words.VideoEventNames
import videoplay.VideoPlayDirections
import app.nav.safe.NavControllerExtKt
import app.binding.DataBindingConfig

class SearchWordsCardFragment : ArchDBFragment(), WordsCardFragment.CanNavigateToWordsCardVideoPlay {
    /**
     * Tag built from both class simple names, e.g. "SearchWordsCardFragment_WordsCardFragment";
     * addWordsCard uses it to find a card that is already added.
     */
    private val argsTag = SearchWordsCardFragment::class.java.simpleName + "_" + WordsCardFragment::class.java.simpleName
    private val args: SearchWordsCardFragmentArgs by navArgs()

    private fun addWordsCard(bookId: Long, wordsId: Long) {
        // After a configuration change the child fragment manager restores the card it already
        // holds, so checking the tag keeps a second card from being stacked on top.
        if (childFragmentManager.findFragmentByTag(argsTag) == null) {
            val wordsCardFragment = WordsCardFragment.newInstance(bookId, wordsId)
            childFragmentManager.commit {
                add(R.id.words_detail_layout, wordsCardFragment, argsTag)
            }
        }
    }

    private fun initBackButton() {
        requireView().findViewById<ArchActionBar>(R.id.wrong_words_card_title)
            .setNavigationOnClickListener {
                findNavController().navigateUp()
            }
    }

    override fun getDataBindingConfig(): DataBindingConfig {
        return DataBindingConfig(R.layout.words_fragment_search_words_card)
    }

    override fun playVideo(videoId: String) {
        NavControllerExtKt.navigateSafely(findNavController(), VideoPlayDirections.factory.toVideoPlay(videoId, -1L, -1L, ""))
        StatService.onEvent(context, VideoEventNames.getCardClickPlayVideo(), "");
    }

    override fun onActivityCreated(bundle: Bundle?) {
        super.onActivityCreated(bundle)
        // A missing key arrives here as -1L, because SearchWordsCardFragmentArgs.fromBundle falls
        // back to that value.
        addWordsCard(args.bookId, args.wordsId)
        initBackButton()
    }
}
