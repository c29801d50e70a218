/*
 * Shows one sub-forum's home screen: a pinned-topics list above a paged topic list, shortcut rows
 * that open filtered views, and a post entry point shown only when no lock flag is stored for this
 * forum. Ids read from the launching intent in initDataBeforeView are passed to every presenter
 * fetch and navigator call. The presenter calls back into the BbsView methods: showHomePageTopics
 * fills the pinned list, and showChildBbs replaces or appends topics depending on loadType.
 * Because initDataBeforeView creates the presenter and initView creates both adapters, methods
 * that use them with !! depend on those having run first. A usage duration is timed from onResume
 * to onPause and reported as an analytics event.
 */
package com.evdanix.community.ui.sub.view

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.community.view.BbsView
import app.homepage.presenter.HomePageTopicsPresenter
import app.util.DensityUtils
import app.util2.NetworkUtils2
import app.util.SpUtils
import com.evdanix.community.R
import com.evdanix.community.entity.HomePageTopicsBean
import com.evdanix.community.ui.base.adapter.CommunityListAdapter
import com.evdanix.community.ui.base.view.CommunityActivity
import com.evdanix.community.ui.home.adapter.TopTopicsAdapter
import com.evdanix.community.utils.CommunityNavigator
import com.evdanix.community.view.FullLinearLayoutManager
import com.evdanix.community.view.ScrollviewNestedRecyclerview
import com.evdanix.module_frame.cyleria.TormeVelFrameHelper
import com.evdanix.tool_core.helper.BindingClickHelper
import com.evdanix.tool_core.helper.ToastUtils2
import com.evdanix.tool_core.view.TitleView
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.umeng.analytics.MobclickAgent

@NBSInstrumented
class SubForumHomeActivity : CommunityActivity(), BbsView{

    /**
     * Null until initView creates it; item clicks and showChildBbs rely on it being set.
     */
    private var topicsAdapter : CommunityListAdapter? = null
    private var topTopicsAdapter: TopTopicsAdapter? = null
    /**
     * Created only in initDataBeforeView, so every presenter!! call needs that method to have run
     * first.
     */
    private var presenter: HomePageTopicsPresenter? = null

    /**
     * The ids below come from the intent and are passed unchanged to each presenter fetch and
     * navigator call.
     */
    private var bbsId : Long = 0
    private var cbbsId : Long = 0
    private var skuId: Long = 0
    private var classId: Long = 0
    private var classType: Long = 0

    private var sectionName: String? = null

    // 页面开始使用的时间，用于统计使用时长
    private var startTime3: Long = 0

    /**
     * Pulls the first page fresh (start id 0, page size 10), plus the pinned topics. loadType is
     * passed through to showChildBbs: refresh uses 1 and retry uses 0, so both replace the list
     * rather than append.
     */
    private fun loadData(loadType: Int) {
        // 获取置顶帖
        presenter!!.fetchTopTopics(bbsId, cbbsId, userId, userType)

        // 获取帖子列表
        presenter!!.fetchTopics(0L, 10, bbsId, cbbsId, userId, userType, loadType)
    }

    override fun showHomePageTopics(datas: List<HomePageTopicsBean>?) {
        // 顶部话题
        labelLineBottom!!.visibility = View.GONE

        // The container is hidden first, so a null or empty result leaves the pinned section
        // hidden. It is shown again only for a non-empty list.
        findViewById<LinearLayout>(R.id.ll_bg_top)!!.visibility = View.GONE
        if (datas != null && datas.size > 0) {
            findViewById<LinearLayout>(R.id.ll_bg_top)!!.visibility = View.VISIBLE

            var layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // A 15dp bottom margin separates the pinned list from what follows. It is set only
            // when there are pinned items.
            layoutParams.bottomMargin = DensityUtils.dpToPx(baseContext, 15f)
            topInvitationRecycler!!.layoutParams = layoutParams



            topTopicsAdapter!!.setItems(datas)


        }
    }

    override fun showChildBbs(datas: List<HomePageTopicsBean>?, loadType: Int) {
        // A null list is ignored. loadType 2 (load more) appends, and any other value replaces the
        // current items.
        datas?.let {
            if (loadType == 2) {
                topicsAdapter!!.addItems(it);
            } else {
                topicsAdapter!!.setItems(it);
            }
        }
    }

    override fun onProgress(progress: Int) {
        super.onProgress(progress)
    }

    override fun retryLoad() {
        // When offline, only a toast is shown and nothing is requested.
        if (NetworkUtils2.isNetworkAvailable(baseContext)) {
            onProgress(0)
            loadData(0)
        } else {
            ToastUtils2.showCenter(getString(R.string.community_nonetstr))
        }
    }

    override fun initDataAfterView() {
        onProgress(0)

        // Cached topics are shown first so the screen has content before network results arrive.
        // The fresh first page of topics is requested in onResume, not here.
        presenter!!.showCachedTopics(bbsId, cbbsId, userId)

        presenter!!.loadCachedTopics(0, bbsId, cbbsId, userId)

        // 获取置顶帖
        presenter!!.fetchTopTopics(bbsId, cbbsId, userId, userType);
    }

    override fun initDataBeforeView() {
        super.initDataBeforeView()

        // Each extra falls back to its fixed default when the launching intent does not supply it.
        bbsId = intent.getLongExtra("bbsId", 0)
        cbbsId = intent.getLongExtra("cbbsId", 1)
        classId = intent.getLongExtra("classId", 144)
        classType = intent.getLongExtra("classType", 81)
        skuId = intent.getLongExtra("skuId", 1)

        // The title shows this value, so it is null if the intent has no "name" extra.
        sectionName = intent.getStringExtra("name")

        presenter = HomePageTopicsPresenter(baseContext, this)
        // This start time is overwritten again in onResume.
        startTime3 = System.currentTimeMillis()

    }


    override fun initListener() {
        super.initListener()

        BindingClickHelper.bindClick(choicePasteLayout, this)// 精选贴
        BindingClickHelper.bindClick(theyWatchLayout, this)// 他们关注
        BindingClickHelper.bindClick(optimalSolutionsLayout, this)// 最优解答
        BindingClickHelper.bindClick(questionAnswerLayout, this)// 答疑
        BindingClickHelper.bindClick(findViewById<ImageView>(R.id.iv_chome_top), this)// 返回顶部

        // 置顶帖item点击事件
        topTopicsAdapter!!.setOnItemClickListener { view, position ->
            CommunityNavigator.getInstance().openPasteDetail(baseContext, topTopicsAdapter!!.items[position].id)
        }

        // 普通帖item点击事件
        topicsAdapter!!.setOnItemClickListener { view, position ->
            CommunityNavigator.getInstance().openPasteDetail(baseContext, topicsAdapter!!.items[position].id)
        }

        // With a connection, loadData(1) reloads the first page. The refresh stays open until
        // finishRefresh is called, which hideLoading does.
        refreshLayout!!.setOnRefreshListener {
            if (NetworkUtils2.isNetworkAvailable(baseContext)) {
                loadData(1)
            } else {
                ToastUtils2.showCenter(getString(R.string.community_nonetstr))
                // When offline, the refresh is finished at once so the header does not keep
                // spinning.
                it.finishRefresh()
            }
        }

        refreshLayout!!.setOnLoadMoreListener {
            if (NetworkUtils2.isNetworkAvailable(baseContext)) {
                // Pages forward from the presenter's current topic id with page size 10. loadType
                // 2 makes showChildBbs append the results.
                presenter!!.fetchTopics(presenter!!.currentTopicId(), 10, bbsId, cbbsId, userId, userType, 2)
            } else {
                ToastUtils2.showCenter(getString(R.string.community_nonetstr))
                it.finishLoadMore()
            }
        }

        findViewById<ScrollviewNestedRecyclerview>(R.id.snr_scroll)!!.setScrollViewListener(object :ScrollviewNestedRecyclerview.OnScrollViewListener{
            override fun onScrollChanged(x: Int, y: Int, oldx: Int, oldy: Int) {
                // The back-to-top button appears only once the scroll offset passes two screen
                // heights. For example, with a 1920px screen it shows above y = 3840.
                if(y > 2*DensityUtils.getScreenHeight(this@SubForumHomeActivity)){
                    findViewById<ImageView>(R.id.iv_chome_top)!!.visibility = View.VISIBLE
                }else{
                    findViewById<ImageView>(R.id.iv_chome_top)!!.visibility = View.GONE
                }
            }
        })
    }

    override fun initView(inflateView: View, savedInstanceState: Bundle?) {
        // The back arrow closes the screen. The NBS enter/exit calls bracket the click handling.
        titleBar!!.setBgColor(R.color.white)
                .setTitle(sectionName, R.color.cl_333)
                .setLeftImage(R.drawable.community_arrow_back, 10, 17, object : TitleView.OnTitleClickListener {
                    override fun onClick(v: View) {
                        NBSActionInstrumentation.onClickEventEnter(v, this)
                        finish()
                        NBSActionInstrumentation.onClickEventExit()
                    }
                })

        // forum info
        forumInfoLayout!!.visibility = View.GONE
        subforumLayout!!.visibility = View.GONE

        // label
        labelLayout!!.visibility = View.VISIBLE
        labelLineTop!!.visibility = View.GONE


        // top invitation
        topTopicsAdapter = TopTopicsAdapter(this)
        // Both lists are vertical and use FullLinearLayoutManager inside the nested scroll view.
        val topInvitationLayoutManager = FullLinearLayoutManager(baseContext, RecyclerView.VERTICAL, false)
        topInvitationRecycler!!.layoutManager = topInvitationLayoutManager
        topInvitationRecycler!!.adapter = topTopicsAdapter

        advertImage!!.visibility = View.GONE

        // new invitation
        topicsAdapter = CommunityListAdapter(this)
        val topicsLayoutManager = FullLinearLayoutManager(baseContext, RecyclerView.VERTICAL, false)
        newInvitationRecycler!!.layoutManager = topicsLayoutManager
        newInvitationRecycler!!.adapter = topicsAdapter

        // 查看二级板块发帖权限
        val b = SpUtils.getBoolean(baseContext, "communityLock" + bbsId, false)
        if (!b) {
            postLayout!!.visibility = View.VISIBLE
        }
    }

    override fun onClick(view: View) {
        NBSActionInstrumentation.onClickEventEnter(view, this)
        // The base class handles the click first, and then the shortcut ids below open their
        // screens with the same six ids.
        super.onClick(view)
        when (view.id) {
            R.id.ll_choice_paste -> //　精选贴
                CommunityNavigator.getInstance().openChoicePaste(baseContext, bbsId, cbbsId, classId, classType, skuId)
            R.id.ll_optimal_solutions -> //　最优解答
                CommunityNavigator.getInstance().openSolution(baseContext, bbsId, cbbsId, classId, classType, skuId)
            R.id.ll_question_answer -> //　答疑
                CommunityNavigator.getInstance().openQuestionAnswer(baseContext, bbsId, cbbsId, classId, classType, skuId)
            R.id.ll_they_watch -> //　他们关注
                CommunityNavigator.getInstance().openTheyWatch(baseContext, bbsId, cbbsId, classId, classType, skuId)
            R.id.iv_chome_top -> {
                //　返回顶部
                findViewById<ImageView>(R.id.iv_chome_top)!!.post(object :Runnable {
                    override fun run() {
                        findViewById<ScrollviewNestedRecyclerview>(R.id.snr_scroll)!!.scrollTo(0, 0)
                        findViewById<ScrollviewNestedRecyclerview>(R.id.snr_scroll)!!.smoothScrollTo(0, 0)
                    }

                })

            }
        }
        // Exit is called after every branch so that it pairs with the enter call at the top.
        NBSActionInstrumentation.onClickEventExit()
    }

    /**
     * The duration is the time since startTime3 (reset in onResume) in milliseconds, truncated to Int for the event
     * value. For example, 90 seconds on screen reports 90000.
     */
    override fun onPause() {
        super.onPause()
        // The duration is a Long truncated with toInt. The event carries the same sku name both
        // inside "typeAndsku" and under its own key.
        val endTime3 = System.currentTimeMillis()
        val milliSecond = endTime3 - startTime3
        val extend = java.util.HashMap<String, String>()
        extend["typeAndsku"] = "子论坛主页使用时长(" + userLabel + ")" + TormeVelFrameHelper.getInstance().getSkuNameById(skuId)
        extend["sku"] = TormeVelFrameHelper.getInstance().getSkuNameById(skuId)
        extend["type"] = "子论坛主页使用时长(" + userLabel + ")"
        MobclickAgent.onEventValue(baseContext, "community_usetime", extend, milliSecond.toInt())
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this@SubForumHomeActivity.javaClass.name);
        super.onResume()
        // Resetting here means each pause reports only the most recent visible stretch.
        startTime3 = System.currentTimeMillis()
        // Each resume reloads the first page with loadType 0, which replaces the list, but only
        // when a network is available.
        if (NetworkUtils2.isNetworkAvailable(baseContext)) {
            presenter!!.fetchTopics(0, 10, bbsId, cbbsId, userId, userType, 0)
        }

        NBSAppInstrumentation.activityResumeEndIns();

    }

    override fun hideLoading() {
        // Only the pull-to-refresh is ended here, and load-more is finished in setRefreshing.
        refreshLayout!!.finishRefresh()
    }

    override fun onError(e: Throwable) {
    }

    override fun openPasteEditor() {
        // 发帖
        CommunityNavigator.getInstance().openPostType0(baseContext, classId, bbsId, userId, userType, classType, cbbsId, skuId)
    }

    override fun openQuestionEditor() {
        // 提问
        CommunityNavigator.getInstance().openQuestionType0(baseContext, classId, bbsId, userId, userType, classType, cbbsId, skuId)
    }

    /**
     * A true argument marks the footer as having no more data, while false leaves the footer's
     * flag unchanged. In both cases the load-more is finished.
     */
    override fun setRefreshing(hasMore: Boolean) {
        if (hasMore) {
            findViewById<ClassicsFooter>(R.id.footer_cmmunity)!!.setNoMoreData(hasMore)
        }
        refreshLayout!!.finishLoadMore()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts before super.onCreate, and the end marker follows it so the whole
        // creation is measured.
        NBSTraceEngine.startTracing(SubForumHomeActivity::class.java.getName())
        super.onCreate(savedInstanceState)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // The key press is recorded before it is handed to the default handling, and that
        // handling's result is returned unchanged.
        NBSActionInstrumentation.onKeyDownAction(keyCode, SubForumHomeActivity::class.java.getName())

        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        // Restart and start are bracketed the same way, with a begin call before super and an end
        // call after.
        NBSAppInstrumentation.activityRestartBeginIns(SubForumHomeActivity::class.java.getName())
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(SubForumHomeActivity::class.java.getName())
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        // The monitor is told the activity stopped before the base class runs onStop.
        NBSApplicationStateMonitor.getInstance().activityStopped(SubForumHomeActivity::class.java.getName())
        super.onStop()
    }
}
