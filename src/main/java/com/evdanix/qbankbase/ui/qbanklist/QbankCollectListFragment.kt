/*
 * Shows a paged list of collected items filtered by a type string, loaded through
 * CollectListPresenter and drawn by QbankCollectListAdapter inside a SmartRefreshLayout.
 * onCreateView picks the starting type from the arguments, and onViewCreated then binds the views
 * and listeners and starts a separate CollectListRequest. Every list request goes through
 * loadData, which sends the current type, pageIndex and pageSize. The presenter answers through
 * showCollectList, onLoadFailed or onError, and these adjust pageIndex and the load-more state.
 * onResume and setCollectType both restart from page 1, and the filter popup is built lazily by
 * PopupFactory.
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
import com.evdanix.qbankbase.adpater.QbankCollectListAdapter
import com.evdanix.qbankbase.bean.CollectListNewVo
import com.evdanix.qbankbase.common.ApiConstants
import com.evdanix.qbankbase.common.CollectListRequest
import com.evdanix.qbankbase.ui.base.QbankBaseFragment
import com.evdanix.qbankbase.ui.qbanklist.contract.CollectListContract
import com.evdanix.qbankbase.ui.qbanklist.presenter.CollectListPresenter
import com.evdanix.qbankbase.utils.PopupFactory
import elreno.MessageDialog
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.scwang.smartrefresh.layout.SmartRefreshLayout

@NBSInstrumented
class QbankCollectListFragment : QbankBaseFragment(), View.OnClickListener, CollectListContract.CollectListView, com.scwang.smartrefresh.layout.listener.OnLoadMoreListener {

    private lateinit var mView: View
    private lateinit var qbankCollectListAdapter: QbankCollectListAdapter
    private val popupFactory = PopupFactory()
    private var popupWindow: PopupWindow? = null
    /**
     * Set once in onCreateView and replaced by setCollectType; loadData sends it as key "c", so it
     * must be set before any load.
     */
    private lateinit var currentType: String
    /**
     * One-based page number; loadData raises it before a load-more request and onLoadFailed lowers
     * it again.
     */
    private var pageIndex = 1
    /**
     * A page with fewer than 10 items is treated as the last one, which turns load-more off.
     */
    private val pageSize = 10
    private lateinit var refresh_layout: SmartRefreshLayout
    private var primaryKey: String? = null
    private val presenter = CollectListPresenter(this)
    private var defaultType: String? = null

    private lateinit var mMessageDialog: MessageDialog
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // initView receives this inflated view, while initListeners uses the fragment's view
        // property, which holds the same object once this method returns.
        mView = inflater!!.inflate(R.layout.qbank_fragment_collect_list, container, false)
        mMessageDialog = MessageDialog(requireContext())
        arguments?.let {
            primaryKey = it.getString("QBANK_PRIMARY_KEY")
            defaultType = it.getString("QBANK_DEFAULT_TYPE")

        }
        // The type is chosen in priority order: a non-empty primary key uses PopupFactory's
        // default type, then a non-empty default-type argument, then all filter types joined.
        if (!TextUtils.isEmpty(primaryKey)) {
            currentType =
                PopupFactory.getDefaultType().toString()
        } else if (!TextUtils.isEmpty(defaultType)) {
            currentType = defaultType!!
        } else {
            currentType = getFilterTypes()
        }
        return mView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(this.mView)
        initListeners()
        subscribeData()
    }

    private fun createPopupWindow() {
        popupWindow = popupFactory.createPopup(requireContext(), PopupItemListener(this))
    }

    fun setCollectType(type: Int) {
        // -1 means every type; with filter items typed -1, 1 and 2 this yields "1,2,".
        currentType = if (type == -1)
            getFilterTypes()
        else
            type.toString()
        pageIndex = 1
        loadData(false)
    }

    override fun onResume() {
        super.onResume()
        pageIndex = 1
        refreshList()
    }

    private fun initView(view: View) {
        // The filter button appears only when no primary key was passed.
        if (TextUtils.isEmpty(primaryKey)) {
            view!!.findViewById<RelativeLayout>(R.id.rl_right).visibility =
                View.VISIBLE
        } else {
            view!!.findViewById<RelativeLayout>(R.id.rl_right).visibility = View.GONE
        }
        view!!.findViewById<TextView>(R.id.bar_title).text =
            "收藏夹"
// 为true时展示标题栏，默认不展示
        if (arguments?.getBoolean("QBANK_IS_SHOW_LIST_TITLE", false) == true) {
            view!!.findViewById<View>(R.id.qbank_collect_list_action_bar).visibility = View.VISIBLE
        } else {
            view!!.findViewById<View>(R.id.qbank_collect_list_action_bar).visibility = View.GONE
        }

        view!!.findViewById<ImageView>(R.id.iv_bar_right)
            .setImageResource(R.drawable.qbank_home_lb)
        view!!.findViewById<RecyclerView>(R.id.qbank_rc_collect_list).layoutManager =
            LinearLayoutManager(requireContext())
        qbankCollectListAdapter = QbankCollectListAdapter()
        view!!.findViewById<RecyclerView>(R.id.qbank_rc_collect_list).adapter = qbankCollectListAdapter
        refresh_layout = view.findViewById<View>(R.id.refresh_layout) as SmartRefreshLayout
    }

    private fun initListeners() {
        view!!.findViewById<LinearLayout>(R.id.action_bar_back)
            .setOnClickListener(this)
        view!!.findViewById<RelativeLayout>(R.id.rl_right).setOnClickListener(this)
        // Only load-more is wired here, and the first page comes from onResume, setCollectType or
        // onError.
        refresh_layout.setOnLoadMoreListener(this)
        qbankCollectListAdapter.setOnItemClickListener(ItemClickHandler(this))
    }

    private fun refreshList() {
        loadData(false)
    }

    override fun onClick(v: View?) {
        NBSActionInstrumentation.onClickEventEnter(v, this)
        when (v?.id) {
            // Back closes the whole hosting activity, not just this fragment.
            R.id.action_bar_back -> requireActivity().finish()
            R.id.rl_right -> showFilterPopup()
        }
        NBSActionInstrumentation.onClickEventExit()
    }

    private fun showFilterPopup() {
        // The x offset is negative: the button's width plus 11dp converted to pixels. This shifts
        // the popup left of the button's left edge. The popup is created on first use.
        if (popupWindow == null) createPopupWindow()
        popupWindow?.showAsDropDown(
            view!!.findViewById(R.id.rl_right), (-view!!.findViewById<RelativeLayout>(R.id.rl_right)
                .width - DensityUtils.dip2px(
                requireContext(),
                11f
            )), 0
        )
    }

    override fun onLoadMore(layout: com.scwang.smartrefresh.layout.api.RefreshLayout) {
        loadData(true)
    }

    override fun onLoadFailed(isLoadMore: Boolean) {
        if (isLoadMore) {
            // This undoes the increment made in loadData, so a retry asks for the same page: a
            // failed request for page 2 drops the index back to 1, and the next load-more asks for
            // 2 again.
            pageIndex--
            refresh_layout.finishLoadMore()
        }
    }

    override fun showCollectList(vo: CollectListNewVo?, isLoadMore: Boolean) {
        val collectList = vo?.list
        if (collectList != null) {
            // With a pageSize of 10, a reply of 7 items disables load-more; a full first page
            // re-enables it below, after an earlier short page had turned it off.
            if (collectList.size < pageSize)
                refresh_layout.setEnableLoadMore(false)
            if (isLoadMore) {
                qbankCollectListAdapter.addData(collectList)
                refresh_layout.finishLoadMore()
            } else {
                qbankCollectListAdapter.setNewData(collectList)
                if (collectList.size >= pageSize) refresh_layout.setEnableLoadMore(true)
            }
        } else {
            // A null list shows the empty view in the RecyclerView's parent. The old rows are
            // cleared only on a first-page load, and load-more is stopped in both cases.
            val parent =
                view!!.findViewById<RecyclerView>(R.id.qbank_rc_collect_list).parent
            qbankCollectListAdapter.setEmptyView(
                R.layout.qbank_list_empty_view,
                parent as ViewGroup
            )
            if (!isLoadMore) {
                qbankCollectListAdapter.setNewData(null)
            }
            refresh_layout.finishLoadMore()
            refresh_layout.setEnableLoadMore(false)
        }

    }

    private fun loadData(isLoadMore: Boolean) {
        val map = HashMap<String, Any>()
        // The request map uses keys "a" to "e" for the sku, the subject or primary key, the type,
        // the page and the page size.
        map["a"] = ApiConstants.getSku()
        if (TextUtils.isEmpty(primaryKey)) {
            map["b"] = ApiConstants.getSubject()
        } else {
            map["b"] = primaryKey.toString()
        }
        map["c"] = currentType
        // For load-more the next page number is stored before the request, so the state stays in
        // step with what was asked for.
        pageIndex = if (isLoadMore) pageIndex + 1 else pageIndex
        map["d"] = pageIndex
        map["e"] = pageSize
        presenter.loadCollectList(bindToLifecycle(), map, isLoadMore)
    }

    // 拼接全部筛选类型（跳过 -1），以逗号分隔
    private fun getFilterTypes(): String {
        // Each type gets a trailing comma, and if only -1 items exist the result is an empty
        // string.
        var types = ""
        for (item in PopupFactory.getFilterItems(requireContext())) {
            if (item.type != -1) {
                types += "${item.type},"
            }
        }
        return types
    }

    override fun onError() {
        // Any error reloads from page 1 with the current type.
        pageIndex = 1
        refreshList()
    }

    private fun subscribeData() {
        // This call always uses the subject from ApiConstants and ignores primaryKey, and its
        // result goes to CollectListObserver rather than the presenter callbacks.
        CollectListRequest().request(this, ApiConstants.getSku(), ApiConstants.getSubject(), 0,
            CollectListObserver(this))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
