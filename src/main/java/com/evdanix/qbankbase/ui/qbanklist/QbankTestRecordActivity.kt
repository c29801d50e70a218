/*
 * Hosts a QbankTestRecordFragment in list_frame_content under a fixed tag, so that it is attached
 * only once. After the activity is recreated, the FragmentManager may already hold the fragment
 * under that tag, and onCreate then reuses it and skips the add. Otherwise onCreate builds a new
 * fragment with QBANK_IS_SHOW_LIST_TITLE set to true.
 */
package com.evdanix.qbankbase.ui.qbanklist

import android.os.Bundle
import android.view.KeyEvent

import androidx.fragment.app.Fragment

import com.evdanix.qbankbase.R
import com.evdanix.qbankbase.ui.base.QbankBaseActivity
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine

@NBSInstrumented
class QbankTestRecordActivity : QbankBaseActivity(){
    /**
     * Holds the fragment found by tag or created in onCreate; it is non-null by the time the
     * transaction is built.
     */
    private var fragment: Fragment? = null
    private val fragmentTag = "RECORD_LIST_FRAGMENT_TAG"
    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(this.javaClass.name)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_qbank_list_frame)
        // Finds an instance that the FragmentManager restored after a configuration change or
        // process restart.
        fragment = supportFragmentManager.findFragmentByTag(fragmentTag)
        if (fragment == null) {
            val bundle = Bundle()
            // Argument passed to the fragment under this key, set to true for this screen.
            bundle.putBoolean("QBANK_IS_SHOW_LIST_TITLE",true)
            fragment = QbankTestRecordFragment().apply {
                arguments=bundle
            }
        }
        val transaction = supportFragmentManager.beginTransaction()
        // The add happens only when the tag is absent, so a restored fragment is not attached a
        // second time to the same container.
        if (supportFragmentManager.findFragmentByTag(fragmentTag) == null) {
            transaction.add(
                R.id.list_frame_content,
                fragment!!,
                fragmentTag
            )
        }
        // show() applies to both the reused and the new fragment; commit() schedules the
        // transaction rather than running it at once.
        transaction.show(fragment!!)
        transaction.commit()
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode,this.javaClass.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.javaClass.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.javaClass.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.javaClass.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.javaClass.name)
        super.onStop()
    }


}
