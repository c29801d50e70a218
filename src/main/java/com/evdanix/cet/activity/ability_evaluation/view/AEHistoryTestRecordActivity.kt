/*
 * Shows a user's past ability evaluation test records in a vertical list. start() puts the record
 * list into the intent as a serializable extra under "history_test_record_list", and onCreate
 * reads it back under the same key. onCreate builds the adapter from that list and gives the same
 * list to the click listener, so a clicked position points to the record shown in that row. The
 * lifecycle overrides place the tracing calls around the matching super calls.
 */
package com.evdanix.cet.activity.ability_evaluation.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evdanix.cet.R
import com.evdanix.cet.activity.LchiBaseActivity
import com.evdanix.cet.entity.AbilityEvalutionHome
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine

/**
 * @Description 测评中心历史测试纪录Activity
 */
@NBSInstrumented
class AEHistoryTestRecordActivity : LchiBaseActivity() {

    companion object {

        /**
         * 启动当前activity
         */
        fun start(context: Context, historyTestRecordList: ArrayList<AbilityEvalutionHome.UserPapersBean>) {
            val intent = Intent(context, AEHistoryTestRecordActivity::class.java)
            intent.putExtra("history_test_record_list", historyTestRecordList)
            // A context that is not an Activity has no task for the new activity to join, which is
            // why the flag below is needed.
            if (context !is Activity) {
                //必须设置FLAG_ACTIVITY_NEW_TASK
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }


    override fun isAutoSizeEnabled(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts before super.onCreate and ends with activityCreateEndIns at the end of
        // this method, so the timed span includes layout inflation and list setup.
        NBSTraceEngine.startTracing(AEHistoryTestRecordActivity::class.java.name)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.cet_activity_ability_evalution_history_record)

        findViewById<View>(R.id.cet_action_bar_back_btn_layout)
                .setOnClickListener(View.OnClickListener { view -> onBackClicked(view) })
        val historytRecordListRv = findViewById<RecyclerView>(R.id.histoty_list_rv)
        historytRecordListRv.layoutManager = LinearLayoutManager(applicationContext)
        val intent = intent
        if (intent != null) {
            // If the extra is missing, no adapter is attached, so the list stays empty but the
            // back button still works.
            val userPaperList = intent.getSerializableExtra("history_test_record_list")
            if (userPaperList != null) {
                // The cast assumes the extra was stored by start(), which always writes an
                // ArrayList of UserPapersBean under this key.
                val userPaperList = userPaperList as ArrayList<AbilityEvalutionHome.UserPapersBean>
                val aEHistorytListAdpter = AEHistoryTestListAdapter(userPaperList)
                historytRecordListRv.adapter = aEHistorytListAdpter
                // The listener looks up records by adapter position, so it must get the same list
                // the adapter shows.
                aEHistorytListAdpter.onItemClickListener = RecordItemClickListener(userPaperList, this)
            }
        }
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, AEHistoryTestRecordActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    public override fun onRestart() {
        // Begin and end calls wrap super.onRestart so the instrumentation times only the base
        // class's work.
        NBSAppInstrumentation.activityRestartBeginIns(AEHistoryTestRecordActivity::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    public override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(AEHistoryTestRecordActivity::class.java.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    public override fun onStart() {
        // The state monitor is told about the start and the stop before the base class handles
        // them.
        NBSApplicationStateMonitor.getInstance().activityStarted(AEHistoryTestRecordActivity::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    public override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(AEHistoryTestRecordActivity::class.java.name)
        super.onStop()
    }

    /**
     * 点击了返回按钮
     */
    private fun onBackClicked(view: View) {
        finish()
    }
}
