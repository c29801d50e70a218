/*
 * Shows a tabbed course-center screen: a ViewPager whose pages come from JalmeTecPagerAdapter,
 * with a SlidingTabLayout strip above it. JalmeTecPresenter drives the screen through the
 * CetHomeView callbacks: showModules supplies the tab titles, showPromotedModules supplies the
 * pages, and other callbacks select tabs, mark tabs with dots or counts, and switch the loading
 * layout. Views are looked up and the presenter is started only in onActivityCreated, after
 * onCreateView has inflated the layout. EventBus events for login changes, payment success,
 * markers and red-dot lists are passed to the presenter until onDestroy unregisters the fragment
 * and clears the presenter.
 */
package com.evdanix.cet.fragment.forum

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import abtest.AbTestManager
import app.config.OnlineConfigManager
import app.data.EmptyHolderOne
import app.data.IntList
import app.data.Marker
import app.helper.AppRouter
import app.helper.QqGroupHelper
import app.helper.StringUtils2
import app.helper.WebUrlHelper
import cet.home.CetHomeView
import cet.home.ModuleItem
import jalmetec.JalmeTecPresenter
import com.evdanix.cet.R
import com.evdanix.cet.adapter.JalmeTecPagerAdapter
import com.evdanix.cet.application.PaySuccessEvent
import com.evdanix.cet.application.ViewStateEvent
import com.evdanix.cet.fragment.BaseFragment
import com.evdanix.cet.loadding.LoadingLayout
import com.evdanix.cyleria.ui.learningrecord.LearningRecordActivity
import com.evdanix.duiba.base_core.global.config.CustomerServiceHelper
import com.flyco.tablayout.SlidingTabLayout
import com.flyco.tablayout.listener.OnTabSelectListener
import com.gyf.immersionbar.ImmersionBar
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.tencent.mars.xlog.Log
import com.umeng.analytics.MobclickAgent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * DES:课程中心
 */
@NBSInstrumented
class JalmeTecFragment : BaseFragment(), CetHomeView, OnTabSelectListener, ViewPager.OnPageChangeListener {
    private lateinit var mInflateView: View
    /**
     * The presenter is built when the fragment is constructed, before any view exists. Any
     * callback that reaches a lateinit view before initView has run throws
     * UninitializedPropertyAccessException.
     */
    private var mPresenter = JalmeTecPresenter(this)
    private lateinit var mVp: ViewPager
    private lateinit var mTabStl: SlidingTabLayout
    private lateinit var mConsultIv: ImageView
    private lateinit var mTopView: View
    private lateinit var mLoadingL: LoadingLayout
    private lateinit var mAdapter: JalmeTecPagerAdapter
    private lateinit var mWatchHistoryTv: TextView

    private fun initListener() {
        mTabStl.setOnTabSelectListener(this)
        mVp.addOnPageChangeListener(this)
        mConsultIv.setOnClickListener {
            joinQqGroup()
        }
    }

    private fun initView() {
        // The adapter uses childFragmentManager, so its page fragments belong to this fragment
        // rather than to the activity.
        mAdapter = JalmeTecPagerAdapter(childFragmentManager)
        mVp = mInflateView.findViewById(R.id.class_center_vp)
        mTabStl = mInflateView.findViewById(R.id.class_center_tab_stl)
        mConsultIv = mInflateView.findViewById(R.id.class_center_consult_iv)
        mTopView = mInflateView.findViewById(R.id.top_v)
        mWatchHistoryTv = mInflateView.findViewById(R.id.tv_watch_history)
        mLoadingL = mInflateView.findViewById(R.id.loading_fl)
        mWatchHistoryTv.setOnClickListener {
            startActivity(Intent(activity, LearningRecordActivity::class.java))
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Sizes the top spacer to the value from ImmersionBar.getStatusBarHeight so the content starts below the status
            // bar; below KitKat the layout height stays as declared.
            mTopView.layoutParams.height = ImmersionBar.getStatusBarHeight(activity)
        }
        // A ViewPager keeps this many pages alive on each side of the current one. With up to 21
        // pages, swiping never destroys a page.
        mVp.offscreenPageLimit = 10
        mVp.adapter = mAdapter
        val isNeedCustomerService = CustomerServiceHelper.IS_NEAD_CUSTOMER_SERVICE
        // Kotlin's == is null-safe here: a missing config value compares as false. In that case
        // the button shows only if the customer-service flag is set.
        if (OnlineConfigManager.getInstance().getConfigValue(context, "home_page_qq_or_xiaoneng") == "qq"
                || isNeedCustomerService) {
            mConsultIv.visibility = View.VISIBLE
        } else {
            mConsultIv.visibility = View.GONE
        }
        initListener()
        // The presenter starts last, once the adapter and listeners are attached, so its first
        // callbacks find every view ready.
        mPresenter.init()
    }

    override fun init() {
        // EventBus rejects registering the same subscriber twice, so this callback must run only
        // once per fragment instance.
        EventBus.getDefault().register(this)
    }

    override fun showModules(tabs: List<ModuleItem>) {
        // Titles are copied in list order, so tab i is labelled with the title of tabs[i]. An
        // empty list gives an empty strip.
        val array = Array(tabs.size) { index: Int ->
            tabs[index].title
        }
        mTabStl.setViewPager(mVp, array)
    }

    /**
     * 1.如果只有数字，那么就显示数字
     * 2.如果只有小红点显示小红点
     *
     * @param position
     * @param tabCount 为 -1 时显示小红点，大于 0 时显示数字
     */
    fun showTabMessage(position: Int, tabCount: Int) {
        // A tabCount of 0, or any negative value other than -1, does nothing, and nothing here
        // clears a badge that is already shown. For example, (2, 5) shows 5 on tab 2, (2, -1)
        // shows a dot, and (2, 0) leaves tab 2 as it is.
        if (position >= mTabStl.tabCount) return
        if (tabCount == -1) {
            mTabStl.showDot(position)
        } else if (tabCount > 0) {
            mTabStl.showMsg(position, tabCount)
        }
    }

    fun joinQqGroup() {
        val isQqKefu = OnlineConfigManager.getInstance().getConfigValue(context, "home_page_qq_or_xiaoneng")
        // The variant is appended to the analytics event name, so variant 3 is logged as
        // "addqqqun_3".
        val index = AbTestManager.getInstance().getQqGroupVariant(true)
        MobclickAgent.onEvent(context, StringUtils2.concat("addqqqun_", index))
        // Only the config value "qq" opens the web page; any other value, including null, goes
        // through QqGroupHelper.
        if ("qq" == isQqKefu) {
            AppRouter.openWebView(activity, WebUrlHelper.getQqGroupUrl(context), "", false, "", -1)
        } else {
            QqGroupHelper.joinQqGroup(activity)
        }
    }

    override fun setSelectedTab(tab: Int) {
        if (tab >= mTabStl.tabCount) return
        // Only the tab strip moves here. Unlike setBadgeCount, the pager is not scrolled directly.
        mTabStl.setCurrentTab(tab)
    }

    override fun showLoading() {
        mLoadingL.showLoading()
    }

    override fun setBadgeCount(position: Int) {
        // The page is compared with the adapter's page count, so a position past the last page is
        // ignored. The tab is then checked on its own.
        if (position >= mAdapter.count) return
        // Despite its name, this callback changes the selection: it smooth-scrolls the pager to
        // the page and then selects the same tab.
        mVp.setCurrentItem(position, true)
        if (position >= mTabStl.getTabCount()) return
        mTabStl.currentTab = position
    }

    override fun setTabCount(position: Int) {
        // Every call shows a dot on the tab, because -1 is the dot case in showTabMessage.
        showTabMessage(position, -1)
    }

    override fun showEmpty() {
        mLoadingL.showNoData()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Views are wired here rather than in onCreateView, so mInflateView already exists and
        // activity can be used.
        initView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Each instrumentation begin call comes before the super call and each end call after it,
        // so the traced span includes the framework's own lifecycle work.
        NBSTraceEngine.startTracingInFragment(JalmeTecFragment::class.java.name)
        super.onCreate(savedInstanceState)
        NBSFragmentSession.fragmentOnCreateEnd(JalmeTecFragment::class.java.name)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        NBSFragmentSession.fragmentOnCreateViewBegin(JalmeTecFragment::class.java.name, "com.evdanix.cet.fragment.forum.JalmeTecFragment", container)
        // The layout is inflated with a null parent, so layout_* attributes on its root element
        // are not applied. The same view is later used by initView.
        mInflateView = View.inflate(activity, R.layout.fragment_class_center, null)
        NBSFragmentSession.fragmentOnCreateViewEnd(JalmeTecFragment::class.java.name, "com.evdanix.cet.fragment.forum.JalmeTecFragment")
        return mInflateView
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // The presenter is cleared after unregistering, so no EventBus event can reach it once it
        // is cleared.
        mPresenter.clear()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(loginchangeinfo: EmptyHolderOne) {
        Log.d("login_debug", "JalmeTecFragment LoginStateChange thread = ${Thread.currentThread().name}")
        mPresenter.init()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            // This covers the case where the fragment is shown through a hide/show transaction,
            // which does not trigger onResume.
            mPresenter.restoreSelection()
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
    override fun onPageSelected(position: Int) {
        NBSActionInstrumentation.onPageSelectedEnter(position, this)
        NBSActionInstrumentation.onPageSelectedExit()
    }

    override fun onPageScrollStateChanged(state: Int) {}
    override fun onTabSelect(position: Int) {}

    override fun onTabReselect(position: Int) {}

    /**
     * Because the subscription is sticky, the last IntList posted before registration is delivered
     * as soon as the fragment registers. Red-dot data sent earlier therefore still reaches the
     * presenter.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onRedDotEvent(event: IntList) {
        mPresenter.onEvent(event)
    }

    override fun onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(JalmeTecFragment::class.java.name, "com.evdanix.cet.fragment.forum.JalmeTecFragment")
        super.onResume()
        // Hidden fragments are skipped here, and onHiddenChanged restores their selection once
        // they become visible.
        if (!isHidden) {
            mPresenter.restoreSelection()
        }
        NBSFragmentSession.fragmentSessionResumeEnd(JalmeTecFragment::class.java.name, "com.evdanix.cet.fragment.forum.JalmeTecFragment")
    }

    override fun showPromotedModules(pages: List<ModuleItem>) {
        mAdapter.setPages(pages)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: Marker) {
        // The Marker event itself carries no data that is used; it only prompts the presenter to
        // flag a pending reset.
        mPresenter.markPendingReset()
    }

    override fun setRefreshing(show: Boolean) {}

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PaySuccessEvent) {
        // After a successful payment the presenter reloads the modules, in the same way as after a
        // login change.
        mPresenter.init()
    }

    override fun onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(JalmeTecFragment::class.java.name, isVisible)
        super.onPause()
    }

    override fun onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(JalmeTecFragment::class.java.name, "com.evdanix.cet.fragment.forum.JalmeTecFragment")
        super.onStart()
        NBSFragmentSession.fragmentStartEnd(JalmeTecFragment::class.java.name, "com.evdanix.cet.fragment.forum.JalmeTecFragment")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ViewStateEvent) {
        setRefreshing(event.isShow)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        // The visibility hint is reported to the session before the framework updates its own
        // state.
        com.networkbench.agent.impl.instrumentation.NBSFragmentSession.setUserVisibleHint(isVisibleToUser, JalmeTecFragment::class.java.name)
        super.setUserVisibleHint(isVisibleToUser)

    }
    
}
