/*
 * Shows the user's expired system classes in a list. A data controller is built with three
 * callbacks, the view hooks bind the title bar, state layout and list, and initDataAfterView
 * starts the load. Results come back through dispatchList, which either fills the adapter or shows
 * an empty state. Tapping a row passes its ClassListBean to TormeVelFrameHelper, and the lifecycle
 * overrides wrap the superclass calls in instrumentation hooks.
 */
package com.evdanix.cyleria.ui.home

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evdanix.cyleria.R
import com.evdanix.cyleria.ui.home.adapter.ClassListNewAdapter
import com.evdanix.cyleria.ui.mycertificate.bean.OnItemClickListener
import com.evdanix.module_frame.cyleria.TormeVelFrameHelper
import com.evdanix.module_frame.cyleria.ClassListBean
import com.evdanix.tool_core.base.DActivity
import com.evdanix.tool_core.view.ProgressFrameLayout
import com.evdanix.tool_core.view.TitleView
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import app.helper.StringUtils2
import presenter.LearnRankingAdapter

@NBSInstrumented
class PastClassesActivity : DActivity(), OnItemClickListener<Any> {
    private var titleView: TitleView? = null
    /**
     * Other classes can read this, but only findView assigns it.
     */
    var progressLayout: ProgressFrameLayout? = null
        private set
    private var recyclerView: RecyclerView? = null
    /**
     * The callbacks given to it reach the views only through these nullable fields, so a callback
     * that fires before findView has set them does nothing.
     */
    private var dataController: LearnRankingAdapter? = null
    private var adapter: ClassListNewAdapter? = null

    override fun initDataBeforeView() {
        // shows loading, shows content, then fills the list
        dataController = LearnRankingAdapter(
            { progressLayout?.showLoading() },
            { progressLayout?.showContent() },
            { list -> dispatchList(list) }
        )
    }

    /**
     * The adapter is created on the first non-empty result and then reused. Later results replace
     * its backing list in place and trigger a full rebind, so the RecyclerView keeps the same
     * adapter instance.
     */
    private fun dispatchList(list: List<ClassListBean>?) {
        if (StringUtils2.isNotEmpty(list)) {
            if (adapter == null) {
                adapter = ClassListNewAdapter(this, list, true, this, null, null)
                recyclerView?.adapter = adapter
            } else {
                adapter?.getmDataArrayList()?.clear()
                // The !! relies on the isNotEmpty check above having excluded a null list.
                adapter?.getmDataArrayList()?.addAll(list!!)
                adapter?.notifyDataSetChanged()
            }
        } else {
            // An empty or null result switches the state layout to its empty view and leaves any
            // existing adapter untouched.
            progressLayout?.showEmpty(R.drawable.ai_v510_ic_def_empty, "暂无过期系统班", "", null)
        }
    }

    override fun getCreateViewLayoutId(): Int = R.layout.ai_activity_past_class_list

    override fun findView(view: View?, bundle: Bundle?) {
        titleView = FBIA(R.id.title_view) as TitleView?
        progressLayout = FBIA(R.id.state_past_class) as ProgressFrameLayout?
        recyclerView = FBIA(R.id.rlv_course_home) as RecyclerView?
    }

    override fun initView(view: View?, bundle: Bundle?) {
        titleView?.setTitleText("过期系统班", 18, R.color.cl_333333)
            ?.setLeftImageView(R.drawable.tc_v3_0_title_back_img_black, object : TitleView.OnClickListener {
                override fun onClick(view: View) {
                    NBSActionInstrumentation.onClickEventEnter(view, this)
                    finish()
                    NBSActionInstrumentation.onClickEventExit()
                }
            })

        recyclerView?.layoutManager = LinearLayoutManager(this)
        // With no item animator, the full rebind after notifyDataSetChanged redraws rows without
        // change animations.
        recyclerView?.itemAnimator = null
    }

    /**
     * Plain view clicks do nothing beyond the instrumentation enter and exit pair.
     */
    override fun onClick(view: View?) {
        NBSActionInstrumentation.onClickEventEnter(view, this)
        NBSActionInstrumentation.onClickEventExit()
    }

    /**
     * Only ClassListBean items navigate. dataType and itemPosition are ignored, and any other item
     * type is dropped silently.
     */
    override fun OnItemClick(dataType: Int, itemData: Any?, itemPosition: Int) {
        if (itemData is ClassListBean) {
            TormeVelFrameHelper.jumpSysCourseHomeActivity(itemData)
        }
    }

    override fun initListener() {}

    override fun initDataAfterView() {
        // If dataController is still null, nothing is loaded.
        dataController?.loadData()
    }

    override fun onCreate(bundle: Bundle?) {
        // Tracing starts before super.onCreate, so the measured span includes the superclass
        // setup.
        NBSTraceEngine.startTracing(PastClassesActivity::class.java.name)
        super.onCreate(bundle)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, PastClassesActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        // Each begin and end pair brackets the superclass call, so the instrumentation times just
        // that step.
        NBSAppInstrumentation.activityRestartBeginIns(PastClassesActivity::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(PastClassesActivity::class.java.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        // Start and stop are reported to the state monitor before the superclass call. Only start
        // also records an end mark after it.
        NBSApplicationStateMonitor.getInstance().activityStarted(PastClassesActivity::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(PastClassesActivity::class.java.name)
        super.onStop()
    }
}
