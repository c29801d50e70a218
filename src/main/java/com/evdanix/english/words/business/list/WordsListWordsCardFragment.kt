/*
 * Shows one word card inside a list screen and steps through the list's words with a Next button.
 * The id of the word on screen is kept in WordsListWordsCardViewModel's saved state, seeded from
 * the navigation args, and the card is a WordsCardFragment child found by a fixed tag. Next looks
 * up the following id in the activity-scoped WordsListFragmentViewModel word list. When none
 * remains, it fetches more words for the book in a coroutine and sets the button text, its enabled
 * state and a progress bar for success, end of list or failure. Video play requests from the card
 * go to navigation and are logged as an analytics event.
 */
package com.evdanix.english.words.business.list

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.viewmodel.setOnClickCallback
import app.words.VideoEventNames
import app.words.navigation.WordsVideoNavDirections
import com.baidu.mobstat.StatService
import com.blankj.utilcode.util.NetworkUtils
import com.evdanix.arch.base.ArchDBFragment
import com.evdanix.arch.widget.ArchActionBar
import com.evdanix.english.words.R
import com.evdanix.english.words.business.card.WordsCardFragment
import exception.NoMoreWordsException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import app.nav.safe.NavControllerExtKt
import app.binding.DataBindingConfig

class WordsListWordsCardFragment : ArchDBFragment(),
    WordsCardFragment.CanNavigateToWordsCardVideoPlay {

    private val args by navArgs<WordsListWordsCardFragmentArgs>()

    private val fragmentViewModel by activityViewModels<WordsListFragmentViewModel>()

    private val cardViewModel by viewModels<WordsListWordsCardViewModel>()

    /**
     * A single tag built from both class names, so showCardFragment, the Next handler and
     * loadWordsCard all find the same one card child.
     */
    private val cardTag = "${WordsListWordsCardFragment::class.java.simpleName}_${WordsCardFragment::class.java.simpleName}"

    private fun showCardFragment(bookId: Long, wordsId: Long ) {
        // Skips the add when the fragment manager already restored the card after recreation, so
        // two cards never stack in the container.
        if (childFragmentManager.findFragmentByTag(cardTag) == null) {
            val cardFragment = WordsCardFragment.newInstance(bookId, wordsId)
            childFragmentManager.beginTransaction().add(
                R.id.words_detail_layout,
                cardFragment,
                cardTag
            ).commit()
        }
    }

    private fun setupBackButton() {
        requireView().findViewById<ArchActionBar>(R.id.words_list_card_title)
                .setNavigationOnClickListener {
            onBackClicked(it)
        }
    }

    private fun onBackClicked(v: View) {
        findNavController().navigateUp()
    }

    override fun getDataBindingConfig(): DataBindingConfig {
        return DataBindingConfig(R.layout.words_fragment_words_list_words_card)
    }

    /**
     * Returns the id after wordsId in the shared list, or null if the list is not loaded yet or
     * wordsId is the last entry. For example, ids [5, 8, 9] with 8 give index 1, so the result is
     * 9; with 9, getOrNull(3) gives null.
     */
    fun findNextWordsId(wordsId: Long): Long? {
        val wordsEntities = fragmentViewModel.words.value
        wordsEntities ?: return null
        val currentIndex = wordsEntities.indexOfFirst {
            it?.id == wordsId
        }
        return wordsEntities.getOrNull(currentIndex + 1)?.id
    }

    fun setupNextButton() {
        val nextBtn = requireView().findViewById<Button>(R.id.next_btn)
        nextBtn.setOnClickCallback {
            val cardFragment = childFragmentManager.findFragmentByTag(cardTag)
            if (cardFragment === null) return@setOnClickCallback
            // Taps are ignored while the current card is still loading, so a new card is not
            // swapped in mid-load.
            if ((cardFragment as WordsCardFragment).isLoading()) return@setOnClickCallback

            val nextWordsId = findNextWordsId(cardViewModel.getWordsId())
            // Only a positive id is loaded; null or non-positive ids fall through to fetching more
            // words.
            if (nextWordsId !== null && nextWordsId > 0) {
                loadWordsCard(nextWordsId)
                return@setOnClickCallback
            }

            // The button is disabled and the spinner shown for the fetch, so repeated taps cannot
            // start parallel fetches.
            requireView().findViewById<Button>(R.id.next_btn).isEnabled = false
            requireView().findViewById<Button>(R.id.next_btn).isClickable = false
            requireView().findViewById<Button>(R.id.next_btn).text = ""
            requireView().findViewById<ProgressBar>(R.id.load_more_words_pb).visibility = View.VISIBLE

            // Tied to the view lifecycle, so the fetch is cancelled when the view is destroyed and
            // requireView() is not reached afterwards.
            viewLifecycleOwner.lifecycleScope.launch {
                try {
                    val words = fragmentViewModel.fetchWords(args.bookId)

                    // Nothing more was loaded: show the "no more" state
                    if (words == null || words.size == 0) {
                        requireView().findViewById<Button>(R.id.next_btn).text = getText(R.string.words_card_no_more)
                        requireView().findViewById<Button>(R.id.next_btn).setBackgroundColor(resources.getColor(R.color.words_coloreeeeee))
                        requireView().findViewById<ProgressBar>(R.id.load_more_words_pb).visibility = View.INVISIBLE
                        return@launch
                    }

                    requireView().findViewById<Button>(R.id.next_btn).text = getText(R.string.words_next_text)
                    // The next id is looked up again against the list after the fetch. If there is
                    // still none, the card stays as it is and the button is simply re-enabled.
                    val newNextWordsId = findNextWordsId(cardViewModel.getWordsId())
                    newNextWordsId?.apply { loadWordsCard(newNextWordsId) }

                    requireView().findViewById<Button>(R.id.next_btn).isEnabled = true
                    requireView().findViewById<Button>(R.id.next_btn).isClickable = true
                    requireView().findViewById<ProgressBar>(R.id.load_more_words_pb).visibility = View.INVISIBLE
                } catch (e: Exception) {
                    // Cancellation is rethrown so that leaving the screen is not reported as a
                    // load failure.
                    if (e is CancellationException) throw e
                    e.printStackTrace()
                    if (e is NoMoreWordsException) {
                        requireView().findViewById<Button>(R.id.next_btn).text = getText(R.string.words_no_more_words)
                    } else {
                        // A failure other than end of list shows a retry text that depends on
                        // whether the device has a network connection; the button stays enabled so
                        // another tap retries.
                        if (!NetworkUtils.isConnected()) {
                            requireView().findViewById<Button>(R.id.next_btn).text = getText(R.string.words_no_net_click_retry)
                        } else {
                            requireView().findViewById<Button>(R.id.next_btn).text = getText(R.string.words_load_fail_click_retry)
                        }
                    }
                    requireView().findViewById<Button>(R.id.next_btn).isEnabled = true
                    requireView().findViewById<Button>(R.id.next_btn).isClickable = true
                    requireView().findViewById<ProgressBar>(R.id.load_more_words_pb).visibility = View.INVISIBLE
                }
            }
        }
    }

    fun loadWordsCard(wordsId: Long) {
        // The id is stored before the swap, so getWordsId reports the shown card and keeps it
        // across recreation.
        cardViewModel.setWordsId(wordsId)
        val cardFragment = WordsCardFragment.newInstance(args.bookId, wordsId)

        // Replace keeps the same tag on the new card, so later lookups by cardTag find it.
        childFragmentManager.beginTransaction().replace(
            R.id.words_detail_layout,
            cardFragment,
            cardTag
        ).commit()

        fragmentViewModel.incrementPage()
    }

    override fun playVideo(videoId: String) {
        NavControllerExtKt.navigateSafely(findNavController(), WordsVideoNavDirections.factory.toWordsCardVideoPlay(videoId, -1L, -1L, ""))
        // Logs a card video-play event to the analytics service after navigating.
        StatService.onEvent(context, VideoEventNames.getCardClickPlayVideo(), "")
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // A negative stored id means nothing was saved yet, so the argument id is used. After
        // recreation, the word the user had reached is kept instead.
        if (cardViewModel.getWordsId() < 0) {
            cardViewModel.setWordsId(args.wordsId)
        }

        showCardFragment(args.bookId, cardViewModel.getWordsId())
        setupNextButton()
        setupBackButton()
    }
}
