/*
 * Shows a paged list of community topics under the community_solutiontitle heading. Topics are
 * loaded through TopicsPresenter, which reports back through the HomePageTopicsView callbacks,
 * while the activity handles item taps itself. The page counter is shared by the request methods
 * and showHomePageTopics. Full reloads reset it to 1, and load-more asks for page + 1, with the
 * counter advancing only when an appended batch arrives. Each pause reports time on screen since
 * the last resume as an analytics event.
 */
package com.evdanix.community.ui.solution.view

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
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
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import app.util2.NetworkUtils2
import app.topics.TopicsPresenter
import app.homepage.view.HomePageTopicsView

class SolutionActivity : CellActivity(), HomePageTopicsView, BaseRecyclerAdapter.OnItemClickListener2 {

    /**
     * Number of the last page merged into the list. It starts at 1, is reset by requestPage and is
     * raised once per appended batch in showHomePageTopics.
     */
    private var page: Int = 1
    /**
     * Load type 2 appends and raises page, for example from 2 to 3. Other types replace the list
     * and leave page alone, and a null list changes neither the items nor page.
     */
    override fun showHomePageTopics(list: List<HomePageTopicsBean>?, loadType: Int) {
        if (list != null) {
            when (loadType) {
                2 -> {
                    page++
                    topicsAdapter.addItems(list)
                }
                else -> {
                    topicsAdapter.setItems(list)
                }
            }
        }
    }

    /**
     * A true result puts the footer into its no-more-data state; either way the running load-more
     * animation is closed.
     */
    override fun onResult(result: Boolean) {
        if (result) {
            findViewById<ClassicsFooter>(R.id.footer_cell).setNoMoreData(result)
        }
        refreshLayout!!.finishLoadMore()
    }

    /**
     * This is lateinit and is set in initDataBeforeView, so the listeners and load methods depend
     * on that having run first.
     */
    private lateinit var presenter: TopicsPresenter
    private lateinit var topicsAdapter: CommunityListAdapter
    /**
     * Wall-clock milliseconds of the latest creation or resume, used by onPause to measure time on
     * screen.
     */
    private var startTime:Long = 0

    override fun initDataBeforeView() {
        super.initDataBeforeView()
        presenter = TopicsPresenter(baseContext, this)
        startTime = System.currentTimeMillis()
    }

    override fun initView(v: View?, savedInstanceState: Bundle?) {
        super.initView(v, savedInstanceState)
        titleView!!.setBgColor(R.color.white).setMiddleTitle(getString(R.string.community_solutiontitle), R.color.cl_333)
                .setLeftIcon(R.drawable.community_arrow_back, 10, 17,
                        TitleView.OnTitleClickListener { finish() })

        topicsAdapter = CommunityListAdapter(this)
        val layoutManager = FullLinearLayoutManager(baseContext, LinearLayoutManager.VERTICAL, false)
        recyclerView!!.layoutManager = layoutManager
        recyclerView!!.adapter = topicsAdapter
    }

    override fun initListener() {
        super.initListener()
        // Taps go to this activity's own onItemClick, which opens the tapped topic.
        topicsAdapter.setOnItemClickListener(this)
        refreshLayout!!.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshlayout: RefreshLayout) {
                if (NetworkUtils2.isConnected(baseContext)) {
                    // Load type 1 makes showHomePageTopics replace the list with page 1.
                    requestPage(1)
                } else {
                    ToastUtils2.showCenter(getString(R.string.community_nonetstr))
                    // Offline no request is sent, so the refresh is closed here rather than in
                    // onComplete or onError.
                    refreshLayout!!.finishRefresh()
                }
            }
        })
        refreshLayout!!.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshlayout: RefreshLayout) {
                if (NetworkUtils2.isConnected(baseContext)) {
                    // Asks for the page after the counter, which advances only when that page
                    // arrives: after two load-mores from a fresh list the request asks for items
                    // 21–30 at 10 per page, and a failed load-more asks for the same page again.
                    presenter.loadTopics(page + 1, 10, bbsId, courseBbsId, userId, userRole, 2)
                } else {
                    ToastUtils2.showCenter(getString(R.string.community_nonetstr))
                    // Without network the load-more is closed and page is left unchanged.
                    refreshLayout!!.finishLoadMore()
                }
            }
        })
    }

    override fun initDataAfterView() {
        onProgress(0)
        // Progress is shown before presenter.loadCell is called with 0; onResume then replaces
        // this content with a network request for page 1.
        presenter.loadCell(0,bbsId, courseBbsId, userId)
    }

    override fun onResume() {
        super.onResume()
        startTime = System.currentTimeMillis()
        if (NetworkUtils2.isConnected(baseContext)) {
            // Every resume resets paging to page 1 with load type 0, replacing the list; offline,
            // the shown items and page stay as they are.
            requestPage(0)
        }
    }

    private fun requestPage(loadType: Int) {
        // a full reload starts again from the first page
        page = 1
        presenter.loadTopics(page, 10, bbsId, courseBbsId, userId, userRole, loadType)
    }

    override fun onProgress(state: Int) {
        super.onProgress(state)
    }

    override fun onComplete() {
        // Only the pull refresh ends here; load-more is closed by onResult, onError or the offline
        // branch.
        refreshLayout!!.finishRefresh()
    }

    override fun onError(e: Throwable?) {
        // A request that fails on the network ends the refresh or load-more it belongs to, so
        // the list can be pulled again.
        refreshLayout!!.finishRefresh()
        refreshLayout!!.finishLoadMore()
    }

    override fun onRetry() {
        if (NetworkUtils2.isConnected(baseContext)) {
            onProgress(0)
            // Retry shows progress and requests the current page with load type 0, so the result
            // replaces the list instead of appending.
            presenter.loadTopics(page, 10, bbsId, courseBbsId, userId, userRole,0)
        } else {
            ToastUtils2.showCenter(getString(R.string.community_nonetstr))
        }
    }


    override fun onItemClick(view: View?, position: Int) {
      // The item at the tapped position is cast to HomePageTopicsBean and its id is passed to the
      // detail screen.
      CommunityNavigator.getInstance().openPasteDetail(baseContext,(topicsAdapter.items[position] as HomePageTopicsBean).id)
    }

    override fun onPasteClicked() {

    }

    override fun onQuestionClicked() {
    }

    override fun onFabClicked() {
        // Role 1 opens the post composer; any other role value opens the question composer.
        if(userRole == 1){
            CommunityNavigator.getInstance().openPostType0(baseContext,classId, bbsId, userId, userRole, classType, courseBbsId, skuId)
        }else{
            CommunityNavigator.getInstance().openQuestionType0(baseContext,classId, bbsId, userId, userRole, classType, courseBbsId, skuId)
        }
    }

    override fun onException(baseModel: BaseModel<*>?) {

    }
    override fun onPause() {
        super.onPause()
        val endTime = System.currentTimeMillis()
        // Milliseconds since the last resume; for example, 45 s gives 45000. startTime is reset
        // in onResume, so each pause measures only the latest span.
        val resultTime = endTime-startTime
        val map = HashMap<String,String>()
        map["typeAndsku"] = "优解答使用时长($roleName)"+TormeVelFrameHelper.getInstance().getSkuNameById(skuId)
        map["sku"] = TormeVelFrameHelper.getInstance().getSkuNameById(skuId)
        map["type"] = "优解答使用时长($roleName)"
        // toInt keeps the duration exact up to Int.MAX_VALUE milliseconds, about 24.8 days; the
        // map carries the SKU name and a role-specific label.
        MobclickAgent.onEventValue(baseContext,"community_usetime",map,resultTime.toInt())
    }
}
