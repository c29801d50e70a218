/*
 * Search screen that filters one book's words as the user types. On each text change, empty input
 * resets the view model; any other input asks it to search that book and sets the keyword. The
 * keyword and searchResults observers both run applyFilter, which keeps entries whose english
 * contains the keyword, ignoring case, and hands them to the adapter. A history child fragment is
 * shown while the keyword is empty and hidden otherwise. Picking a result or a history entry opens
 * the card screen. The loading LiveData switches the loading layout between watching the
 * repository and showing content.
 */
package com.evdanix.english.words.business.search.view

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.BarUtils
import com.evdanix.arch.base.ArchDBFragment
import com.evdanix.cet.loadding.CetLoadingLayout
import com.evdanix.english.words.R
import com.evdanix.english.words.business.search.adapter.SearchResultAdapter
import com.evdanix.english.words.business.search.viewmodel.WordsSearchFragmentViewModel
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import app.search.SearchHistory
import app.words.nav2.ToWordsSearchCardDirections
import app.nav.safe.NavControllerExtKt
import app.binding.DataBindingConfig
import app.viewmodel.setOnClickCallback

@NBSInstrumented
class WordsSearchFragment : ArchDBFragment(), SearchHistoryFragment.FragmentBridge {
    /**
     * bookId scopes every search, retry fetch and card navigation on this screen.
     */
    private val args: WordsSearchFragmentArgs by navArgs()
    private val viewModel: WordsSearchFragmentViewModel by viewModels()
    /**
     * Belongs to the fragment rather than the view; initAdapter attaches it to each newly created
     * RecyclerView.
     */
    private val searchResultAdapter = SearchResultAdapter()

    private fun addHistoryFragment() {
        // Adds the history fragment once, using its full class name as the tag that
        // updateHistoryVisibility later looks up.
        if (childFragmentManager.findFragmentByTag(SearchHistoryFragment::class.java.name) == null) {
            childFragmentManager.commit {
                add(
                    R.id.search_result_fragment_layout,
                    SearchHistoryFragment(),
                    SearchHistoryFragment::class.java.name
                )
            }
        }
    }

    private fun updateHistoryVisibility(keyword: String?) {
        // Does nothing when no history fragment is found under the tag.
        val historyFragment = childFragmentManager.findFragmentByTag(SearchHistoryFragment::class.java.name) ?: return
        if (TextUtils.isEmpty(keyword)) {
            showHistoryFragment(historyFragment)
        } else {
            hideHistoryFragment(historyFragment)
        }
    }

    private fun updateEmptyState() {
        val allWords = viewModel.searchResults.value
        // Shows the empty view only when the view model has results but the keyword filtered all
        // of them out. With results [apple, apply] and keyword "z", the adapter holds 0 items, so
        // the empty view appears. Null or empty results never show it.
        val shouldUseEmpty = (allWords != null
                && allWords.isNotEmpty()
                && searchResultAdapter.data.size == 0)
        searchResultAdapter.isUseEmpty(shouldUseEmpty)
    }

    private fun hideHistoryFragment(history: Fragment) {
        Log.d("SearchHistoryFragment", "showHistoryFragment hideHistoryFragment.isHidden = ${history.isHidden}")
        // Only commits a transaction when the visibility actually changes.
        if (!history.isHidden) {
            childFragmentManager.commit { hide(history) }
        }
    }

    private fun initAdapter() {
        searchResultAdapter.setEmptyView(R.layout.words_search_result_empty,requireView().findViewById(R.id.search_result_rcv))
        // Kept off at first so the empty layout does not appear before any search has run.
        searchResultAdapter.isUseEmpty(false)
        requireView().findViewById<RecyclerView>(R.id.search_result_rcv).adapter = searchResultAdapter
    }

    private fun applyFilter() {
        val allWords = viewModel.searchResults.value
        val keyword = viewModel.keyword.value
        // With results [Apple, Banana, grape] and keyword "ap", the filter keeps Apple and grape.
        // Null results pass through as null.
        val words = if (keyword.isNullOrEmpty()) {
            allWords
        } else {
            allWords?.filter { it.english.contains(keyword, true) }
        }
        searchResultAdapter.setNewData(words)
        // Has to follow setNewData, because updateEmptyState reads the adapter's current data
        // size.
        updateEmptyState()
    }

    private fun applyTopPadding() {
        requireView().findViewById<ConstraintLayout>(R.id.content_layout)
            .setPadding(0, BarUtils.getStatusBarHeight(), 0, 0)
    }

    override fun getDataBindingConfig(): DataBindingConfig {
        return DataBindingConfig(R.layout.words_fragment_search_words)
    }

    /**
     * Shared by the history bridge and result clicks: navigates to the card screen with this
     * screen's book id and the chosen word id.
     */
    override fun onWordSelected(id: Long) {
        NavControllerExtKt.navigateSafely(findNavController(), ToWordsSearchCardDirections.Companion(null).toWordsSearchCard(args.bookId, id))
    }

    private fun showHistoryFragment(history: Fragment) {
        Log.d("SearchHistoryFragment", "showHistoryFragment searchResultFragment.isHidden = ${history.isHidden}")
        if (history.isHidden) {
            childFragmentManager.commit { show(history) }
        }
    }

    private fun addSearchTextWatcher() {
        requireView().findViewById<TextView>(R.id.search_et)
            .addTextChangedListener(object :
                TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // The text is read back from the EditText on every keystroke. searchIfNeeded
                    // runs before setKeyword, and the keyword observer then refilters.
                    val input = requireView().findViewById<EditText>(R.id.search_et).text.toString()
                    if (TextUtils.isEmpty(input)) {
                        viewModel.reset()
                    } else {
                        viewModel.searchIfNeeded(args.bookId, input)
                        viewModel.setKeyword(input)
                    }
                }
            })
    }

    override fun onActivityCreated(bundle: Bundle?) {
        super.onActivityCreated(bundle)
        applyTopPadding()
        // Fragment setup that needs the view. The adapter and observers are in place before the
        // text watcher, so the first typed character already reaches an attached adapter.
        addHistoryFragment()
        initClickListeners()
        initAdapter()
        observeLoadingState()
        observeData()
        addSearchTextWatcher()
    }

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View? {
        NBSFragmentSession.fragmentOnCreateViewBegin(
            WordsSearchFragment::class.java.name,
            "com.evdanix.english.words.business.search.view.WordsSearchFragment",
            group
        )
        // Pads the bottom of the result list by the keyboard height so the last rows stay
        // reachable. The callback only fires once the keyboard changes, after the view exists.
        // onDestroyView unregisters it.
        KeyboardUtils.registerSoftInputChangedListener(requireActivity().window) { keyboardHeight: Int ->
            requireView().findViewById<RecyclerView>(R.id.search_result_rcv)
                .setPadding(0, 0, 0, keyboardHeight)
        }
        val view = super.onCreateView(inflater, group, bundle)
        NBSFragmentSession.fragmentOnCreateViewEnd(
            WordsSearchFragment::class.java.name,
            "com.evdanix.english.words.business.search.view.WordsSearchFragment"
        )
        return view
    }

    private fun observeLoadingState() {
        viewModel.loading.observe(viewLifecycleOwner, { loading ->
            when {
                loading == true -> showLoading()
                // A null loading value is ignored and leaves the layout as it is.
                loading == false -> hideLoading()
                else -> {
                }
            }
        })
    }

    private fun initClickListeners() {
        requireView().findViewById<View>(R.id.cancel_btn)
            .setOnClickCallback {
                // Hides the soft keyboard before leaving so it does not stay open over the
                // previous screen.
                view?.findViewById<View>(R.id.search_et)?.let { KeyboardUtils.hideSoftInput(it) }
                findNavController().navigateUp()
            }
        requireView().findViewById<View>(R.id.clear_btn)
            .setOnClickCallback {
                // Clearing the text fires the watcher with empty input, which resets the view
                // model.
                requireView().findViewById<EditText>(R.id.search_et)
                    .setText("")
            }
        searchResultAdapter.setOnItemClickListener { _, _, position ->
            val searchResult = searchResultAdapter.data[position]
            val id = searchResult.id
            SearchHistory().saveHistory(searchResult)
            onWordSelected(id)
        }
        requireView().findViewById<CetLoadingLayout>(R.id.search_page_load_layout)
            .setRetryAction {
                Log.d("search_page_load_layout", "reloadAction click")
                // Retry fetches again by the keyword's first character, e.g. "apple" fetches with
                // "a". A null keyword does nothing.
                viewModel.keyword.value?.let {
                    val firstChar = it.substring(0, 1)
                    viewModel.fetchWords(args.bookId, firstChar)
                }
            }
    }

    private fun observeData() {
        // Both observers refilter, since a new keyword and new results each change the visible
        // list.
        viewModel.keyword.observe(viewLifecycleOwner, { keyword ->
            searchResultAdapter.setKeyword(keyword)
            updateHistoryVisibility(keyword)
            applyFilter()
        })

        viewModel.searchResults.observe(viewLifecycleOwner, {
            applyFilter()
        })
    }

    override fun onDestroyView() {
        // The keyboard is hidden and its listener removed while the view and window are still
        // available, before super tears the view down.
        view?.findViewById<View>(R.id.search_et)?.let { KeyboardUtils.hideSoftInput(it) }
        KeyboardUtils.unregisterSoftInputChangedListener(requireActivity().window)
        super.onDestroyView()
    }

    override fun onCreate(bundle: Bundle?) {
        // The NBS calls in the lifecycle overrides bracket each super call, so the instrumentation
        // records when that step begins and ends.
        NBSTraceEngine.startTracingInFragment(WordsSearchFragment::class.java.name)
        super.onCreate(bundle)
        NBSFragmentSession.fragmentOnCreateEnd(WordsSearchFragment::class.java.name)
    }

    override fun onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(WordsSearchFragment::class.java.name, isVisible)
        super.onPause()
    }

    override fun onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(
            WordsSearchFragment::class.java.name,
            "com.evdanix.english.words.business.search.view.WordsSearchFragment"
        )
        super.onResume()
        NBSFragmentSession.fragmentSessionResumeEnd(
            WordsSearchFragment::class.java.name,
            "com.evdanix.english.words.business.search.view.WordsSearchFragment"
        )
    }

    override fun onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(
            WordsSearchFragment::class.java.name,
            "com.evdanix.english.words.business.search.view.WordsSearchFragment"
        )
        super.onStart()
        NBSFragmentSession.fragmentStartEnd(
            WordsSearchFragment::class.java.name,
            "com.evdanix.english.words.business.search.view.WordsSearchFragment"
        )
    }

    override fun setUserVisibleHint(visible: Boolean) {
        NBSFragmentSession.setUserVisibleHint(visible, WordsSearchFragment::class.java.name)
        super.setUserVisibleHint(visible)
    }

    private fun showLoading() {
        // Lets the loading layout follow the repository for the view's lifetime. hideLoading shows
        // the content and removes those observers again.
        requireView().findViewById<CetLoadingLayout>(R.id.search_page_load_layout)
            .observe(viewLifecycleOwner, viewModel.requireRepo())
    }

    private fun hideLoading() {
        requireView().findViewById<CetLoadingLayout>(R.id.search_page_load_layout).showContent()
        viewModel.requireRepo().removeObservers(viewLifecycleOwner)
    }
}
