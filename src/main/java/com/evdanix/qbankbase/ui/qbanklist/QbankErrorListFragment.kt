/*
 * Shows a paged list of the user's wrong questions, filtered by question type, and lets the user
 * page further by pulling up. onCreateView reads the fragment arguments and fixes currentType,
 * then onViewCreated builds the views, wires listeners and starts a separate collect-list request.
 * Each onResume resets to page 1 and calls loadErrorList, which packs the sku, subject or primary
 * key, type list and paging into a map for ErrorListPresenter. The presenter answers through
 * showErrorList, onRefreshFinished and resetAndReload, and every one of these shares the mutable
 * pageIndex with loadErrorList.
 */
package com.evdanix.qbankbase.ui.qbanklist

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import app.util.DensityUtils
import com.evdanix.qbankbase.R
import com.evdanix.qbankbase.adpater.QbankErrorListAdapter as ErrorListAdapter
import com.evdanix.qbankbase.bean.ErrorListNewVo as ErrorListVo
import com.evdanix.qbankbase.common.ApiConstants
import com.evdanix.qbankbase.common.CollectListRequest
import com.evdanix.qbankbase.ui.base.QbankBaseFragment
import com.evdanix.qbankbase.ui.qbanklist.contract.ErrorListContract
import com.evdanix.qbankbase.ui.qbanklist.presenter.ErrorListPresenter
import com.evdanix.qbankbase.utils.PopupFactory
import elreno.MessageDialog
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.tencent.mars.xlog.Log

@NBSInstrumented
class QbankErrorListFragment : QbankBaseFragment(), View.OnClickListener, ErrorListContract.ErrorListView,
        com.scwang.smartrefresh.layout.listener.OnLoadMoreListener {

    /**
     * When set from the arguments, it replaces the subject code in the request and pins the list
     * to the homework type.
     */
    private var primaryKey: String? = null
    /**
     * Type filter sent as "c"; assigned in onCreateView, so it must not be read before that runs.
     */
    private lateinit var currentType: String
    private lateinit var rootView: View
    private var currentTypeArg: String? = null
    private var popupHelper: PopupFactory = PopupFactory()
    private var popupWindow: PopupWindow? = null
    private val presenter: ErrorListPresenter = ErrorListPresenter(this)
    private lateinit var adapter: ErrorListAdapter
    /**
     * One-based page number; loadErrorList raises it before a load-more request, and
     * onRefreshFinished steps it back.
     */
    private var pageIndex = 1
    /**
     * Also the full-page threshold: a page shorter than this means no more data.
     */
    private val pageSize = 10
    private lateinit var refreshLayout: SmartRefreshLayout
    private lateinit var messageDialog: MessageDialog

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater!!.inflate(R.layout.qbank_fragment_error_list, container, false)
        messageDialog = MessageDialog(requireContext())
        //获取参数
        if (arguments != null) {
            primaryKey = arguments?.getString("QBANK_PRIMARY_KEY")
            currentTypeArg = arguments?.getString("QBANK_ERROR_LIST_CURRENT_TYPE")
        }
        // A primary key takes priority over any type argument; without either, every filter type
        // is requested at once.
        if (!TextUtils.isEmpty(primaryKey)) {
            currentType = PopupFactory.filterType.homeworkType().toString()
        } else {
            if (TextUtils.isEmpty(currentTypeArg)) {
                currentType = getFilterTypeString()
            } else {
                currentType = currentTypeArg!!
            }
        }

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(rootView)
        bindListeners()
        subscribeData()
    }

    fun initPopupWindow() {
        popupWindow = popupHelper.createPopup(requireContext(), PopupListenerImpl(this))
    }

    fun reloadWithType(type: Int) {
        // -1 selects all filter types, the same as opening with no type argument; any other value
        // requests that single type, and paging restarts at 1.
        currentType = if (type == -1) getFilterTypeString() else "${type}"
        pageIndex = 1
        loadErrorList(false)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the screen, so the list is reloaded from page 1 rather than
        // kept.
        pageIndex = 1
        refreshData()
    }

    private fun initViews(rootView: View) {
        // The right-hand filter button is shown only when no primary key is set, and is hidden
        // again below when a type argument is given.
        if (TextUtils.isEmpty(primaryKey)) {
            view!!.findViewById<RelativeLayout>(R.id.rl_right).visibility = View.VISIBLE
        } else {
            view!!.findViewById<RelativeLayout>(R.id.rl_right).visibility = View.GONE
        }
        view!!.findViewById<TextView>(R.id.bar_title).text = "错题集"
        if (!TextUtils.isEmpty(currentTypeArg)) {
            // A type argument also picks a matching title; the argument must be an integer string,
            // or toInt throws.
            view!!.findViewById<TextView>(R.id.bar_title).text = getTitleForType(currentTypeArg!!.toInt())
            view!!.findViewById<RelativeLayout>(R.id.rl_right).visibility = View.GONE
        }
        // The action bar is hidden unless the caller passes QBANK_IS_SHOW_LIST_TITLE as true.
        if (arguments?.getBoolean("QBANK_IS_SHOW_LIST_TITLE", false) == true) {
            view!!.findViewById<View>(R.id.qbank_error_list_action_bar).visibility = View.VISIBLE
        } else {
            view!!.findViewById<View>(R.id.qbank_error_list_action_bar).visibility = View.GONE
        }
        view!!.findViewById<ImageView>(R.id.iv_bar_right).setImageResource(R.drawable.qbank_home_lb)
        view!!.findViewById<RecyclerView>(R.id.qbank_rc_error_list).layoutManager =
                LinearLayoutManager(requireContext())
        adapter = ErrorListAdapter()
        view!!.findViewById<RecyclerView>(R.id.qbank_rc_error_list).adapter = adapter
        this.refreshLayout = rootView.findViewById<View>(R.id.refresh_layout) as SmartRefreshLayout
    }

    private fun bindListeners() {
        view!!.findViewById<LinearLayout>(R.id.action_bar_back).setOnClickListener(this)
        view!!.findViewById<RelativeLayout>(R.id.rl_right).setOnClickListener(this)
        refreshLayout.setOnLoadMoreListener(this)
        // Item clicks go through FilterItemClickListener, which is handed this fragment.
        adapter.setOnItemClickListener(FilterItemClickListener(this))
    }

    private fun refreshData() {
        loadErrorList(false)
    }

    private fun subscribeData() {
        // A request separate from the paged error list; its results reach ErrorListObserver, which
        // holds this fragment, with 0 as the third argument.
        CollectListRequest().request(this,
                ApiConstants.getSku(),
                ApiConstants.getSubject(),
                0,
                ErrorListObserver(this))
    }


    override fun onClick(v: View?) {
        NBSActionInstrumentation.onClickEventEnter(v, this)
        when (v?.id) {
            R.id.action_bar_back -> {
                requireActivity().finish()
            }
            R.id.rl_right -> {
                showPopupMenu()
            }
        }
        NBSActionInstrumentation.onClickEventExit()
    }

    override fun onLoadMore(layout: com.scwang.smartrefresh.layout.api.RefreshLayout) {
        Log.v("aaaa", "加载更多了。。。")
        loadErrorList(true)
    }

    private fun showPopupMenu() {
        // Nothing happens until initPopupWindow has created the popup.
        if (popupWindow != null) {
            val anchor = view!!.findViewById<RelativeLayout>(R.id.rl_right)
            // Drops the popup below the button, shifted left by the button's width plus 11dp.
            popupWindow?.showAsDropDown(anchor, (-anchor.width) - DensityUtils.dp2px(requireContext(), 11f), 0)
        }
    }


    /*以下是与presenter进行交互的方法*/
    override fun showErrorList(vo: ErrorListVo?, isLoadMore: Boolean) {
        if (vo?.list != null) {
            // For example, with a page size of 10, a page of 7 items turns load-more off, while a
            // first page of 10 turns it back on below.
            if (vo.list.size < pageSize) {
                refreshLayout.setEnableLoadMore(false)
            }
            if (isLoadMore) {
                adapter.addData(vo.list)
                refreshLayout.finishLoadMore()
            } else {
                adapter.setNewData(vo.list)
                if (vo.list.size >= pageSize) {
                    refreshLayout.setEnableLoadMore(true)
                }
            }
        } else {
            // A null list shows the empty view and stops paging; the data is cleared only for a
            // first-page load, so earlier pages stay on a failed load-more.
            adapter.setEmptyView(R.layout.qbank_list_empty_view, view!!.findViewById<RecyclerView>(R.id.qbank_rc_error_list).parent as ViewGroup)
            refreshLayout.finishLoadMore()
            refreshLayout.setEnableLoadMore(false)
            if (!isLoadMore) {
                adapter.setNewData(null)
            }
        }

    }

    override fun onRefreshFinished(isLoadMore: Boolean) {
        if (isLoadMore) {
            // Undoes the increment made in loadErrorList for a load-more request and stops the
            // footer spinner; first-page loads leave pageIndex alone.
            this.pageIndex--
            refreshLayout.finishLoadMore()
        }
    }

    /**
     * Restarts paging at page 1 with the current type filter.
     */
    override fun resetAndReload() {
        pageIndex = 1
        refreshData()
    }

    fun loadErrorList(isLoadMore: Boolean) {
        val params = HashMap<String, Any?>()
        params["a"] = ApiConstants.getSku()//sku编码
        if (TextUtils.isEmpty(primaryKey)) {
            params["b"] = ApiConstants.getSubject()//科目编码
        } else {
            params["b"] = primaryKey.toString()
        }
        params["c"] = currentType//多个类型之间，逗号隔开
        // Only load-more advances the page; a refresh sends whatever pageIndex holds, which
        // callers reset to 1 first.
        if (isLoadMore) {
            ++pageIndex
        }
        params["d"] = pageIndex//页码
        params["e"] = pageSize//每页条数

        // The request is tied to this fragment's lifecycle; isLoadMore is passed through so the
        // callbacks know whether to append or replace.
        presenter.loadList(bindToLifecycle(), params, isLoadMore)
    }

    private fun getFilterTypeString(): String {
        var currentType = ""
        // Joins every filter item type except -1 with a trailing comma, e.g. types -1, 3 and 5
        // give "3,5,".
        PopupFactory.getFilterItems(requireContext()).forEach {
            if (it.type != -1) {
                currentType += it.type.toString() + ","
            }
        }
        return currentType
    }

    /**
     * Maps a filter type number to its screen title, using the generic list title for any unknown
     * type.
     */
    private fun getTitleForType(type: Int): String {
        when (type) {
            PopupFactory.filterType.homeworkType() -> return "家庭作业错题"
            PopupFactory.filterType.chapterType() -> return "章节错题"
            PopupFactory.filterType.pastExamType() -> return "历年真题卷错题"
            PopupFactory.filterType.internalPredictionType() -> return "内部押题卷错题"
            PopupFactory.filterType.specialType() -> return "专项错题"
            PopupFactory.filterType.mockContestType() -> return "模考大赛错题"
            PopupFactory.filterType.testPointType() -> return "考点错题"
            PopupFactory.filterType.quickPracticeType() -> return "刷一刷错题"
            PopupFactory.filterType.predictionType() -> return "押题卷错题"
            else -> {
                return "错题集"
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
