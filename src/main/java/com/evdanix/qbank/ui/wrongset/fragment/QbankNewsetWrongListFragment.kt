/*
 * Shows a paged list of wrong-answer titles for one subject id, fetching pages of ten through the
 * shared QbankWrongTopicSetViewModel and appending each page to the `data` list behind the
 * adapter. initDataBeforeView reads type, mId and info from the host activity's intent and resets
 * ListLiveDataManager, and initView builds the list and requests page one. titlesObserver then
 * picks among the list, empty, error and footer states for each result. Scrolling to the end asks
 * for the next page, while a successful delete or a change flag seen in onResume clears the list
 * and reloads page one. Tapping an item publishes the list through ListLiveDataManager with
 * mReceiver 2 before starting QbankPaperIntentBuilder, and listObserver adopts only lists
 * published with mReceiver 1.
 */
package com.evdanix.qbank.ui.wrongset.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.NetworkUtils
import com.evdanix.qbank.R
import com.evdanix.qbank.adpater.wrongset.QbankWrongNewsetAdapter
import com.evdanix.qbank.adpater.wrongset.QbankWrongNewsetRecyclerViewAdapter
import com.evdanix.qbank.api.QbankConfig
import com.evdanix.qbank.api.QbankPaperIntentBuilder
import com.evdanix.qbank.base.QbankBaseFragment
import com.evdanix.qbank.base.QbankBaseViewModel
import com.evdanix.qbank.bean.answer.TitleEntity
import com.evdanix.qbank.bean.answer.WrongTopicNewsetEntity
import com.evdanix.qbank.bean.livedata.ListLiveDataManager
import com.evdanix.qbank.listener.EndlessRecyclerOnScrollListener
import com.evdanix.qbank.ui.wrongset.QbankWrongTopicSetActivity
import com.evdanix.qbank.ui.wrongset.view.QbankWrongLoadingFooter
import com.evdanix.qbank.ui.wrongset.viewmodel.QbankWrongTopicSetViewModel
import app.qbank.ui.OnIndexClickListener
import qbank3.FooterStateHelper

/**
 * 错题模块错题集列表
 */

class QbankNewsetWrongListFragment : QbankBaseFragment() {
    /**
     * Taken from the activity's ViewModel store, so other fragments of the same activity share
     * this instance; loadData needs it set.
     */
    private lateinit var viewModel: QbankWrongTopicSetViewModel
    /**
     * Read from the intent extra "type", default 0, and passed both to the title query and to the
     * paper builder as the list point type.
     */
    var type = 0
        private set
    lateinit var adapter: QbankWrongNewsetAdapter
    lateinit var recyclerView: RecyclerView
    /**
     * The one backing list the adapter holds; every change to it is followed by
     * rvAdapter.notifyDataSetChanged so the rows redraw.
     */
    lateinit var data: ArrayList<TitleEntity>
    lateinit var rvAdapter: QbankWrongNewsetRecyclerViewAdapter
    lateinit var notDataView: View
    lateinit var netErrorView: View
    lateinit var retryView: TextView
    lateinit var backView: View
    lateinit var entity: WrongTopicNewsetEntity
    /**
     * Size of every page request, and the threshold in loadMore: with fewer than 10 items loaded
     * no further page is requested.
     */
    val pageSize = 10
    /**
     * One-based page of the latest request; titlesObserver uses pageNum > 1 to show a failed or
     * empty answer in the footer instead of full screen.
     */
    var pageNum = 1
    /**
     * Defaults to the subject id from QbankConfig and is replaced by the intent's "mId" long when
     * present.
     */
    var mId = QbankConfig.INSTANCE.getSubId()
        private set
    /**
     * Optional map from the intent's "info" extra, forwarded unchanged to the query and the paper
     * builder.
     */
    var info = HashMap<String, Any>()
        private set


    override fun getLayoutId(): Int {
        return R.layout.nqbank_fragment_wrong_newset
    }

    override fun initView(view: View) {
        recyclerView = view.findViewById(R.id.qbank_wrong_newset_rv)
        recyclerView.layoutManager = LinearLayoutManager(activity)
        data = ArrayList<TitleEntity>()
        adapter = QbankWrongNewsetAdapter(data, -100, itemClickListener)
        rvAdapter = QbankWrongNewsetRecyclerViewAdapter(adapter)
        recyclerView.adapter = rvAdapter
        notDataView = view.findViewById(R.id.qbank_not_data_wrong_set)
        netErrorView = view.findViewById(R.id.qbank_net_error_wrong_set)
        backView = view.findViewById(R.id.qbank_fragment_back_view)
        retryView = view.findViewById(R.id.qbank_status_retry)
        // Requests page one as soon as the views exist; the answer arrives later through
        // titlesObserver.
        loadData()
    }

    override fun createViewModel(): QbankBaseViewModel {
        // `activity!!` throws if the fragment is not attached.
        viewModel = ViewModelProviders.of(this.activity!!).get(QbankWrongTopicSetViewModel::class.java)
        // Each observer uses this fragment as lifecycle owner, so it fires only while the fragment
        // is active.
        viewModel.getWrongNewsetLiveData().observe(this, titlesObserver)
        viewModel.getDeleteWrongLiveData().observe(this, deleteWrongObserver)
        viewModel.getDeleteListLiveData().observe(this, deleteListObserver)
        viewModel.getDeleteSetLiveData().observe(this, deleteSetObserver)
        viewModel.getDeleteTopicLiveData().observe(this, deleteTopicObserver)
        return viewModel
    }

    /**
     * 刷新数据
     */
    private val listObserver = object : Observer<WrongTopicNewsetEntity?> {
        override fun onChanged(entity: WrongTopicNewsetEntity?) {
            // Only lists published with mReceiver 1 are adopted, so the list this fragment
            // publishes itself with mReceiver 2 is ignored.
            if (ListLiveDataManager.getInstance().mReceiver == 1) {
                data.clear()
                data.addAll(entity!!.titles)
                this@QbankNewsetWrongListFragment.entity = entity
                // Adopts the page number stored in the manager so the next scroll-triggered load
                // continues after it.
                pageNum = ListLiveDataManager.getInstance().mPageNum
                rvAdapter.notifyDataSetChanged()
                // The target is the item count, one past the last title; for example 20 titles
                // give position 20.
                smoothScrollToPosition(recyclerView, entity.titles.size)
            }
        }

    }

    override fun initDataBeforeView(savedInstanceState: Bundle?) {
        // A missing activity or a wrongly typed extra is printed and skipped, keeping the defaults
        // above.
        try {
            val intent = activity!!.intent
            val data = intent.getExtras()
            if (data != null) {
                type = data.getInt("type", 0)
                mId = data.getLong("mId", QbankConfig.INSTANCE.getSubId())
                if (data.getSerializable("info") != null) {
                    info = data.getSerializable("info") as HashMap<String, Any>
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        ListLiveDataManager.getInstance().resetData()
        // listObserver is registered here, after the reset, with this fragment as owner.
        ListLiveDataManager.getInstance().mListLiveData.observe(this, listObserver)

    }

    override fun initListener() {
        // Retry for the full-screen error: reloads the same pageNum when online, otherwise keeps
        // the error visible.
        retryView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (NetworkUtils.isConnected()) {
                    netErrorView.visibility = View.GONE
                    backView.visibility = View.GONE
                    loadData()
                } else {
                    netErrorView.visibility = View.VISIBLE
                    backView.visibility = View.VISIBLE
                }
            }
        })
        recyclerView.addOnScrollListener(object : EndlessRecyclerOnScrollListener() {
            override fun loadMore(currentView: View) {
                super.loadMore(currentView)
                val state = FooterStateHelper.getState(recyclerView)
                // Stops duplicate requests while a page is loading and after the last page was
                // reached.
                if (state == QbankWrongLoadingFooter.FooterState.Loading || state == QbankWrongLoadingFooter.FooterState.TheEnd) {
                    return
                }

                if (NetworkUtils.isConnected()) {
                    // Asks for more only once a full page is loaded; with 7 items page one was
                    // already short, so nothing is requested.
                    if (data.size >= pageSize) {
                        FooterStateHelper.showState(activity, recyclerView, pageSize, QbankWrongLoadingFooter.FooterState.Loading, null)
                        // The page is advanced before loadData, which records it in the manager.
                        pageNum = pageNum + 1
                        loadData()
                    }
                } else {
                    // Offline: the footer shows a network error with retryListener, and pageNum
                    // stays unchanged.
                    FooterStateHelper.showState(activity, recyclerView, pageSize, QbankWrongLoadingFooter.FooterState.NetWorkError, retryListener)
                }
            }

        })
    }

    /**
     * Footer retry after a failed later page; loadMore already advanced pageNum, so the same page
     * is requested again, and nothing happens while offline.
     */
    val retryListener = object : View.OnClickListener {
        override fun onClick(v: View?) {
            if (NetworkUtils.isConnected()) {
                FooterStateHelper.showState(activity, recyclerView, pageSize, QbankWrongLoadingFooter.FooterState.Loading, null)
                loadData()
            }
        }
    }

    private val titlesObserver = object : Observer<WrongTopicNewsetEntity?> {
        override fun onChanged(entity: WrongTopicNewsetEntity?) {
            // A null value is handled as a failed load: beyond page one the loaded rows stay and
            // the footer shows the error, while on page one a full-screen error appears and export
            // is disabled.
            if (null == entity) {
                if (pageNum > 1) {
                    netErrorView.visibility = View.GONE
                    backView.visibility = View.GONE
                    FooterStateHelper.showState(activity, recyclerView, pageSize, QbankWrongLoadingFooter.FooterState.NetWorkError,  retryListener)
                } else {
                    netErrorView.visibility = View.VISIBLE
                    backView.visibility = View.VISIBLE
                    (activity as QbankWrongTopicSetActivity).disableExport()
                }
            } else {
                // An empty page beyond page one marks the end of the list; on page one it means
                // there is nothing at all, so the empty view shows.
                if (entity.titles.size == 0) {
                    if (pageNum > 1) {
                        notDataView.visibility = View.GONE
                        backView.visibility = View.GONE
                        FooterStateHelper.showState(activity, recyclerView, pageSize, QbankWrongLoadingFooter.FooterState.TheEnd,  null)
                    } else {
                        notDataView.visibility = View.VISIBLE
                        backView.visibility = View.VISIBLE
                        (activity as QbankWrongTopicSetActivity).disableExport()
                    }
                } else {
                    // A non-empty first page brings the list back into view, hides the empty state
                    // and lets the activity refresh its export state.
                    if (pageNum == 1) {
                        (activity as QbankWrongTopicSetActivity).refreshExportState()
                        notDataView.visibility = View.GONE
                        backView.visibility = View.GONE
                        recyclerView.visibility = View.VISIBLE
                    }
                    // Results are appended, so every path that restarts from page one clears data
                    // first.
                    data.addAll(entity!!.titles)
                    this@QbankNewsetWrongListFragment.entity = entity
                    rvAdapter.notifyDataSetChanged()
                    // Resets the footer to Normal so the next loadMore passes the Loading/TheEnd
                    // guard.
                    FooterStateHelper.setState(recyclerView, QbankWrongLoadingFooter.FooterState.Normal)
                }
            }

        }
    }


    private val deleteWrongObserver = object : Observer<String?> {
        override fun onChanged(str: String?) {
            // Any value other than this exact string, null included, shows the failure toast; on
            // success the list is emptied and the empty state shown without reloading.
            if (str == "删除成功") {
                data.clear()
                try {
                    // The refresh is wrapped so an adapter error is printed and the views below
                    // are still switched.
                    rvAdapter.notifyDataSetChanged()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                recyclerView.setVisibility(View.GONE)
                netErrorView.setVisibility(View.GONE)
                notDataView.setVisibility(View.VISIBLE)
                backView.visibility = View.VISIBLE
            } else {
                showToast("删除失败")
            }
        }
    }

    private val deleteListObserver = object : Observer<String?> {
        override fun onChanged(s: String?) {
            // On success the list restarts from page one; otherwise a toast.
            if (s == "删除成功") {
                data.clear()
                rvAdapter.notifyDataSetChanged()

                pageNum = 1
                loadData()
            } else {
                showToast("删除失败")
            }
        }
    }

    private val deleteSetObserver = object : Observer<String?> {
        override fun onChanged(s: String?) {
            // Same handling as deleteListObserver: clear, reset to page one, reload.
            if (s == "删除成功") {
                data.clear()
                rvAdapter.notifyDataSetChanged()
                pageNum = 1
                loadData()
            } else {
                showToast("删除失败")
            }
        }
    }

    private val deleteTopicObserver = object : Observer<String?> {
        override fun onChanged(s: String?) {
            // Same restart from page one after a successful delete.
            if (s == "删除成功") {
                data.clear()
                rvAdapter.notifyDataSetChanged()
                pageNum = 1
                loadData()
            } else {
                showToast("删除失败")
            }
        }
    }

    fun loadData() {
        //记录起来，当单个题目做完之后，返回列表使用
        ListLiveDataManager.getInstance().mPageNum = pageNum
        viewModel.getNewsetWrongTitles(mId, pageNum, pageSize,type,info)
    }

    override fun onResume() {
        super.onResume()
        // The flag is read but not cleared here; while it is set, every resume reloads from page
        // one.
        if (ListLiveDataManager.getInstance().isChange) {
            data.clear()
            rvAdapter.notifyDataSetChanged()
            pageNum = 1
            ListLiveDataManager.getInstance().mPageNum = pageNum
            loadData()
        }
    }

    private val itemClickListener = object : OnIndexClickListener {
        override fun onClick(position: Int) {
            // Set before publishing so this fragment's own listObserver, which checks for 1,
            // ignores the value.
            ListLiveDataManager.getInstance().mReceiver = 2
            // Wraps the live data list with the last loaded titleCount; `entity` is lateinit, so
            // at least one page must have loaded first.
            val entity = WrongTopicNewsetEntity(this@QbankNewsetWrongListFragment.entity.titleCount, data)
            ListLiveDataManager.getInstance().mListLiveData.setValue(entity)
            // Guards indexing by position; the list is published even when empty.
            if (data.isNotEmpty()) {
                QbankPaperIntentBuilder(activity as Context, -100, -1)
                        .setPaperId(mId.toString())//试卷id
                        .setClassInfo(info)
                        .setListPointType(type)
                        .setSyncData(true)
                        .setJumpTitleId(data[position].titleId).start()
            }
        }

    }

    /**
     * Nothing to do; loading starts from initView.
     */
    override fun onFirstLoad() {

    }

    /**
     * Compares the target with the visible range: above it or below it the view scrolls to the
     * position, and inside it the view scrolls by that child's top offset so the row lands at the
     * top.
     */
    private fun smoothScrollToPosition(view: RecyclerView, position: Int) {
        val firstVisiblePosition = view.getChildLayoutPosition(view.getChildAt(0))
        val lastVisiblePosition = view.getChildLayoutPosition(view.getChildAt(view.childCount - 1))
        if (position < firstVisiblePosition) {
            view.smoothScrollToPosition(position)
        } else if (position <= lastVisiblePosition) {
            // With first visible position 12 and target 15 the child index is 3, and scrolling by
            // its top aligns it with the top edge.
            val targetIndex = position - firstVisiblePosition
            if (targetIndex in 0 until view.childCount) {
                val top = view.getChildAt(targetIndex).top

                view.smoothScrollBy(0, top)
            }
        } else {
            view.smoothScrollToPosition(position)
        }
    }

}
