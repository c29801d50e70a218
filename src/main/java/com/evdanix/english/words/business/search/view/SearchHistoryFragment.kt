/*
 * Shows the search history inside a parent search fragment. The view model's searchResults feed
 * the adapter, and a null or empty list hides this fragment through the parent's child fragment
 * manager. Becoming visible again triggers a refresh. Tapping a row hands the word id to the
 * parent through FragmentBridge. The clear button opens ClearSearchHistoryDialog and refreshes
 * once it is dismissed.
 */
package com.evdanix.english.words.business.search.view

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import app.binding.DataBindingConfig
import com.evdanix.arch.base.ArchDBFragment
import com.evdanix.cet.http.bean.search.SearchResult
import com.evdanix.english.words.R
import com.evdanix.english.words.business.search.adapter.SearchHistoryAdapter
import com.evdanix.english.words.business.search.viewmodel.SearchHistoryFragmentViewModel
import app.viewmodel.setOnClickCallback

class SearchHistoryFragment : ArchDBFragment() {

    /**
     * The parent fragment must implement this; the item click casts parentFragment to it without a
     * check.
     */
    interface FragmentBridge {
        fun onWordSelected(wordId: Long)
    }

    private val viewModel by viewModels<SearchHistoryFragmentViewModel>()

    private val historyAdapter = SearchHistoryAdapter()

    override fun getDataBindingConfig(): DataBindingConfig {
        return DataBindingConfig(R.layout.words_search_history)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        bindClickListeners()

        // 加载数据记录并绑定到列表
        requireView().findViewById<RecyclerView>(R.id.history_rv).adapter = historyAdapter

        // Observing with viewLifecycleOwner stops updates when the view is destroyed.
        viewModel.searchResults.observe(viewLifecycleOwner, this::onHistoryChanged)
    }

    /**
     * 使用hide切割本fragment时走这个方法
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        Log.d("SearchHistoryFragment", "onHiddenChanged hidden = $hidden")
        // The refresh runs only when the fragment is shown again, so a hidden fragment does not
        // reload.
        if (!hidden) {
            viewModel.refresh()
        }
    }

    private fun onHistoryChanged(searchResult: List<SearchResult>?) {
        // 更新搜索历史记录列表数据
        historyAdapter.setNewData(searchResult)
        if (searchResult.isNullOrEmpty()) {
            hideSelf()
        }
    }

    private fun hideSelf() {
        // The isHidden check prevents a new hide transaction each time another empty list arrives.
        if (!isHidden) {
            // The hide goes through the parent's childFragmentManager, the manager this fragment
            // is expected to live in.
            parentFragment?.childFragmentManager?.beginTransaction()?.hide(this)?.commit()
        }
    }

    private fun bindClickListeners() {
        // 绑定清空历史按钮
        requireView().findViewById<View>(R.id.clear_history_btn).setOnClickCallback {
            ClearSearchHistoryDialog().also { dialog ->
                dialog.findDBDialogFragment(childFragmentManager)
                // This refresh runs after both confirm and cancel; an emptied history then reaches
                // onHistoryChanged and hides this fragment.
                dialog.setOnDismissListener {
                    viewModel.refresh()
                }
            }
        }

        // 绑定item点击
        historyAdapter.setOnItemClickListener { _, _, position ->
            val wordId = historyAdapter.data[position].id
            // Fragment嵌套Fragment时可调用getParentFragment()方法获得父fragment
            (parentFragment as FragmentBridge).onWordSelected(wordId)
        }
    }
}
