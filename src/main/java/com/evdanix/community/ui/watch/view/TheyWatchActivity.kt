/*
 * Shows a list of topics from HomePageTopicsPresenter with pull-to-refresh and load-more, and
 * reports the time between resume and pause as an analytics event. The presenter answers through
 * the HomePageTopicsView callbacks: showTopics fills the adapter, onResult and onComplete end the
 * load-more and refresh animations, and onError ends both. Requests carry a status of 0 on resume
 * or retry, 1 on refresh and 2 on load-more, and showTopics appends only when its loadStatus is 2,
 * otherwise replacing the list. The adapter is lateinit and is created in initView, so
 * initListener and showTopics must not run before initView.
 */
package com.evdanix.community.ui.watch.view

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.util2.NetworkUtils2
import com.evdanix.community.R
import com.evdanix.community.entity.HomePageTopicsBean
import com.evdanix.community.ui.base.adapter.CommunityListAdapter
import com.evdanix.community.ui.base.view.CellActivity
import com.evdanix.community.utils.BaseRecyclerAdapter
import com.evdanix.community.utils.CommunityNavigator
import com.evdanix.community.view.FullLinearLayoutManager
import com.evdanix.module_frame.cyleria.TormeVelFrameHelper
import com.evdanix.tool_core.helper.ToastUtils2
import com.evdanix.tool_core.net.BaseModel
import com.evdanix.tool_core.view.TitleView
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.umeng.analytics.MobclickAgent
import community.homepage.HomePageTopicsPresenter
import homepage.HomePageTopicsView

class TheyWatchActivity : CellActivity(),HomePageTopicsView{
    private lateinit var presenter: HomePageTopicsPresenter
    private lateinit var adapter: CommunityListAdapter
    private var startTime : Long = 0
    /**
     * Only a page that load-more brings advances this counter; loadTopics resets it, and refresh
     * and retry always ask for page 1.
     */
    private var page = 1

    /**
     * Starts the list over at page 1 with 10 items. It clears the footer's no-more-data flag so
     * that load-more works again after an earlier onResult(true). The status is passed to the
     * presenter unchanged.
     */
    private fun loadTopics(status : Int){
        page = 1
        findViewById<ClassicsFooter>(R.id.footer_cell).setNoMoreData(false)
        presenter.loadTopics(1,10, bbsId,courseBbsId,userId,userRole,status)
    }

    /**
     * Unlike loadTopics, this asks for page 1 without resetting page or the footer's no-more-data
     * flag. Offline, it only shows a toast.
     */
    override fun onRetry() {
        if (NetworkUtils2.isNetworkAvailable(baseContext)){
            onProgress(0)
            presenter.loadTopics(1,10, bbsId,courseBbsId,userId,userRole,0)
        }else{
            ToastUtils2.showCenter(getString(R.string.community_nonetstr))
        }
    }

    override fun onProgress(dismiss: Int) {
        super.onProgress(dismiss)
    }

    /**
     * Shows progress and asks the presenter for cached topics with status 0. Network loads come
     * from onResume, refresh and load-more.
     */
    override fun initDataAfterView() {
        onProgress(0)
        presenter.loadCachedTopics(0,bbsId,courseBbsId,userId)
    }

    override fun initDataBeforeView() {
        super.initDataBeforeView()
        presenter = HomePageTopicsPresenter(baseContext,this)
        // Start of the usage interval that onPause reports; onResume sets it again, so each
        // pause measures from the last resume.
        startTime = System.currentTimeMillis()
    }

    override fun initListener() {
        super.initListener()
        adapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener2{
            override fun onItemClick(view: View?, position: Int) {
                // The clicked position indexes the adapter's items, and that item is cast to
                // HomePageTopicsBean to get the id of the post to open.
                CommunityNavigator.getInstance().openPasteDetail(baseContext, (adapter.items[position] as HomePageTopicsBean).id)
            }
        })
        // Offline, the refresh is finished at once so the header does not stay spinning while no
        // request is running.
        refreshLayout!!.setOnRefreshListener {
            if (NetworkUtils2.isNetworkAvailable(baseContext)){
                loadTopics(1)
            }else{
                ToastUtils2.showCenter(getString(R.string.community_nonetstr))
                refreshLayout!!.finishRefresh()
            }
        }
        refreshLayout!!.setOnLoadMoreListener {
            if (NetworkUtils2.isNetworkAvailable(baseContext)){
                // Asks for the page after the counter; showTopics advances the counter when that
                // page arrives, so a failed load-more asks for the same page again.
                presenter.loadTopics(page + 1,10, bbsId,courseBbsId,userId,userRole,2)
            }else{
                ToastUtils2.showCenter(getString(R.string.community_nonetstr))
                refreshLayout!!.finishLoadMore()
            }
        }
    }

    override fun initView(params: View?, savedInstanceState: Bundle?) {
        super.initView(params, savedInstanceState)
        titleView!!.setBgColor(R.color.white)
                .setMiddleTitle(getString(R.string.community_theirwatchtitle), R.color.cl_333)
                .setLeftImageView(R.drawable.community_arrow_back, 10, 17, object : TitleView.OnTitleClickListener{
                    override fun onClick(v: View?) {
                        finish()
                    }
                })
        adapter = CommunityListAdapter(this)
        // Lays the list out vertically and not reversed.
        val fullLinearLayoutManager = FullLinearLayoutManager(baseContext, LinearLayoutManager.VERTICAL, false)
        recyclerView!!.layoutManager = fullLinearLayoutManager
        recyclerView!!.adapter = adapter
    }

    override fun showTopics(topics: List<HomePageTopicsBean>?, loadStatus: Int) {
        // Null topics leave the list untouched and the page counter unchanged. Example: with page
        // at 1, a status-2 result of 10 items appends them and sets page to 2, so the next
        // load-more asks for page 3.
        topics?.let {
            if (loadStatus == 2){
                page ++
                adapter.addItems(topics)
            }else{
                adapter.setItems(topics)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Example: resumed at 1000 ms and paused at 61000 ms gives 60000 ms, sent as the event
        // value after narrowing to Int.
        val timelong = System.currentTimeMillis() - startTime
        var map : HashMap<String,String> = HashMap<String,String>()
        map["typeAndsku"] = "都在看使用时长(${roleName})${TormeVelFrameHelper.getInstance().getSkuNameById(skuId)}"
        map["sku"] = TormeVelFrameHelper.getInstance().getSkuNameById(skuId)
        map["type"] = "都在看使用时长(${roleName})"
        MobclickAgent.onEventValue(baseContext, "community_usetime", map, timelong.toInt())
    }

    override fun onResume() {
        super.onResume()
        startTime = System.currentTimeMillis()
        if (NetworkUtils2.isNetworkAvailable(baseContext)){
            // Reloads page 1 on every resume while online, so coming back to the screen replaces
            // whatever pages were loaded before.
            loadTopics(0)
        }
    }

    /**
     * Only the refresh header is finished here; load-more is ended by onResult or onError.
     */
    override fun onComplete() {
        refreshLayout!!.finishRefresh()
    }

    override fun onException(model: BaseModel<*>?) {
    }

    override fun onPasteClicked() {
        CommunityNavigator.getInstance().openPostType0(baseContext, classId, bbsId, userId, userRole, classType, courseBbsId,skuId)
    }

    @SuppressLint("NewApi")
    override fun onFabClicked() {
        // A userRole of 1 opens the post screen directly. Any other role reveals the rl_post_paste
        // panel, and only while its alpha is 0, so taps while it is showing do nothing.
        if (userRole == 1){
            CommunityNavigator.getInstance().openPostType0(baseContext, classId, bbsId, userId, userRole, classType, courseBbsId,skuId)
        }else{
            val view = findViewById<RelativeLayout>(R.id.rl_post_paste)
            if (view.alpha == 0f){
                showPostPasteAnimation()
            }
        }
    }

    override fun onQuestionClicked() {
        CommunityNavigator.getInstance().openQuestionType0(baseContext, classId, bbsId, userId, userRole, classType, courseBbsId,skuId)
    }

    /**
     * When src is true, the footer is marked as having no more data until loadTopics clears it.
     * Load-more ends in either case.
     */
    override fun onResult(src: Boolean) {
        if (src){
            findViewById<ClassicsFooter>(R.id.footer_cell).setNoMoreData(src)
        }
        refreshLayout!!.finishLoadMore()
    }

    override fun onError(throwable: Throwable?) {
        // A request that fails on the network ends the refresh or load-more it belongs to, so
        // the list can be pulled again.
        refreshLayout!!.finishRefresh()
        refreshLayout!!.finishLoadMore()
    }

}
