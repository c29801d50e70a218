/*
 * Shows the report for a finished question paper. It reads the paper's identifiers from the
 * launching Intent, wires the header and bottom buttons, and asks AnswerCardPresenter to load the
 * report only when the network is available. The presenter answers through the
 * AnswerContract.CardView callbacks: showReport fills the RecyclerView and records paperNumber,
 * and hideBottomButtons removes the bottom bar. The check button opens QbankAnswerActivity in
 * report-analysis mode. The again button clears QbankDataManager, restarts the paper through
 * ReportLauncher and closes this screen. The lifecycle overrides only add tracing calls around the
 * superclass calls.
 */
package com.evdanix.qbankbase.ui.answer

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evdanix.library.duia_utils.NetworkUtils
import com.evdanix.qbankbase.R
import com.evdanix.qbankbase.adpater.QbankAnswerReportAdapter
import com.evdanix.qbankbase.bean.TitleGroup
import com.evdanix.qbankbase.bean.TitlesReport
import com.evdanix.qbankbase.bean.TitlesStatistic
import com.evdanix.qbankbase.launch.ReportLauncher
import com.evdanix.qbankbase.common.QbankDataManager
import com.evdanix.qbankbase.ui.answer.contract.AnswerContract
import com.evdanix.qbankbase.ui.answer.presenter.AnswerCardPresenter
import com.evdanix.qbankbase.ui.base.QbankBaseActivity
import com.jakewharton.rxbinding2.view.RxView
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.umeng.analytics.MobclickAgent
import io.reactivex.Observer
import qbank3.ShareHelper2
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * 解析问卷列表
 */
@NBSInstrumented
class QbankAnswerReportActivity : QbankBaseActivity(), View.OnClickListener, AnswerContract.CardView {

    /**
     * Created in initView. Its titlesReport supplies the paper name when the again button
     * relaunches the paper.
     */
    var presenter: AnswerCardPresenter? = null          //展示做题情况
    var context: Context? = null


    /**
     * Read from the Intent, then used as QBANK_PRIMARY_KEY for the check screen and passed to
     * every loadData call.
     */
    var userPaperNumber: String? = null
    /**
     * Not read from the Intent. It is set only in showReport from the loaded statistic, so it
     * stays null until a report arrives; the again button passes it on as it stands.
     */
    var paperNumber: String? = null
    /**
     * These fields come from Intent extras that default to 0 when absent. Once initView has run
     * they are non-null, which the later `!!` reads depend on.
     */
    var paperType: Int? = null
    var mokaoUnique: Int? = null
    var paperSource: Int? = null
    var chapterType: Int? = null
    var examId: Long? = null
    var topicId: Long? = null
    var classId: Int? = null

    var back_report: View? = null
    var lianxiAgainLine: View? = null
    var shareView: ImageView? = null
    var toCheckButton: Button? = null
    var titleView: TextView? = null
    var lianxiAgainButton: Button? = null
    var bottomLayout: LinearLayout? = null
    var noNetworkLayout: RelativeLayout? = null
    private var adapter: QbankAnswerReportAdapter? = null
    var recyclerView: RecyclerView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(javaClass.name)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.qbank_activity_answer_report)
        context = this
        initView()
        NBSAppInstrumentation.activityCreateEndIns()
    }

    fun initView() {
        // Extras are read before any listener or title branch runs, because all of them read these
        // fields.
        examId = intent.getLongExtra("QBANK_EXAM_ID", 0)
        classId = intent.getIntExtra("QBANK_CLASS_ID", 0)
        userPaperNumber = intent.getStringExtra("QBANK_USERPAPERNUMBER")
        paperType = intent.getIntExtra("QBANK_PAPERTYPE", 0)
        mokaoUnique = intent.getIntExtra("QBANK_MOKAOUNIQUE", 0)
        paperSource = intent.getIntExtra("QBANK_PAPER_SOURCE", 0)
        chapterType = intent.getIntExtra("QBANK_CHAPTER_TYPE", 0)
        topicId = intent.getLongExtra("QBANK_TOPIC_ID", 0)

        // The presenter gets this activity as its CardView, so showReport and hideBottomButtons
        // are invoked from there.
        presenter = AnswerCardPresenter(this, context)
        recyclerView = findViewById<View>(R.id.report_listview) as RecyclerView
        noNetworkLayout = findViewById<View>(R.id.renonetreport) as RelativeLayout
        back_report = findViewById<View>(R.id.qbank_report_back) as View
        titleView = findViewById<View>(R.id.report_title) as TextView
        shareView = findViewById<View>(R.id.share_report) as ImageView
        lianxiAgainLine = findViewById<View>(R.id.lianxiAgainLine) as View
        toCheckButton = findViewById<View>(R.id.toCheck) as Button
        lianxiAgainButton = findViewById<View>(R.id.lianxiAgain) as Button
        bottomLayout = findViewById<View>(R.id.bottombtn) as LinearLayout

        /**
         * 返回
         */
        back_report!!.setOnClickListener(object :View.OnClickListener{override fun onClick(v: View?) {
            NBSActionInstrumentation.onClickEventEnter(v, this)

            finish()
            NBSActionInstrumentation.onClickEventExit() }})
        /**
         * 去检查做错的题
         */
        toCheckButton!!.setOnClickListener(object :View.OnClickListener{override fun onClick(v: View?) {
            NBSActionInstrumentation.onClickEventEnter(v, this)
            val toCheckWrong: Intent
            toCheckWrong = Intent(this@QbankAnswerReportActivity, QbankAnswerActivity::class.java)
            // paperSource is always forwarded, but the other ids depend on it: source 3 adds class
            // id, 9 adds exam id, 12 adds both exam id and topic id, and 5 adds chapter type.
            toCheckWrong.putExtra("QBANK_PAPER_SOURCE", paperSource!!)
            toCheckWrong.putExtra("QBANK_PRIMARY_KEY", userPaperNumber)
            toCheckWrong.putExtra("QBANK_IS_REPORT_ANALYSIS", true)
            if (paperSource == 3) {
                toCheckWrong.putExtra("QBANK_CLASS_ID", classId!!)
            }
            if (paperSource == 9 ||
                    paperSource == 12) {
                toCheckWrong.putExtra("QBANK_EXAM_ID", examId!!)
            }
            if (paperSource == 12) {
                toCheckWrong.putExtra("QBANK_TOPIC_ID", topicId!!)
            }
            if (paperSource == 5) {
                toCheckWrong.putExtra("QBANK_CHAPTER_TYPE", chapterType!!)
            }
            startActivity(toCheckWrong)
            NBSActionInstrumentation.onClickEventExit() }})

        // throttleFirst lets only the first tap in each 3-second window through. For example, taps
        // at 0 s, 1 s and 3.5 s share twice, at 0 s and 3.5 s.
        RxView.clicks(shareView!!).throttleFirst(3, TimeUnit.SECONDS).subscribe(object :Observer<Any> {

            override fun onSubscribe(d: Disposable) {
            }

            override fun onNext(o: Any) {
                // Logs an analytics event before opening the share flow with the report share
                // source key.
                MobclickAgent.onEvent(context, "qbank_report_share")
                ShareHelper2.getInstance().share(this@QbankAnswerReportActivity, "SHARE_SOURCE_QBANK_REPORT")

            }

            override fun onError(e: Throwable) {

            }

            override fun onComplete() {

            }
        })
        /**
         * 再来一次
         */
        lianxiAgainButton!!.setOnClickListener(object :View.OnClickListener{override fun onClick(v: View?) {
            NBSActionInstrumentation.onClickEventEnter(v, this)
            // Shared paper data is cleared first, so the new attempt starting at position 0 does
            // not reuse answers from the finished one.
            QbankDataManager.getInstance().clearData()
            // The launcher is keyed by paperSource, and every id is forwarded whatever the source,
            // unlike the check button. This reads presenter.titlesReport, which the presenter is
            // expected to have filled after a load.
            val builder = ReportLauncher(context, paperSource!!).setPosition(0)
            builder
                .setPaperName(presenter!!.titlesReport.paperName)
                .setPaperNumber(paperNumber)
                .setClassId(classId!!)
                .setExamId(examId!!)
                .setTopicId(topicId!!)
                .setChapterType(chapterType!!)
                .start()
            // Finishing removes the report from the back stack, so back from the new attempt does
            // not return here.
            finish()
            NBSActionInstrumentation.onClickEventExit()      }})
        // This is the retry path after an offline start. It does nothing while the network is
        // still unavailable. Otherwise it reissues the same loadData call as initView and hides
        // the offline layout.
        noNetworkLayout!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                NBSActionInstrumentation.onClickEventEnter(v, this)
                if (NetworkUtils.isNetworkAvailable(context)) {
                    presenter!!.loadData(this@QbankAnswerReportActivity, userPaperNumber, paperType!!, mokaoUnique!!, paperSource!!)
                    noNetworkLayout!!.visibility = View.GONE
                    shareView!!.visibility
                }
                NBSActionInstrumentation.onClickEventExit()
            }
        })

        // 按试卷来源设置标题，部分来源不显示“再来一次”
        if (paperSource == 2 ||
                paperSource == 15 ||
                paperSource == 1 ||
                paperSource == 8) {
            titleView!!.text = context!!.getResources().getString(R.string.qbank_correctwrong171)
        }
        // The title checks are independent ifs. Source 12 matches this branch, and also the next
        // one, which hides the again button. Sources in none of these lists keep the layout's
        // default title.
        if (paperSource == 5 || paperSource == 3 ||
                paperSource == 12) {
            titleView!!.text = context!!.getResources().getString(R.string.qbank_correctwrong172)
        }
        if (paperSource == 9 || paperSource == 12) {
            lianxiAgainLine!!.visibility = View.GONE
            lianxiAgainButton!!.visibility = View.GONE
        }

        // When offline, the method returns before loadData, so the list stays empty until the
        // no-network layout is tapped with the network back.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            noNetworkLayout!!.visibility = View.VISIBLE
            shareView!!.visibility
            showToast("请检查网络")

            return
        }
        presenter!!.loadData(this, userPaperNumber, paperType!!, mokaoUnique!!, paperSource!!)
    }

    override fun onClick(v: View?) {
        NBSActionInstrumentation.onClickEventEnter(v, this)
        when (v?.getId()) {
        }
        NBSActionInstrumentation.onClickEventExit()
    }

    /**
     * A presenter callback that hides the whole bottom bar, both buttons and the divider line.
     */
    override fun hideBottomButtons() {
        bottomLayout!!.visibility = View.GONE
    }

    /**
     * A null statistic only shows a failure toast, and the bottom bar keeps its current
     * visibility. Otherwise the bar is shown and the report is bound.
     */
    override fun showReport(statistic: TitlesStatistic<TitleGroup>?, report: TitlesReport) {
        if (statistic == null) {
            showToast("加载失败")
            return
        }
        bottomLayout!!.visibility = View.VISIBLE
        // This is stored for the again button, which passes it to ReportLauncher.
        paperNumber = statistic.paperNumber
        // The adapter receives paperSource and chapterType. Both are non-null because their extras
        // default to 0.
        adapter = QbankAnswerReportAdapter(statistic, report, paperSource!!, this, userPaperNumber, chapterType!!, getApplicationContext())

        recyclerView!!.layoutManager = LinearLayoutManager(this.context)
        recyclerView!!.isFocusable
        recyclerView!!.isNestedScrollingEnabled
        recyclerView!!.adapter = adapter
        // The listener scrolls the list back to the first item after every layout change of the
        // RecyclerView, not just the first one.
        recyclerView!!.addOnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom -> recyclerView!!.smoothScrollToPosition(0) }
    }


    /**
     * Records the key press for tracing, then defers to normal key handling.
     */
    override
    fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean{
        NBSActionInstrumentation.onKeyDownAction(keyCode, javaClass.getName())
        return super.onKeyDown(keyCode, event)
    }
    override
    fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(javaClass.getName())
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }
    override
    fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(javaClass.getName())
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    /**
     * The state monitor is told about start and stop before the superclass runs.
     */
    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(javaClass.getName())
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(javaClass.getName())
        super.onStop()
    }
}
