/*
 * Hosts a two-page screen of wrong-answer question sets: a list page and a topic-set page, shown
 * in a pager with two text views as its tabs. Intent extras supply the type, subject id and info
 * map. A type of 0, or no extras at all, asks the view model to load the set state, while any
 * other type posts false directly. networkObserver turns that boolean into the pager, with two
 * pages for true and one for false. Export mode is toggled by the export button or cleared by a
 * ChangeExportPdfStateEvent from EventBus; while it is on, pager swiping is locked, the close icon
 * is dimmed, and tab switching and clearing are blocked.
 */
package com.evdanix.qbank.ui.wrongset

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import app.qbank.dialog.CommonDialog
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.SPUtils
import com.evdanix.qbank.R
import com.evdanix.qbank.api.QbankConfig
import com.evdanix.qbank.base.QbankBaseActivity
import com.evdanix.qbank.base.QbankBaseViewModel
import com.evdanix.qbank.bean.ChangeExportPdfStateEvent
import com.evdanix.qbank.bean.points.TestingPointsEntity
import com.evdanix.qbank.ui.wrongset.fragment.QbankNewsetWrongListFragment
import com.evdanix.qbank.ui.wrongset.fragment.QbankWrongTopicSetFragment
import com.evdanix.qbank.ui.wrongset.viewmodel.QbankWrongTopicSetViewModel
import com.evdanix.qbank.view.QbankNoScrollViewPager
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 易错题集合
 */
@NBSInstrumented
class QbankWrongTopicSetActivity : QbankBaseActivity(), View.OnClickListener {

    /**
     * Read from the "type" extra and later passed to clearAll; initSetData re-reads the extra for
     * its load decision instead of using this field.
     */
    var type: Int = 0
    //正在导出状态
    var exportMode = false

    /**
     * Assigned in createViewModel; touching it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var qbankWrongTopicSetViewModel: QbankWrongTopicSetViewModel

    override fun getLayoutId(): Int {
        return R.layout.nqbank_activity_wrong_topic_set
    }

    override fun createViewModel(): QbankBaseViewModel? {
        // Observers are attached here, before initSetData triggers the fetch, so the first result is
        // not missed.
        qbankWrongTopicSetViewModel = ViewModelProviders.of(this).get(QbankWrongTopicSetViewModel::class.java)
        // The has-set boolean drives networkObserver, which shows the error view or rebuilds the
        // pager.
        qbankWrongTopicSetViewModel.getHasSetData().observe(this, networkObserver)
        qbankWrongTopicSetViewModel.getTestingPointsLiveData().observe(this, testingPointsObserver)
        // Any emission here, whatever its value, hides the export button unless export mode is on.
        qbankWrongTopicSetViewModel.getPointsEmptyLiveData().observe(this, retryObserver)
        return qbankWrongTopicSetViewModel

    }

    /**
     * Runs on first read of the extras and again from the retry button, so each retry repeats both
     * the extras read and the load.
     */
    private fun initSetData() {
        // Any exception in this block, such as a failed cast of "info", is printed and swallowed,
        // so the fields read before the failure keep their values and the rest keep their
        // defaults.
        try {
            val localIntent1 = intent
            val extras1 = localIntent1.extras
            if (extras1 != null) {
                type = extras1.getInt("type", 0)
                // Falls back to the current subject id when "mId" is absent.
                mainId = extras1.getLong("mId", QbankConfig.INSTANCE.getSubId())
                if (extras1.getSerializable("info") != null) {
                    // Unchecked cast: a serializable that is not a HashMap throws
                    // ClassCastException, which the catch below handles, leaving extraInfo as it
                    // was.
                    extraInfo = extras1.getSerializable("info") as HashMap<String, Any>
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val localIntent = intent
        val extras = localIntent.extras
        if (extras != null) {
            // The load uses getSubId(), not the mainId read above. Example: type 2 posts false;
            // networkObserver then shows the error view if the device is offline, or else builds a
            // one-page pager with the tabs hidden.
            if (extras.getInt("type", 0) == 0) {
                qbankWrongTopicSetViewModel.loadSetState(QbankConfig.INSTANCE.getSubId())
            } else {
                // Sets the value synchronously; observers registered with this activity receive it
                // once the lifecycle reaches started.
                qbankWrongTopicSetViewModel.getHasSetData().value = false
            }
        } else {
            qbankWrongTopicSetViewModel.loadSetState(QbankConfig.INSTANCE.getSubId())
        }

    }

    override fun onFirstLoad() {
        // Uses the same 0.5 alpha that marks the close icon as unavailable everywhere else in this
        // class.
        qbankWrongsCloseIv.alpha = 0.5f
    }

    override fun readIntentExtras(bundle: Bundle?) {
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this)
        initSetData()
        // Read after initSetData, so the pager built by networkObserver uses this page only if the
        // LiveData delivers afterwards, which happens on start, not during this call.
        currentPage = intent.getIntExtra("currentPage", 1)
    }

    override fun initListener() {
        // Only a false value dims the icon; true changes nothing here, so full opacity comes back
        // only through refreshExportState or by leaving export mode.
        qbankWrongTopicSetViewModel.getHasCollectData().observe(this, object : Observer<Boolean> {
            override fun onChanged(aBoolean: Boolean) {
                if (!aBoolean) {
                    qbankWrongsCloseIv.alpha = 0.5f
                }
            }
        })
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Restyles the tabs: the selected one gets its "sel" drawable and white text, the
            // other gets its "nor" drawable and dark text.
            override fun onPageSelected(position: Int) {
                NBSActionInstrumentation.onPageSelectedEnter(position, this)
                when (position) {
                    0 -> {
                        tagLeft.background = resources.getDrawable(R.drawable.nqbank_wrong_tag_left_sel)
                        tagRight.background = resources.getDrawable(R.drawable.nqbank_wrong_tag_right_nor)
                        tagRight.setTextColor(resources.getColor(R.color.qbank_c_303133))
                        tagLeft.setTextColor(resources.getColor(R.color.qbank_c_ffffff))
                        // The export button never shows on the list page.
                        tv_export.visibility = View.GONE
                    }
                    1 -> {
                        tagRight.background = resources.getDrawable(R.drawable.nqbank_wrong_tag_right_sel)
                        tagLeft.background = resources.getDrawable(R.drawable.nqbank_wrong_tag_left_nor)
                        tagLeft.setTextColor(resources.getColor(R.color.qbank_c_303133))
                        tagRight.setTextColor(resources.getColor(R.color.qbank_c_ffffff))
                        // guideEnabled turns true only after a non-empty testing-points list
                        // arrives, so before then the second page shows neither the export button
                        // nor the guide.
                        if (guideEnabled) {
                            val config = com.evdanix.qbank_transfer.QbankConfig.getInstance(mContext)
                            if (config.isErrorExportPdfEnabled) {
                                tv_export.visibility = View.VISIBLE
                            }
                            // The guide stays visible until the "nqbank_wrong_set_guide" flag is
                            // true; clicking the guide view in wrongClick writes that flag.
                            findViewById<ImageView>(R.id.qbank_wrong_guide_iv).visibility = if (SPUtils.getInstance("qbank-setting").getBoolean("nqbank_wrong_set_guide")) View.GONE else View.VISIBLE
                            findViewById<View>(R.id.qbank_wrong_guide_view).visibility = if (SPUtils.getInstance("qbank-setting").getBoolean("nqbank_wrong_set_guide")) View.GONE else View.VISIBLE
                        }
                    }
                }
                NBSActionInstrumentation.onPageSelectedExit()
            }

            override fun onPageScrollStateChanged(i: Int) {

            }
        })

        // Only these two views route through onClick; the back, close, tab and guide views are
        // handled by wrongClick.
        tv_export.setOnClickListener(this)
        retry.setOnClickListener(this)
    }

    /**
     * Binds every lateinit view field; any listener or observer that touches them fails if it runs
     * before this.
     */
    override fun initView(view: View) {
        tagLeft = view.findViewById<TextView>(R.id.qbank_wrong_tag_left)
        tagRight = view.findViewById<TextView>(R.id.qbank_wrong_tag_right)
        viewPager = view.findViewById<QbankNoScrollViewPager>(R.id.qbank_wrong_vp)
        qbankWrongsCloseIv = view.findViewById<ImageView>(R.id.qbank_wrongs_close_iv)
        tv_export = view.findViewById<TextView>(R.id.tv_export)
        netError = view.findViewById<View>(R.id.qbank_net_error_wrong_set)
        retry = view.findViewById<TextView>(R.id.qbank_status_retry)
    }

    /**
     * Shown on the first export press only, because of the preference flag checked in onClick; the
     * confirm listener adds no action of its own.
     */
    private fun showExportTipDialog() {
        CommonDialog(this).withContent("错题导出功能适用的题型为：单项选择题、多项选择题、判断题。")
            .withButtonStyle(0)
            .withButtonText("知道了")
            .withCancelable(false)
            .withConfirmListener(object : CommonDialog.ClickListener {
                override fun onClick() {

                }
            }).show()
    }

    /**
     * The pager here uses QbankCollectSetActivity.MyPagerAdapter instead.
     */
    class MyPagerAdapter protected constructor(fm: FragmentManager, private val data: ArrayList<Fragment>) : FragmentPagerAdapter(fm) {

        /**
         * Direct index access: a position outside 0 until data.size throws
         * IndexOutOfBoundsException.
         */
        override fun getItem(position: Int): Fragment {
            return data.get(position)
        }

        override fun getCount(): Int {
            return data.size
        }
    }

    /**
     * Sets the view model's close-disabled flag, so the close branch of wrongClick skips the clear
     * dialog, and dims the icon; exportMode is not changed.
     */
    fun disableExport() {
        qbankWrongTopicSetViewModel.setCloseDisabled(true)
        qbankWrongsCloseIv.alpha = 0.5f
    }

    /**
     * Clears the flag; the alpha then follows exportMode, 0.5 while exporting and 1.0 otherwise.
     */
    fun refreshExportState() {
        qbankWrongTopicSetViewModel.setCloseDisabled(false)
        if (exportMode) {
            qbankWrongsCloseIv.alpha = 0.5f
        } else {
            qbankWrongsCloseIv.alpha = 1.0f
        }
    }

    override fun onClick(view: View?) {
        NBSActionInstrumentation.onClickEventEnter(view, this)
        // A null view throws NullPointerException here.
        when (view!!.id) {
            R.id.tv_export -> {
                //判断网络
                if (NetworkUtils.isConnected()) {
                    // The preference defaults to true, so the first press shows the tip and stores
                    // false, and later presses skip it; the mode still toggles on that first
                    // press.
                    if (SPUtils.getInstance("qbank-setting").getBoolean("qbank_first_click_export_btn", true)) {
                        showExportTipDialog()
                        SPUtils.getInstance("qbank-setting").put("qbank_first_click_export_btn", false)
                    }
                    // Example: false becomes true, so the label turns to "取消", swiping is locked
                    // and the icon is dimmed; a second press restores "导出", swiping and full
                    // opacity.
                    exportMode = !exportMode
                    //判断进入退出导出模式
                    if (exportMode) {
                        tv_export.text = "取消"
                        viewPager.setNoScroll(true)
                        qbankWrongsCloseIv.alpha = 0.5f
                    } else {
                        tv_export.text = "导出"
                        viewPager.setNoScroll(false)
                        qbankWrongsCloseIv.alpha = 1.0f
                    }
                    // Pushes the new mode to the view model after the local UI has been updated.
                    qbankWrongTopicSetViewModel.setExportMode(exportMode)
                } else {
                    // Offline, exportMode and the UI stay unchanged.
                    showToast(resources.getString(R.string.qbank_no_network))
                }
            }
            R.id.qbank_status_retry -> {
                initSetData()
            }
        }
        NBSActionInstrumentation.onClickEventExit()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onExportPdfStateChange(state: ChangeExportPdfStateEvent) {
        // Only a false state is handled. It repeats the exit branch of the export toggle without
        // the network check, and a true state is ignored.
        if (!state.isState) {
            exportMode = false
            tv_export.text = "导出"
            viewPager.setNoScroll(false)
            qbankWrongsCloseIv.alpha = 1.0f
            qbankWrongTopicSetViewModel.setExportMode(exportMode)
        }
    }

    fun wrongClick(view: View) {
        when (view.id) {
            R.id.qbank_wrongs_back_iv -> {
                finish()
            }
            R.id.qbank_wrongs_close_iv -> {
                // Clearing is blocked in export mode and whenever isCloseDisabled() returns true. disableExport
                // sets that through setCloseDisabled(true), and refreshExportState clears it with setCloseDisabled(false).
                if (!exportMode) {
                    if (!qbankWrongTopicSetViewModel.isCloseDisabled()) {
                        CommonDialog(this)
                            .withCancelable(false)
                            .withButtonStyle(2)
                            .withContent("您是否要清空全部错题?")
                            .withLeftText("取消")
                            .withRightText("确定")
                            .withButtonListener(object : CommonDialog.ButtonListener {
                                override fun onRightClick() {
                                    // Clears using the mainId, type and extraInfo captured by
                                    // initSetData.
                                    qbankWrongTopicSetViewModel.clearAll(mainId, 0, 0, 0, type, extraInfo)

                                }

                                override fun onLeftClick() {

                                }
                            }).show()
                    }
                }

            }
            R.id.qbank_wrong_tag_left -> {
                // Tab clicks are ignored in export mode, matching the swipe lock set by
                // setNoScroll(true).
                if (!exportMode) {
                    viewPager.currentItem = 0
                }
            }
            R.id.qbank_wrong_tag_right -> {
                if (!exportMode) {
                    viewPager.currentItem = 1
                }
            }
            R.id.qbank_wrong_guide_view -> {
                findViewById<ImageView>(R.id.qbank_wrong_guide_iv).visibility = View.GONE
                findViewById<View>(R.id.qbank_wrong_guide_view).visibility = View.GONE
                // Persisting the flag keeps the guide hidden on later visits, because
                // onPageSelected checks it before showing the guide.
                SPUtils.getInstance("qbank-setting").put("nqbank_wrong_set_guide", true)
            }
        }

    }

    public override fun onCreate(bundle: Bundle?) {
        // Tracing starts before super.onCreate and the end marker follows it, so the superclass
        // creation work falls between them.
        NBSTraceEngine.startTracing(QbankWrongTopicSetActivity::class.java.name)
        super.onCreate(bundle)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Records the key press, then leaves handling and the return value to the superclass.
        NBSActionInstrumentation.onKeyDownAction(keyCode, QbankWrongTopicSetActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    public override fun onRestart() {
        // The begin and end hooks bracket super.onRestart; onResume and onStart below follow the
        // same bracketing.
        NBSAppInstrumentation.activityRestartBeginIns(QbankWrongTopicSetActivity::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    public override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(QbankWrongTopicSetActivity::class.java.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    public override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(QbankWrongTopicSetActivity::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    public override fun onStop() {
        // On stop only the state monitor is notified; there is no end marker after super.onStop.
        NBSApplicationStateMonitor.getInstance().activityStopped(QbankWrongTopicSetActivity::class.java.name)
        super.onStop()
    }

    private val retryObserver = object :Observer<Int?>{
        // The parameter shadows the type field and its value is never read.
        override fun onChanged(type: Int?) {
            if(!exportMode){
                tv_export.visibility = View.GONE
            }
        }

    }

    /**
     * Declared after the observers, but observers only run once LiveData delivers, so these
     * defaults exist by then; initSetData overwrites them from the "mId" and "info" extras.
     */
    var mainId = QbankConfig.INSTANCE.getSubId()
    /**
     * Defaults to an empty map, which clearAll receives if the "info" extra is missing or fails
     * the cast.
     */
    var extraInfo:HashMap<String,Any> = HashMap()
    private val networkObserver = object :Observer<Boolean?>{
        override fun onChanged(isNetWorkOn: Boolean?) {
            // A null value throws at the !!. The error view appears only when the value is false
            // and the device is offline; false while online still builds a one-page pager.
            if(!isNetWorkOn!! && !NetworkUtils.isConnected()){
                netError.visibility = View.VISIBLE
            }else{
                netError.visibility = View.GONE
                val fragments = ArrayList<Fragment>()
                // True gives both pages, a limit of 2 and visible tabs; false gives only the list
                // page, a limit of 1 and hidden tabs.
                if (isNetWorkOn) {
                    fragments.add(QbankNewsetWrongListFragment())
                    fragments.add(QbankWrongTopicSetFragment())
                    viewPager.offscreenPageLimit = 2
                    findViewById<LinearLayout>(R.id.qbank_wrong_ll).visibility = View.VISIBLE
                }else{
                    fragments.add(QbankNewsetWrongListFragment())
                    viewPager.offscreenPageLimit = 1
                    findViewById<LinearLayout>(R.id.qbank_wrong_ll).visibility = View.GONE
                }
                // A fresh fragment list and adapter are created on every emission, so a retry
                // replaces the whole pager.
                viewPager.adapter = QbankCollectSetActivity.MyPagerAdapter(supportFragmentManager, fragments)
                // currentPage defaults to 1, so a two-page pager opens on the topic-set page; -1
                // keeps the pager's default position, and a one-page pager skips this to avoid an
                // out-of-range index.
                if (currentPage != -1 && fragments.size > 1) {
                    viewPager.currentItem = currentPage
                }
            }
        }

    }
    /**
     * Set to true by testingPointsObserver and never reset in this class.
     */
    var guideEnabled = false
    private val testingPointsObserver = object : Observer<ArrayList<TestingPointsEntity>?> {
        override fun onChanged(list: ArrayList<TestingPointsEntity>?) {
            // A null or empty list leaves guideEnabled and the export button as they were.
            if (null != list) {
                if (list.size > 0) {
                    guideEnabled = true
                    val config = com.evdanix.qbank_transfer.QbankConfig.getInstance(this@QbankWrongTopicSetActivity)
                    if (config.isErrorExportPdfEnabled) {
                        // Shows export only if the second page is already selected; otherwise
                        // onPageSelected shows it later, now that guideEnabled is true.
                        if (viewPager.currentItem == 1) {
                            tv_export.visibility = View.VISIBLE
                        }
                    }

                }
            }
        }

    }

    //当前页码
    var currentPage = 1

    /**
     * This and the fields below are all bound in initView and are used by the listeners and
     * observers above.
     */
    lateinit var tagLeft: TextView
    lateinit var tagRight: TextView

    lateinit var viewPager: QbankNoScrollViewPager

    lateinit var tv_export: TextView
    lateinit var netError: View
    lateinit var retry: TextView
    lateinit var qbankWrongsCloseIv: ImageView
}
