/*
 * Shows an ability-evaluation report: a score level highlighted on four pillars, per-ability
 * correct rates in a one-row grid and on a radar chart, upgrade entrances, and a share action.
 * Data reaches the screen either from the record id handed to AbilityReportPresenter or, in share
 * mode, from an AbilityItem list carried in the intent. The presenter then calls back through the
 * AEReportView methods to switch between the loading, content, empty and error states and to fill
 * the views. The companion Launcher builds the intents, and in share mode it sends them to
 * AEReportShareActivity with fade animations.
 */
package com.evdanix.cet.activity.ability_evaluation.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.app.ActivityOptionsCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.NetworkUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.evdanix.cet.R
import com.evdanix.cet.activity.NBaseActivity
import com.evdanix.cet.adapter.AEReportUpgradeEntranceAdapter
import com.evdanix.cet.adapter.AbilityCorrectRateAdapter
import com.evdanix.cet.application.PermissionHelper
import com.evdanix.cet.entity.AbilityItem
import com.evdanix.cet.guide.wx.v657.dialog.super1.OriginalGuideDF
import com.evdanix.cet.guide.wx.v657.superdf.GuideDFSuper
import com.evdanix.cet.guide.wx.view.AutoSizeSDV
import com.evdanix.cet.loadding.LoadingLayout
import com.evdanix.cet.view.CetAEReportRadarChartView
import com.facebook.drawee.view.SimpleDraweeView
import com.gyf.immersionbar.ImmersionBar
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import app.level.LevelUtils
import app.helper.CetFontHelper
import app.guide.popup.GuidePopupManager
import ability.eval.AbilityReportPresenter
import contract.AEReportView
import app.viewmodel.setOnClickCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@NBSInstrumented
open class AEReportActivity : NBaseActivity(), AEReportView, NestedScrollView.OnScrollChangeListener {
    /**
     * Created with this activity as its view, so its callbacks land on the methods below.
     */
    private val presenter = AbilityReportPresenter(this)

    /**
     * Stays 0 when the intent has no record id, which is the case for share launches.
     */
    private var recordId = 0L
    /**
     * Set only from the intent in initData; initListeners, initGuide and finish branch on it.
     */
    private var isShareMode = false

    private lateinit var abilityCorrectRateRecycler: RecyclerView
    private val abilityCorrectRateAdapter = AbilityCorrectRateAdapter()

    private lateinit var upgradeEntranceRecycler: RecyclerView
    private val upgradeEntranceAdapter = AEReportUpgradeEntranceAdapter()

    private lateinit var projectNameView: TextView
    private lateinit var scoreRangeView: TextView
    private lateinit var pillarViews: Array<View>

    private lateinit var mainScrollView: NestedScrollView
    private lateinit var topEmptyView: View
    private lateinit var titleView: TextView
    private lateinit var headerImageView: SimpleDraweeView
    private lateinit var radarChartView: CetAEReportRadarChartView
    private lateinit var waitUpgradeNumView: TextView
    private lateinit var loadingLayout: LoadingLayout
    private lateinit var contentLayout: LinearLayout
    private lateinit var shareButton: TextView
    private lateinit var qrCodeTipView: TextView
    /**
     * Must run before initListeners and initGuide, because both read isShareMode.
     */
    override fun initData(savedInstanceState: Bundle?) {
        recordId = intent.getLongExtra("INTENT_KEY_RECORD_ID", 0)
        isShareMode = intent.getBooleanExtra("INTENT_KEY_IS_SHARE_MODE", false)
    }

    override fun initListeners() {
        // Share mode renders the list passed in the intent with no request. Without that list it
        // falls back to loading by recordId.
        if (isShareMode && intent.getSerializableExtra("INTENT_KEY_SHARE_DATA") != null) {
            val data =
                intent.getSerializableExtra("INTENT_KEY_SHARE_DATA") as ArrayList<AbilityItem>
            presenter.showResult(data)
            // The loading layer is made fully transparent rather than removed, since no load will
            // ever replace it.
            loadingLayout.alpha = 0f
        } else {
            presenter.setReportId(recordId)
        }
    }

    /**
     * Reads views bound in initAfterViews, so the base class must call initAfterViews first, or
     * the lateinit fields throw.
     */
    override fun initViews() {
        projectNameView.typeface = CetFontHelper.getInstance().dinProBoldTypeface
        scoreRangeView.typeface = CetFontHelper.getInstance().dinProMediumTypeface
        pillarViews = arrayOf(
            findViewById(R.id.tv_report_pillar_1),
            findViewById(R.id.tv_report_pillar_2),
            findViewById(R.id.tv_report_pillar_3),
            findViewById(R.id.tv_report_pillar_4)
        )
        // The top spacer takes the height of the status bar.
        topEmptyView.layoutParams =
            topEmptyView.layoutParams.apply {
                height = ImmersionBar.getStatusBarHeight(this@AEReportActivity)
            }
        mainScrollView.setOnScrollChangeListener(this)
        abilityCorrectRateRecycler.adapter = abilityCorrectRateAdapter
        upgradeEntranceRecycler.adapter = upgradeEntranceAdapter
        // Vertical scrolling is turned off, so this list does not scroll on its own inside
        // mainScrollView.
        upgradeEntranceRecycler.layoutManager = object : LinearLayoutManager(this) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        // Only the empty, failure and network-error states enable loadingLayout, so taps retry
        // only there.
        loadingLayout.setOnClickListener {
            presenter.reload()
        }
        abilityCorrectRateAdapter.onItemClickListener =
            object : BaseQuickAdapter.OnItemClickListener {
                // Kept per listener object, so it debounces every item of this adapter together.
                var clickEnabled = true
                override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                    if (!clickEnabled) {
                        return
                    }
                    clickEnabled = false
                    AEAnalysisActivity.start(
                        this@AEReportActivity, recordId,
                        abilityCorrectRateAdapter.getItem(position)?.type?.id ?: 0
                    )
                    // Item clicks are accepted again after one second.
                    GlobalScope.launch(Dispatchers.Main) {
                        delay(1000)
                        clickEnabled = true
                    }
                }
            }
        shareButton.setOnClickListener {
            // Runs only after the file-permission request reports back; a refusal does nothing.
            val fileResultCallback = fun(allow: Boolean) {
                if (allow) {
                    val view = shareButton
                    // The button is disabled for one second so a double tap cannot start two
                    // shares.
                    view.isEnabled = false
                    val abilityItemList =
                        ArrayList<AbilityItem>().apply {
                            // Copies the adapter's current rows into an ArrayList, the type
                            // startShare puts in the intent.
                            addAll(abilityCorrectRateAdapter.data)
                        }
                    showToast(R.string.cet_ae_creating)
                    Launcher.startShare(this@AEReportActivity, abilityItemList)
                    GlobalScope.launch(Dispatchers.Main) {
                        delay(1000)
                        shareButton.isEnabled = true
                    }
                }
            }
            PermissionHelper.requestFilePermission(fileResultCallback)
        }
        initGuide()
    }

    private fun initGuide() {
        // No guide popup is set up on shared reports.
        if (isShareMode) {
            return
        }
        val packageName: String = this.packageName
        val imageUrl = "https://assets.example/image/***.****.****/guide_wx/ae_report_guide_wx.png"
            .replace("***.****.****", packageName)
        val gsvGuidePopup = findViewById<AutoSizeSDV>(R.id.guide_wx_sdv)
        gsvGuidePopup.setResizedImageURI(imageUrl)
        gsvGuidePopup.setOnClickCallback {
            val dialog: GuideDFSuper = OriginalGuideDF.newInstance(GuidePopupManager.popup22Rule.id)
            dialog.showDialog(supportFragmentManager)
        }
    }

    /**
     * The View parameter is unused; it only closes the screen.
     */
    fun finish(view: View) {
        finish()
    }

    /**
     * Binds every lateinit view field that initViews and the state methods use later.
     */
    override fun initAfterViews() {
        abilityCorrectRateRecycler = findViewById(R.id.rv_ability_correct_rate)
        projectNameView = findViewById(R.id.tv_ae_report_project)
        scoreRangeView = findViewById(R.id.tv_ae_report_score_range)
        mainScrollView = findViewById(R.id.nsv_report_main)
        topEmptyView = findViewById(R.id.v_top_empty)
        titleView = findViewById(com.evdanix.arch.R.id.tv_title)
        headerImageView = findViewById(R.id.sdv_ae_report_header)
        radarChartView = findViewById(R.id.crcv_ae_report_ability_value)
        waitUpgradeNumView = findViewById(R.id.tv_ae_report_wait_upgrede_num)
        upgradeEntranceRecycler = findViewById(R.id.rv_ae_report_upgrade_entrance)
        loadingLayout = findViewById(R.id.ll_ae_report_loading)
        contentLayout = findViewById(R.id.ll_ae_report_content)
        shareButton = findViewById(R.id.tv_ae_report_share)
        // The lookup result is discarded, so no field holds the QR image view.
        findViewById<ImageView>(R.id.iv_ae_report_qr_code)
        qrCodeTipView = findViewById(R.id.tv_ae_report_qr_code_tip)
    }

    override fun getCreateViewLayoutId(): Int = R.layout.cet_activity_ae_report

    override fun showLoading() {
        // Disabled while loading, so a tap cannot start a second load.
        loadingLayout.isEnabled = false
        mainScrollView.visibility = View.GONE
        loadingLayout.showLoading()
    }

    override fun showContent() {
        loadingLayout.isEnabled = false
        mainScrollView.visibility = View.VISIBLE
        loadingLayout.showContent()
        // Hides all of loadingLayout's state views as well, leaving only the scroll content
        // visible.
        loadingLayout.hideAll()
    }

    /**
     * Returns the content column, not the whole window, as the view to capture for sharing.
     */
    override fun getShareView(): View = contentLayout

    override fun showEmpty() {
        loadingLayout.isEnabled = true
        mainScrollView.visibility = View.GONE
        loadingLayout.showEmpty()
    }

    override fun showFailure() {
        loadingLayout.isEnabled = true
        mainScrollView.visibility = View.GONE
        loadingLayout.showError()
    }

    override fun showNetworkError() {
        loadingLayout.isEnabled = true
        mainScrollView.visibility = View.GONE
        // When the device is connected, the empty state is shown instead of the no-network one.
        if (NetworkUtils.isConnected()) {
            loadingLayout.showEmpty()
        } else {
            loadingLayout.showNoNetwork()
        }
    }

    /**
     * Switches the layout to what a shared copy needs: entrances hidden, share button gone, QR tip
     * shown.
     */
    override fun showShareOnly() {
        upgradeEntranceAdapter.setEntranceHidden(true)
        abilityCorrectRateAdapter.setShowWatchAnalyze(true)
        shareButton.visibility = View.GONE
        qrCodeTipView.visibility = View.VISIBLE
    }

    override fun showUpgradeEntrances(upgradeList: List<AbilityItem>) {
        upgradeEntranceAdapter.setNewData(upgradeList.toMutableList())
    }

    override fun showScoreLevel(score: Int) {
        // Levels 1 to 4 select pillars 0 to 3. Any other level leaves the pillars and the range
        // text unchanged.
        when (LevelUtils.calculator.levelFor(score)) {
            1 -> {
                selectPillar(0)
                scoreRangeView.text = getString(R.string.cet_ae_report_score_level_1)
            }
            2 -> {
                selectPillar(1)
                scoreRangeView.text = getString(R.string.cet_ae_report_score_level_2)
            }
            3 -> {
                selectPillar(2)
                scoreRangeView.text = getString(R.string.cet_ae_report_score_level_3)
            }
            4 -> {
                selectPillar(3)
                scoreRangeView.text = getString(R.string.cet_ae_report_score_level_4)
            }
        }
    }

    /**
     * Enables only the chosen pillar. For example, select 2 enables the third pillar and disables
     * the other three, and an index outside 0..3 disables all four.
     */
    private fun selectPillar(select: Int) {
        for (i in pillarViews.indices) {
            pillarViews[i].isEnabled = i == select
        }
    }

    override fun showAbilityData(list: List<AbilityItem>) {
        // The span count equals the item count, so every ability sits in a single row. The list
        // must not be empty, since GridLayoutManager rejects a span count below 1.
        abilityCorrectRateRecycler.layoutManager =
            object : GridLayoutManager(this, list.size, GridLayoutManager.VERTICAL, false) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
        abilityCorrectRateAdapter.setNewData(list)
        // A LinkedHashMap keeps the radar axes in list order. Items sharing a type name overwrite
        // the earlier value but keep the first position.
        val dataMap: MutableMap<String, Float> = LinkedHashMap()
        val normalList: MutableList<String> = ArrayList()
        for (item in list) {
            dataMap[item.type.name] = (item.correctRate * 100).toFloat()
            // Rates up to and including 0.75 count as waiting for an upgrade. For example, 0.75
            // becomes an axis value of 75.0 and is selected, while 0.8 becomes 80.0 and is not.
            if (item.correctRate <= 0.75) {
                normalList.add(item.type.name)
            }
        }
        showWaitUpgradeCount(normalList.size)
        radarChartView.setAxis(dataMap)
        radarChartView.setSelectedAxis(normalList)
    }

    fun showWaitUpgradeCount(value: Int) {
        val countStr = value.toString()
        val totalText = getString(R.string.cet_ae_wait_upgrade, countStr)
        val builder = SpannableString(totalText)
        // The colored range assumes the count begins at character 5 of the formatted text. For a
        // value of 12 the span covers indices 5 to 7.
        val countStartIndex = 5
        builder.setSpan(
            ForegroundColorSpan(resources.getColor(R.color.cet_color53)),
            countStartIndex,
            countStartIndex + countStr.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        waitUpgradeNumView.text = builder
    }

    override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        // The title bar appears once most of the header has scrolled away.
        val boundary = (headerImageView.measuredHeight * 0.9 - (topEmptyView.measuredHeight + titleView.measuredHeight))
        if (scrollY < boundary) {
            topEmptyView.visibility = View.INVISIBLE
            titleView.visibility = View.INVISIBLE
        } else {
            topEmptyView.visibility = View.VISIBLE
            titleView.visibility = View.VISIBLE
        }
    }

    override fun finish() {
        super.finish()
        // Share screens close with the same fade used to open them in startInternal.
        if (isShareMode) {
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        }
    }

    override fun onPauseExtra() {}

    override fun onResumeExtra() {}

    /**
     * The trace calls here and in the lifecycle methods below bracket each super call.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(javaClass.name)
        super.onCreate(savedInstanceState)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, javaClass.name)
        return super.onKeyDown(keyCode, event)
    }

    public override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(javaClass.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    public override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(javaClass.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    public override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(javaClass.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    public override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(javaClass.name)
        super.onStop()
    }

    override fun isStatusBarDarkFont(): Boolean {
        return false
    }

    /**
     * Returns a color resource id, not a resolved color value.
     */
    override fun getStatusBarColor(): Int {
        return R.color.transenter
    }

    override fun onDestroyExtra() {}

    companion object Launcher {
        fun start(context: Context, recordId: Long) {
            startInternal(context, recordId, false, null)
        }

        fun startShare(context: Context, list: ArrayList<AbilityItem>?) {
            startInternal(context, 0, true, list)
        }

        fun startInternal(
            context: Context, recordId: Long, isShare: Boolean,
            list: ArrayList<AbilityItem>?
        ) {
            // Share mode needs both the request and some data to show.
            val shareMode = !list.isNullOrEmpty() && isShare
            val intent = Intent(context, AEReportActivity::class.java)
                .apply {
                    putExtra("INTENT_KEY_RECORD_ID", recordId)
                    putExtra("INTENT_KEY_IS_SHARE_MODE", shareMode)
                    if (shareMode) {
                        putExtra("INTENT_KEY_SHARE_DATA", list)
                        // Keeps every extra but retargets the intent to AEReportShareActivity.
                        setClass(context, AEReportShareActivity::class.java)
                    }
                }
            if (shareMode) {
                context.startActivity(
                    intent,
                    ActivityOptionsCompat.makeCustomAnimation(
                        context, android.R.anim.fade_in, android.R.anim
                            .fade_out
                    )
                        .toBundle()
                )
            } else {
                context.startActivity(intent)
            }
        }
    }
}
