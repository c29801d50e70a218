/*
 * Shows a paged list of question records with pull-to-refresh and scroll-to-load-more. Each page
 * is requested through recordViewModel, and its LiveData hands the result to recordObserver, which
 * adds it to data and sets the list footer (Loading, TheEnd, NetWorkError or Normal) through
 * FooterStateHelper. pageIndex, loadingMore and data are shared by every path. Refresh, reload and
 * resume reset them to page 1, load-more raises pageIndex before requesting, and an empty page
 * lowers it again. recordPullAdapter is created in initData and must exist before initView
 * attaches it to the RecyclerView.
 */
package com.evdanix.qbank.ui.wrongset

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.NetworkUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.qbank.R
import com.evdanix.qbank.adpater.QbankQuestionRecordAdapter
import com.evdanix.qbank.adpater.wrongset.QbankWrongNewsetRecyclerViewAdapter
import com.evdanix.qbank.base.QbankBaseActivity
import com.evdanix.qbank.base.QbankBaseViewModel
import com.evdanix.qbank.bean.QuestionRecordEntity
import com.evdanix.qbank.listener.EndlessRecyclerOnScrollListener
import com.evdanix.qbank.ui.wrongset.view.QbankWrongLoadingFooter
import com.evdanix.qbank.ui.wrongset.viewmodel.QbankQuestionRecordViewModel
import com.scwang.smartrefresh.layout.api.RefreshLayout
import qbank3.FooterStateHelper
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 *      函数的功能描述:   做题记录的Activity页面
 */
class QbankQuestionRecordActivity : QbankBaseActivity() {


    lateinit var data: ArrayList<QuestionRecordEntity> //记录数据集合
    lateinit var recordAdapter: QbankQuestionRecordAdapter   //记录adapter
    lateinit var recordPullAdapter: QbankWrongNewsetRecyclerViewAdapter   //记录加载刷新adapter
    /**
     * When true, the pending request is for a further page. The observer then shows all of data
     * rather than just the new page, and does not show the empty view for an empty result.
     */
    var loadingMore = false  //是否在加载更多
    /**
     * Goes up in loadMore before the request and back down when a page comes back empty, so the
     * next scroll asks for that same page number again.
     */
    var pageIndex = 1      //当前页的index     起始下标, 默认为1
    var pageSize = 10         //添加每页显示的数量
    lateinit var recordViewModel: QbankQuestionRecordViewModel   //记录ViewModel
    lateinit var qbank_srl_record: SmartRefreshLayout
    lateinit var qbank_rv_recordlist: RecyclerView
    lateinit var qbank_fl_record_back: View

    // Resets paging to the first page and clears data, so the observer rebuilds the list from the
    // fresh page.
    private fun reloadRecords(showDialog: Boolean) {
        loadingMore = false
        pageIndex = 1
        data.clear()
        recordViewModel.loadRecords(pageIndex, pageSize, showDialog)
    }

    /**
     * Uses pageIndex as it stands without resetting anything. finishRefresh is called as soon as
     * loadRecords returns, not from the observer.
     */
    fun requestRecords() {
        recordViewModel.loadRecords(pageIndex, pageSize, false)
        qbank_srl_record.finishRefresh()
    }

    override fun getLayoutResId(): Int {
        return R.layout.nqbank_activity_questionrecord
    }

    override fun initViewModel(): QbankBaseViewModel {
        recordViewModel = ViewModelProviders.of(this).get(QbankQuestionRecordViewModel::class.java)
        // The observer is bound to this activity's lifecycle, so results are delivered only while
        // the activity is active.
        recordViewModel.getRecordLiveData().observe(this, recordObserver)
        return recordViewModel
    }

    override fun onReload() {
        super.onReload()
        // Offline, nothing is requested and the screen stays as it is.
        if (NetworkUtils.isConnected()) {
            reloadRecords(true)
        }
    }


    override fun initData(savedInstanceState: Bundle?) {
        data = ArrayList<QuestionRecordEntity>()
        recordAdapter = QbankQuestionRecordAdapter()
        recordPullAdapter = QbankWrongNewsetRecyclerViewAdapter(recordAdapter)
        //加载第一页数据
        reloadRecords(true)
    }


    //    点击重试请求网络
    var retryClickListener =
            View.OnClickListener {
                //判断是否有网络
                if (NetworkUtils.isConnected()) {
                    //设置加载更多状态
                    FooterStateHelper.setFooterViewState(this, qbank_rv_recordlist,
                            pageSize,
                            QbankWrongLoadingFooter.FooterState.Loading, null)
                    // pageIndex is not changed here. A failed page was already counted before its
                    // request, so the retry asks for that same page.
                    loadingMore = true
                    requestRecords()
                }
            }
    /**
     * null means the request failed, an empty list means there are no more records, and anything
     * else is one page of records.
     */
    private var recordObserver = object : Observer<List<QuestionRecordEntity>?> {
        override fun onChanged(questionRecordEntities: List<QuestionRecordEntity>?) {
            if (questionRecordEntities == null) {
                //显示请求网络错误;
                FooterStateHelper.setFooterViewState(
                        this@QbankQuestionRecordActivity, qbank_rv_recordlist,
                        pageSize,
                        QbankWrongLoadingFooter.FooterState.NetWorkError, retryClickListener)
                // The empty view appears only when a first load failed with nothing on screen. A
                // failed load-more keeps the rows already shown.
                if (!loadingMore && data.size == 0) {
                    recordViewModel.showEmptyView()
                }
            } else if (questionRecordEntities.size == 0) {
                FooterStateHelper.setFooterViewState(this@QbankQuestionRecordActivity, qbank_rv_recordlist,
                        pageSize,
                        QbankWrongLoadingFooter.FooterState.TheEnd, null)
                //如果加载更多,没有提示;第一次加载无数据提示
                if (!loadingMore && data.size == 0) {
                    recordViewModel.showEmptyView()
                }
                //没有更多数据, 页码回退
                pageIndex--
            } else {
                //添加当前请求的数据到Data集合中
                data.addAll(questionRecordEntities)
                //如果在加载更多,刷新全部
                if (loadingMore) {
                    recordAdapter.setNewData(data)
                } else {
                    //如果不是加载更多
                    recordAdapter.setNewData(questionRecordEntities)
                }
                //通知刷新的adapter数据变化
                recordPullAdapter.notifyDataSetChanged()
                FooterStateHelper.setFooterState(qbank_rv_recordlist, QbankWrongLoadingFooter.FooterState.Normal)
            }


        }
    }


    override fun initListener() {
        qbank_rv_recordlist.addOnScrollListener(object : EndlessRecyclerOnScrollListener() {
            override fun loadMore(view: View) {
                super.loadMore(view)
                var footerState = FooterStateHelper.getFooterState(qbank_rv_recordlist)
                //正在加载或已到底, 不处理
                if (footerState == QbankWrongLoadingFooter.FooterState.Loading
                        || footerState == QbankWrongLoadingFooter.FooterState.TheEnd) {
                } else {
                    if (NetworkUtils.isConnected()) {
                        // Loads more only once at least one full page is present. If the first
                        // page brought 7 rows and pageSize is 10, no further page is requested.
                        if ((data.size >= pageSize)) {
                            FooterStateHelper.setFooterViewState(this@QbankQuestionRecordActivity,
                                    qbank_rv_recordlist, pageSize,
                                    QbankWrongLoadingFooter.FooterState.Loading, null)
                            pageIndex++
                            loadingMore = true
                            requestRecords()
                        }
                    } else {
                        // Offline, pageIndex stays the same, and the footer offers
                        // retryClickListener.
                        FooterStateHelper.setFooterViewState(this@QbankQuestionRecordActivity,
                                qbank_rv_recordlist, pageSize,
                                QbankWrongLoadingFooter.FooterState.NetWorkError, retryClickListener)
                    }

                }
            }

        })
        //记录刷新
        qbank_srl_record.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshlayout: RefreshLayout) {
                // Same reset as reloadRecords, but this goes through requestRecords, so no dialog
                // is shown and the refresh indicator is finished.
                pageIndex = 1
                loadingMore = false
                data.clear()
                requestRecords()
            }

        })
        //返回按钮
        qbank_fl_record_back.setOnClickListener {
            finish()
        }
        //QuestionRecordAdapter的Item点击事件
        recordAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val questionRecord = recordAdapter.getItem(position)
                // The !! throws if the adapter has no item at this position.
                recordViewModel.onRecordClick(baseContext, questionRecord!!)
            }

        })
    }

    override fun initTitleBar() {

    }


    override fun initView(savedInstanceState: View?) {
        qbank_srl_record = findViewById(R.id.qbank_srl_record)
        qbank_rv_recordlist = findViewById(R.id.qbank_rv_recordlist)
        qbank_fl_record_back = findViewById(R.id.qbank_fl_record_back)
        //为RecyclerView设置布局管理器和适配器
        val layoutManager = LinearLayoutManager(baseContext, LinearLayoutManager.VERTICAL, false)
        qbank_rv_recordlist.layoutManager = layoutManager
        // The RecyclerView gets the wrapping adapter, not recordAdapter directly.
        qbank_rv_recordlist.adapter = recordPullAdapter
    }


    override fun onDestroy() {
        super.onDestroy()
        data.clear()
        System.gc()
    }


    override fun onResume() {
        super.onResume()
        if (NetworkUtils.isConnected()) {
            // Reloads only when records are already shown. With data still empty, the initial load
            // from initData is left alone. The reload restarts at page 1 without a dialog.
            if (data.size > 0) {
                if (qbank_rv_recordlist.visibility == View.GONE) {
                    qbank_rv_recordlist.visibility = View.VISIBLE
                }
                //判断离开又回来的时候刷新
                reloadRecords(false)
            }
        }
    }

}
