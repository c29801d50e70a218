/*
 * Shows the report for a finished mock test. The exam identifiers come from the launching intent,
 * and the activity asks QbankModelTestViewModel to load the report. When reportData emits,
 * reportObserver fills the header figures, showReport sets the title and builds the share view,
 * updateAccuracyView draws either the full-mark panel or the per-point accuracy strip, and the
 * answer card is filled. The listeners reuse examId, userPaperNumber, classifyId, mockType and
 * paperSource from the intent to open paper screens for review, retry or point practice. The
 * report is requested again on each onResume, and the lifecycle overrides wrap their super calls
 * with instrumentation hooks.
 */
package com.evdanix.qbank.ui.report

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.Toast

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.SPUtils
import com.evdanix.module_frame.integral.IntegralAExportHelper
import com.evdanix.qbank.R
import com.evdanix.qbank.api.QbankConfig
import com.evdanix.qbank.api.QbankPaperIntentBuilder
import com.evdanix.qbank.api.UserVipHelper
import com.evdanix.qbank.base.QbankBaseActivity
import com.evdanix.qbank.base.QbankBaseViewModel
import com.evdanix.qbank.bean.answer.TitleEntity
import com.evdanix.qbank.bean.report.ReportEntity
import com.evdanix.qbank.ui.report.viewmodel.QbankModelTestViewModel
import com.evdanix.qbank.view.answercard.QbankAnswerCardView
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine

import java.math.BigDecimal

import qbank3.NumberFormatter
import qbank3.PointStarHelper
import qbank3.QbankBroadcastSender

import app.qbank.share.ReportShareView
import app.qbank.share.ShareCallback
import app.qbank.share.ViewImageSaver

import app.qbank.dialog.CommonDialog
import app.qbank.dialog.ConfirmDialog

/**
 * 模拟模块报告页
 */
@NBSInstrumented
class QbankModelTestActivity : QbankBaseActivity(), ShareCallback {
    /**
     * Each view property is a getter that calls findViewById on every access, so nothing is
     * cached. They work only after the layout from getLayoutId has been set on the activity.
     */
    private val qbank_modeltest_back: android.view.View get() = findViewById(R.id.qbank_modeltest_back)
    private val qbank_qcv_modeltest_card: com.evdanix.qbank.view.answercard.QbankAnswerCardView get() = findViewById(R.id.qbank_qcv_modeltest_card)
    private val qbank_report_exam_game_cl: android.view.View get() = findViewById(R.id.qbank_report_exam_game_cl)
    private val qbank_report_exam_game_dashboard: com.evdanix.qbank.view.QbankDashboardView get() = findViewById(R.id.qbank_report_exam_game_dashboard)
    private val qbank_report_exam_game_full_mark: android.view.View get() = findViewById(R.id.qbank_report_exam_game_full_mark)
    private val qbank_report_exam_game_iv_accuracy: android.widget.ImageView get() = findViewById(R.id.qbank_report_exam_game_iv_accuracy)
    private val qbank_report_exam_game_my_ranking: android.widget.TextView get() = findViewById(R.id.qbank_report_exam_game_my_ranking)
    private val qbank_report_exam_game_point_grade: android.widget.TextView get() = findViewById(R.id.qbank_report_exam_game_point_grade)
    private val qbank_report_exam_game_point_num: android.widget.TextView get() = findViewById(R.id.qbank_report_exam_game_point_num)
    private val qbank_report_exam_game_ranking: android.view.View get() = findViewById(R.id.qbank_report_exam_game_ranking)
    private val qbank_report_exam_game_time: android.widget.TextView get() = findViewById(R.id.qbank_report_exam_game_time)
    private val qbank_report_exam_game_title_num: android.widget.TextView get() = findViewById(R.id.qbank_report_exam_game_title_num)
    private val qbank_report_exam_game_tv_accuracy_item1: android.widget.TextView get() = findViewById(R.id.qbank_report_exam_game_tv_accuracy_item1)
    private val qbank_report_exam_game_tv_accuracy_item2: android.widget.TextView get() = findViewById(R.id.qbank_report_exam_game_tv_accuracy_item2)
    private val qbank_report_exam_game_tv_accuracy_item3: android.widget.TextView get() = findViewById(R.id.qbank_report_exam_game_tv_accuracy_item3)
    private val qbank_report_exam_game_tv_accuracy_item4: android.widget.TextView get() = findViewById(R.id.qbank_report_exam_game_tv_accuracy_item4)
    private val qbank_report_exam_game_tv_accuracy_item5: android.widget.TextView get() = findViewById(R.id.qbank_report_exam_game_tv_accuracy_item5)
    private val qbank_report_exam_game_tv_accuracy_item6: android.widget.TextView get() = findViewById(R.id.qbank_report_exam_game_tv_accuracy_item6)
    private val qbank_report_exam_game_tv_custom: android.widget.TextView get() = findViewById(R.id.qbank_report_exam_game_tv_custom)
    private val qbank_report_exam_game_tv_fallibility: android.widget.TextView get() = findViewById(R.id.qbank_report_exam_game_tv_fallibility)
    private val qbank_report_exam_game_use_time: android.widget.TextView get() = findViewById(R.id.qbank_report_exam_game_use_time)
    private val qbank_sv_modeltest: android.widget.ScrollView get() = findViewById(R.id.qbank_sv_modeltest)
    private val report_title: android.widget.TextView get() = findViewById(R.id.report_title)
    private val share_report: android.view.View get() = findViewById(R.id.share_report)
    private val share_view_content: android.widget.FrameLayout get() = findViewById(R.id.share_view_content)
    private val bottombtn: android.view.View get() = findViewById(R.id.bottombtn)
    private val toCheck: android.view.View get() = findViewById(R.id.toCheck)
    private val lianxiAgain: android.view.View get() = findViewById(R.id.lianxiAgain)


    /**
     * Assigned in initViewModel, which must run before initData, loadData or onResume, because
     * each of those calls loadReport on it.
     */
    lateinit var mViewModel: QbankModelTestViewModel

    /**
     * Read from the QBANK_USERPAPERNUMBER extra in initData and passed to every loadReport call.
     * The review and retry listeners unwrap it with !!, so a missing extra makes those taps throw.
     */
    var userPaperNumber: String? = null
        private set
    var examId: Long? = null
        private set
    /**
     * Null until the first report arrives, and the share button ignores taps while it is null. It
     * is the off-screen ReportShareView that ViewImageSaver turns into an image.
     */
    var shareView: View? = null

    /**
     * Updated only when a report carries a non-null pointInfo, so a later report without one
     * leaves the previous value in place. The custom button is hidden in that case.
     */
    var pointInfo: ReportEntity.PointInfo? = null
        private set

    /**
     * Created in initData with this activity as the ShareCallback, so save results come back to
     * onSuccess or onError.
     */
    lateinit var shareImgHelper: ViewImageSaver
    /**
     * Empty until reportObserver copies them from the loaded report. The ranking page and the
     * retry launch, which uses reportId as the paper id, read them.
     */
    var reportId = ""
    var reportName = ""

    /**
     * Starts at -1, but initData always overwrites it with the intent extra, which defaults to 0.
     * The values 1 and 18 pick a different integral task in reportObserver.
     */
    var paperSource = -1
        private set
    var classifyId = ""
        private set
    /**
     * Defaults to 1 here and in initData when the qbank_mock_type extra is absent. It is forwarded
     * to every paper launch and to the ranking page.
     */
    var mockType: Int = 1
        private set

    /**
     * Runs on every non-null emission of reportData, including the reloads from initData, loadData
     * and onResume. It stores the id and name, reveals the bottom buttons, then renders each
     * section. A null emission changes nothing.
     */
    private var reportObserver = object : Observer<ReportEntity?> {
        override fun onChanged(reportEntity: ReportEntity?) {
            reportEntity?.let {
                reportId = it.id
                reportName = it.name
                bottombtn.visibility = View.VISIBLE
                showReport(it)

                // recordTime is in milliseconds and is formatted with TimeUtils' default pattern
                // after the literal label.
                qbank_report_exam_game_time.text = "交卷时间：" + TimeUtils.millis2String(it.recordTime)
                qbank_report_exam_game_dashboard.setData(it.correct, it.score)
                qbank_report_exam_game_my_ranking.text = mViewModel.formatRanking(it.ranking, it.totleNum)
                qbank_report_exam_game_point_num.text = it.pointCount.toString()
                // Only pointLevel 1 selects the level1 text. Every other value, including 0, shows
                // level2.
                if (it.pointLevel == 1) {
                    qbank_report_exam_game_point_grade.text = baseContext.getString(R.string.qbank_report_modeltest_level1)
                } else {
                    qbank_report_exam_game_point_grade.text = baseContext.getString(R.string.qbank_report_modeltest_level2)
                }
                qbank_report_exam_game_title_num.text = it.count.toString()

                qbank_report_exam_game_use_time.text = mViewModel.formatUseTime(it.totleTime)

                // A full mark means correct equals score. For example, correct 100 and score 100
                // switch to the full-mark panel, while 80 and 100 draw the accuracy strip.
                updateAccuracyView(it.correct == it.score, it)
                qbank_qcv_modeltest_card.setCardDataReport(it.answerSheetList)

                // 做完考试去更新任务
                if (paperSource != 1 && paperSource != 18) {
                    // paperSource 1 or 18 reports task 14, and every other source, such as the
                    // intent default 0, reports task 10. Because the observer fires on each
                    // reload, this check is made again every time.
                    IntegralAExportHelper.getInstance().checkCompleteTask(10)
                } else {
                    IntegralAExportHelper.getInstance().checkCompleteTask(14)
                }
            }
        }
    }

    /**
     * true hides the scroll view and false shows it, while null is ignored.
     */
    private var scrollVisibilityObserver = object : Observer<Boolean?> {
        override fun onChanged(show: Boolean?) {
            show?.let {
                if (it) {
                    qbank_sv_modeltest.visibility = View.GONE
                } else {
                    qbank_sv_modeltest.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Receives the path of the image that ViewImageSaver wrote from shareView and hands it to the
     * broadcast sender for sharing.
     */
    override fun onSuccess(filePath: String?) {
        QbankBroadcastSender.sendShareImage(filePath)
    }

    override fun onError() {

    }

    override fun getLayoutId(): Int = R.layout.nqbank_activity_modeltest

    /**
     * Creates the view model and attaches the three observers to this activity's lifecycle, so
     * updates arrive only while the activity is started.
     */
    override fun initViewModel(): QbankBaseViewModel {
        mViewModel = ViewModelProviders.of(this).get(QbankModelTestViewModel::class.java)
        mViewModel.run {
            reportData.observe(this@QbankModelTestActivity, reportObserver)
            scrollVisibility.observe(this@QbankModelTestActivity, scrollVisibilityObserver)
            // A true value shows a ConfirmDialog whose confirm button repeats loadReport with the
            // same paper number.
            loadingState.observe(this@QbankModelTestActivity, object : Observer<Boolean?> {
                override fun onChanged(loading: Boolean?) {
                    if (loading!!) {
                        ConfirmDialog(this@QbankModelTestActivity).withListener(object : ConfirmDialog.ConfirmListener {
                            override fun onConfirm(dialog: DialogInterface) {
                                mViewModel.loadReport(userPaperNumber)
                            }
                        }).show()
                        // Resetting the value to false stops the dialog from appearing again when
                        // LiveData redelivers its last value to a new or restarted observer.
                        loadingState.value = false
                    }
                }
            })
        }
        return mViewModel
    }

    /**
     * Calls the superclass step first, then requests the report. This is one of several places
     * where loadReport is called.
     */
    override fun loadData() {
        super.loadData()
        mViewModel.loadReport(userPaperNumber)
    }

    /**
     * Toggles between the full-mark panel and the accuracy strip. In the strip case it also fills
     * the error-prone point line and up to six per-point labels from reportEntity.
     */
    fun updateAccuracyView(fullMark: Boolean, reportEntity: ReportEntity) {
        if (fullMark) {
            qbank_report_exam_game_cl.visibility = View.GONE
            qbank_report_exam_game_full_mark.visibility = View.VISIBLE
            qbank_report_exam_game_iv_accuracy.visibility = View.GONE
            qbank_report_exam_game_tv_accuracy_item1.visibility = View.GONE
            qbank_report_exam_game_tv_accuracy_item2.visibility = View.GONE
            qbank_report_exam_game_tv_accuracy_item3.visibility = View.GONE
            qbank_report_exam_game_tv_accuracy_item4.visibility = View.GONE
            qbank_report_exam_game_tv_accuracy_item5.visibility = View.GONE
            qbank_report_exam_game_tv_accuracy_item6.visibility = View.GONE
        } else {
            qbank_report_exam_game_cl.visibility = View.VISIBLE
            qbank_report_exam_game_full_mark.visibility = View.GONE
            qbank_report_exam_game_iv_accuracy.visibility = View.VISIBLE
            qbank_report_exam_game_tv_accuracy_item1.visibility = View.VISIBLE
            qbank_report_exam_game_tv_accuracy_item2.visibility = View.VISIBLE
            qbank_report_exam_game_tv_accuracy_item3.visibility = View.VISIBLE
            qbank_report_exam_game_tv_accuracy_item4.visibility = View.VISIBLE
            qbank_report_exam_game_tv_accuracy_item5.visibility = View.VISIBLE
            qbank_report_exam_game_tv_accuracy_item6.visibility = View.VISIBLE
            // Items 2 to 6 are first reset to their empty backgrounds. This stops a re-render with
            // fewer points from keeping the filled backgrounds of an earlier report. Item 1 has no
            // background reset or fill.
            qbank_report_exam_game_tv_accuracy_item2.background = baseContext.resources.getDrawable(R.drawable.nqbank_report_exam_game_accuracy_null_item2)
            qbank_report_exam_game_tv_accuracy_item3.background = baseContext.resources.getDrawable(R.drawable.nqbank_report_exam_game_accuracy_null_item3)
            qbank_report_exam_game_tv_accuracy_item4.background = baseContext.resources.getDrawable(R.drawable.nqbank_report_exam_game_accuracy_null_item4)
            qbank_report_exam_game_tv_accuracy_item5.background = baseContext.resources.getDrawable(R.drawable.nqbank_report_exam_game_accuracy_null_item5)
            qbank_report_exam_game_tv_accuracy_item6.background = baseContext.resources.getDrawable(R.drawable.nqbank_report_exam_game_accuracy_null_item6)

            // With pointInfo present, both the point text and its action button are shown. Without
            // it, both are hidden.
            if (reportEntity.pointInfo != null) {
                pointInfo = reportEntity.pointInfo
                qbank_report_exam_game_tv_fallibility.visibility = View.VISIBLE
                qbank_report_exam_game_tv_custom.visibility = View.VISIBLE
                // The accuracy value goes through its string form into BigDecimal, then back to a
                // double for NumberFormatter. The result is appended with a percent sign after the
                // point name.
                val accuracy = BigDecimal(reportEntity.pointInfo!!.accuracy.toString())
                val accuracyAndTitle = "易错考点  " + reportEntity.pointInfo!!.name + " " + NumberFormatter.formatNumber(accuracy.toDouble()) + "%"
                val spanString = SpannableString(accuracyAndTitle)
                val colorD6D4DE = Color.parseColor("#D6D4DE")
                // The first four characters, the Chinese label, are painted #D6D4DE. Everything
                // from index 4 to the end, meaning the two spaces, the name and the percentage, is
                // bold.
                spanString.setSpan(ForegroundColorSpan(colorD6D4DE), 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                spanString.setSpan(StyleSpan(Typeface.BOLD), 4, spanString.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                qbank_report_exam_game_tv_fallibility.text = spanString
                // lastDoStatus 2 shows the continue text, 100 shows the finished text, and any
                // other value shows the start text. The same status is passed to the paper launch
                // when the button is tapped.
                if (reportEntity.pointInfo!!.lastDoStatus == 2) {
                    qbank_report_exam_game_tv_custom.text = baseContext.getString(R.string.qbank_report_modeltest_markt_goon)
                } else if (reportEntity.pointInfo!!.lastDoStatus == 100) {
                    qbank_report_exam_game_tv_custom.text = baseContext.getString(R.string.qbank_report_modeltest_markt_finish)
                } else {
                    qbank_report_exam_game_tv_custom.text = baseContext.getString(R.string.qbank_report_modeltest_markt_start)
                }

            } else {
                qbank_report_exam_game_tv_fallibility.visibility = View.GONE
                qbank_report_exam_game_tv_custom.visibility = View.GONE
            }

            // Fills one label per available point, up to six, and any entries past the sixth are
            // ignored. For example, with three points, items 1 to 3 get text, items 2 and 3 get
            // filled backgrounds, and items 4 to 6 keep the empty background and their current
            // text. A null list leaves all six untouched.
            reportEntity.pointInfos?.let { list ->
                if (list.size >= 1) {
                    qbank_report_exam_game_tv_accuracy_item1.text = mViewModel.formatPointName(reportEntity.pointInfos[0].pointName) + PointStarHelper.percentToLabel(reportEntity.pointInfos[0].accuracRate) + "%"
                }
                if (list.size >= 2) {
                    qbank_report_exam_game_tv_accuracy_item2.background = baseContext.resources.getDrawable(R.drawable.nqbank_report_exam_game_accuracy_item2)
                    qbank_report_exam_game_tv_accuracy_item2.text = mViewModel.formatPointName(reportEntity.pointInfos[1].pointName) + PointStarHelper.percentToLabel(reportEntity.pointInfos[1].accuracRate) + "%"
                }
                if (list.size >= 3) {
                    qbank_report_exam_game_tv_accuracy_item3.background = baseContext.resources.getDrawable(R.drawable.nqbank_report_exam_game_accuracy_item3)
                    qbank_report_exam_game_tv_accuracy_item3.text = mViewModel.formatPointName(reportEntity.pointInfos[2].pointName) + PointStarHelper.percentToLabel(reportEntity.pointInfos[2].accuracRate) + "%"
                }
                if (list.size >= 4) {
                    qbank_report_exam_game_tv_accuracy_item4.background = baseContext.resources.getDrawable(R.drawable.nqbank_report_exam_game_accuracy_item4)
                    qbank_report_exam_game_tv_accuracy_item4.text = mViewModel.formatPointName(reportEntity.pointInfos[3].pointName) + PointStarHelper.percentToLabel(reportEntity.pointInfos[3].accuracRate) + "%"
                }
                if (list.size >= 5) {
                    qbank_report_exam_game_tv_accuracy_item5.background = baseContext.resources.getDrawable(R.drawable.nqbank_report_exam_game_accuracy_item5)
                    qbank_report_exam_game_tv_accuracy_item5.text = mViewModel.formatPointName(reportEntity.pointInfos[4].pointName) + PointStarHelper.percentToLabel(reportEntity.pointInfos[4].accuracRate) + "%"
                }
                if (list.size >= 6) {
                    qbank_report_exam_game_tv_accuracy_item6.background = baseContext.resources.getDrawable(R.drawable.nqbank_report_exam_game_accuracy_item6)
                    qbank_report_exam_game_tv_accuracy_item6.text = mViewModel.formatPointName(reportEntity.pointInfos[5].pointName) + PointStarHelper.percentToLabel(reportEntity.pointInfos[5].accuracRate) + "%"
                }
            }
        }
    }


    /**
     * Sets the title and appends a newly built share view for this report and classifyId to
     * share_view_content. The view is kept in shareView for the share button.
     */
    fun showReport(item: ReportEntity) {
        report_title!!.text = item.name
        shareView = ReportShareView(this).buildView(item, classifyId)
        share_view_content.addView(shareView)
    }

    /**
     * Copies the launch parameters into fields. examId comes from getLongExtra, so it is never
     * null afterwards, and a missing extra gives 0. The !! unwraps in the listeners rely on this.
     */
    override fun initData(bundle: Bundle?) {

        examId = intent.getLongExtra("QBANK_EXAM_ID", 0)
        userPaperNumber = intent.getStringExtra("QBANK_USERPAPERNUMBER")
        paperSource = intent.getIntExtra("QBANK_PAPER_SOURCE", 0)
        classifyId = intent.getStringExtra("QBANK_CLASSIFY_ID")
        mockType = intent.getIntExtra("qbank_mock_type", 1)
        // Must be created before the share button can be tapped, because saveViewImage is called
        // on this lateinit field.
        shareImgHelper = ViewImageSaver(this, this)
        mViewModel.loadReport(userPaperNumber)
    }

    /**
     * Each launcher builds a QbankPaperIntentBuilder from the fields set in initData. They differ
     * in the source, the status (22 or paperSource, and 100 or -1) and the extra options.
     */
    override fun initListener() {
        qbank_modeltest_back.setOnClickListener {
            finish()
        }

        // Sharing needs a network connection and a loaded report. With no connection a toast is
        // shown, and with no report the tap does nothing.
        share_report.setOnClickListener {
            if (NetworkUtils.isConnected()) {
                if (shareView != null) {
                    shareImgHelper.saveViewImage(shareView, "share_report_img.png")
                }
            } else {
                Toast.makeText(baseContext, getString(R.string.qbank_nonetwork_toast), Toast.LENGTH_SHORT).show()
            }
        }

        // Passes the report id and name, so it uses the empty strings if tapped before the first
        // report arrives.
        qbank_report_exam_game_ranking.setOnClickListener {
            mViewModel.run {
                openRankingPage(baseContext, userPaperNumber, reportId, examId!!, classifyId,
                        reportName, mockType)
            }
        }

        qbank_report_exam_game_tv_custom.setOnClickListener {

            // Members launch paper source 22 for the stored pointInfo and resume from its last
            // user paper. Nothing happens if no pointInfo has been stored.
            if (UserVipHelper.INSTANCE.isUserVip()) {
                if (pointInfo != null) {
                    QbankPaperIntentBuilder(baseContext, 22, pointInfo!!.lastDoStatus)
                            .setExamId(examId!!)
                            .setPaperId(pointInfo!!.id.toString())
                            .setUserPaperNumber(pointInfo!!.lastDoUserPaperId)
                            .setClassifyId(classifyId)
                            .setExamGameEndTime(intent.getLongExtra("QBANK_EXAM_GAME_ENDTIME", -1))
                            .setMockType(mockType)
                            .start()
                }
            } else {
                // Non-members who are logged in get a dialog whose right button sends a consult
                // event tagged c_report. Users who are not logged in only get a toast.
                if (QbankConfig.INSTANCE.isLoggedIn()) {
                    CommonDialog(this)
                            .withContent("购课学员可享受此功能!")
                            .withButtonStyle(2)
                            .withLeftText("取消")
                            .withCancelable(true)
                            .withRightText("咨询")
                            .withButtonListener(object : CommonDialog.ButtonListener {
                                override fun onLeftClick() {

                                }

                                override fun onRightClick() {
                                    QbankBroadcastSender.sendConsultEvent("c_report")

                                }
                            })
                            .show()

                } else {
                    showToast("暂未开通咨询功能")
                }
            }
        }

        // Tapping an answer-card cell opens the paper in status 100 with analysis type 1, jumping
        // to that question. A null titleEntity is ignored.
        qbank_qcv_modeltest_card.setOnItemClickListener(object : QbankAnswerCardView.AnswerCardClickListener {
            override fun onItemClick(view: View, position: Int, titleEntity: TitleEntity?) {
                titleEntity?.let {
                    QbankPaperIntentBuilder(baseContext, paperSource, 100)
                            .setExamId(examId!!)
                            .setJumpTitleId(titleEntity.titleId)
                            .setUserPaperNumber(userPaperNumber!!)
                            .setClassifyId(classifyId)
                            .setWrongAnalysisType(1)
                            .setExamGameEndTime(intent.getLongExtra("QBANK_EXAM_GAME_ENDTIME", -1))
                            .setMockType(mockType)
                            .start()
                }
            }
        })

        // Same launch as the card tap but without a jump target, so the review opens from its
        // default position.
        toCheck.setOnClickListener {
            //查看解析
            QbankPaperIntentBuilder(baseContext, paperSource, 100)
                    .setExamId(examId!!)
                    .setUserPaperNumber(userPaperNumber!!)
                    .setClassifyId(classifyId)
                    .setWrongAnalysisType(1)
                    .setMockType(mockType)
                    .setExamGameEndTime(intent.getLongExtra("QBANK_EXAM_GAME_ENDTIME", -1))
                    .start()
        }

        // The first tap ever, tracked by the SP_QBANK_IS_THE_FIRST_TIME flag in qbank-setting,
        // only shows a guide image and clears the flag. Every later tap starts a retry.
        lianxiAgain.setOnClickListener {

            if (SPUtils.getInstance("qbank-setting").getBoolean("SP_QBANK_IS_THE_FIRST_TIME", true)) {
                val imageView = ImageView(this)
                imageView.setImageResource(R.drawable.nqbank_report_exam_game_guide)
                val popupWindow = PopupWindow(imageView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
                popupWindow.isOutsideTouchable = true
                popupWindow.isFocusable = true
                popupWindow.setBackgroundDrawable(BitmapDrawable())
                // Offsets the popup 100 px to the left and above the button by its own height plus
                // 280 px. This places the guide over the button rather than below it.
                popupWindow.showAsDropDown(lianxiAgain, -100, -280 - lianxiAgain!!.height)
                // Clearing the flag right after showing the guide means the guide appears once per
                // installation's preferences.
                SPUtils.getInstance("qbank-setting").put("SP_QBANK_IS_THE_FIRST_TIME", false)

            } else {
                //再练一次
                QbankPaperIntentBuilder(baseContext, paperSource, -1)
                        .setPaperId(reportId)
                        .setExamId(examId!!)
                        .setUserPaperNumber(userPaperNumber!!)
                        .setClassifyId(classifyId)
                        .setWrongAnalysisType(-1)
                        .setMockType(mockType)
                        .setExamGameEndTime(intent.getLongExtra("QBANK_EXAM_GAME_ENDTIME", -1))
                        .start()
                finish()
            }
        }
    }

    /**
     * Status 100 puts the answer card in report mode before any report data is set on it.
     */
    override fun initView(view: View?) {
        qbank_qcv_modeltest_card.setPaperStatus(100)
        qbank_qcv_modeltest_card.setTopLineVisible(View.VISIBLE)
    }

    override fun initTitleAndList() {

    }

    /**
     * Reloads the report every time the activity resumes, so returning from a paper screen shows
     * fresh data. The instrumentation begin and end calls bracket super.onResume.
     */
    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(QbankModelTestActivity::class.java.name)
        super.onResume()
        mViewModel.loadReport(userPaperNumber)
        NBSAppInstrumentation.activityResumeEndIns()
    }


    /**
     * Tracing starts before super.onCreate and the end hook runs after it, so the base class setup
     * falls inside the traced span.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(QbankModelTestActivity::class.java.name)
        super.onCreate(savedInstanceState)
        NBSAppInstrumentation.activityCreateEndIns()
    }


    /**
     * Records the key action for instrumentation, then defers entirely to the superclass for
     * handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, QbankModelTestActivity::class.java.name)
        return super.onKeyDown(keyCode, event)

    }

    /**
     * Each of these lifecycle overrides reports the state change to the monitor before delegating
     * to the superclass.
     */
    public override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(QbankModelTestActivity::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    public override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(QbankModelTestActivity::class.java.name)
        super.onStop()
    }

    /**
     * Begin and end hooks bracket super.onRestart in the same way as onResume.
     */
    public override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(QbankModelTestActivity::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }
}
