/*
 * Hosts the error list fragment in a single frame. On first creation it copies the launching
 * Intent's extras, including the current error-list type, into the arguments of a new
 * QbankErrorListFragment. After the activity is recreated, it reuses the fragment that the
 * FragmentManager restored under fragmentTag instead of building another. The lifecycle overrides
 * only add NBS instrumentation around the superclass calls.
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

/**
 * 错题列表界面
 */
@NBSInstrumented
class QbankErrorListActivity : QbankBaseActivity() {

    /**
     * Holds either the restored fragment or a fresh one, and is non-null once onCreate has passed
     * the lookup block.
     */
    private var listFragment: Fragment? = null
    private val fragmentTag = "ERROR_LIST_FRAGMENT_TAG"

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(this.javaClass.name)
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_qbank_list_frame)

        // After a recreation, the manager already holds the fragment under this tag, so its
        // arguments are not rebuilt and keep their first values.
        listFragment = supportFragmentManager.findFragmentByTag(fragmentTag)
        if (listFragment == null){
            val data = Bundle()
            data.putString("QBANK_PRIMARY_KEY", intent.getStringExtra("QBANK_PRIMARY_KEY"))
            // The type string is forwarded unchanged, and is null when the Intent lacks it.
            data.putString("QBANK_ERROR_LIST_CURRENT_TYPE", intent.getStringExtra("QBANK_ERROR_LIST_CURRENT_TYPE"))
            data.putBoolean("QBANK_IS_SHOW_LIST_TITLE", true)
            // A missing QBANK_PAPER_SOURCE extra arrives as -1. QBANK_IS_SHOW_LIST_TITLE is always
            // true from this screen.
            data.putInt("QBANK_PAPER_SOURCE", intent.getIntExtra("QBANK_PAPER_SOURCE", -1))
            data.putSerializable("QBANK_CLASS_INFO", intent.getSerializableExtra("QBANK_CLASS_INFO"))

            listFragment = QbankErrorListFragment()
            listFragment!!.arguments = data
        }

        val ft = supportFragmentManager.beginTransaction()
        // The fragment is added only when the tag is absent, which stops a restored fragment from
        // being added twice. show runs in both cases.
        if (supportFragmentManager.findFragmentByTag(fragmentTag) == null){
            ft.add(R.id.list_frame_content, listFragment!!, fragmentTag)
        }
        ft.show(listFragment!!)
        ft.commit()

        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.javaClass.name)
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
