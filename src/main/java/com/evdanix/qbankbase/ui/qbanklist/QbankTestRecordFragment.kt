/*
 * Shows a two-column grid of practice-paper records, filtered by paper type. When the view is
 * created, the first record filter item sets the default type. The views are then bound, the back
 * and filter buttons get click handlers, a collect-list request is sent, and RecordPresenter is
 * asked for papers. Each onResume repeats that paper request, so the first showing sends it twice.
 * Results come back through showPaperList and go to the adapter, and setPaperType is the entry
 * point that changes the type and reloads.
 */
package com.evdanix.qbankbase.ui.qbanklist

import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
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
import com.evdanix.qbankbase.adpater.QbankTestRecordAdapter as TestRecordAdapter
import com.evdanix.qbankbase.common.ApiConstants
import com.evdanix.qbankbase.common.CollectListRequest
import com.evdanix.qbankbase.bean.PaperList
import com.evdanix.qbankbase.utils.PopupFactory
import com.evdanix.qbankbase.ui.base.QbankBaseFragment
import com.evdanix.qbankbase.ui.qbanklist.contract.record.PaperListView
import com.evdanix.qbankbase.ui.qbanklist.presenter.RecordPresenter
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented

@NBSInstrumented
class QbankTestRecordFragment : QbankBaseFragment(), View.OnClickListener, PaperListView {
    // Accessors used by the popup and observer callbacks
    companion object {
        /**
         * Returns null until callCreatePopup has run, because popupWindow is only assigned in
         * createPopup.
         */
        @JvmStatic
        fun getPopupWindow(f: QbankTestRecordFragment): PopupWindow? {
            return f.popupWindow
        }

        /**
         * createPopup is private, and in this file it is only called from here, so the filter
         * popup exists only after a caller uses this hook.
         */
        @JvmStatic
        fun callCreatePopup(f: QbankTestRecordFragment) {
            f.createPopup()
        }
    }


    private lateinit var rootView: View
    private lateinit var titleView: TextView
    private lateinit var typeView: TextView
    private lateinit var rightIcon: ImageView
    private lateinit var recordList: RecyclerView
    private lateinit var backLayout: LinearLayout
    private lateinit var rightLayout: RelativeLayout
    private lateinit var listActionBar: View
    private lateinit var testRecordAdapter: TestRecordAdapter
    private var popupHelper: PopupFactory = PopupFactory()
    /**
     * Receives this fragment as its PaperListView, so it can answer through showPaperList.
     */
    private val presenter: RecordPresenter = RecordPresenter(this)
    /**
     * Stays -1 until onViewCreated replaces it with the first filter item's type. After that it is
     * the type that every reload requests.
     */
    private var currentType: Int = -1
    private var cache: HashMap<*, *>? = null
    private var popupWindow: PopupWindow? = null

    /**
     * Needs an attached context, since requireContext throws otherwise. The popup is given a
     * BackButtonClickConsumer wrapping this fragment, and its items come from the same filter list
     * as the default type.
     */
    private fun createPopup() {
        val c = popupHelper.createPopup(requireContext(), PopupFactory.getRecordFilterItems(requireContext()), BackButtonClickConsumer(this))
        popupWindow = c
    }

    /**
     * Must run after initViews, because typeView is lateinit. A type that matches none of the six
     * keeps the old label, but it is still stored and requested.
     */
    fun setPaperType(type: Int) {
        if (type == PopupFactory.PaperType.chapter()) {
            typeView.setText("章节测试")
        } else if (type == PopupFactory.PaperType.keyPoint()) {
            typeView.setText("考点练习")
        } else if (type == PopupFactory.PaperType.special()) {
            typeView.setText("专项练习")
        } else if (type == PopupFactory.PaperType.brush()) {
            typeView.setText("刷刷题")
        } else if (type == PopupFactory.PaperType.innerPaper()) {
            typeView.setText("内部押题卷")
        } else if (type == PopupFactory.PaperType.historyPaper()) {
            typeView.setText("历年真题卷")
        }

        currentType = type
        requestPapers(type)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater!!.inflate(R.layout.qbank_activity_test_record, container, false)
        return rootView
    }


    /**
     * The order matters: initViews must create testRecordAdapter before loadRecords calls setType
     * on it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        currentType = getFilterType()
        initViews()
        initListeners()
        requestPaperList()
        loadRecords()

    }


    private fun initViews() {
        titleView = rootView.findViewById(R.id.bar_title) as TextView
        typeView = rootView.findViewById(R.id.qbank_tv_type) as TextView
        rightIcon = rootView.findViewById(R.id.iv_bar_right) as ImageView
        recordList = rootView.findViewById(R.id.qbank_rc_test_record) as RecyclerView
        backLayout = rootView.findViewById(R.id.action_bar_back) as LinearLayout
        rightLayout = rootView.findViewById(R.id.rl_right) as RelativeLayout
        listActionBar = rootView.findViewById(R.id.qbank_record_list_action_bar) as View
        // Missing arguments or a missing key count as false, so the action bar is hidden.
        if (getArguments()?.getBoolean("QBANK_IS_SHOW_LIST_TITLE", false) == true) {
            listActionBar.setVisibility(View.VISIBLE)
        } else {
            listActionBar.setVisibility(View.GONE)
        }

        titleView.setText("做题记录")
        typeView.setText(getFilterName())
        rightIcon.setImageResource(R.drawable.qbank_home_lb)

        recordList.setLayoutManager(GridLayoutManager(getActivity(), 2))
        testRecordAdapter = TestRecordAdapter()
        recordList.setAdapter(testRecordAdapter)
    }

    /**
     * Indexes element 0, so this and getFilterType throw if the filter list is empty.
     */
    private fun getFilterName(): CharSequence {
        return PopupFactory.getRecordFilterItems(requireContext())[0].name
    }

    private fun getFilterType(): Int {
        return PopupFactory.getRecordFilterItems(requireContext())[0].type
    }

    private fun initListeners() {
        backLayout.setOnClickListener(this)
        rightLayout.setOnClickListener(this)
    }

    /**
     * The instrumentation enter and exit calls bracket every click. A null view or any other id
     * only passes through them.
     */
    override fun onClick(v: View?) {
        NBSActionInstrumentation.onClickEventEnter(v, this)
        val vId = v?.id
        if (vId == R.id.action_bar_back) {
            requireActivity().finish()
        } else if (vId == R.id.rl_right) {
            showFilterPopup()
        }
        NBSActionInstrumentation.onClickEventExit()
    }

    private fun loadRecords() {
        requestPapers(currentType)
    }

    override fun onResume() {
        super.onResume()
        loadRecords()
    }

    /**
     * The adapter gets the type before the request is sent, so the results are shown for that
     * type. Key c carries the type, and the other keys carry the sku, the subject and two
     * constants. bindToLifecycle ties the request to this fragment's lifecycle.
     */
    private fun requestPapers(type: Int) {
        testRecordAdapter.setType(type)
        val map = HashMap<String, Any>()
        map.put("a", ApiConstants.getSku())
        map.put("b", ApiConstants.getSubject())
        map.put("c", type)
        map.put("d", 0)
        map.put("f", 1)
        presenter.loadPapers(bindToLifecycle(), map)
    }

    /**
     * Does nothing until the popup has been created. The x offset moves the popup left by the
     * anchor's width plus 11 converted with dip2px. For example, a width of 120 and a dip2px
     * result of 33 give an offset of -153.
     */
    private fun showFilterPopup() {
        if (popupWindow != null) {
            popupWindow?.showAsDropDown(
                rightLayout,
                -rightLayout.width - DensityUtils.dip2px(requireContext(), 11f),
                0
            )
        }

    }

    /**
     * The empty view is set again on every call. A null result or a null paperList clears the
     * data, so the empty layout appears.
     */
    override fun showPaperList(l: PaperList?) {
        testRecordAdapter.setEmptyView(
            R.layout.qbank_list_empty_view,
            recordList.getParent() as ViewGroup
        )
        if (l?.paperList != null)
            testRecordAdapter.setNewData(l?.paperList as List<Any>?)
        else
            testRecordAdapter.setNewData(null)
    }

    private fun requestPaperList() {
        CollectListRequest().request(
            this, ApiConstants.getSku(), ApiConstants.getSubject(),
            0, Month0ClickListener(this)
        )
    }

    /**
     * Does nothing while cache is null.
     */
    fun clearCache() {
        cache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }
}
