/*
 * Lists the question groups of the paper held by QbankDataManager as an answer card and ties the
 * screen to the CountdownTimer instance. onCreate binds the views and, through initViews and
 * loadPaper, reads mode, state and tika type from the intent, so they are set before onResume
 * starts the timer with them; onPause stops it again. The screen signals other screens only
 * through sticky EventAnswerResult posts on the default EventBus: code 2 from the again button and
 * code 3 when the timer reports time up.
 */
package com.evdanix.qbankbase.ui.answer

import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evdanix.qbankbase.R
import com.evdanix.qbankbase.adpater.QbankAnswerCardAdapter
import com.evdanix.qbankbase.bean.TitleGroup
import com.evdanix.qbankbase.bean.TitlesReport
import com.evdanix.qbankbase.bean.TitlesStatistic
import com.evdanix.qbankbase.bean.event.EventAnswerResult
import com.evdanix.qbankbase.common.CountdownTimer
import com.evdanix.qbankbase.common.QbankDataManager
import com.evdanix.qbankbase.ui.answer.presenter.AnswerCardPresenter
import com.evdanix.qbankbase.ui.answer.contract.AnswerContract
import com.evdanix.qbankbase.ui.base.QbankBaseActivity
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine

import org.greenrobot.eventbus.EventBus

/**
 * Shows the answer card for the paper held by QbankDataManager and keeps the shared CountdownTimer
 * running only while this screen is in the foreground.
 */
@NBSInstrumented
class QbankAnswerCardActivity : QbankBaseActivity(), AnswerContract.CardView {
    private var context: Context? = null
    private var recyclerView: RecyclerView? = null
    private var againButton: Button? = null
    private var scoreTextView: TextView? = null
    private var scoreHintView: TextView? = null
    var back_report: View? = null
    private var presenter: AnswerCardPresenter? = null
    private var paperMode: Int? = null
    private var paperState: Int? = null
    private var tikaType: Int? = null
    /**
     * Comes from CountdownTimer.getInstance() and is not created here, so the start in onResume
     * and the stop in onPause act on whatever instance that call returns.
     */
    private val timer = CountdownTimer.getInstance()

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(javaClass.name)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.qbank_activity_answer_card)
        // initViews ends in loadPaper, which fills paperMode, paperState and tikaType; they must
        // be set here because onResume and the adapters unwrap them with !!.
        initViews()
        // The presenter is built after initViews, so the context it receives is already this
        // activity.
        presenter = AnswerCardPresenter(this,context)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(javaClass.name)
        super.onResume()
        // Runs on every return to the foreground; a missing extra arrives as 0, so the timer gets
        // 0 and never null.
        timer.start(paperMode!!,paperState!!)
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onPause() {
        super.onPause()
        // Stopping on each pause means the countdown only advances while this card is on screen.
        timer.stop()
    }

    fun initViews() {
        context = this
        recyclerView = findViewById<View>(R.id.report_listview) as RecyclerView
        againButton = findViewById<View>(R.id.lianxiAgain) as Button
        scoreHintView = findViewById<View>(R.id.pjnottext) as TextView
        scoreTextView = findViewById<View>(R.id.pjtext) as TextView
        back_report = findViewById<View>(R.id.qbank_answer_card_back) as View
        back_report!!.setOnClickListener {
            finish()
        }

        // TimeUpListener is an object with no fields, so registering it keeps no reference to this
        // activity after it finishes.
        timer.setSessionListener(TimeUpListener)

        // Only a state of exactly 100 hides the again button; any other value, including a missing
        // extra read as 0, leaves it shown.
        if (intent.getIntExtra("QBANK_PAPER_STATE", 0) == 100) {
            againButton!!.visibility = View.GONE
        }
        // A sticky post stays on the bus after this screen finishes, so a subscriber that
        // registers later still receives code 2.
        againButton!!.setOnClickListener {
            val eventAnswerResult = EventAnswerResult()
            eventAnswerResult.eventCode = 2
            EventBus.getDefault().postSticky(eventAnswerResult)
            finish()
        }
        loadPaper()
    }

    fun loadPaper() {
        // Each extra falls back to 0 when absent, which keeps the later !! unwraps from throwing.
        paperMode = intent.getIntExtra("QBANK_PAPER_MODE", 0)
        paperState = intent.getIntExtra("QBANK_PAPER_STATE", 0)
        tikaType = intent.getIntExtra("QBANK_TIKA_TYPE", 0)
        // Rows are built only when the paper has at least one title group; the groups are copied
        // into a new ArrayList for the adapter, and a null or empty list leaves the card without
        // an adapter.
        if (QbankDataManager.getInstance().paper != null) {
            val paper = QbankDataManager.getInstance().paper
            if (paper != null && paper.titleGroups != null && paper.titleGroups.size > 0) {
                val adapter = QbankAnswerCardAdapter(ArrayList(paper.titleGroups), this, tikaType!!)
                recyclerView!!.layoutManager = LinearLayoutManager(context)
                recyclerView!!.isFocusable
                recyclerView!!.isNestedScrollingEnabled
                recyclerView!!.adapter = adapter
            }
        } else {
            showError("试卷为空了～")
        }
    }

    override fun showStatistic(statistic: TitlesStatistic<TitleGroup>?, report: TitlesReport?) {
        // Swaps in an adapter built from the statistic's groups in place of the one from
        // loadPaper; a null or empty group list keeps the current rows.
        if (statistic != null && statistic.getAs() != null && statistic.getAs().size > 0) {
            val adapter = QbankAnswerCardAdapter(ArrayList(statistic.getAs()), this, tikaType!!)
            recyclerView!!.layoutManager = LinearLayoutManager(context)
            recyclerView!!.isFocusable
            recyclerView!!.isNestedScrollingEnabled
            recyclerView!!.adapter = adapter
        }
    }

    override fun showError(err: String?) {
    }

    override fun onLoadStart() {
    }

    override fun onLoadComplete() {
    }

    override fun onRefresh() {
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, javaClass.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(javaClass.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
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

    override fun onTimeout() {
    }


    /**
     * Posts code 3 as a sticky event so that a subscriber registering after the timer fires still
     * receives it.
     */
    private object TimeUpListener : CountdownTimer.SessionListener {
        override fun onTimeUp() {
            val eventAnswerResult = EventAnswerResult()
            eventAnswerResult.eventCode = 3
            EventBus.getDefault().postSticky(eventAnswerResult)
        }
    }
}
