/*
 * Shows a list of community topics under the community_queanswertitle heading, fetched by
 * HomePageTopicsPresenter, which reports back to this activity as its HomePageTopicsView.
 * initDataAfterView first fills the list from cache. onResume and pull-to-refresh then request the
 * first batch with timestamp 0 and replace the items. Load-more instead passes the presenter's
 * lastUpdateTime and appends what arrives. Each pause reports the time spent on screen since the
 * last resume as an analytics event.
 */
package com.evdanix.community.ui.queanswer.view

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
import community.homepage2.HomePageTopicsPresenter
import homepageview.HomePageTopicsView
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import app.util2.NetworkUtils2
import app.helper.StringUtils2

class QuestionAnswerActivity : CellActivity(), HomePageTopicsView {
    /**
     * A true result puts the footer into its no-more-data state; either way the running load-more
     * animation is closed here.
     */
    override fun onResult(result: Boolean) {
        if (result) {
            findViewById<ClassicsFooter>(R.id.footer_cell).setNoMoreData(result)
        }
        refreshLayout!!.finishLoadMore()
    }

    /**
     * This is lateinit and is set in initDataBeforeView, so every listener and load method below
     * relies on that having run first.
     */
    private lateinit var presenter: HomePageTopicsPresenter
    private lateinit var topicsAdapter: CommunityListAdapter
    /**
     * Wall-clock milliseconds of the latest creation or resume; onPause subtracts it to measure
     * time on screen.
     */
    private var startTime:Long = 0

    override fun initDataBeforeView() {
        super.initDataBeforeView()
        presenter = HomePageTopicsPresenter(baseContext, this)
        startTime = System.currentTimeMillis()
    }

    override fun initView(v: View?, savedInstanceState: Bundle?) {
        super.initView(v, savedInstanceState)
        //公共
        titleView!!.setBgColor(R.color.white).setMiddleTitle(getString(R.string.community_queanswertitle), R.color.cl_333)
                .setLeftIcon(R.drawable.community_arrow_back, 10, 17,
                        TitleView.OnTitleClickListener { finish() })

        topicsAdapter = CommunityListAdapter(this)
        val layoutManager = FullLinearLayoutManager(baseContext, LinearLayoutManager.VERTICAL, false)
        recyclerView!!.layoutManager = layoutManager
        recyclerView!!.adapter = topicsAdapter
    }

    override fun initListener() {
        super.initListener()
        topicsAdapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener2 {
            override fun onItemClick(view: View?, position: Int) {
                // The position is checked against the current item count before the cast and
                // navigation, so a tap at a position past the end of the list opens nothing.
                if(StringUtils2.isNotEmpty(topicsAdapter.items)){
                    if (topicsAdapter.items.size > position) {
                        CommunityNavigator.getInstance().openPasteDetail(baseContext, (topicsAdapter.items[position] as HomePageTopicsBean).id)
                    }
                }
            }
        })

        refreshLayout!!.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshlayout: RefreshLayout) {
                if (NetworkUtils2.isConnected(baseContext)) {
                    // Load type 1 is neither 2 nor handled specially, so onDataLoaded replaces the
                    // list with the fresh first batch.
                    requestPage(1)
                } else {
                    ToastUtils2.showCenter(getString(R.string.community_nonetstr))
                    // No request is sent offline, so onComplete will not close the refresh; it is
                    // closed here instead.
                    refreshLayout!!.finishRefresh()
                }
            }
        })
        refreshLayout!!.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshlayout: RefreshLayout) {
                if (NetworkUtils2.isConnected(baseContext)) {
                    // Paging is by time rather than page number: the presenter's lastUpdateTime
                    // marks where the next 10 start, and load type 2 makes onDataLoaded append
                    // them.
                    presenter.loadHomePageTopics(presenter.lastUpdateTime, 10, bbsId, courseBbsId, userId, userRole, 2)
                } else {
                    ToastUtils2.showCenter(getString(R.string.community_nonetstr))
                    refreshLayout!!.finishLoadMore()
                }
            }
        })
    }

    override fun initDataAfterView() {
        onProgress(0)
        // The cached content is shown first; onResume follows with a network request that replaces
        // it.
        presenter.loadFromCache(0, bbsId, courseBbsId, userId)
    }

    override fun onResume() {
        super.onResume()
        startTime = System.currentTimeMillis()
        if (NetworkUtils2.isConnected(baseContext)) {
            // Every return to the screen reloads the first batch with type 0, replacing the list;
            // offline, the shown items stay as they are.
            requestPage(0)
        }
    }

    private fun requestPage(loadType: Int) {
        // A timestamp of 0 asks for the newest 10 topics rather than topics before an earlier
        // point.
        presenter.loadHomePageTopics(0, 10, bbsId, courseBbsId, userId, userRole, loadType)
    }

    override fun onProgress(state: Int) {
        super.onProgress(state)
    }

    override fun onException(model: BaseModel<*>?) {
    }

    override fun onError(throwable: Throwable?) {
    }

    override fun onComplete() {
        // Only the pull refresh is ended here; load-more is closed in onResult or the offline
        // branch.
        refreshLayout!!.finishRefresh()
    }

    override fun onRetry() {
        if (NetworkUtils2.isConnected(baseContext)) {
            onProgress(0)
            // Same request as requestPage(0), but a progress state is shown first.
            presenter.loadHomePageTopics(0, 10, bbsId, courseBbsId, userId, userRole, 0)
        } else {
            ToastUtils2.showCenter(getString(R.string.community_nonetstr))
        }
    }

    /**
     * Load type 2 appends and any other type, such as 0 or 1, replaces; a null list leaves the
     * adapter untouched.
     */
    override fun onDataLoaded(list: List<HomePageTopicsBean>?, loadType: Int) {
        if(list!=null){
            when (loadType) {
                2 -> {
                    topicsAdapter.addItems(list)
                }
                else -> {
                    topicsAdapter.setItems(list)
                }
            }
        }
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


    override fun onPause() {
        super.onPause()
        val endTime = System.currentTimeMillis()
        // Elapsed milliseconds since the last resume; for example, 90 s on screen reports
        // 90000. startTime is reset in onResume, so every pause reports only the latest span.
        val resultTime = endTime-startTime
        val map = HashMap<String, String>()
        map["typeAndsku"] = "新问答使用时长($roleName)"+TormeVelFrameHelper.getInstance().getSkuNameById(skuId)
        map["sku"] = TormeVelFrameHelper.getInstance().getSkuNameById(skuId)
        map["type"] = "新问答使用时长($roleName)"
        // toInt keeps the duration exact up to Int.MAX_VALUE milliseconds, about 24.8 days; the
        // map carries the SKU name and a role-specific label.
        MobclickAgent.onEventValue(baseContext,"community_usetime",map,resultTime.toInt())
    }


}
