/*
 * Shows one word's card inside a host screen by placing a WordsCardFragment child under a fixed
 * tag, and steps through the parent view model's word list with a next button. The current word id
 * lives in MyWordsListCardViewModel and is seeded once from the "words_id" argument, so it
 * survives recreation. When the next button reaches the end of the loaded list, the parent view
 * model loads more words for the book; the fragment then moves on, or shows a no-more or retry
 * text. Each switch replaces the child and sends the new id to the parent fragment as a fragment
 * result under the subclass's key.
 */
package com.evdanix.english.words.business.list.already.card

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import androidx.core.os.bundleOf
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.viewmodel.setOnClickCallback
import com.baidu.mobstat.StatService
import com.blankj.utilcode.util.NetworkUtils
import com.evdanix.arch.base.ArchDBFragment
import com.evdanix.arch.widget.ArchActionBar
import com.evdanix.english.words.R
import com.evdanix.english.words.business.card.WordsCardFragment
import com.evdanix.english.words.business.list.already.parent.MyWordsListParentViewModel
import app.binding.DataBindingConfig
import exception.NoMoreWordsException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import app.words.VideoEventNames

/**
 * 显示卡片详情的基类
 */
abstract class MyWordsCardFragment : ArchDBFragment(), WordsCardFragment.CanNavigateToWordsCardVideoPlay {
    /**
     * Missing arguments give 0, and that 0 is still passed on as the book or word id.
     */
    private val bookIdLazy = lazy {
        arguments?.getLong("book_id") ?: 0L
    }
    private val wordsIdLazy = lazy {
        arguments?.getLong("words_id") ?: 0L
    }

    private fun getBookId(): Long {
        return bookIdLazy.value
    }

    /**
     * Called while the base class is being constructed, so a subclass implementation must not
     * depend on the subclass's own properties.
     */
    private val parentViewModelLazy = createParentViewModelLazy()

    abstract fun createParentViewModelLazy(): Lazy<MyWordsListParentViewModel>

    private fun getParentViewModel(): MyWordsListParentViewModel {
        return parentViewModelLazy.value
    }

    /**
     * Scoped to this fragment's own viewModelStore, so the stored word id belongs to this card
     * screen and is not shared with the parent.
     */
    private val cardViewModelLazy = createViewModelLazy(MyWordsListCardViewModel::class, { viewModelStore })

    private fun getCardViewModel(): MyWordsListCardViewModel {
        return cardViewModelLazy.value
    }

    /**
     * Joins the concrete subclass name with the child class name, e.g. a subclass FooFragment
     * gives the tag FooFragment_WordsCardFragment.
     */
    private val fragmentTagLazy = lazy {
        "${this.javaClass.simpleName}_${WordsCardFragment::class.java.simpleName}"
    }

    private fun getFragmentTag(): String {
        return fragmentTagLazy.value
    }

    private fun getWordsId(): Long {
        return wordsIdLazy.value
    }

    /**
     * Finds the current id in the parent's list and returns the id one place after it. With ids
     * [5, 8, 9]: current 8 gives 9, and current 9 gives null. A current id of 7 is not found, so
     * the index is -1, and getOrNull(0) returns 5.
     */
    private fun findNextWordsId(): Long? {
        var nextId: Long? = null
        getParentViewModel().wordsLiveData.value?.let {
            it.indexOfFirst { detail -> detail?.id == getCardViewModel().getWordsId() }.apply {
                nextId = getParentViewModel().wordsLiveData.value?.getOrNull(this + 1)?.id
            }
        }
        return nextId
    }

    private fun showWordsCard(bookId: Long, wordsId: Long) {
        // Skips the add when a child with this tag already exists, such as one restored after
        // recreation, so cards are not stacked.
        if (childFragmentManager.findFragmentByTag(getFragmentTag()) == null) {
            val wordsCardFragment =
                WordsCardFragment.newInstance(
                    bookId, wordsId
                )
            childFragmentManager.beginTransaction()
                .add(R.id.words_detail_layout, wordsCardFragment, getFragmentTag())
                .commit()
        }
    }

    override fun getDataBindingConfig() =
        DataBindingConfig(R.layout.words_fragment_already_study_words_card)

    abstract fun getResultKey(): String

    /**
     * Only logs a click statistic through StatService; no video is started here.
     */
    override fun playVideo(videoId: String) {
        StatService.onEvent(context, VideoEventNames.getCardClickPlayVideo(), "")
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Negative means the saved state holds no id yet, because the getter defaults to -1. The
        // argument is therefore copied in only on first creation, and after recreation the word
        // the user last switched to is kept.
        if (getCardViewModel().getWordsId() < 0) {
            getCardViewModel().setWordsId(getWordsId())
        }
        showWordsCard(getBookId(), getCardViewModel().getWordsId())
        bindNextButton()
        bindBackButton()
    }

    private fun bindBackButton() {
        requireView().findViewById<ArchActionBar>(R.id.words_list_card_title)
            .setNavigationOnClickListener {
                onBackClick(it)
            }
    }

    private fun onBackClick(view: View) {
        findNavController().navigateUp()
    }

    private fun bindNextButton() {
        requireView().findViewById<View>(R.id.next_btn).setOnClickCallback {
            childFragmentManager.findFragmentByTag(getFragmentTag())?.let {
                (it as WordsCardFragment).let { wordsCard ->
                    if (wordsCard.isLoading()) return@let
                    val nextWords = findNextWordsId()
                    // An id of zero or below is treated like having no next word, and it triggers
                    // a load of more words.
                    if (nextWords != null && nextWords > 0) {
                        switchWords(nextWords)
                    } else {
                        // Disabling and blanking the button and showing the spinner keeps a second
                        // tap from starting another load while this one runs.
                        requireView().findViewById<Button>(R.id.next_btn).run {
                            isClickable = false
                            isEnabled = false
                            text = ""
                        }
                        requireView().findViewById<ProgressBar>(R.id.load_more_words_pb)
                            .visibility = View.VISIBLE
                        // 已是最后一个单词，加载更多后再切换
                        lifecycleScope.launch {
                            try {
                                // Suspends until the parent has loaded more words for this book;
                                // the returned count decides whether to move on.
                                val wordsSize = getParentViewModel().getMoreDataSuspend(
                                    getBookId()
                                )
                                if (wordsSize > 0) {
                                    requireView().findViewById<Button>(R.id.next_btn).run {
                                        text = getText(R.string.words_next_text)
                                    }
                                    // Recomputed because the list may now have entries after the
                                    // current word. If it is still null, the button is re-enabled
                                    // without switching.
                                    findNextWordsId()?.let { id ->
                                        switchWords(id)
                                    }
                                    requireView().findViewById<Button>(R.id.next_btn).run {
                                        isClickable = true
                                        isEnabled = true
                                    }
                                    requireView().findViewById<ProgressBar>(R.id.load_more_words_pb)
                                        .visibility = View.INVISIBLE
                                } else {
                                    // A count of zero leaves the button disabled with a no-more
                                    // text and a fixed background color, so no further taps are
                                    // taken.
                                    requireView().findViewById<Button>(R.id.next_btn).run {
                                        text = getText(R.string.words_card_no_more)
                                        setBackgroundColor(this@MyWordsCardFragment.resources.getColor(R.color.words_coloreeeeee))
                                    }
                                    requireView().findViewById<ProgressBar>(R.id.load_more_words_pb)
                                        .visibility = View.INVISIBLE
                                }
                            } catch (e: Exception) {
                                // Rethrows cancellation so the coroutine stops when the lifecycle
                                // scope ends, instead of touching the view afterwards.
                                if (e is CancellationException) throw e
                                e.printStackTrace()
                                requireView().findViewById<Button>(R.id.next_btn).run {
                                    // The text depends on the cause: no more words, no network, or
                                    // another failure. In every case the button is re-enabled, so
                                    // a tap retries the load.
                                    if (e is NoMoreWordsException) {
                                        text = getText(R.string.words_no_more_words)
                                    } else if (!NetworkUtils.isConnected()) {
                                        text = getText(R.string.words_no_net_click_retry)
                                    } else {
                                        text = getText(R.string.words_load_fail_click_retry)
                                    }
                                    isClickable = true
                                    isEnabled = true
                                }
                                requireView().findViewById<ProgressBar>(R.id.load_more_words_pb)
                                    .visibility = View.INVISIBLE
                            }
                        }
                    }
                }
            }
        }
    }

    private fun switchWords(wordsId: Long) {
        // The id is stored first so that later findNextWordsId calls and the result below both use
        // the new word.
        getCardViewModel().setWordsId(wordsId)
        val wordsCardFragment = WordsCardFragment.newInstance(getBookId(), wordsId)
        // Replace rather than add, since a card already exists under the tag.
        childFragmentManager.beginTransaction()
            .replace(R.id.words_detail_layout, wordsCardFragment, getFragmentTag()).commit()
        val result = bundleOf("switch_words_id_key" to getCardViewModel().getWordsId())
        // Sends the new id under "switch_words_id_key" through the parent's child fragment
        // manager; nothing is sent when there is no parent fragment.
        parentFragment
            ?.childFragmentManager
            ?.setFragmentResult(
                getResultKey(),
                result
            )
    }

    override fun onDetach() {
        super.onDetach()
    }

    companion object
}
