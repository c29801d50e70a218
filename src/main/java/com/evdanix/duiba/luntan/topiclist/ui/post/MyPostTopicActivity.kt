/*
 * Shows the user's own posts by hosting one PostFragment inside a layout container, with a back
 * button and a fixed toolbar title. initViews first looks for a fragment already held by the
 * fragment manager under FRAGMENT_TAG, creates one only if none is found, and adds it only when it
 * is not attached yet. Each lifecycle override wraps its superclass call in NBS tracing calls: a
 * begin or notice call before super and an end call after it. initData and click do nothing.
 */
package com.evdanix.duiba.luntan.topiclist.ui.post

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.evdanix.duiba.melvavik_core.baseui.BaseActivity
import com.evdanix.duiba.melvavik_core.view.IconFontTextView
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.topiclist.ui.post.fragment.PostFragment
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine

@NBSInstrumented
class MyPostTopicActivity : BaseActivity() {

    override fun getLayoutId(): Int
        = R.layout.lt_activity_my_post
    /**
     * findViewById runs on first access, not at construction, when the activity has no views yet.
     */
    private val toolbar: Toolbar by lazy { findViewById<View>(R.id.toolbar) as Toolbar }
    /**
     * Null until initViews runs, and kept afterwards so the same fragment is reused.
     */
    private var postFragment: PostFragment? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts before super.onCreate, so the superclass's creation work falls inside the
        // trace that activityCreateEndIns closes.
        NBSTraceEngine.startTracing(MyPostTopicActivity::class.java!!.getName()!!)
        super.onCreate(savedInstanceState)
        NBSAppInstrumentation.activityCreateEndIns()
    }
    override fun initViews() {

        // A nullable cast, so if the layout lacks this view no back handler is set.
        val ivMineBack=findViewById<View>(R.id.wodehuodong_back)as IconFontTextView?

        ivMineBack?.let { it.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // The enter and exit calls bracket finish(), the back button's only action.
                NBSActionInstrumentation.onClickEventEnter(v, this as View.OnClickListener)
                finish()
                NBSActionInstrumentation.onClickEventExit()
            }
        }) }

        val toolbarTitle = findViewById<View>(R.id.toolbarTitle) as TextView
        toolbarTitle!!.text = "我的帖子"
        if (postFragment == null) {
            // After the activity is recreated, the fragment manager may already hold the fragment
            // under FRAGMENT_TAG, and reusing it avoids a second instance.
            postFragment = supportFragmentManager.findFragmentByTag(FRAGMENT_TAG) as? PostFragment
        }
        if (postFragment == null) {
            postFragment = PostFragment()
        }
        // An empty Bundle is set as the arguments each time, so the fragment gets no values from
        // here.
        val bundle = Bundle()
        postFragment?.arguments = bundle
        // The fragment is added only when it is not already attached, so a restored one is not
        // added again under the same tag.
        if (!postFragment!!.isAdded) {
            // commit() schedules the transaction rather than running it at once.
            supportFragmentManager.beginTransaction()
                    .add(R.id.activity_mine_post_container_fl, postFragment!!, FRAGMENT_TAG)
                    .commit()
        }
    }

    override fun initData() {
    }

    override fun click(view: View) {}


    companion object {

        /**
         * The simple name, a dot and the full class name, giving
         * MyPostTopicActivity.com.evdanix.duiba.luntan.topiclist.ui.post.fragment.PostFragment.
         * The lookup and the add in initViews must use this same value.
         */
        private val FRAGMENT_TAG = MyPostTopicActivity::class.java!!.getSimpleName() + "." + PostFragment::class.java.getName()
    }



    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Reports the key code, then returns whatever the superclass returns.
        NBSActionInstrumentation.onKeyDownAction(keyCode, MyPostTopicActivity::class.java!!.getName())
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(MyPostTopicActivity::class.java!!.getName())
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(MyPostTopicActivity::class.java!!.getName())
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        // The start notice goes before super.onStart, and activityStartEndIns follows it.
        NBSApplicationStateMonitor.getInstance().activityStarted(MyPostTopicActivity::class.java!!.getName())
        super.onStart()

        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        // The stop notice is sent before super.onStop, and no end call follows.
        NBSApplicationStateMonitor.getInstance().activityStopped(MyPostTopicActivity::class.java!!.getName())
        super.onStop()
    }
}
