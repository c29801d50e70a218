/*
 * Shows a book's wrong-word list in a paged RecyclerView with sticky group headers, backed by an
 * activity-scoped view model and keyed by the bookId navigation argument. onActivityCreated wires
 * the pieces in a fixed order: the header decoration, the adapter, the loading and refresh
 * layouts, the observers, item clicks and the go-to-top button. It then asks for the first page
 * only when the view model holds no list yet. The view model's wrongWordsList feeds the adapter,
 * and its loadingState drives the loading layout until the first non-empty success, after which it
 * is bound to the refresh layout instead. The header at position 0 carries a sort label that opens
 * a popup for choosing sort type 1 or 2.
 */
package com.evdanix.english.words.business.list.wrong

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.SizeUtils
import com.evdanix.arch.base.ArchDBFragment
import com.evdanix.arch.widget.ArchActionBar
import com.evdanix.cet.http.bean.WrongWords
import com.evdanix.cet.loadding.AutoSmartRefreshLayout
import com.evdanix.cet.loadding.CetLoadingLayout
import com.evdanix.english.words.R
import com.evdanix.english.words.business.list.adapter.WrongWordsListAdapter
import com.evdanix.english.words.custom_view.sticky.FixStickyDecorationRecyclerView
import com.gavin.com.library.PowerfulStickyDecoration
import app.binding.DataBindingConfig
import words.nav2.WordsCardNavDirections
import app.viewmodel.bindToPoster
import app.viewmodel.setOnClickCallback
import com.gavin.com.library.listener.PowerGroupListener
import java.util.Date
import app.nav.safe.NavControllerExtKt
import app.callback2.ConnectionListener
import app.resource.LoadResult
import app.resource.LoadStatus
import app.util.DensityUtils

class WrongWordsListFragment : ArchDBFragment() {

    // <editor-fold defaultstate="collapsed" desc="fields">
    val viewModel by activityViewModels<WrongWordsListFragmentViewModel>()
    /**
     * Built on first use with an empty list; the wrongWordsList observer later replaces its
     * contents, and the header listener reads adapter.data to name groups.
     */
    val adapter by lazy {
        WrongWordsListAdapter(viewModel, mutableListOf())
    }
    /**
     * Supplies bookId, which every load, refresh, sort switch and card navigation is called with.
     */
    val args by navArgs<WrongWordsListFragmentArgs>()

    /**
     * Kept so the list observer can clear its header cache; it is null only until
     * initStickyDecoration runs.
     */
    var stickyDecoration: PowerfulStickyDecoration? = null
        private set

    // </editor-fold defaultstate="collapsed">

    override fun getDataBindingConfig() = DataBindingConfig(
        R.layout.words_fragment_wrong_words
    )

    // <editor-fold defaultstate="collapsed" desc="override methods">
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The decoration is added before the adapter is attached, so the first layout pass already
        // draws headers.
        initStickyDecoration()
        requireView().findViewById<FixStickyDecorationRecyclerView>(R.id.list_rcv).adapter = adapter
        initLoadingLayout()
        initRefreshLayout()
        initActionBar()
        observeData()
        initItemClick()
        observeLoadState()
        initGoToTop()

        // The view model is scoped to the activity, so coming back from the card screen finds a
        // list already loaded and skips a fresh first-page request.
        if (viewModel.wrongWordsList.value == null) {
            viewModel.getMoreData(args.bookId)
        }
    }

    override fun onDestroyView() {
        // Scroll listeners are removed while the view still exists, before super tears it down.
        requireView().findViewById<FixStickyDecorationRecyclerView>(R.id.list_rcv).clearOnScrollListeners()
        super.onDestroyView()
    }

    // </editor-fold defaultstate="collapsed">

    // <editor-fold defaultstate="collapsed" desc="private methods">
    /**
     * 初始化 item 吸顶效果
     */
    private fun initStickyDecoration() {
        // The header listener derives group names from adapter.data, so items whose names match
        // share one header.
        stickyDecoration = PowerfulStickyDecoration.Builder
            .init(
                object : PowerGroupListener {
                    // Positions past the end of the adapter data yield null, which means there is
                    // no group there.
                    override fun getGroupName(position: Int): String? {
                        if (adapter.data.size <= position) return null
                        return formatGroupName(adapter.data[position])
                    }

                    override fun getGroupView(position: Int): View? {
                        if (adapter.data.size <= position) return null

                        // Only the header at position 0 uses the title layout with the sort
                        // switch; later headers use the plain date layout. Both layouts are
                        // expected to contain date_tv.
                        val view =
                            if (position == 0) {
                                layoutInflater.inflate(R.layout.words_wrong_list_title_item, null, false).also {
                                    val switchOrderTv =
                                        it.findViewById<TextView>(R.id.wrong_list_switch_order_tv)
                                    // Sort type 1 or 2 picks the label text; any other value,
                                    // including null, leaves it empty.
                                    switchOrderTv.text = when (viewModel.sortType.value) {
                                        1 -> {
                                            getString(R.string.words_wrong_order1)
                                        }
                                        2 -> {
                                            getString(R.string.words_wrong_order2)
                                        }
                                        else -> {
                                            ""
                                        }
                                    }
                                }
                            } else {
                                layoutInflater.inflate(R.layout.words_wrong_list_date_item, null, false)
                            }
                        val dateTv = view.findViewById<TextView>(R.id.date_tv)
                        dateTv.text = formatGroupName(adapter.data[position])

                        return view
                    }
                }
            )
            .setCacheEnable(true)
            .setGroupHeight(SizeUtils.dp2px(50.0F))
            .setOnClickListener { adapterPosition, id ->
                when (id) {
                    // Clicks on the header's sort label are routed by view id, and every other id
                    // is ignored.
                    R.id.wrong_list_switch_order_tv -> {
                        onSwitchOrderClick()
                    }
                    else -> {}
                }
            }
            .build()

        // The non-null assertion holds because stickyDecoration was assigned just above.
        requireView().findViewById<FixStickyDecorationRecyclerView>(R.id.list_rcv).addItemDecoration(stickyDecoration!!)
    }

    /**
     * With sort type 2 every item gets the same empty name, so the list forms a single group.
     * Otherwise items are grouped by the day of updateTime, and a missing updateTime falls back to
     * the current time, so that item lands under today's date.
     */
    private fun formatGroupName(words: WrongWords): String {
        return if (viewModel.sortType.value != 2) {
                TimeUtils.date2String(
                    Date(
                        words.updateTime ?: System.currentTimeMillis()
                    ),
                    "yyyy-MM-dd"
                )
            } else {
                ""
            }
    }

    /**
     * 下拉刷新与上拉加载更多
     */
    private fun initRefreshLayout() {
        // Pull-to-refresh reloads the book from the start.
        requireView().findViewById<AutoSmartRefreshLayout>(R.id.list_srl)
            .setOnRefreshListener { viewModel.refresh(args.bookId) }
        // Pulling up asks for the next page with loadMore set to true.
        requireView().findViewById<AutoSmartRefreshLayout>(R.id.list_srl).setOnLoadMoreListener { viewModel.getMoreData(args.bookId, loadMore = true) }
    }

    /**
     * The retry button on the error or empty state reloads through the same path as
     * pull-to-refresh.
     */
    private fun initLoadingLayout() {
        requireView().findViewById<CetLoadingLayout>(R.id.loading_layout).setRetryAction {
            viewModel.refresh(args.bookId)
        }
    }

    /**
     * Shows the sort menu with the current sort type's entry highlighted; each entry asks the view
     * model to switch sort and resets the list position.
     */
    private fun showOrderPopup(anchorView: View) {
        val contentView = LayoutInflater.from(requireActivity())
            .inflate(R.layout.words_pop_wrong_list_order, null)
        // Passing true makes the popup focusable, so it receives touches before the list
        // underneath.
        val popupWindow = PopupWindow(
            contentView,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            true
        )
        popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val order1Tv = contentView.findViewById<TextView>(R.id.words_wrong_order1_tv)
        val order2Tv = contentView.findViewById<TextView>(R.id.words_wrong_order2_tv)



        // Only the active entry, 1 or 2, gets the main color and the trailing icon; with no sort
        // type set, both entries stay plain.
        when (viewModel.sortType.value) {
            1 -> {
                order1Tv.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.words_main
                    )
                )
                order1Tv.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    ContextCompat.getDrawable(requireContext(), R.drawable.words_wrong_list_order_1),
                    null
                )
            }
            2 -> {
                order2Tv.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.words_main
                    )
                )

                order2Tv.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    ContextCompat.getDrawable(requireContext(), R.drawable.words_wrong_list_order_1),
                    null
                )
            }
        }

        // Taps are ignored while a load is running, so a sort switch never overlaps an in-flight
        // request.
        order1Tv.setOnClickCallback {
            if (viewModel.loadingState.value == LoadResult.loading()) {
                return@setOnClickCallback
            }

            popupWindow.dismiss()

            // A missing sort type is treated as 1, so tapping entry 1 then just closes the popup.
            val sortType = viewModel.sortType.value ?: 1

            // Choosing the sort already in effect only dismisses the popup.
            if (sortType == 1) return@setOnClickCallback

            requireView().findViewById<FixStickyDecorationRecyclerView>(R.id.list_rcv).smoothScrollToPosition(0)
            viewModel.switchSort(args.bookId, sortType)
            // The refresh layout forgets an earlier "no more data" once the sort is switched.
            requireView().findViewById<AutoSmartRefreshLayout>(R.id.list_srl).resetNoMoreData()
        }

        // Mirrors the entry 1 handler, with 2 as the sort that ends the tap early.
        order2Tv.setOnClickCallback {
            if (viewModel.loadingState.value == LoadResult.loading()) {
                return@setOnClickCallback
            }

            popupWindow.dismiss()

            val sortType = viewModel.sortType.value ?: 1

            if (sortType == 2) return@setOnClickCallback
            requireView().findViewById<FixStickyDecorationRecyclerView>(R.id.list_rcv).smoothScrollToPosition(0)
            viewModel.switchSort(args.bookId, sortType)
            requireView().findViewById<AutoSmartRefreshLayout>(R.id.list_srl).resetNoMoreData()
        }

        // Anchors the popup below the anchor view, shifted down by 11dp.
        popupWindow.showAsDropDown(
            anchorView, 0, DensityUtils.dp2px(context, 11F)
        )


    }

    /**
     * Each new list clears the header cache before the adapter gets the data, because cached
     * header views hold the old dates and the old sort label.
     */
    private fun observeData() {
        viewModel.wrongWordsList.observe(viewLifecycleOwner) { list ->
            stickyDecoration?.clearCache()
            adapter.setNewData(list)
        }
        // A null focused word only forces the loading layout to show its content; non-null values
        // are ignored here.
        viewModel.getFocusWordLiveData().observe(viewLifecycleOwner) { words ->
            if (words == null) {
                requireView().findViewById<CetLoadingLayout>(R.id.loading_layout).showContent()
                return@observe
            }
        }
    }

    /**
     * First the loading layout mirrors loadingState; a second observer waits for a SUCCESS or
     * COMPLETE result while the adapter holds items.
     */
    private fun observeLoadState() {
        requireView().findViewById<CetLoadingLayout>(R.id.loading_layout).observe(viewLifecycleOwner, viewModel.loadingState)
        viewModel.loadingState.observe(viewLifecycleOwner) { result ->
            if ((result.status == LoadStatus.SUCCESS || result.status == LoadStatus.COMPLETE) && adapter.data.size > 0) {
                // Removes every observer tied to the view lifecycle on loadingState, including
                // this one, so the handover to the refresh layout happens once per view.
                viewModel.loadingState.removeObservers(viewLifecycleOwner)
                (requireView().findViewById<View>(R.id.list_srl) as ConnectionListener).bindToPoster(viewLifecycleOwner, viewModel.loadingState)
            }
        }
    }

    /**
     * The back arrow pops one level of the navigation stack.
     */
    private fun initActionBar() {
        requireView().findViewById<ArchActionBar>(R.id.action_bar).setNavigationOnClickListener {
            findNavController().navigateUp()
        }
    }

    /**
     * Opens the card screen for the tapped word, but not while the list is empty or a load is in
     * progress.
     */
    private fun initItemClick() {
        adapter.setOnItemClickListener { _, _, position ->

            if (viewModel.wrongWordsList.value.isNullOrEmpty()) return@setOnItemClickListener

            if (viewModel.loadingState.value == LoadResult.loading()) {
                return@setOnItemClickListener
            }

            // The let block skips null entries, so a null item neither navigates nor changes the
            // selection.
            adapter.data[position]?.let { words ->
                NavControllerExtKt.navigateSafely(findNavController(),
                    WordsCardNavDirections.factory.toWordsWrongWordsCard(
                        args.bookId,
                        words.id
                    )
                )
                // The tapped word is stored in the shared view model after navigation is
                // requested.
                viewModel.setSelectWrongWord(words)
            }
        }
    }

    /**
     * The go-to-top button jumps to position 0 at once and hides itself; the scroll listener shows
     * it again later.
     */
    private fun initGoToTop() {
        requireView().findViewById<View>(R.id.go_to_top_btn).setOnClickCallback {
            requireView().findViewById<FrameLayout>(R.id.go_to_top_btn).isVisible = false
            requireView().findViewById<FixStickyDecorationRecyclerView>(R.id.list_rcv).scrollToPosition(0)
        }

        requireView().findViewById<FixStickyDecorationRecyclerView>(R.id.list_rcv)
            .addOnScrollListener(
                object : RecyclerView.OnScrollListener() {
                    // Visibility is updated only when the scroll state changes: the button shows
                    // whenever the first visible item is past position 0.
                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        super.onScrollStateChanged(recyclerView, newState)
                        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                        val pos = layoutManager.findFirstVisibleItemPosition()
                        // view is read nullably because this listener can fire when the fragment
                        // has no view.
                        view?.findViewById<FrameLayout>(R.id.go_to_top_btn)?.isVisible = pos > 0
                    }
                }
            )
    }

    /**
     * Opening the menu is blocked while a load is running, the same rule the menu entries follow.
     */
    private fun onSwitchOrderClick() {
        if (viewModel.loadingState.value == LoadResult.loading()) {
            return
        }

        // The popup hangs from a separate anchor view in the fragment layout, not from the header
        // label that was tapped.
        val anchorView = requireView().findViewById<View>(R.id.wrong_list_switch_order_anchor_view)
        showOrderPopup(anchorView)
    }

    // </editor-fold defaultstate="collapsed">
}
