/*
 * Hosts one ForumHomeFragment in the layout's root container and reports each lifecycle step to
 * the NBS tracing agent. On creation it first looks for a fragment restored under its class-name
 * tag and adds a new one only if none is found, so recreating the activity never stacks a second
 * copy. Each lifecycle override brackets its super call with begin and end instrumentation calls.
 * A refresh request closes the activity.
 */
package com.evdanix.duiba.luntan.forumhome

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import com.evdanix.duiba.melvavik_core.baseui.BaseActivity
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.forumhome.view.ForumHomeFragment
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import common.refresh.Refreshable

/**
 * 论坛首页Activity
 */
@NBSInstrumented
class ForumHomeActivity : BaseActivity(), Refreshable {
    /**
     * onCreate uses this tag both to add the fragment and to look it up after a restore, so both
     * steps must use the same value.
     */
    private val fragmentTag = ForumHomeFragment::class.java.name
    override fun getLayoutId(): Int {
        return R.layout.lt_activity_forum_home
    }

    override fun initViews() {

    }

    override fun initData() {

    }

    /**
     * Refresh does not reload content; it ends the activity.
     */
    override fun refresh() {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts before super.onCreate so the base-class setup falls inside the span that
        // activityCreateEndIns ends below.
        NBSTraceEngine.startTracing(javaClass.name)
        super.onCreate(savedInstanceState)
        var forumFragment : ForumHomeFragment? = null
        if (savedInstanceState != null){
            // The fragment can already exist only after a restore; the nullable cast yields null
            // when nothing is stored under the tag.
            forumFragment =  supportFragmentManager.findFragmentByTag(fragmentTag) as ForumHomeFragment?
        }
        // Only add a new fragment when none was restored from the saved state
        if (forumFragment == null){
            forumFragment = ForumHomeFragment()
            supportFragmentManager.beginTransaction().add(R.id.lt_forum_home_activity_root_view,forumFragment,fragmentTag).commit()
        }
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onDestroy() {
        super.onDestroy()

    }

    override fun click(v: View) {

    }


    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, javaClass.name)
        return  super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        // Begin and end calls wrap super so the agent measures just the framework callback; the
        // other lifecycle overrides follow the same order.
        NBSAppInstrumentation.activityRestartBeginIns(javaClass.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(javaClass.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(javaClass.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(javaClass.name)
        super.onStop()
    }
}
