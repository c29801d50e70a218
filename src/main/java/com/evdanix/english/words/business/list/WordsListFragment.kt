/*
 * Shows one book's words as a paged list, using a WordsListFragmentViewModel shared at activity
 * scope so its words and focus outlive this fragment's view. onActivityCreated wires the adapter,
 * refresh handlers, menu and observers, then loads the first page only if no words are held yet.
 * The words observer replaces the adapter data on the first page and appends only the new tail
 * after that. The focus position is saved in onPause and checked in onResume to scroll back to the
 * focused item.
 */
package com.evdanix.english.words.business.list

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.words2.BindingVariables
import com.evdanix.arch.base.ArchDBFragment
import com.evdanix.cet.http.bean.WordsListItem
import com.evdanix.english.words.R
import com.evdanix.english.words.business.list.adapter.WordsListAdapter
import app.binding.DataBindingConfig
import app.resource.LoadResult
import app.resource.LoadStatus
import app.words.navigation.WordsNavDirections
import com.scwang.smartrefresh.layout.api.RefreshLayout
import app.nav.safe.NavControllerExtKt
import app.util.DensityUtils
import app.viewmodel.setOnClickCallback
import app.viewmodel.bindToPoster

/**
 * Each of these getters calls requireView and looks the view up again on every access, so they
 * only work while the fragment's view exists.
 */
private val androidx.fragment.app.Fragment.words_list_title get() = requireView().findViewById<com.evdanix.arch.widget.ArchActionBar>(R.id.words_list_title)
private val androidx.fragment.app.Fragment.loading_layout get() = requireView().findViewById<com.evdanix.cet.loadding.CetLoadingLayout>(R.id.loading_layout)
private val androidx.fragment.app.Fragment.list_srl get() = requireView().findViewById<com.evdanix.cet.loadding.AutoSmartRefreshLayout>(R.id.list_srl)
private val androidx.fragment.app.Fragment.list_rcv get() = requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.list_rcv)
private val androidx.fragment.app.Fragment.go_to_top_btn get() = requireView().findViewById<android.view.View>(R.id.go_to_top_btn)

class WordsListFragment : ArchDBFragment() {
    val viewModel by activityViewModels<WordsListFragmentViewModel>()

    val args by navArgs<WordsListFragmentArgs>()

    // Built on first use; an item click opens the word card screen with the current bookId and
    // whatever value the adapter passes back.
    val adapter by lazy {
        WordsListAdapter(viewModel) {
            NavControllerExtKt.navigateSafely(findNavController(), WordsNavDirections.factory.toWordsListWordsCardFragment(args.bookId, it))
        }
    }

    override fun getDataBindingConfig(): DataBindingConfig {
        return DataBindingConfig(
            R.layout.words_fragment_words_list, BindingVariables.viewModel, viewModel
        )
    }

    // Written in onPause and consumed once in onResume; null means there is nothing to restore.
    var pendingScrollPosition: Int? = null
        private set

    //刷新、加载更多监听
    private fun initRefreshLayout() {
        list_srl.setOnRefreshListener(::handleRefresh)
        list_srl.setOnLoadMoreListener(::handleLoadMore)
    }

    //下拉刷新
    private fun handleRefresh(it: RefreshLayout) {
        viewModel.refresh(args.bookId)
    }

    //上拉加载跟多
    private fun handleLoadMore(it: RefreshLayout) {
        viewModel.loadWords(args.bookId)
    }

    //重试
    private fun initLoadingLayout() {
        loading_layout.setRetryAction {
            viewModel.loadWords(args.bookId)
        }
    }

    private fun handleListState(state: WordsListAdapter.CurrentFocus?) {
        if (state != null) {
            adapter.reset()
            adapter.applyFocus(state)
        }
    }

    private fun observeLoading() {
        loading_layout.observe(viewLifecycleOwner, viewModel.loadState)
        viewModel.loadState.observe(viewLifecycleOwner) {
            handleLoadResult(it)
        }
    }

    private fun handleLoadResult(result: LoadResult) {
        //成功情况下，第一次加载完成，adapter.getData()容量大于0是真的获取到了数据，然后解注，防止adapter.getData()变化再次触发
        if (result.status == LoadStatus.SUCCESS || result.status == LoadStatus.COMPLETE) {
            // The observers are swapped out only once the adapter really holds data: this
            // fragment's loadState observers are removed and the refresh layout is bound in their
            // place, so later loads do not run this check again.
            if (adapter.data.size > 0) {
                viewModel.loadState.removeObservers(viewLifecycleOwner)
                (list_srl).bindToPoster(viewLifecycleOwner, viewModel.loadState)
            }
        }
    }

    private fun initActionBar() {
        words_list_title.inflateMenu(R.menu.words_list_menu)
        words_list_title.setOnMenuItemClickListener(::handleMenuItemClick)
        words_list_title.setNavigationOnClickListener(::handleNavigationClick)
    }

    //处理搜索
    private fun handleMenuItemClick(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_search) {
            NavControllerExtKt.navigateSafely(findNavController(), WordsNavDirections.factory.toWordsSearchFragment(args.bookId))
        }
        // Every item reports as handled, including items other than search.
        return true
    }

    private fun handleNavigationClick(view: View) {
        findNavController().navigateUp()
    }

    private fun observeWordsList() {
        viewModel.words.observe(viewLifecycleOwner) { words ->
            if (words != null) {
                // totalPages equals firstPage both on the first load and after a refresh, because
                // fetchWords then requests page 1; so a refresh replaces the data, while page 3
                // appends.
                if (viewModel.totalPages == viewModel.firstPage) {
                    //第一页：复制一份新列表整体替换数据
                    val words2 = ArrayList<WordsListItem>()
                    words2.addAll(words)
                    adapter.setNewData(words2)

                } else {
                    //加载更多（用总数据减去现在的数据就是新加载来的数据，用这部分数据addData追加给adapter）
                    val subList2 =
                        words.subList(adapter.data.size, words.size)
                    adapter.addData(subList2)
                }
            }
        }
    }

    private fun initGoToTop() {
        go_to_top_btn.setOnClickCallback {
            go_to_top_btn.isGone = true
            list_rcv.scrollToPosition(0)
        }

        // Whenever the scroll state changes, the button is shown if the first visible item is past
        // position 0; the cast requires a LinearLayoutManager.
        list_rcv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
                // Goes through the nullable view rather than requireView, so a callback that
                // arrives with no view does nothing.
                view?.findViewById<View>(R.id.go_to_top_btn)?.isVisible = firstVisibleItemPosition > 0
            }
        })
    }

    fun observeListState() {
        viewModel.listState.observe(viewLifecycleOwner) {
            handleListState(it)
        }
    }

    fun scrollToPendingPosition() {
        // Scrolls only if the focus moved while paused, placing the focused item a third of the
        // screen width from the top, e.g. 360 px on a 1080 px wide screen.
        pendingScrollPosition?.let { position ->
            viewModel.listState.value?.currentFocusPosition?.let { currentFocusPosition ->
                if (currentFocusPosition != pendingScrollPosition) {
                    //实现上下三分法
                    val offset = DensityUtils.getScreenWidth(context) / 3
                    val layoutManager = list_rcv.layoutManager as LinearLayoutManager
                    layoutManager.scrollToPositionWithOffset(currentFocusPosition, offset)
                }
            }
        }
        // Cleared in every case so a later resume cannot reuse an old position.
        pendingScrollPosition = null
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        list_rcv.adapter = adapter
        initLoadingLayout()
        initRefreshLayout()
        initActionBar()
        observeWordsList()
        observeListState()
        observeLoading()
        initGoToTop()
        //表现层实现的具体逻辑，决定了调用loadWords的逻辑。
        if ((viewModel.words.value?.size ?: 0) == 0) {
            // The observers are registered before this call so they receive its results.
            viewModel.loadWords(args.bookId)
        }
    }

    override fun onDestroyView() {
        // The scroll listener reads this fragment's views, so it is removed before the view is
        // destroyed.
        list_rcv.clearOnScrollListeners()
        adapter.cancelPendingHide()
        super.onDestroyView()
    }

    override fun onPause() {
        pendingScrollPosition = viewModel.listState.value?.currentFocusPosition
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        scrollToPendingPosition()
    }
}
