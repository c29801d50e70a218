/*
 * One page of the user's learned or easy words, with the view model and result key supplied by a
 * subclass. The view model fills the list through wordsLiveData and reports requests through
 * loadingState, and scrolling to the end asks it for the next page. Tapped words go up by fragment
 * result to be opened, and results under getRequestKey scroll the list to the word the card moved
 * to.
 */
package com.evdanix.english.words.business.list.already.parent

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.resource.LoadStatus
import app.words.nav.WordsRouteResolver
import cet.words.voice.WordVoiceData
import com.evdanix.arch.base.ArchFragment
import com.evdanix.english.words.R
import com.evdanix.english.words.audio.WordsPlayer
import com.evdanix.english.words.business.list.adapter.MyWordsAdapter

/**
 * 我的单词中的一页列表（已学词、简单词）：分页加载、切换排序、点开释义、播放读音，
 * 点击已显示释义的单词时把它交给 MyWordsFragment 打开词卡
 */
abstract class MyWordsListFragment : ArchFragment() {

    /**
     * createViewModel returns a Lazy, so the view model is resolved on first use.
     */
    private val viewModelLazy by lazy { createViewModel() }
    private val viewModel: MyWordsListParentViewModel
        get() = viewModelLazy.value

    private val bookId: Long
        get() = arguments?.getLong("book_id") ?: 0L

    /**
     * Lives with the fragment, not the view; each new view reattaches it and the words observer
     * refills it.
     */
    private val adapter = MyWordsAdapter()
    private var player: WordsPlayer? = null
    /**
     * Mirrors loadingState, so scroll loads wait for the running one and the empty text stays
     * hidden meanwhile.
     */
    private var loading = false

    abstract fun createViewModel(): Lazy<MyWordsListParentViewModel>

    /** The key under which this list's word card reports the word it switched to. */
    abstract fun getRequestKey(): String

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.words_fragment_my_words_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        player = WordsPlayer.createWithOwner(requireContext(), viewLifecycleOwner)
        val recyclerView = view.findViewById<RecyclerView>(R.id.my_words_rv)
        val emptyTv = view.findViewById<TextView>(R.id.my_words_empty_tv)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = adapter
        adapter.setOnItemClickListener { _, _, position -> onWordClick(position) }
        adapter.setOnItemChildClickListener { _, _, position -> playVoice(adapter.getItem(position)) }
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Only downward scrolls that reach the bottom with no load running ask for a page.
                if (dy > 0 && !loading && !recyclerView.canScrollVertically(1)) {
                    viewModel.loadMore(bookId)
                }
            }
        })
        view.findViewById<View>(R.id.my_words_sort_tv).setOnClickListener {
            viewModel.reloadWithOrder(bookId, viewModel.orderType.value ?: 0)
        }
        viewModel.loadingState.observe(viewLifecycleOwner) {
            loading = it.type == LoadStatus.LOADING
        }
        viewModel.wordsLiveData.observe(viewLifecycleOwner) { words ->
            adapter.setNewData(ArrayList(words ?: emptyList()))
            emptyTv.text = viewModel.emptyTextString
            // Shown only when there are no words and no load is running.
            emptyTv.visibility = if (words.isNullOrEmpty() && !loading) View.VISIBLE else View.GONE
        }
        // the card tells which word it went on to: keep that word in view
        requireParentFragment().parentFragmentManager.setFragmentResultListener(getRequestKey(), viewLifecycleOwner) { _, result ->
            val wordsId = result.getLong("switch_words_id_key")
            // The index is -1 when the word is not in this list, and then the list does not move.
            val index = adapter.data.indexOfFirst { it.id == wordsId }
            if (index >= 0) {
                recyclerView.scrollToPosition(index)
            }
        }
        // Loads only when the view model holds no words, so a recreated view keeps what was
        // already loaded.
        if (viewModel.wordsLiveData.value.isNullOrEmpty()) {
            viewModel.loadMore(bookId)
        }
    }

    /** The first tap shows the meaning, a tap on a word whose meaning shows opens its card. */
    private fun onWordClick(position: Int) {
        val item = adapter.getItem(position) ?: return
        // isEnabled marks a word whose meaning shows; the first tap sets it and redraws only that
        // row.
        if (!item.isEnabled) {
            item.isEnabled = true
            adapter.notifyItemChanged(position)
            return
        }
        // Sent with a fixed key, naming the concrete list class and the word id, which is 0 when
        // the word has none.
        parentFragmentManager.setFragmentResult(
            "MyWordsListFragment_request_key_to_card",
            bundleOf("class_name" to javaClass.simpleName, "words_id" to (item.id ?: 0L))
        )
    }

    private fun playVoice(item: WordVoiceData?) {
        item ?: return
        // A WordsRouteResolver parent picks the voice url; without one, or when it gives null, the
        // default voice plays.
        val url = (parentFragment as? WordsRouteResolver)?.resolveTarget(item) ?: item.defVoice
        player?.play(url, viewLifecycleOwner.lifecycleScope)
    }
}
