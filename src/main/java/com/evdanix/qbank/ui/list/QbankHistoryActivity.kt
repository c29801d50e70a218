/*
 * Shows a paged list of past exam papers for the current subject, filtered by a region the user
 * picks from a popup and stored in the "qbank-setting" preferences. Requests go through
 * QbankHistoryAnBetViewModel. Its papers, region-list and empty-state LiveData drive
 * papersObserver, terrainObserver and loadingObserver, which fill the two adapters, show or hide
 * the region selector and swap the list for an empty page. page, data, isLoading and
 * selectedPosition are shared by first load, pull-to-refresh, load-more, retry and the reload in
 * onResume. Each path sets them before requesting, because papersObserver reads them to decide
 * whether a response appends, replaces or updates one row. The lifecycle overrides wrap the base
 * calls with NBS tracing hooks.
 */
package com.evdanix.qbank.ui.list

import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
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
import com.evdanix.qbank.ui.wrongset.view.QbankWrongLoadingFooter
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import qbank3.FooterStateHelper
import popup.TerrainPop

@NBSInstrumented
class QbankHistoryActivity : QbankBaseActivity() {
    lateinit var historyBetViewMode: QbankHistoryAnBetViewModel
    private var terrainName:String?=null
    lateinit var terrainPop: TerrainPop
    lateinit var historyAndBetAdapter:QbankHistoryAndBetAdapter
    /**
     * Wraps historyAndBetAdapter and is the adapter set on the RecyclerView, so list changes are
     * announced through it.
     */
    lateinit var historyPullAdapter:QbankWrongNewsetRecyclerViewAdapter
    /**
     * 1-based page number sent with each request; load-more raises it and an empty response lowers
     * it back.
     */
    var page=1
    var pageSize=10
    /**
     * Flipped on every popup open and every selection so rotateArrow keeps the arrow in step with
     * the popup.
     */
    var isTerrainOpen=false
    /**
     * Row index of the last tapped item, or -1 for none; while it is 0 or more, papersObserver
     * does not append responses to data.
     */
    var selectedPosition=-1
    /**
     * Region code sent with every paper request; 0 until a region is stored or chosen.
     */
    var cityCode=0

    /**
     * Papers gathered across all loaded pages; it is the list shown in load-more mode and the size
     * checked against pageSize before loading more.
     */
    lateinit var data:ArrayList<PapersEntity.Papers>

    var isLoading=false//是否为加载更多请求
    override fun getLayoutId(): Int =R.layout.nqbank_activity_historyandbet

    /**
     * Reads historyPullAdapter, which initData creates, so this must run after initData.
     */
    override fun initTitleAndList() {
        qbank_tv_history_title.text = baseContext.getString(R.string.qbank_list_zt_title)//标题设置
        // Stays hidden until terrainObserver receives more than one region.
        qbank_fl_history_terrain.visibility= View.GONE
        qbank_tv_history_terrainname.text= terrainName//地域设置
        qbank_rv_history_list.layoutManager = LinearLayoutManager(baseContext, LinearLayoutManager.VERTICAL, false)//列表
        qbank_rv_history_list.adapter=historyPullAdapter//历史列表
    }

    override fun createViewModel(): QbankBaseViewModel {
        // Every later loadPapers and loadCities call relies on this lateinit being set here first.
        historyBetViewMode=ViewModelProviders.of(this).get(QbankHistoryAnBetViewModel::class.java)
        historyBetViewMode.papersLiveData.observe(this,papersObserver)//历史列表数据加载
        historyBetViewMode.getCityListLiveData().observe(this,terrainObserver)//地域加载
        historyBetViewMode.emptyLiveData.observe(this,loadingObserver)//控制非网络空页面显示 显示时隐藏列表
        return historyBetViewMode
    }

    override fun reloadData() {
        super.reloadData()
        if (NetworkUtils.isConnected()){//网络已经连接
            page=1
            // Cleared before the request so the first-page response is appended to an empty list.
            data.clear()
            requestPapers(true)
            historyBetViewMode.loadCities(QbankConfig.INSTANCE.subId,3)//请求地域列表
        }else{
            historyBetViewMode.showNoNetwork()
        }
    }

    override fun initData(bundle: Bundle?) {
        data=ArrayList()
        // Keys are the subject id followed by a suffix, e.g. subId 5 gives "5historyterrain"; the
        // defaults are the default-region string and code 0.
        terrainName = SPUtils.getInstance("qbank-setting").getString(QbankConfig.INSTANCE.subId.toString()+"historyterrain",baseContext.getString(R.string.qbank_list_terrain_default))
        cityCode= SPUtils.getInstance("qbank-setting").getInt(QbankConfig.INSTANCE.subId.toString()+"historyterrainCode",0)//获取已设置的地域
        historyAndBetAdapter= QbankHistoryAndBetAdapter()//实例化adapter
        // The adapter is created before requestPapers so papersObserver has somewhere to put the
        // first response.
        historyPullAdapter= QbankWrongNewsetRecyclerViewAdapter(historyAndBetAdapter)
        // The same value 3 is passed as the type argument to every loadCities and loadPapers call
        // in this class.
        historyAndBetAdapter.type=3
        historyBetViewMode.loadCities(QbankConfig.INSTANCE.subId,3)
        requestPapers(true)
    }

    override fun initListener() {
        qbank_fl_history_back.setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }
        })
        //展示地域列表
        qbank_fl_history_terrain.setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                // Passes the label currently shown so the popup receives the active region.
                terrainPop.show(qbank_fl_history_terrain,qbank_tv_history_terrainname.text.toString())
                isTerrainOpen=!isTerrainOpen
                historyBetViewMode.rotateArrow(qbank_iv_history_arrow,isTerrainOpen)
                qbank_v_terrain_popbg.visibility = View.VISIBLE
            }
        })

        //地域列表监听
        terrainPop.setListener(object:TerrainPop.TerrainSelectListener{
            override fun onTerrainSelected(terrainEntity: TerrainEntity?) {
                qbank_v_terrain_popbg.visibility= View.GONE
                if (NetworkUtils.isConnected()) {
                    // A null selection only closes the popup and changes no region or list state.
                    if(terrainEntity!=null) {
                        qbank_tv_history_terrainname.text = terrainEntity!!.cityName
                        page = 1
                        selectedPosition = -1
                        data.clear()
                        isLoading = false
                        cityCode=terrainEntity.cityCode//根据选中的下载历史试题列表
                        // true also asks for the region list, as requestPapers(true) does on first
                        // load.
                        historyBetViewMode.loadPapers(QbankConfig.INSTANCE.subId, 3, terrainEntity.cityCode, pageSize, page, true)
                        // Persisted so the next visit opens with this region through initData.
                        SPUtils.getInstance("qbank-setting").put(QbankConfig.INSTANCE.subId.toString()+"historyterrain", terrainEntity!!.cityName)
                        SPUtils.getInstance("qbank-setting").put(QbankConfig.INSTANCE.subId.toString()+"historyterrainCode", terrainEntity!!.cityCode)
                    }
                } else {
                    Toast.makeText(baseContext, getString(R.string.qbank_nonetwork_toast), Toast.LENGTH_SHORT).show()
                }

                // Runs for every selection outcome, including offline and null, so the arrow
                // always flips back.
                isTerrainOpen=!isTerrainOpen
                historyBetViewMode.rotateArrow(qbank_iv_history_arrow,isTerrainOpen)

            }

        })
        //历史列表滚动加载更多
        qbank_rv_history_list.addOnScrollListener(object: EndlessRecyclerOnScrollListener(){
            override fun loadMore(currentPage: View) {
                super.loadMore(currentPage)
                // Loading means a request is already in flight and TheEnd means an empty page came
                // back; both stop further requests.
                val footerState = FooterStateHelper.getFooterState(qbank_rv_history_list)
                if (footerState == QbankWrongLoadingFooter.FooterState.Loading
                 ||   footerState == QbankWrongLoadingFooter.FooterState.TheEnd) {
                    return
                }
                if (NetworkUtils.isConnected()) {//已经加载了10条以上
                    // Only a full first page allows more, e.g. 7 papers back on page 1 gives 7 <
                    // 10 and no further request.
                    if (data.size>= pageSize) {
                        FooterStateHelper.showFooter(this@QbankHistoryActivity, qbank_rv_history_list, pageSize, QbankWrongLoadingFooter.FooterState.Loading, null)
                        page += 1
                        selectedPosition=-1
                        isLoading=true
                        loadPapers()
                    }
                } else {
                    // Advances the page only on the first offline attempt, e.g. page 2 loaded,
                    // offline scroll sets 3, later scrolls keep 3, and retry then asks for page 3.
                    if (footerState != QbankWrongLoadingFooter.FooterState.NetWorkError) page += 1
                    FooterStateHelper.showFooter(this@QbankHistoryActivity, qbank_rv_history_list, pageSize, QbankWrongLoadingFooter.FooterState.NetWorkError, retryListener)
                }
            }
        })
        //历史列表下拉刷新
        qbank_srl_betandhistroy.setOnRefreshListener(object:OnRefreshListener{
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Resets paging and selection so the response takes the replace branch in
                // papersObserver.
                page=1
                selectedPosition=-1
                data.clear()
                isLoading=false
                loadPapers()
            }
        })
        //每条item点击监听
        historyAndBetAdapter?.listener = (object:QbankHistoryAndBetAdapter.HistoryAndBetItemClickListener{
            override fun onItemClick(position: Int) {
                Log.e("papersObserver","position:"+position)
                // A position of 0 or more makes onResume reload the list after the user returns
                // from the paper.
                selectedPosition=position
            }
        })
    }

    //点击重新请求 刷新数据
    var retryListener: View.OnClickListener=object : View.OnClickListener {
        override fun onClick(v: View?) {
            if (NetworkUtils.isConnected()) {//网络已经连接
                FooterStateHelper.showFooter(this@QbankHistoryActivity, qbank_rv_history_list, pageSize, QbankWrongLoadingFooter.FooterState.Loading, null)
                // The retry asks again for the current page number, since it was already advanced
                // for the failed request.
                isLoading=true
                // Cleared so the retried response is appended to data rather than treated as a
                // single-row update.
                selectedPosition=-1
                loadPapers()
            }
        }
    }

    //滑动加载更多 请求数据 刷新列表
    fun loadPapers(){
        // Sends the current page and cityCode; isLoading and selectedPosition must be set by the
        // caller before this.
        historyBetViewMode.loadPapers(QbankConfig.INSTANCE.subId,3,cityCode,pageSize,page,false)//加载更多请求不需要返回地域
        // Ends the pull-to-refresh spinner right after sending the request, without waiting for
        // the response.
        qbank_srl_betandhistroy.finishRefresh()
    }

    override fun initView(view: View?) {
        // initListener and terrainObserver use terrainPop, so it must exist before either runs.
        terrainPop=TerrainPop(this,QbankConfig.INSTANCE.subId,3)
    }

    //历史试题列表监听
    private val papersObserver=object: Observer<PapersEntity?> {
        override fun onChanged(papersEntity: PapersEntity?) {
            if (papersEntity != null) {
                qbank_rv_history_list.visibility= View.VISIBLE
                // A null papers list is handled as a failed request: the footer offers retry, and
                // with nothing loaded on a first load the empty page replaces the list.
                if (papersEntity.papers == null) {
                    FooterStateHelper.showFooter(this@QbankHistoryActivity, qbank_rv_history_list, pageSize, QbankWrongLoadingFooter.FooterState.NetWorkError, retryListener)
                    if (!isLoading&&data.size==0){
                        qbank_srl_betandhistroy.visibility= View.GONE
                        historyBetViewMode.showEmpty()
                    }
                    Log.e("papersObserver","pa null")
                } else if (papersEntity.papers!!.isEmpty()) {
                    FooterStateHelper.showFooter(this@QbankHistoryActivity, qbank_rv_history_list, pageSize, QbankWrongLoadingFooter.FooterState.TheEnd, null)
                    if (!isLoading&&data.size==0){
                        qbank_srl_betandhistroy.visibility= View.GONE
                        historyBetViewMode.showEmpty()
                    }
                    // Undoes the page increment so a later load-more asks for the same page again,
                    // e.g. empty page 3 leaves page at 2.
                    page -= 1//没有获取到试题 则新增的page减1
                } else {
                        // Appends only when no row is selected, so a single-row update never
                        // duplicates papers in data.
                        if (selectedPosition<0) {
                            data.addAll(papersEntity.papers!!)
                        }
                    if (isLoading) {//是试题加载不是返回刷新 没有被选中的合适的
                        historyAndBetAdapter.setNewData(data)
                    } else if (selectedPosition>=0){//从答题页返回来刷新
                        // findMatchingPaper gets the tapped index, the rows shown and the fresh
                        // papers; a null result leaves the row unchanged.
                        var updatePaper=historyBetViewMode.findMatchingPaper(selectedPosition,historyAndBetAdapter.data,papersEntity.papers!!)
                        if (updatePaper!=null)
                        historyAndBetAdapter.setData(selectedPosition,updatePaper)
                    }else{//首次加载或下拉刷新 直接替换列表数据
                        // Shows only the first page; data holds the same papers, and later pages
                        // switch to showing all of data.
                        historyAndBetAdapter.setNewData(papersEntity.papers)
                    }
                    // The notify is sent through the wrapper, since historyPullAdapter is the
                    // adapter attached to the RecyclerView.
                    historyPullAdapter.notifyDataSetChanged()
                    FooterStateHelper.setFooterState(qbank_rv_history_list, QbankWrongLoadingFooter.FooterState.Normal)
                }
            }
        }
    }

    //地域加载成功 并且多于一个 则展示
    private val terrainObserver=object:Observer<List<TerrainEntity>?>{
        override fun onChanged(terrainEntities: List<TerrainEntity>?) {
            // Zero, one or a null list hides the selector, since there is nothing to choose
            // between.
            if (terrainEntities!=null&&terrainEntities.size>1){
                qbank_fl_history_terrain.visibility= View.VISIBLE
                    terrainPop.updateList(terrainEntities)
            }else{
                qbank_fl_history_terrain.visibility= View.GONE
            }
        }

    }

    //空页面显示时隐藏列表
    private val loadingObserver=object : Observer<Boolean?> {
        override fun onChanged(loadingState: Boolean?) {
            if (loadingState!=null) {
                // true means the empty page is shown, so the refresh layout and the list inside it
                // are hidden; null changes nothing.
                if (loadingState)
                    qbank_srl_betandhistroy.visibility= View.GONE
                else
                    qbank_srl_betandhistroy.visibility= View.VISIBLE
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (data!=null)
            data.clear()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(QbankHistoryActivity::class.java.name)
        super.onResume()
        // Reloads only after an item was tapped; the list is cleared and notified first so stale
        // rows are not shown while the request runs.
        if (NetworkUtils.isConnected()&&selectedPosition>=0) {//答题了从新请求
            if (qbank_srl_betandhistroy.visibility==View.GONE)
                qbank_srl_betandhistroy.visibility=View.VISIBLE
            page=1
            selectedPosition=-1
            data.clear()
            isLoading=false
            historyPullAdapter?.notifyDataSetChanged()
            requestPapers(false)
        }
        NBSAppInstrumentation.activityResumeEndIns()
    }

    //加载数据
    private fun requestPapers(isLoadCity:Boolean){
        // isLoading false with selectedPosition -1 sends the response to the branch that replaces
        // the adapter data.
        isLoading=false
        historyBetViewMode.loadPapers(QbankConfig.INSTANCE.subId,3,cityCode,pageSize,page,isLoadCity)
    }

    /**
     * The tracing start must come before super.onCreate so the whole creation is timed.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(QbankHistoryActivity::class.java.name)
        super.onCreate(savedInstanceState)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode,QbankHistoryActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }
    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(QbankHistoryActivity::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }
    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(QbankHistoryActivity::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }
    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(QbankHistoryActivity::class.java.name)
        super.onStop()
    }
}

// views of nqbank_activity_historyandbet (as the synthetic view properties gave them)
private val android.app.Activity.qbank_fl_history_back: android.widget.FrameLayout get() = findViewById(R.id.qbank_fl_history_back)
/**
 * Each access runs a fresh findViewById, with no caching; the Fragment form calls requireView,
 * which throws before the fragment's view exists.
 */
private val androidx.fragment.app.Fragment.qbank_fl_history_back: android.widget.FrameLayout get() = requireView().findViewById(R.id.qbank_fl_history_back)
private val android.view.View.qbank_fl_history_back: android.widget.FrameLayout get() = findViewById(R.id.qbank_fl_history_back)
private val android.app.Activity.qbank_fl_history_terrain: android.widget.FrameLayout get() = findViewById(R.id.qbank_fl_history_terrain)
private val androidx.fragment.app.Fragment.qbank_fl_history_terrain: android.widget.FrameLayout get() = requireView().findViewById(R.id.qbank_fl_history_terrain)
private val android.view.View.qbank_fl_history_terrain: android.widget.FrameLayout get() = findViewById(R.id.qbank_fl_history_terrain)
private val android.app.Activity.qbank_iv_history_arrow: android.widget.ImageView get() = findViewById(R.id.qbank_iv_history_arrow)
private val androidx.fragment.app.Fragment.qbank_iv_history_arrow: android.widget.ImageView get() = requireView().findViewById(R.id.qbank_iv_history_arrow)
private val android.view.View.qbank_iv_history_arrow: android.widget.ImageView get() = findViewById(R.id.qbank_iv_history_arrow)
private val android.app.Activity.qbank_rv_history_list: androidx.recyclerview.widget.RecyclerView get() = findViewById(R.id.qbank_rv_history_list)
private val androidx.fragment.app.Fragment.qbank_rv_history_list: androidx.recyclerview.widget.RecyclerView get() = requireView().findViewById(R.id.qbank_rv_history_list)
private val android.view.View.qbank_rv_history_list: androidx.recyclerview.widget.RecyclerView get() = findViewById(R.id.qbank_rv_history_list)
private val android.app.Activity.qbank_srl_betandhistroy: com.scwang.smartrefresh.layout.SmartRefreshLayout get() = findViewById(R.id.qbank_srl_betandhistroy)
private val androidx.fragment.app.Fragment.qbank_srl_betandhistroy: com.scwang.smartrefresh.layout.SmartRefreshLayout get() = requireView().findViewById(R.id.qbank_srl_betandhistroy)
private val android.view.View.qbank_srl_betandhistroy: com.scwang.smartrefresh.layout.SmartRefreshLayout get() = findViewById(R.id.qbank_srl_betandhistroy)
private val android.app.Activity.qbank_tv_history_terrainname: android.widget.TextView get() = findViewById(R.id.qbank_tv_history_terrainname)
private val androidx.fragment.app.Fragment.qbank_tv_history_terrainname: android.widget.TextView get() = requireView().findViewById(R.id.qbank_tv_history_terrainname)
private val android.view.View.qbank_tv_history_terrainname: android.widget.TextView get() = findViewById(R.id.qbank_tv_history_terrainname)
private val android.app.Activity.qbank_tv_history_title: android.widget.TextView get() = findViewById(R.id.qbank_tv_history_title)
private val androidx.fragment.app.Fragment.qbank_tv_history_title: android.widget.TextView get() = requireView().findViewById(R.id.qbank_tv_history_title)
private val android.view.View.qbank_tv_history_title: android.widget.TextView get() = findViewById(R.id.qbank_tv_history_title)
private val android.app.Activity.qbank_v_terrain_popbg: android.view.View get() = findViewById(R.id.qbank_v_terrain_popbg)
private val androidx.fragment.app.Fragment.qbank_v_terrain_popbg: android.view.View get() = requireView().findViewById(R.id.qbank_v_terrain_popbg)
private val android.view.View.qbank_v_terrain_popbg: android.view.View get() = findViewById(R.id.qbank_v_terrain_popbg)
