/*
 * Shows a paged, pull-to-refresh and endlessly scrolling list of papers for one city, with a popup
 * for choosing the city that is remembered per user in the "qbank-setting" preferences. initData
 * reads the saved city, builds the adapters and asks the view model for cities and the first page.
 * The view model answers through LiveData picked up by papersObserver, terrainObserver and
 * loadingObserver. The fields page, data, isLoadingMore and selectedPosition are shared by the
 * scroll, refresh, retry, resume and city-selection paths, and together they decide whether
 * papersObserver appends, replaces or patches one row. Every request passes the same value 5 as
 * its type.
 */
package com.evdanix.qbank.ui.list

import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.SPUtils
import com.evdanix.qbank.R
import com.evdanix.qbank.adpater.list.QbankHistoryAndBetAdapter
import com.evdanix.qbank.adpater.wrongset.QbankWrongNewsetRecyclerViewAdapter
import com.evdanix.qbank.api.QbankConfig
import com.evdanix.qbank.base.QbankBaseActivity
import com.evdanix.qbank.base.QbankBaseViewModel
import com.evdanix.qbank.bean.list.PapersEntity
import com.evdanix.qbank.bean.list.TerrainEntity
import com.evdanix.qbank.listener.EndlessRecyclerOnScrollListener
import com.evdanix.qbank.ui.list.viewmodel.QbankHistoryAnBetViewModel
import com.evdanix.qbank.ui.wrongset.view.QbankWrongLoadingFooter.FooterState
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.scwang.smartrefresh.layout.SmartRefreshLayout


import popup.TerrainPop

import qbank3.FooterStateHelper

/**
 * The lifecycle overrides at the bottom wrap each super call in NBS instrumentation begin/end
 * hooks. Every other method assumes createViewModel ran before initData and initListener, because
 * they use the lateinit view model and adapters without checks.
 */
@NBSInstrumented
class QbankBetActivity : QbankBaseActivity() {


    /**
     * Assigned only in createViewModel; onReload, initData, initListener and onResume all throw if
     * they run before it.
     */
    lateinit var historyBetViewMode: QbankHistoryAnBetViewModel
    lateinit var historyAndBetAdapter: QbankHistoryAndBetAdapter
    /**
     * Wraps historyAndBetAdapter and is the adapter set on the RecyclerView, so papersObserver
     * refreshes the list through this wrapper after changing the inner adapter's data.
     */
    lateinit var historyPullAdapter: QbankWrongNewsetRecyclerViewAdapter
    lateinit var terrainPop: TerrainPop
    /**
     * Pages loaded so far, in order; cleared on every reset (refresh, reload, new city) and handed
     * whole to setNewData when a further page arrives.
     */
    lateinit var data: ArrayList<PapersEntity.Papers>
    var userId: Long = 0
    private var terrainName: String? = null
    var cityCode: Int = 0
    /**
     * 1-based; loadMore raises it and papersObserver lowers it again when the page comes back
     * empty.
     */
    var page = 1
    var pageSize = 10
    var isLoadingMore: Boolean = false
    /**
     * -1 means no row was opened; a click stores the row index, which makes onResume refetch that
     * row's page and makes papersObserver patch one row instead of appending.
     */
    var selectedPosition = -1
    /**
     * Flipped once when the popup opens and once when a city is chosen, so a completed open/choose
     * cycle brings it back to false.
     */
    var isTerrainExpanded = false
    /**
     * The city header stays hidden here until terrainObserver reports more than one city;
     * historyPullAdapter must already exist, so initData has to run first.
     */
    override fun initTitleBar() {
        findViewById<TextView>(R.id.qbank_tv_history_title).text =
            baseContext.getString(R.string.qbank_list_bet_title)
        findViewById<FrameLayout>(R.id.qbank_fl_history_terrain).visibility = View.GONE
        // Either the saved city name or the default string read in initData.
        findViewById<TextView>(R.id.qbank_tv_history_terrainname).text =
            terrainName
        val linearLayoutManager = LinearLayoutManager(baseContext)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        findViewById<RecyclerView>(R.id.qbank_rv_history_list).layoutManager = linearLayoutManager
        findViewById<RecyclerView>(R.id.qbank_rv_history_list).adapter = historyPullAdapter
    }


    override fun getLayoutId(): Int {
        return R.layout.nqbank_activity_historyandbet
    }

    override fun createViewModel(): QbankBaseViewModel {
        historyBetViewMode =
            ViewModelProviders.of(this).get(QbankHistoryAnBetViewModel::class.java)
        historyBetViewMode.papersLiveData.observe(this, papersObserver)
        historyBetViewMode.getCityListLiveData().observe(this, terrainObserver)
        // A true value hides the refresh layout and a false one shows it again (see
        // loadingObserver).
        historyBetViewMode.emptyLiveData.observe(this, loadingObserver)
        return historyBetViewMode
    }

    /**
     * Offline, the data and page are left untouched and only the no-network view is shown.
     */
    override fun onReload() {
        super.onReload()
        if (NetworkUtils.isConnected()) {
            page = 1
            data.clear()
            // Passes true so the loading view is shown; this also clears isLoadingMore, so the
            // reply replaces the list.
            requestPapers(true)
            historyBetViewMode.loadCities(userId, 5)
        } else {
            historyBetViewMode.showNoNetworkView()
        }

    }


    /**
     * Keys are the user id followed by "betterrain" and "betterrainCode"; the code falls back to
     * -1 when nothing was saved. Uses historyBetViewMode, so createViewModel must have run.
     */
    override fun initData(bundle: Bundle?) {
        data = ArrayList()
        userId = QbankConfig.INSTANCE.subId
        terrainName = SPUtils.getInstance("qbank-setting").getString(
            userId.toString() + "betterrain",
            baseContext.getString(R.string.qbank_list_terrain_default)
        )
        cityCode = SPUtils.getInstance("qbank-setting")
            .getInt(userId.toString() + "betterrainCode", -1)
        val adapter = QbankHistoryAndBetAdapter()
        historyAndBetAdapter = adapter
        // The footer states set through FooterStateHelper are shown by this wrapper.
        historyPullAdapter = QbankWrongNewsetRecyclerViewAdapter(adapter)
        historyAndBetAdapter.type = 5
        historyBetViewMode.loadCities(userId, 5)
        requestPapers(true)
    }

    override fun initListener() {
        findViewById<FrameLayout>(R.id.qbank_fl_history_back).setOnClickListener {
            finish()
        }
        // Opens the popup under the header, passing the name now shown, and shows the dim
        // background view that onSelected hides again.
        findViewById<FrameLayout>(R.id.qbank_fl_history_terrain).setOnClickListener {
            //显示路程
            terrainPop.show(
                findViewById(R.id.qbank_fl_history_terrain),
                findViewById<TextView>(R.id.qbank_tv_history_terrainname).text.toString()
            )
            isTerrainExpanded = !isTerrainExpanded
            historyBetViewMode.rotateArrow(
                findViewById(R.id.qbank_iv_history_arrow),
                isTerrainExpanded
            )
            findViewById<View>(R.id.qbank_v_terrain_popbg).visibility = View.VISIBLE
        }
        //路程点击事件
        terrainPop.setListener(object : TerrainPop.OnTerrainSelectedListener {
            // A null entity or no network leaves the list and the saved city unchanged, but the
            // background is still hidden and the arrow still toggled back.
            override fun onSelected(entity: TerrainEntity?) {
                findViewById<View>(R.id.qbank_v_terrain_popbg).visibility = View.GONE
                if (NetworkUtils.isConnected()) {
                    if (entity != null) {
                        findViewById<TextView>(R.id.qbank_tv_history_terrainname).text =
                            entity.cityName
                        page = 1
                        selectedPosition = -1
                        data.clear()
                        isLoadingMore = false
                        cityCode = entity.cityCode
                        // Passes true, so unlike loadPapers() this shows the loading view;
                        // isLoadingMore was cleared above, so the reply replaces the list.
                        historyBetViewMode.loadPapers(
                            QbankConfig.INSTANCE.subId,
                            5,
                            entity.cityCode,
                            pageSize,
                            page,
                            true
                        )
                        //保存路程设置
                        SPUtils.getInstance("qbank-setting").put(
                            userId.toString() + "betterrain",
                            entity.cityName
                        )
                        SPUtils.getInstance("qbank-setting").put(
                            userId.toString() + "betterrainCode",
                            entity.cityCode
                        )
                    }
                    findViewById<ImageView>(R.id.qbank_iv_history_arrow).setImageResource(R.drawable.nqbank_terrain_pulldown_arrow)
                } else {
                    Toast.makeText(baseContext, getString(R.string.qbank_nonetwork_toast), Toast.LENGTH_SHORT).show()
                }
                isTerrainExpanded = !isTerrainExpanded
                historyBetViewMode.rotateArrow(
                    findViewById(R.id.qbank_iv_history_arrow),
                    isTerrainExpanded
                )
            }

        })
        //试卷列表滑动事件
        findViewById<RecyclerView>(R.id.qbank_rv_history_list).addOnScrollListener(object :
            EndlessRecyclerOnScrollListener() {
            // Skips the request while the footer shows Loading (a request is already pending) or
            // TheEnd (nothing more to fetch).
            override fun loadMore(view: View) {
                super.loadMore(view)
                if (FooterStateHelper.getFooterViewState(qbank_rv_history_list) !== FooterState.Loading && FooterStateHelper.getFooterViewState(
                        qbank_rv_history_list
                    ) !== FooterState.TheEnd
                ) {
                    if (NetworkUtils.isConnected()) {
                        // Asks for a further page only when at least one full page is loaded; for
                        // example, 7 rows with pageSize 10 means the list is complete, so nothing
                        // is sent.
                        if (data.size >= pageSize) {
                            FooterStateHelper.setFooterViewState(
                                this@QbankBetActivity,
                                qbank_rv_history_list,
                                pageSize,
                                FooterState.Loading,
                                null
                            )
                            //到了底部紧接着就会显示加载更多
                            selectedPosition = -1
                            page++
                            isLoadingMore = true
                            loadPapers()
                        }
                    } else {
                        // The page is advanced only on the first switch into NetWorkError, so
                        // scrolling again while offline does not skip pages; retryListener then
                        // requests that advanced page.
                        if (FooterStateHelper.getFooterViewState(qbank_rv_history_list) !== FooterState.NetWorkError) page++
                        FooterStateHelper.setFooterViewState(
                            this@QbankBetActivity,
                            qbank_rv_history_list,
                            pageSize,
                            FooterState.NetWorkError,
                            retryListener
                        )
                        //获取网络数据失败时，改变footerview状态为NetWorkError
                    }
                }
            }
        })
        //下拉刷新监听
        qbank_srl_betandhistroy.setOnRefreshListener {
            // Same reset as choosing a city, but the request goes through loadPapers without a
            // loading view.
            page = 1
            selectedPosition = -1
            data.clear()
            isLoadingMore = false
            loadPapers()
        }
        historyAndBetAdapter.listener = (object : QbankHistoryAndBetAdapter.HistoryAndBetItemClickListener {
            // Stored so onResume can refetch this row's page when the user comes back.
            override fun onItemClick(position: Int) {
                Log.e("papersObserver", "position:$position")
                selectedPosition = position
            }
        })
    }

    /**
     * Sends the request with the current page and no loading view, then ends the refresh animation
     * at once rather than when the reply arrives.
     */
    fun loadPapers() {
        historyBetViewMode.loadPapers(
            QbankConfig.INSTANCE.subId,
            5,
            cityCode,
            pageSize,
            page,
            false
        )
        qbank_srl_betandhistroy.finishRefresh()
    }


    /**
     * Offline, a click does nothing and the footer keeps its NetWorkError state.
     */
    val retryListener: View.OnClickListener = View.OnClickListener {
        if (NetworkUtils.isConnected()) {
            //点击重新尝试会修改状态为Loading
            FooterStateHelper.setFooterViewState(
                this@QbankBetActivity,
                qbank_rv_history_list,
                pageSize,
                FooterState.Loading,
                null
            )
            // With rows already loaded, the reply is treated as a further page and appended; with
            // none, it is treated as a first load and replaces the list.
            isLoadingMore = data.isNotEmpty()
            selectedPosition = -1
            loadPapers()
        }
    }

    /**
     * userId is read at this moment, so it must already have been set by initData to reach the
     * popup.
     */
    override fun initView(view: View?) {
        terrainPop = TerrainPop(this, userId, 5)
    }

    /**
     * Always clears isLoadingMore, so the reply either replaces the list or, when selectedPosition
     * >= 0, patches one row.
     */
    private fun requestPapers(showLoading: Boolean) {
        isLoadingMore = false
        historyBetViewMode.loadPapers(
            userId,
            5,
            cityCode,
            pageSize,
            page, showLoading
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        data.clear()
    }


    /**
     * 试题列表数据监听
     * */
    private val papersObserver = Observer<PapersEntity> {
        // A null payload is ignored. A null papers list is treated as a failed fetch, an empty
        // list as the end of the data, and anything else as rows to show.
        if (it != null) {
            findViewById<RecyclerView>(R.id.qbank_rv_history_list).visibility =
                View.VISIBLE
            if (it.papers == null) {
                //如果没有数据
                FooterStateHelper.setFooterViewState(
                    this@QbankBetActivity,
                    qbank_rv_history_list,
                    pageSize,
                    FooterState.NetWorkError,
                    retryListener
                )
                //获取网络数据失败时，改变footerview状态为NetWorkError
                if (!isLoadingMore && data.size == 0) {
                    //首次加载没有数据时隐藏列表
                    findViewById<SmartRefreshLayout>(R.id.qbank_srl_betandhistroy).visibility =
                        View.GONE
                    historyBetViewMode.showEmptyView()
                }
            } else {
                // An empty page means the end of the data.
                if (it.papers.size == 0) {
                    FooterStateHelper.setFooterViewState(
                        this@QbankBetActivity,
                        qbank_rv_history_list,
                        pageSize,
                        FooterState.TheEnd,
                        null
                    )
                    if (!isLoadingMore && data.size == 0) {
                        //首次加载没有数据时隐藏列表
                        findViewById<SmartRefreshLayout>(R.id.qbank_srl_betandhistroy).visibility =
                            View.GONE
                        historyBetViewMode.showEmptyView()
                    }
                    historyAndBetAdapter.notifyDataSetChanged()
                    // Undoes the loadMore increment so the same page is requested next time; for
                    // example, page 4 comes back empty and page returns to 3.
                    page--
                } else {
                    //不是从点击过的条目返回时才追加数据
                    if (selectedPosition < 0) {
                        data.addAll(it.papers!!)
                    }
                    // setNewData is given the whole accumulated list, not only the new page.
                    if (isLoadingMore) {
                        //如果是加载更多，则调用adpter.setNewData
                        historyAndBetAdapter.setNewData(data)
                    } else {
                        if (selectedPosition >= 0) {//从点击过的条目返回时只更新该条目
                            // Picks from the reply the paper that corresponds to the opened row; a
                            // null result leaves the row as it was.
                            val upDatePaper = historyBetViewMode.findMatchingPaper(
                                selectedPosition,
                                historyAndBetAdapter.data,
                                it.papers!!
                            )
                            upDatePaper?.let {
                                historyAndBetAdapter.setData(selectedPosition, upDatePaper)
                            }
                        } else {
                            // First page or refresh: data (cleared beforehand) now holds the same
                            // rows that become the adapter's list.
                            historyAndBetAdapter.setNewData(it.papers)
                        }
                    }
                    historyPullAdapter.notifyDataSetChanged()
                    FooterStateHelper.updateFooterViewState(
                        qbank_rv_history_list,
                        FooterState.Normal
                    )
                }
            }
        }
    }
    /**
     * 路程列表数据监听
     * */
    private val terrainObserver = Observer<List<TerrainEntity>> {
        // One city or fewer gives nothing to choose, so the header stays hidden.
        if (it != null && it.size > 1) {
            findViewById<FrameLayout>(R.id.qbank_fl_history_terrain).visibility = View.VISIBLE
            terrainPop.setTerrainList(it)
        } else {
            findViewById<FrameLayout>(R.id.qbank_fl_history_terrain).visibility = View.GONE
        }
    }


    /**
     * True hides the refresh layout and false shows it; a null value changes nothing.
     */
    private val loadingObserver = Observer<Boolean> {
        if (it != null) {
            if (it) {
                findViewById<SmartRefreshLayout>(R.id.qbank_srl_betandhistroy).visibility =
                    View.GONE
            } else {
                findViewById<SmartRefreshLayout>(R.id.qbank_srl_betandhistroy).visibility =
                    View.VISIBLE
            }
        }
    }


    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.javaClass.name)
        super.onResume()
        //这里刷新列表
        if (NetworkUtils.isConnected()) {
            // A non-negative selectedPosition means a paper was opened from this list, so the page
            // holding that paper is reloaded without the loading view to show its new state.
            if (selectedPosition >= 0) {
                if (findViewById<SmartRefreshLayout>(R.id.qbank_srl_betandhistroy).visibility == View.GONE) {
                    findViewById<SmartRefreshLayout>(R.id.qbank_srl_betandhistroy).visibility =
                        View.VISIBLE
                }
                val currentPage = page
                // Example: selectedPosition 23 with pageSize 10 gives page 3, the page that holds
                // the 24th row.
                page = selectedPosition / pageSize + 1
                isLoadingMore = false
                // page is passed as an Int argument, so its value is captured here and restoring
                // it on the next line does not change the request.
                requestPapers(false)
                page = currentPage
            }
        }
        NBSAppInstrumentation.activityResumeEndIns()
    }


    /**
     * Each lifecycle override keeps its instrumentation calls around the super call in the order
     * shown.
     */
    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.javaClass.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(this.javaClass.name)
        super.onCreate(savedInstanceState)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.javaClass.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.javaClass.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.javaClass.name)
        super.onStop()
    }

}

// views of nqbank_activity_historyandbet (as the synthetic view properties gave them)
private val android.app.Activity.qbank_rv_history_list: androidx.recyclerview.widget.RecyclerView get() = findViewById(R.id.qbank_rv_history_list)
/**
 * Each of these properties calls findViewById on every access and caches nothing; the Activity
 * form is the one this activity uses.
 */
private val androidx.fragment.app.Fragment.qbank_rv_history_list: androidx.recyclerview.widget.RecyclerView get() = requireView().findViewById(R.id.qbank_rv_history_list)
private val android.view.View.qbank_rv_history_list: androidx.recyclerview.widget.RecyclerView get() = findViewById(R.id.qbank_rv_history_list)
private val android.app.Activity.qbank_srl_betandhistroy: com.scwang.smartrefresh.layout.SmartRefreshLayout get() = findViewById(R.id.qbank_srl_betandhistroy)
private val androidx.fragment.app.Fragment.qbank_srl_betandhistroy: com.scwang.smartrefresh.layout.SmartRefreshLayout get() = requireView().findViewById(R.id.qbank_srl_betandhistroy)
private val android.view.View.qbank_srl_betandhistroy: com.scwang.smartrefresh.layout.SmartRefreshLayout get() = findViewById(R.id.qbank_srl_betandhistroy)
