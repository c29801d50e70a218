/*
 * Screen that shows a single wrong word's card as a child WordsCardFragment and keeps it in sync
 * with the focused word of the activity-scoped list view model. On activity creation it settles
 * the word id, preferring the one saved in its own view model over the navigation argument. It
 * then adds the card, wires the toolbar and exam button, and starts observing the focused word.
 * Each change to the focused word replaces the child card. It also implements the callback that
 * WordsCardFragment uses to request video playback.
 */
package com.evdanix.english.words.business.list.wrong

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.binding.DataBindingConfig
import com.baidu.mobstat.StatService
import com.evdanix.arch.base.ArchDBFragment
import com.evdanix.arch.widget.ArchActionBar
import com.evdanix.cet.http.bean.WrongWords
import com.evdanix.english.words.R
import com.evdanix.english.words.business.card.WordsCardFragment
import app.words.VideoEventNames
import words.nav2.WrongWordsNavDirections
import app.viewmodel.setOnClickCallback
import app.nav.safe.NavControllerExtKt
import app.study.mode.StudyMode2

class WrongWordsCardFragment : ArchDBFragment(), WordsCardFragment.CanNavigateToWordsCardVideoPlay {

    /**
     * Fixed tag used to find the child card, so an existing one is reused instead of added twice.
     */
    private val childTag = "${javaClass.simpleName}_${WordsCardFragment::class.java.simpleName}"

    private val NavArgs by navArgs<WrongWordsCardFragmentArgs>()

    /**
     * Shared with the list screen in the same activity, which sets the focused word this screen
     * follows.
     */
    private val listViewModel by activityViewModels<WrongWordsListFragmentViewModel>()

    /**
     * Scoped to this fragment; keeps the displayed word id across recreation through
     * SavedStateHandle.
     */
    private val cardViewModel by viewModels<WrongWordsListCardViewModel>()

    override fun getDataBindingConfig(): DataBindingConfig {
        return DataBindingConfig(R.layout.words_fragment_wrong_words_card)
    }

    fun observeWrongWords() {
        // With no focused word there is nothing to follow, so the screen closes itself.
        if (listViewModel.getFocusWordLiveData().value == null) {
            findNavController().navigateUp()
        } else {
            // Observing with the view lifecycle delivers the current focused word once the view is
            // started, so the card is refreshed to it right away.
            listViewModel.getFocusWordLiveData().observe(viewLifecycleOwner) {
                onWordsChanged(it)
            }
        }
    }

    /**
     * Saves the id first so a recreated fragment reopens the same word, then swaps the child card
     * for a new one.
     */
    fun showWordsCard(wordsId: Long) {
        cardViewModel.wordsId = wordsId
        childFragmentManager.beginTransaction()
            .replace(
                R.id.words_detail_layout,
                WordsCardFragment.newInstance(NavArgs.bookId, wordsId),
                childTag
            )
            .commit()
    }

    private fun onWordsChanged(data: WrongWords?) {
        data?.let {
            showWordsCard(it.id)
        }
    }

    private fun initViews() {
        requireView().findViewById<ArchActionBar>(R.id.wrong_words_card_title).setNavigationOnClickListener {
            onNavigationClick(it)
        }
        requireView().findViewById<View>(R.id.exam_btn).setOnClickCallback {
            // Starts the wrong-words study flow in the default study mode; navigateSafely wraps
            // the navigation call.
            NavControllerExtKt.navigateSafely(findNavController(), WrongWordsNavDirections.factory.toWrongWordsStudy(
                    StudyMode2.DEFAULT.defaultMode.code
                )
            )
        }
    }

    private fun onNavigationClick(view: View) {
        findNavController().navigateUp()
    }

    /**
     * Adds the card only when no child with childTag exists. After recreation the child fragment
     * manager restores the old card, and this check stops a duplicate being added.
     */
    private fun showCardFragment(bookId: Long, wordsId: Long) {
        if (childFragmentManager.findFragmentByTag(childTag) == null) {
            childFragmentManager.beginTransaction()
                .add(
                    R.id.words_detail_layout,
                    WordsCardFragment.newInstance(bookId, wordsId),
                    childTag
                )
                .commit()
        }
    }

    override fun playVideo(videoId: String) {
        // Passes -1 for both ids and an empty string along with the video id, then logs a card
        // video-play event.
        NavControllerExtKt.navigateSafely(findNavController(), WrongWordsNavDirections.factory.toWordsCardVideoPlay(videoId, -1L, -1L, "")
        )
        StatService.onEvent(context, VideoEventNames.getCardClickPlayVideo(), "")
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // A negative id means nothing has been saved yet, so the navigation argument is used. A
        // saved id takes precedence.
        if(cardViewModel.wordsId < 0){
            cardViewModel.wordsId = NavArgs.wordsId
        }
        showCardFragment(NavArgs.bookId, cardViewModel.wordsId)
        initViews()
        observeWrongWords()
    }
}
