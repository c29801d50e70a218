/*
 * Shows the result report for a finished exam game and offers sharing, reviewing the answers and
 * playing again. initViews reads the paper identifiers from the launching Intent, wires the
 * buttons and asks AnswerCardPresenter to load the data. The presenter answers through the
 * AnswerContract.CardView callbacks: showReport fills the title, the share image and the list,
 * showError shows the no-network overlay, and hideBottomButtons hides the action bar. Loading is
 * requested in initViews when a connection exists and again in every onResume, so a connected
 * first launch asks twice. The NBS calls in the lifecycle methods only report timing to the
 * monitoring agent.
 */
package com.evdanix.qbankbase.ui.answer

import android.content.Context
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evdanix.library.duia_utils.NetworkUtils
import app.util.SpUtils as SharedPrefsUtils
import com.evdanix.qbankbase.R
import com.evdanix.qbankbase.adpater.QbankAnswerReportExamGameAdapter
import com.evdanix.qbankbase.bean.TitleGroup
import com.evdanix.qbankbase.bean.TitlesReport
import com.evdanix.qbankbase.bean.TitlesStatistic
import com.evdanix.qbankbase.common.QbankFeatureSwitch
import com.evdanix.qbankbase.common.share.MockRankListener
import com.evdanix.qbankbase.common.share.ReportShareView
import com.evdanix.qbankbase.common.share.ShareHelper
import com.evdanix.qbankbase.common.share.ToastUtil
import com.evdanix.qbankbase.launch.ReportLauncher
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

import java.util.concurrent.TimeUnit

@NBSInstrumented
class QbankAnswerReportExamGameActivity : QbankBaseActivity(), MockRankListener, AnswerContract.CardView {
    override fun onRefresh() {

    }

    /**
     * Created in initViews, so it is non-null once onCreate has run, which the !! reads in
     * onResume rely on.
     */
    var presenter: AnswerCardPresenter? = null
    var context: Context? = null
    var userPaperNumber: String? = null
    /**
     * Not an Intent extra: it stays null until showReport copies it from the statistic, and the
     * play-again launcher reads it.
     */
    var paperNumber: String? = null
    /**
     * These numeric fields come from Intent extras with 0 as the default, so they hold a value
     * even when the launcher omitted the extra.
     */
    var paperType: Int? = null
    var mokaoUnique: Int? = null
    var paperSource: Int? = null
    var mockType: Int? = null
    var examId: Long? = null

    var contestId: Long? = null
    var classifyId: String? = null

    var back_report: View? = null
    var shareReport: ImageView? = null
    var toCheck: View? = null
    var lianxiAgain: View? = null
    private var reportTitle: TextView? =null
    private var bottomButtons: LinearLayout? = null
    var noNetReport: RelativeLayout? = null
    private var adapter: QbankAnswerReportExamGameAdapter? = null
    private var listView: RecyclerView? = null
    var shareView: View? = null
    /**
     * Container that the share view is added to in showReport, so the view gets laid out and
     * ShareHelper can capture it as an image.
     */
    lateinit var shareViewContent: FrameLayout;
    lateinit var shareImgHelper: ShareHelper;
    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(this@QbankAnswerReportExamGameActivity.javaClass.name)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.qbank_activity_answer_exam_game_report)
        context = this
        // Built before initViews, although it is only used later by the share click in showReport.
        shareImgHelper = ShareHelper(context,this);
        initViews()
        NBSAppInstrumentation.activityCreateEndIns()
    }

    fun initViews() {
        shareViewContent = findViewById<FrameLayout>(R.id.share_view_content);
        examId = intent.getLongExtra("QBANK_EXAM_ID", 0)
        // String extras have no default, so this and classifyId are null when the launcher left
        // them out.
        userPaperNumber = intent.getStringExtra("QBANK_USERPAPERNUMBER")
        paperType = intent.getIntExtra("QBANK_PAPERTYPE", 0)
        mokaoUnique = intent.getIntExtra("QBANK_MOKAOUNIQUE", 0)
        paperSource = intent.getIntExtra("QBANK_PAPER_SOURCE", 0)
        contestId = intent.getLongExtra("QBANK_CONTEST_ID", 0)
        classifyId = intent.getStringExtra("QBANK_CLASSIFY_ID")
        mockType = intent.getIntExtra("qbank_mock_type", 0)
        presenter = AnswerCardPresenter(this, context)
        listView = findViewById<RecyclerView>(R.id.report_listview)
        noNetReport = findViewById<RelativeLayout>(R.id.renonetreport)
        back_report = findViewById(R.id.qbank_report_back)
        reportTitle = findViewById(R.id.report_title)
        shareReport = findViewById(R.id.share_report)
        toCheck = findViewById(R.id.toCheck)
        lianxiAgain = findViewById(R.id.lianxiAgain)
        bottomButtons = findViewById<LinearLayout>(R.id.bottombtn)
        back_report!!.setOnClickListener { finish() }
        // The share button stays in the layout but is hidden while the mock-share feature switch
        // is off.
        if (!QbankFeatureSwitch.QBANK_MOCK_SHARE.isOpen()) {
            shareReport!!.visibility = View.GONE
        }
        // Opens the answer screen in report-analysis mode, with the user paper number as the
        // primary key of the attempt.
        toCheck!!.setOnClickListener {
            val intent = Intent(this@QbankAnswerReportExamGameActivity, QbankAnswerActivity::class.java)
            intent.putExtra("QBANK_PAPER_SOURCE", paperSource!!)
            intent.putExtra("QBANK_PRIMARY_KEY", userPaperNumber)
            intent.putExtra("QBANK_IS_REPORT_ANALYSIS", true)
            intent.putExtra("QBANK_EXAM_ID", examId!!)
            startActivity(intent)
        }
        lianxiAgain!!.setOnClickListener {
            // The flag lives in the "qbank-setting" preferences and defaults to true, so the first
            // tap ever only shows the guide and clears the flag. The actual replay starts on the
            // next tap.
            val isFirst = SharedPrefsUtils.getBoolean(context, "qbank-setting", "SP_QBANK_IS_THE_FIRST_TIME", true)
            if (isFirst) {
                // first time only: show a guide popup above the button
                val imageView = ImageView(context)
                imageView.setImageResource(R.drawable.qbank_report_exam_game_guide)
                val popupWindow = PopupWindow(imageView, ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, true)
                popupWindow.isOutsideTouchable = true
                popupWindow.isFocusable = true
                // A background drawable is what lets the popup be dismissed by outside touches on
                // older platform versions.
                popupWindow.setBackgroundDrawable(BitmapDrawable())
                // showAsDropDown anchors at the button's bottom-left corner. With a 120 px tall
                // button, yoff is -(120+280) = -400, so the guide sits 280 px above the button's
                // top, shifted 100 px left.
                popupWindow.showAsDropDown(lianxiAgain, -100, 0 - (lianxiAgain!!.height + 280))
                SharedPrefsUtils.putBoolean(context, "qbank-setting", "SP_QBANK_IS_THE_FIRST_TIME", false)
            } else {
                // Starts a fresh attempt with entrance 0 and paper id 0. This activity then
                // finishes so the old report leaves the back stack.
                ReportLauncher(context, paperSource!!).setEntrance(0).setPaperNumber(paperNumber)
                        .setMockType(mockType!!).setClassifyId(classifyId).setContestId(contestId!!).setPaperId(0).
                        setExamId(examId!!).start()
                finish()
            }
        }
        // Retry from the offline overlay only does something when a connection exists, and it
        // hides the overlay right after requesting the data.
        noNetReport!!.setOnClickListener {
            if (NetworkUtils.isConnected(context)) {
                presenter!!.loadData(
                        this@QbankAnswerReportExamGameActivity,
                        userPaperNumber,
                        paperType!!,
                        mokaoUnique!!,
                        paperSource!!
                )
                noNetReport!!.visibility = View.GONE
                if (shareReport!!.visibility != View.GONE) {
                }
            }
        }
        // When offline at start, the overlay is shown with a "please check network" toast instead
        // of loading.
        if (NetworkUtils.isConnected(context)) {
            presenter!!.loadData(
                    this,
                    userPaperNumber,
                    paperType!!,
                    mokaoUnique!!,
                    paperSource!!
            )
        } else {
            noNetReport!!.visibility = View.VISIBLE
            showTip("请检查网络")
        }
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this@QbankAnswerReportExamGameActivity.javaClass.name)
        super.onResume()
        // Requests the report on every resume without checking the network, so returning from the
        // analysis screen refreshes the data.
        presenter!!.loadData(
                this@QbankAnswerReportExamGameActivity,
                userPaperNumber,
                paperType!!,
                mokaoUnique!!,
                paperSource!!
        )
        NBSAppInstrumentation.activityResumeEndIns()
    }

    /**
     * The error text is ignored: any failure shows the same overlay and network toast.
     */
    override fun showError(err: String?) {
        noNetReport!!.visibility = View.VISIBLE
        showTip("请检查网络")
    }

    /**
     * showReport makes the buttons visible again after a later successful load.
     */
    override fun hideBottomButtons() {
        bottomButtons!!.visibility = View.GONE
    }

    override fun showTip(tip: String?) {
        ToastUtil.show(this, tip, null)
    }

    /**
     * A null statistic shows a "load failed" toast and returns, leaving whatever the screen
     * already showed.
     */
    override fun showReport(statistic: TitlesStatistic<TitleGroup>?, report: TitlesReport) {
        if (statistic == null)
        {
            showTip("加载失败")
            return
        }
        reportTitle!!.text=report.paperName
        // The share image is built from the report and classifyId and is attached on each
        // successful load.
        shareView = ReportShareView(context)
                .createView(report, classifyId)
        shareViewContent.addView(shareView)
        // throttleFirst lets the first tap through and drops the rest for 3 seconds. Taps at 0 s,
        // 1 s, 2.5 s and 3.2 s share twice, at 0 s and 3.2 s.
        RxView.clicks(shareReport!!).throttleFirst(3, TimeUnit.SECONDS).subscribe { t ->
            MobclickAgent.onEvent(context, "qbank_report_share")
            shareImgHelper.shareView(shareView, "share_report_img.png")
        }
        bottomButtons!!.visibility = View.VISIBLE
        paperNumber = statistic.getPaperNumber()
        // The adapter gets the same identifiers the screen holds, so its rows can launch follow-up
        // screens without reading the Intent.
        adapter = QbankAnswerReportExamGameAdapter(statistic, report, paperSource!!, this, userPaperNumber, contestId!!, classifyId, mockType!!, examId!!)
        listView!!.layoutManager = LinearLayoutManager(context)
        listView!!.isFocusable
        listView!!.isNestedScrollingEnabled
        listView!!.adapter = adapter
    }

    /**
     * Each key press is reported to the monitoring agent before the default handling decides the
     * result.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode,this@QbankAnswerReportExamGameActivity.javaClass.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this@QbankAnswerReportExamGameActivity.javaClass.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onStart() {
        // The state monitor is told about starts and stops, which it uses to track whether the app
        // is in the foreground.
        NBSApplicationStateMonitor.getInstance().activityStarted(this@QbankAnswerReportExamGameActivity.javaClass.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this@QbankAnswerReportExamGameActivity.javaClass.name)
        super.onStop()
    }
}
