/*
 * Shows the result report for a submitted paper and starts the follow-up practice and analysis
 * screens from it. initData reads the paper number, source, class id and class info from the
 * intent and asks QbankReportViewModel to load the report. createViewModel must already have run,
 * because it sets reportViewModel and subscribes reportObserver, loadingObserver and the no-data
 * dialog. Each report that arrives fills the header, the two lists, the answer card, the line
 * chart and the share view, while clicks pass the stored ids to the view model's task methods. A
 * first-visit guide overlay and its dimmed status bar stay up until the "reportguid" flag in the
 * "qbank-setting" preferences is set.
 */
package com.evdanix.qbank.ui.report

import com.gyf.immersionbar.ImmersionBar
import android.content.DialogInterface
import android.content.res.AssetManager
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.SizeUtils
import com.evdanix.module_frame.integral.IntegralAExportHelper
import com.evdanix.qbank.R
import com.evdanix.qbank.adpater.report.QbankReportGraspAdapter
import com.evdanix.qbank.adpater.report.QbankReportKnowOneAdapter
import com.evdanix.qbank.base.QbankBaseActivity
import com.evdanix.qbank.base.QbankBaseViewModel
import com.evdanix.qbank.bean.answer.TitleEntity
import com.evdanix.qbank.bean.event.DayNightEntity
import com.evdanix.qbank.bean.report.ReportEntity
import com.evdanix.qbank.ui.report.view.QbankCircleShadeProgressbar
import com.evdanix.qbank.ui.report.view.QbankReportGuidView
import com.evdanix.qbank.ui.report.viewmodel.QbankReportViewModel
import com.evdanix.qbank.view.answercard.QbankAnswerCardView
import com.evdanix.qbank_transfer.QbankConfig as QbankServerConfig
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineDataSet

import java.util.HashMap


import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import qbank3.PointStarHelper
import qbank3.QbankBroadcastSender

import app.qbank.share.ReportResultShareView
import app.qbank.share.ShareCallback
import app.qbank.share.ViewImageSaver

import app.qbank.dialog.ConfirmDialog
import app.qbank.dialog.PercentFormatter

import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis

import com.github.mikephil.charting.data.LineData

class QbankAIReportActivity : QbankBaseActivity(), View.OnClickListener, ShareCallback {
    /**
     * Each of these properties calls findViewById on every access and caches nothing, so they work
     * only after the layout from getLayoutId has been set.
     */
    private val qbank_cl_ai_line: androidx.constraintlayout.widget.ConstraintLayout get() = findViewById(R.id.qbank_cl_ai_line)
    private val qbank_gui_ai: com.evdanix.qbank.ui.report.view.QbankReportGuidView get() = findViewById(R.id.qbank_gui_ai)
    private val qbank_iv_a_s_nan: android.widget.ImageView get() = findViewById(R.id.qbank_iv_a_s_nan)
    private val qbank_lc_a_line: com.github.mikephil.charting.charts.LineChart get() = findViewById(R.id.qbank_lc_a_line)
    private val qbank_ll_a_back: android.widget.LinearLayout get() = findViewById(R.id.qbank_ll_a_back)
    private val qbank_ll_a_share: android.widget.LinearLayout get() = findViewById(R.id.qbank_ll_a_share)
    private val qbank_nsv_report_ai: androidx.core.widget.NestedScrollView get() = findViewById(R.id.qbank_nsv_report_ai)
    private val qbank_qsp_r_rate_progressbr: com.evdanix.qbank.ui.report.view.QbankCircleShadeProgressbar get() = findViewById(R.id.qbank_qsp_r_rate_progressbr)
    private val qbank_qv_a_cardview: com.evdanix.qbank.view.answercard.QbankAnswerCardView get() = findViewById(R.id.qbank_qv_a_cardview)
    private val qbank_rv_a_grasplist: androidx.recyclerview.widget.RecyclerView get() = findViewById(R.id.qbank_rv_a_grasplist)
    private val qbank_rv_a_knowlist: androidx.recyclerview.widget.RecyclerView get() = findViewById(R.id.qbank_rv_a_knowlist)
    private val qbank_tv_a_a_consoult: android.widget.TextView get() = findViewById(R.id.qbank_tv_a_a_consoult)
    private val qbank_tv_a_a_goon: android.widget.TextView get() = findViewById(R.id.qbank_tv_a_a_goon)
    private val qbank_tv_a_acenter_goon: android.widget.TextView get() = findViewById(R.id.qbank_tv_a_acenter_goon)
    private val qbank_tv_a_allresolution: android.widget.TextView get() = findViewById(R.id.qbank_tv_a_allresolution)
    private val qbank_tv_a_ascore: android.widget.TextView get() = findViewById(R.id.qbank_tv_a_ascore)
    private val qbank_tv_a_grasp: android.widget.TextView get() = findViewById(R.id.qbank_tv_a_grasp)
    private val qbank_tv_a_know: android.widget.TextView get() = findViewById(R.id.qbank_tv_a_know)
    private val qbank_tv_a_maxscore: android.widget.TextView get() = findViewById(R.id.qbank_tv_a_maxscore)
    private val qbank_tv_a_overstudent: android.widget.TextView get() = findViewById(R.id.qbank_tv_a_overstudent)
    private val qbank_tv_a_s_diff: android.widget.TextView get() = findViewById(R.id.qbank_tv_a_s_diff)
    private val qbank_tv_a_time: android.widget.TextView get() = findViewById(R.id.qbank_tv_a_time)
    private val qbank_tv_a_wrongresolution: android.widget.TextView get() = findViewById(R.id.qbank_tv_a_wrongresolution)
    private val qbank_tv_r_rate_rightrate: android.widget.TextView get() = findViewById(R.id.qbank_tv_r_rate_rightrate)
    private val qbank_tv_r_rate_rightratesymbol: android.widget.TextView get() = findViewById(R.id.qbank_tv_r_rate_rightratesymbol)


    lateinit var reportViewModel: QbankReportViewModel
    lateinit var knowOneAdapter: QbankReportKnowOneAdapter
    lateinit var graspAdapter: QbankReportGraspAdapter
    lateinit var mgr: AssetManager
    lateinit var tfPro: Typeface

    // LineChart
    lateinit var leftAxis: YAxis
    lateinit var xAxis: XAxis

    /**
     * Set only from a delivered report. Until one arrives it is null, and the click handlers below
     * pass reportId.toString(), which is then the text "null".
     */
    var reportId: String? = null
    /**
     * This and the next three fields are filled once in initData from intent extras and are then
     * forwarded unchanged to every view-model task. The -1 defaults stand when an extra is absent.
     */
    var userPaperNumber = ""
        private set
    var paperSource = -1
        private set
    var classId = -1
        private set
    var classInfo: HashMap<*, *>? = null
        private set
    /**
     * Starting top of the left Y axis, used by initLineChart before any data exists. drawLineChart
     * replaces it with a value computed from the real rates.
     */
    private var maxValue = 100f

    lateinit var shareImgHelper: ViewImageSaver
    /**
     * Stays null until the first report builds it in createShareView. Until then the share button
     * does nothing on the screenshot path.
     */
    var shareView: View? = null

    /**
     * Runs on every report the view model emits, and null emissions are ignored. Each delivery
     * rewrites every section, rebuilds the share view and repeats the integral task check at the
     * end.
     */
    private var reportObserver = Observer<ReportEntity?> {
        it?.let {
            reportId = it.id
            createShareView(it)
            qbank_tv_a_time.text = "交卷时间：${TimeUtils.millis2String(it.recordTime)}"
            qbank_tv_r_rate_rightrate.text = PointStarHelper.percentToLabel(it.correct)
            // The ring's fill comes from the view model's getCorrectHeight, which replaces the
            // 0.02f placeholder set in initProgressBar.
            qbank_qsp_r_rate_progressbr.setProgress(reportViewModel.getCorrectHeight(it))
            qbank_tv_a_maxscore.text = "${PointStarHelper.percentToLabel(it.maxCorrect)}%"
            qbank_tv_a_ascore.text = "${PointStarHelper.percentToLabel(it.avgCorrect)}%"
            qbank_tv_a_overstudent.text = "${PointStarHelper.percentToLabel(it.overcome)}%"
            qbank_tv_a_s_diff.text = it.difficulty.toString()
            qbank_iv_a_s_nan.setImageResource(
                reportViewModel.getReportIconRes(it.difficulty)
            )

            // Only the centred continue button is shown and the other two are hidden, so the guide
            // overlay is anchored to that centred button.
            qbank_tv_a_acenter_goon.visibility = View.VISIBLE
            qbank_tv_a_a_consoult.visibility = View.GONE
            qbank_tv_a_a_goon.visibility = View.GONE
            qbank_gui_ai.attachTo(
                qbank_tv_a_acenter_goon,
                QbankReportGuidView.guidPosition.centerPosition()
            )
            // When pointInfos is null, only the section title is hidden and the knowledge list
            // keeps whatever data it had.
            it.pointInfos?.let { chapter ->
                knowOneAdapter.mDataList = (chapter)
            } ?: run {
                qbank_tv_a_know.visibility = View.GONE
            }
            // Works like the block above: the AI mastery list is refilled with setNewData, and a
            // null list hides only its title.
            it.pointInfosForAi?.let { ai ->
                graspAdapter.setNewData(ai)
            } ?: run {
                qbank_tv_a_grasp.visibility = View.GONE
            }
            //填充答题卡数据
            qbank_qv_a_cardview.setCardDataReport(it.answerSheetList)

            // 动态折线图
            it.correctArr.takeIf { correc ->
                correc?.isNotEmpty() ?: false
            }?.let { rateList ->
                // 绘制表格
                drawLineChart(rateList)
            } ?: run {
                // Reached when correctArr is null or empty. Both the chart's container and the
                // chart are hidden, so "暂无数据" is never shown there.
                qbank_cl_ai_line.visibility = View.GONE
                qbank_lc_a_line.visibility = View.GONE
            }

            //重做加灰色判断
            if (it.errorCount <= 0) {
                // With an errorCount of zero or less, the wrong-answer button is disabled and
                // greyed out, since it would have no questions to redo.
                qbank_tv_a_wrongresolution.run {
                    isEnabled = false
                    setBackgroundColor(baseContext?.resources!!.getColor(R.color.qbank_c_d4d4d4))
                    setTextColor(baseContext?.resources!!.getColor(R.color.qbank_c_909399))
                }
            } else {
                // Any positive errorCount re-enables the button and restores its colours. This is
                // needed because a later report can follow one that had no errors.
                qbank_tv_a_wrongresolution.run {
                    isEnabled = true
                    setBackgroundColor(baseContext?.resources!!.getColor(R.color.qbank_daynight_report_04))
                    setTextColor(baseContext?.resources!!.getColor(R.color.qbank_c_ffffff))
                }
            }

            // The task id depends only on paperSource. For example, a missing QBANK_PAPER_SOURCE
            // extra leaves paperSource at -1, so 10 is sent.
            if (paperSource == 1 || paperSource == 18) {
                IntegralAExportHelper.getInstance().checkCompleteTask(14)
            } else {
                IntegralAExportHelper.getInstance().checkCompleteTask(10)
            }
        }

    }

    /**
     * Hides the whole scroll area while loading is true and shows it again on false. A null value
     * leaves visibility as it was.
     */
    private var loadingObserver = Observer<Boolean?> {
        it?.let {
            if (it) {
                qbank_nsv_report_ai.visibility = View.GONE
            } else {
                qbank_nsv_report_ai.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Needs tfPro, which initData loads, so it only works when initView runs after initData.
     */
    private fun setTypefaces() {
        //1.设置字体
        qbank_tv_r_rate_rightrate.typeface=tfPro
        qbank_tv_r_rate_rightratesymbol.typeface=tfPro
        qbank_tv_a_s_diff.typeface=tfPro
    }

    /**
     * Styles the ring with a transparent outline and a 13dp black stroke, then gives it a small
     * non-zero progress until the real value arrives.
     */
    private fun initProgressBar() {
        qbank_qsp_r_rate_progressbr.run {
            setOutLineColor(Color.TRANSPARENT)
            setProgressColor(Color.BLACK)
            setProgressLineWidth(SizeUtils.dp2px(13f))
            setProgressType(QbankCircleShadeProgressbar.ProgressType.COUNT)
        }
        qbank_qsp_r_rate_progressbr.setProgress(0.02f)
    }

    /**
     * Configures the chart only. It must run before any report reaches drawLineChart, because
     * leftAxis and xAxis are lateinit and are set there.
     */
    override fun initTitleAndList() {
        initLineChart()
    }

    override fun getLayoutId() = R.layout.nqbank_activity_aieport

    /**
     * Builds the view model scoped to this activity and subscribes its three LiveData streams.
     * This has to happen before initData, which calls loadReport on reportViewModel.
     */
    override fun createViewModel(): QbankBaseViewModel {
        reportViewModel = ViewModelProviders.of(this).get(QbankReportViewModel::class.java)
        reportViewModel.run {
            report.observe(this@QbankAIReportActivity, reportObserver)
            loading.observe(this@QbankAIReportActivity, loadingObserver)
            noDataState.observe(this@QbankAIReportActivity, Observer {
                // A null value would throw here. A true value shows a confirm dialog whose confirm
                // button loads the same paper again.
                if (it!!) {
                    ConfirmDialog(this@QbankAIReportActivity)
                        .withListener(object : ConfirmDialog.ConfirmListener {
                            override fun onConfirm(dialog: DialogInterface) {
                                reportViewModel.loadReport(userPaperNumber)
                            }
                        }).show()
                    // Resetting to false matters because LiveData gives its latest value to each
                    // new observer. A stale true would otherwise open the dialog again after
                    // recreate.
                    reportViewModel.noDataState.value = false
                }
            })
        }
        return reportViewModel
    }

    override fun reloadData() {
        super.reloadData()
        // Loads the same paper again, keyed by the userPaperNumber read in initData.
        reportViewModel.loadReport(userPaperNumber)
    }

    /**
     * Numbers the points from 1, so the X values line up with initLineChart's fixed 1–5 axis. For
     * example, rates of 60, 75 and 80 become the entries (1,60), (2,75) and (3,80).
     */
    fun drawLineChart(rateList: List<ReportEntity.Correc>) {
        val yDataVals = arrayListOf<Entry>()
        for (i in 0..rateList.size-1) {
            yDataVals.add(Entry((i + 1).toFloat(), rateList[i].correct))
        }
        // The Y maximum comes from the view model's computeCorrectRate over the same list, and it
        // overrides the initial maxValue.
        leftAxis.setAxisMaximum(reportViewModel.computeCorrectRate(rateList))

        // A chart that already holds data keeps its first dataset and is only told to recompute
        // and redraw.
        if (qbank_lc_a_line.data != null &&
            qbank_lc_a_line.data.getDataSetCount() > 0
        ) {
            val set1 = qbank_lc_a_line.data.getDataSetByIndex(0) as LineDataSet
            qbank_lc_a_line.data.notifyDataChanged()
            qbank_lc_a_line.notifyDataSetChanged()
        } else {
            // create a dataset and give it a type
            val set1 = LineDataSet(yDataVals, "DataSet 1")
            // The first draw creates a single left-axis dataset using the day/night report
            // colours, a 1px line and 2.5px point circles.
            set1.setAxisDependency(YAxis.AxisDependency.LEFT)
            set1.setColor(baseContext?.resources!!.getColor(R.color.qbank_daynight_report_15))
            set1.setCircleColor(baseContext?.resources!!.getColor(R.color.qbank_daynight_report_03))
            set1.setLineWidth(1f)
            set1.setCircleRadius(2.5f)
            // create a data object with the datasets
            val data = LineData(set1)
            data.setValueTextColor(baseContext?.resources!!.getColor(R.color.qbank_daynight_report_05))
            data.setValueTextSize(12f)
            // Point labels use PercentFormatter at 12sp, drawn in the report text colour.
            data.setValueFormatter(PercentFormatter())
            // set data
            qbank_lc_a_line.data = data
            qbank_lc_a_line.invalidate()
        }
    }

    /**
     * Sets up a static chart: touch is off, and the description, legend and right axis are all
     * hidden. Only the bottom X axis and the dashed horizontal grid of the left axis are drawn.
     */
    fun initLineChart() {
        qbank_lc_a_line.setGridBackgroundColor(Color.TRANSPARENT)
        qbank_lc_a_line.setTouchEnabled(false)

        // 关闭表格描述
        val description = qbank_lc_a_line.description
        description.setEnabled(false)

        qbank_lc_a_line.setPinchZoom(true)

        qbank_lc_a_line.setNoDataText("暂无数据") //没有数据时显示的文字

        // X轴设定
        xAxis = qbank_lc_a_line.xAxis
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM)//x轴位置
        xAxis.setTextSize(12f)//文字的大小
        xAxis.setTextColor(baseContext?.resources!!.getColor(R.color.qbank_daynight_report_09))
        xAxis.setDrawGridLines(false)
        xAxis.setDrawAxisLine(false)
        xAxis.setAxisLineWidth(0f)
        xAxis.setAxisLineColor(Color.WHITE)
        // The X range is fixed from 1 to 5 and forced to exactly five labels, matching the 1-based
        // entries made in drawLineChart.
        xAxis.setAxisMinimum(1f)
        xAxis.setAxisMaximum(5f)
        xAxis.setAvoidFirstLastClipping(true)
        xAxis.setSpaceMax(10f)
        xAxis.setSpaceMin(10f)
        xAxis.setLabelCount(5, true)

        //Y轴 左
        leftAxis = qbank_lc_a_line.axisLeft
        leftAxis.setDrawAxisLine(false)//垂直网格线
        leftAxis.setDrawGridLines(true) //水平网格虚线
        // Colour 0 is fully transparent, and labels are switched off anyway, so the left axis only
        // supplies grid lines.
        leftAxis.setTextColor(0)
        leftAxis.setDrawLabels(false)//绘制第一条 Y 轴线,该轴线沿着 x 轴。
        leftAxis.setSpaceTop(30f)//max label size in d
        // Forcing six labels spaces the grid evenly. With the initial range of 0 to 100, lines
        // fall at 0, 20, 40, 60, 80 and 100.
        leftAxis.setLabelCount(6, true)  //坐标显示个数
        leftAxis.setDrawTopYLabelEntry(true) //是否强制显示最大值
        leftAxis.setDrawZeroLine(false)
        leftAxis.setGridColor(baseContext?.resources!!.getColor(R.color.qbank_c_cfcfcf))
        // The grid lines are dashed, with 10-unit dashes, 10-unit gaps and no phase offset.
        leftAxis.enableGridDashedLine(10f, 10f, 0f)
        leftAxis.setAxisMaximum(maxValue)
        leftAxis.setAxisMinimum(0f)

        // Y轴右
        val yAxis = qbank_lc_a_line.axisRight
        yAxis.setEnabled(false)

        val legend = qbank_lc_a_line.legend
        legend.setEnabled(false)
    }

    /**
     * Until the guide has been dismissed, the status bar takes the dimmed colour that matches the
     * overlay. After that it uses the normal report colour.
     */
    override fun getStatusBarColor(): Int {
        return if (!SPUtils.getInstance("qbank-setting").getBoolean("reportguid", false)) {
            R.color.qbank_a_99000000
        } else {
            R.color.qbank_daynight_report_11
        }
    }

    override fun initData(b: Bundle?) {
        // All extras are read here once and stored in the fields used by every click handler
        // below.
        userPaperNumber = intent.getStringExtra("QBANK_USERPAPERNUMBER")
        paperSource = intent.getIntExtra("QBANK_PAPER_SOURCE", -1)
        classId = intent.getIntExtra("QBANK_CLASS_ID", -1)
        classInfo =
            intent.getSerializableExtra("QBANK_CLASS_INFO") as? HashMap<*, *>

        mgr = assets
        // Loads the bold display font from the app assets for the rate and difficulty texts.
        tfPro = Typeface.createFromAsset(
            mgr,
            "fonts/Qbank-DINPro-Bold" + ".otf"
        )

        // Starts the load before the adapters exist. LiveData delivers to observers only once the
        // activity is started, so the adapters are created before the first report reaches
        // reportObserver.
        reportViewModel.loadReport(userPaperNumber)

        knowOneAdapter = QbankReportKnowOneAdapter()
        // The knowledge list's display mode is taken straight from the paper source.
        knowOneAdapter.displayMode = paperSource
        graspAdapter = QbankReportGraspAdapter()

        // Registering delivers any pending sticky DayNightEntity to onDayNightEvent. onDestroy
        // unregisters it.
        EventBus.getDefault().register(this)

        // Renders views to images for the screenshot share path. A successful save reaches
        // onSuccess.
        shareImgHelper = ViewImageSaver(this, this)

    }

    override fun initListener() {
        qbank_ll_a_back.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })

        // With no network, a toast is shown. When online, config picks either saving shareView as
        // "share_report_img.png" or broadcasting a share event so another component can offer
        // share choices.
        qbank_ll_a_share.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (NetworkUtils.isConnected()) {
                    if (QbankServerConfig.getInstance(this@QbankAIReportActivity).isReportSharePicEnabled) {
                        // 选择是否支持截图分享
                        if (shareView != null) {
                            shareImgHelper.saveViewImage(shareView, "share_report_img.png")
                        }
                    } else {
                        // 分享方式选择
                        QbankBroadcastSender.dispatchEvent(
                            this@QbankAIReportActivity,
                            "SHARE_SOURCE_QBANK_REPORT"
                        )
                    }


                } else {
                    Toast.makeText(baseContext, getString(R.string.qbank_nonetwork_toast), Toast.LENGTH_SHORT).show()
                }
            }
        })

        qbank_tv_a_a_goon.setOnClickListener(this)
        qbank_tv_a_acenter_goon.setOnClickListener(this)
        qbank_tv_a_a_consoult.setOnClickListener(this)
        // Tapping a question on the answer card opens its report task with that question's
        // titleId. A null entity would throw here.
        qbank_qv_a_cardview.setOnItemClickListener(object : QbankAnswerCardView.AnswerCardClickListener {
            override fun onItemClick(view: View, position: Int, entity: TitleEntity?) {
                reportViewModel.startReportTask(
                    baseContext!!,
                    entity!!.titleId,
                    reportId.toString(),
                    userPaperNumber,
                    paperSource,
                    classId,
                    classInfo
                )
            }
        })
        qbank_tv_a_allresolution.setOnClickListener(this)
        qbank_tv_a_wrongresolution.setOnClickListener(this)
        // Dismissing the guide hides it, switches the status bar to the normal colour and stores
        // the flag, so initView and getStatusBarColor skip the guide afterwards.
        qbank_gui_ai.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                qbank_gui_ai.visibility = View.GONE
                ImmersionBar.with(this@QbankAIReportActivity).statusBarColor(R.color.qbank_daynight_report_11).init()
                SPUtils.getInstance("qbank-setting").put("reportguid", true)
            }
        })
    }

    /**
     * On a first visit, the guide gets drawables for the right and centre positions and is made
     * visible. reportObserver later attaches it to the centred continue button.
     */
    override fun initView(b: View?) {
        //是否第一次进入页面
        if (!SPUtils.getInstance("qbank-setting").getBoolean("reportguid", false)) {
            qbank_gui_ai.setPositionDrawable(
                QbankReportGuidView.guidPosition.rightPosition(),
                R.drawable.nqbank_report_guid_gorefesh_right
            )
            qbank_gui_ai.setPositionDrawable(
                QbankReportGuidView.guidPosition.centerPosition(),
                R.drawable.nqbank_report_guid_gorefesh_center
            )
            qbank_gui_ai.visibility = View.VISIBLE
        }
        setTypefaces()
        initProgressBar()

        // Both lists use vertical linear layouts and are bound to adapters created in initData.
        val knowLayoutManager =
            LinearLayoutManager(baseContext, RecyclerView.VERTICAL, false)
        qbank_rv_a_knowlist.layoutManager = knowLayoutManager
        qbank_rv_a_knowlist.adapter = knowOneAdapter
        val graspLayoutManager =
            LinearLayoutManager(baseContext, RecyclerView.VERTICAL, false)
        qbank_rv_a_grasplist.layoutManager = graspLayoutManager
        qbank_rv_a_grasplist.adapter = graspAdapter

        qbank_qv_a_cardview.setPaperStatus(100)
    }

    /**
     * Routes the report buttons to view-model tasks, all given the same report id, paper number,
     * source, class id and class info. Only the consult and continue buttons check the network
     * first.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.qbank_tv_a_a_consoult -> {
                if (NetworkUtils.isConnected()) {
                    QbankBroadcastSender.sendConsultEvent("c_report")
                } else {
                    Toast.makeText(
                        baseContext,
                        getString(R.string.qbank_nonetwork_toast),
                        Toast.LENGTH_SHORT
                    )
                        .show()
                }
            }
            // Both continue buttons start the AI point task, passing the QBANK_WORK_CLASS extra
            // (default -1), and then close this report.
            R.id.qbank_tv_a_acenter_goon, R.id.qbank_tv_a_a_goon -> {
                if (NetworkUtils.isConnected()) {
                    reportViewModel.startAiPointTask(
                        baseContext!!,
                        reportId.toString(),
                        userPaperNumber,
                        paperSource,
                        classId,
                        classInfo,
                        null,
                        intent.getIntExtra("QBANK_WORK_CLASS",-1)
                    )
                    finish()
                } else {
                    Toast.makeText(
                        baseContext,
                        getString(R.string.qbank_nonetwork_toast),
                        Toast.LENGTH_SHORT
                    )
                        .show()
                }
            }
            // The full-analysis and wrong-only buttons start their tasks without a network check.
            R.id.qbank_tv_a_allresolution -> {
                reportViewModel.startSubmitTask(
                    baseContext,
                    reportId.toString(),
                    userPaperNumber,
                    paperSource,
                    classId,
                    classInfo
                )
            }
            R.id.qbank_tv_a_wrongresolution -> {
                reportViewModel.startRetryTask(
                    baseContext,
                    reportId.toString(),
                    userPaperNumber,
                    paperSource,
                    classId,
                    classInfo
                )
            }
        }
    }

    /**
     * 日夜间模式调整
     *
     * @param entity
     */
    @Subscribe(sticky = true)
    fun onDayNightEvent(entity: DayNightEntity) {
        // The flag allows only one recreate per resumed instance, and onResume clears it again.
        // Removing the sticky event keeps it from being redelivered when the recreated activity
        // registers again.
        if (!reportViewModel.isReportFlag()) {
            reportViewModel.setReportFlag(true)
            recreate()
        }
        EventBus.getDefault().removeStickyEvent(entity)
    }

    /**
     * Unregisters from EventBus and clears the answer card cache and chart data held by the views.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        qbank_qv_a_cardview?.clearCache()
        qbank_lc_a_line?.clear()
    }

    override fun onResume() {
        super.onResume()
        // Re-arms onDayNightEvent so that a later theme change can recreate the screen again.
        reportViewModel.setReportFlag(false)
    }

    /**
     * Forwards the string from the image saver to the broadcast sender for sharing.
     */
    override fun onSuccess(s: String?) {
        QbankBroadcastSender.sendShareImage(s)
    }

    override fun onError() {

    }

    /**
     * Builds an off-screen share layout from the current report and paper source. It is replaced
     * on every report emission.
     */
    fun createShareView(report: ReportEntity) {
        shareView = ReportResultShareView(this).buildView(report, paperSource)
    }
}

// views of nqbank_activity_aieport (as the synthetic view properties gave them)
private val android.app.Activity.qbank_tv_a_a_consoult: android.view.View get() = findViewById(R.id.qbank_tv_a_a_consoult)
/**
 * The Fragment variants call requireView, so they work only while the fragment has a view. Every
 * variant looks the view up again on each access.
 */
private val androidx.fragment.app.Fragment.qbank_tv_a_a_consoult: android.view.View get() = requireView().findViewById(R.id.qbank_tv_a_a_consoult)
private val android.view.View.qbank_tv_a_a_consoult: android.view.View get() = findViewById(R.id.qbank_tv_a_a_consoult)
private val android.app.Activity.qbank_tv_a_a_goon: android.view.View get() = findViewById(R.id.qbank_tv_a_a_goon)
private val androidx.fragment.app.Fragment.qbank_tv_a_a_goon: android.view.View get() = requireView().findViewById(R.id.qbank_tv_a_a_goon)
private val android.view.View.qbank_tv_a_a_goon: android.view.View get() = findViewById(R.id.qbank_tv_a_a_goon)
private val android.app.Activity.qbank_tv_a_acenter_goon: android.view.View get() = findViewById(R.id.qbank_tv_a_acenter_goon)
private val androidx.fragment.app.Fragment.qbank_tv_a_acenter_goon: android.view.View get() = requireView().findViewById(R.id.qbank_tv_a_acenter_goon)
private val android.view.View.qbank_tv_a_acenter_goon: android.view.View get() = findViewById(R.id.qbank_tv_a_acenter_goon)
private val android.app.Activity.qbank_tv_a_allresolution: android.view.View get() = findViewById(R.id.qbank_tv_a_allresolution)
private val androidx.fragment.app.Fragment.qbank_tv_a_allresolution: android.view.View get() = requireView().findViewById(R.id.qbank_tv_a_allresolution)
private val android.view.View.qbank_tv_a_allresolution: android.view.View get() = findViewById(R.id.qbank_tv_a_allresolution)
private val android.app.Activity.qbank_tv_a_wrongresolution: android.view.View get() = findViewById(R.id.qbank_tv_a_wrongresolution)
private val androidx.fragment.app.Fragment.qbank_tv_a_wrongresolution: android.view.View get() = requireView().findViewById(R.id.qbank_tv_a_wrongresolution)
private val android.view.View.qbank_tv_a_wrongresolution: android.view.View get() = findViewById(R.id.qbank_tv_a_wrongresolution)
