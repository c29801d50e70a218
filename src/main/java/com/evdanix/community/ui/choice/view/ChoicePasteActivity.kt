/*
 * Shows a pull-to-refresh list of featured community posts and reports time spent on the screen to
 * analytics. The activity acts as the view for HomeTopicsPresenter. initDataBeforeView creates the
 * presenter, initView builds the adapter and list, and initListener wires item clicks, refresh and
 * load-more to presenter requests. Results come back through showTopics, onComplete and onResult.
 * Cached topics are shown first, and each resume while online requests the first page again. The
 * last argument of requestTopics tags each request, and showTopics uses that tag to decide whether
 * to append or replace.
 */
package com.evdanix.community.ui.choice.view

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import app.homepage.HomeTopicsPresenter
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
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.umeng.analytics.MobclickAgent
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import ui.community.CommunityTopicsView

/**
 * 描述：精选帖
 */
@NBSInstrumented
class ChoicePasteActivity : CellActivity(), CommunityTopicsView {

    /**
     * Set in initDataBeforeView and again in onResume; onPause measures the usage time from this
     * point, so it counts from the last resume.
     */
    private var startTime = 0L

    /**
     * Created in initDataBeforeView; every load, refresh and load-more request goes through it,
     * and it answers through the CommunityTopicsView callbacks below.
     */
    private lateinit var presenter: HomeTopicsPresenter

    /**
     * Assigned in initView; initListener and showTopics both read it, so initView has to run
     * before either of them, or the lateinit access throws.
     */
    private lateinit var adapter: CommunityListAdapter

    override fun initDataBeforeView() {
        super.initDataBeforeView()
        presenter = HomeTopicsPresenter(baseContext, this)
        startTime = System.currentTimeMillis()
    }

    override fun initDataAfterView() {
        onProgress(0)
        // Right after the view is built, the cached topics are loaded with a start of 0, after
        // switching to progress state 0.
        presenter.loadFromCache(0,bbsId ,courseBbsId,userId)
    }

    override fun initListener() {
        super.initListener()
        adapter.setOnItemClickListener(object :BaseRecyclerAdapter.OnItemClickListener2{
            override fun onItemClick(view: View?, position: Int) {
                // The click position indexes adapter.items directly, so the id of the post in that
                // row is what the detail screen receives.
                CommunityNavigator.getInstance().openPasteDetail(baseContext,adapter.items.get(position).id)
            }
        })

        refreshLayout!!.setOnRefreshListener(object: OnRefreshListener{
            override fun onRefresh(refreshlayout: RefreshLayout) {
                // Offline, no request is made, so the refresh indicator is closed here instead of
                // waiting for a callback.
                if (NetworkUtils2.isNetworkConnected(baseContext)){
                    // A refresh asks for the first page again (start 0, size 10) tagged 1, so
                    // showTopics replaces the whole list.
                    presenter.requestTopics(0,10,bbsId,courseBbsId,userId, userRole,1)
                }else{
                    ToastUtils2.showCenter(getString(R.string.community_nonetstr))
                    refreshLayout!!.finishRefresh()
                }

            }
        })
        refreshLayout!!.setOnLoadMoreListener(object :OnLoadMoreListener{
            override fun onLoadMore(refreshlayout: RefreshLayout) {
                if (NetworkUtils2.isNetworkConnected(baseContext)){
                    // Load-more starts from presenter.cacheTime rather than 0 and is tagged 2, so
                    // showTopics appends this page to the current items.
                    presenter.requestTopics(presenter.cacheTime ,10,bbsId,courseBbsId,userId,userRole,2)
                }else{
                    ToastUtils2.showCenter(getString(R.string.community_nonetstr))
                    refreshLayout!!.finishLoadMore()
                }

            }
        })
    }

    override fun initView(contentView: View?, saveInstanceState: Bundle?) {
        super.initView(contentView, saveInstanceState)
        titleView!!.setBgColor(R.color.white).setTitleText(getString(R.string.community_choicepastetitle), R.color.cl_333).setLeftImage(
            R.drawable.community_arrow_back,
            10,
            17,
            object : TitleView.OnTitleClickListener {
                override fun onClick(view: View?) {
                    finish()
                }
            })
        adapter = CommunityListAdapter(this)
        val layoutManager = FullLinearLayoutManager(baseContext, LinearLayout.VERTICAL, false)
        recyclerView!!.setLayoutManager(layoutManager)
        recyclerView!!.setAdapter(adapter)
    }

    override fun onProgress(state: Int) {
        super.onProgress(state)
    }

    override fun onPause() {
        super.onPause()
        // This is the time since the last resume, so each pause reports only the latest span.
        val courseTime = System.currentTimeMillis() - startTime
        val params3 = HashMap<String, String>()
        val sku = TormeVelFrameHelper.getInstance().getSkuNameById(skuId)
        // For example, with role name R and sku name S, typeAndsku becomes the type label followed
        // by S, which combines the values also sent separately under type and sku.
        val content = "精选帖使用时长($roleName)$sku"
        params3["typeAndsku"] = content
        params3["sku"] = TormeVelFrameHelper.getInstance().getSkuNameById(skuId)
        params3["type"] = "精选帖使用时长($roleName)"

        // The elapsed milliseconds since the last resume are sent as the event value, converted to
        // Int.
        MobclickAgent.onEventValue(baseContext, "community_usetime", params3, courseTime.toInt())

    }

    override fun onRetry() {
        if (NetworkUtils2.isNetworkConnected(baseContext)){
            onProgress(0)
            // Retry repeats the first-page request that onResume makes, tagged 0 so the list is
            // replaced.
            presenter.requestTopics(0,10, bbsId,courseBbsId,userId,userRole,0)
        }else{
            ToastUtils2.showCenter(getString(R.string.community_nonetstr))
        }
    }

    override fun showTopics(list: MutableList<HomePageTopicsBean>?, type: Int) {
        // A null list leaves the current items unchanged.
        list?.let {
            // type 2 appends a loaded-more page, other types replace the list
            if (type == 2){
                adapter.addItems(it)
            }else{
                adapter.setItems(it)
            }
        }
    }

    override fun onError(error: Throwable?) {

    }

    override fun onResume() {
        super.onResume()
        // Timing restarts here so the next onPause measures only this visible span.
        startTime = System.currentTimeMillis()
        // Each resume reloads the first page when online; offline, the list keeps what it already
        // shows and no message appears.
        if (NetworkUtils2.isNetworkConnected(baseContext)){
            loadTopics()
        }
    }
    private fun loadTopics(){
        presenter.requestTopics(0,10, bbsId,courseBbsId,userId,userRole,0)
    }

    override fun onQuestionClicked() {
    }

    override fun onPasteClicked() {
    }

    override fun onFabClicked() {
        CommunityNavigator.getInstance().openPostType0(
            baseContext,
            classId,
            bbsId,
            userId,
            userRole,
            classType,
            courseBbsId,
            skuId
        )
    }

    override fun onComplete() {
        // Only the refresh indicator is closed here; the load-more indicator is closed in
        // onResult.
        refreshLayout!!.finishRefresh()
    }

    override fun onResult(hasMore:Boolean) {
        if (hasMore){
            findViewById<ClassicsFooter>(R.id.footer_cell).setNoMoreData(hasMore)
        }
        // The load-more indicator is closed on every result, whatever hasMore is.
        refreshLayout!!.finishLoadMore()
    }

    override fun onException(errResult: BaseModel<*>?) {

    }
}
