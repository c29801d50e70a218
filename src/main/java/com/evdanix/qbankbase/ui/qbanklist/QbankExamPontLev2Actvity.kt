/*
 * Shows the exam points under one parent point and year, both passed in by intent, as swipeable
 * pages in a ViewPager. onCreate reads the extras, fills four empty placeholder points, then sets
 * up the pager, its adapter and the back button. Each onResume asks ExamPointPresenter for the
 * points. The presenter answers through showExamPoints, which loads them into the adapter and
 * rebuilds the pages while keeping the current page when it still exists. The other contract
 * callbacks are empty, and the lifecycle overrides wrap the superclass calls with NBS
 * instrumentation hooks.
 */
package com.evdanix.qbankbase.ui.qbanklist

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager

import com.evdanix.qbankbase.R
import com.evdanix.qbankbase.adpater.QbankExamPonitLev2Adapter
import com.evdanix.qbankbase.bean.ExamPointVo
import com.evdanix.qbankbase.bean.ListYearVo
import com.evdanix.qbankbase.launch.VersionCache
import com.evdanix.qbankbase.ui.base.QbankBaseActivity
import com.evdanix.qbankbase.ui.qbanklist.contract.ExamPointContract
import com.evdanix.qbankbase.ui.qbanklist.presenter.ExamPointPresenter
import com.evdanix.qbankbase.view.MyPageTransformer
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine

import java.util.HashMap


/**
 * 考点
 *
 */
@NBSInstrumented
class QbankExamPontLev2Actvity : QbankBaseActivity(), View.OnClickListener, ExamPointContract.View2 {

    /**
     * Filled with four empty items in onCreate; showExamPoints hands its list to the adapter, not
     * to this field.
     */
    lateinit var examPoints: ArrayList<ExamPointVo>  //考点数据

    /**
     * Created once in initViews and reused; showExamPoints swaps its items and reattaches it.
     */
    lateinit var qbankExamPonitLev2Adapter: QbankExamPonitLev2Adapter // 视图适配器

    // intent传递过来的参数
    private var fatherId: Long = 0     // 父级考点id
    /**
     * Like fatherId, defaults to 0 when the intent lacks the extra, and is sent with every exam
     * point request.
     */
    private var year: Int = 0          // 年份
    private lateinit var title: String // 标题

    private val presenter = ExamPointPresenter(this)        // p层
    /**
     * These getters call findViewById on every read, so they must not be read before
     * setContentView in onCreate.
     */
    private val bar_title: TextView get() = findViewById(R.id.bar_title)
    private val qbank_vp_secondtesting: ViewPager get() = findViewById(R.id.qbank_vp_secondtesting)
    private val qbank_ll_container: LinearLayout get() = findViewById(R.id.qbank_ll_container)
    private val action_bar_back: LinearLayout get() = findViewById(R.id.action_bar_back)

    //获得当前第几页
    val currentPage: Int
        get() = qbank_vp_secondtesting.currentItem

    /** 初始化viewpager */
    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(this.javaClass.name)

        super.onCreate(savedInstanceState)
        // Must come before initViews, because the view getters look up their ids in this layout.
        setContentView(R.layout.qbank_activity_exam_pint_lev2)
        fatherId = intent.getLongExtra(EXTRA_FATHER_ID, 0)
        title = intent.getStringExtra(EXTRAL_TITLE)
        year = intent.getIntExtra(EXTRA_YEAR, 0)
        // Order matters: initViews needs title already read, and initListeners uses the back view.
        initExamPoints()
        initViews()
        initListeners()
        NBSAppInstrumentation.activityCreateEndIns()
    }

    /** 请求考点数据 */
    override fun onResume() {
        // requestData runs before super.onResume, so a request goes out on the first resume and
        // again each time the screen returns to the foreground.
        NBSAppInstrumentation.activityResumeBeginIns(this.javaClass.name)

        // 网络请求
        requestData()

        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    //初始化4个考点数据
    private fun initExamPoints() {
        examPoints = arrayListOf(ExamPointVo(), ExamPointVo(), ExamPointVo(), ExamPointVo())
    }

    //初始化视图
    private fun initViews() {
        bar_title.text = title // 设置标题

        // Keeps up to three pages on each side of the current one alive, so swiping among nearby
        // pages does not recreate them.
        qbank_vp_secondtesting.offscreenPageLimit = 3
        // True selects reverse drawing order for the pages while MyPageTransformer is applied
        // during scrolling.
        qbank_vp_secondtesting.setPageTransformer(true, MyPageTransformer())
        // Gap between pages, in pixels.
        qbank_vp_secondtesting.pageMargin = 10

        // 设置触摸事件,传递触摸事件给viewpager, 保证当点击到viewpager左右两边时依然可以滚动ViewPager.
        qbank_ll_container.setOnTouchListener { v, event -> qbank_vp_secondtesting.dispatchTouchEvent(event) }

        qbankExamPonitLev2Adapter = QbankExamPonitLev2Adapter(this)
        qbank_vp_secondtesting.adapter = qbankExamPonitLev2Adapter
    }

    // 初始化点击事件监听
    private fun initListeners() {
        action_bar_back.setOnClickListener(this) // 返回箭头
    }

    // 网络请求
    private fun requestData() {
        // 获取考点数据
        requestExamPoints()
    }

    // 一级考点请求
    private fun requestExamPoints() {
        // skuCode and subjectCode are read from VersionCache at call time, while c and d come from
        // the intent extras.
        var params = HashMap<String, Any>()
        params["a"] = VersionCache.getVersion().skuCode
        params["b"] = VersionCache.getVersion().subjectCode
        params["c"] = fatherId
        params["d"] = year
        params["e"] = 2
        params["f"] = 1

        // The presenter delivers its result through showExamPoints.
        presenter.getExamPoints(this, params)
    }

    // 点击事件
    override fun onClick(v: View?) {
        NBSActionInstrumentation.onClickEventEnter(v, this)
        val id = v?.id
        // Only the back arrow is registered with this listener, so any other id falls through to
        // the empty branch.
        when (id) {
            R.id.action_bar_back -> finish()
            else -> {
            }
        }
        NBSActionInstrumentation.onClickEventExit()
    }

    // p的调用该方法, 显示 二级/三级 考点
    override fun showExamPoints(list: List<ExamPointVo>?) {
        // A null list is ignored and the pages stay as they were.
        list?.let {                                         // verify not null
            // Read before the adapter is reset, so the page can be restored afterwards.
            val index = qbank_vp_secondtesting.currentItem  // get current page
            qbankExamPonitLev2Adapter.setItems(it)          // 设置资源
            // 重新设置适配器
            qbank_vp_secondtesting.adapter = null
            qbank_vp_secondtesting.adapter = qbankExamPonitLev2Adapter

            // Restores the page only if it still exists: with index 2 and three items it returns
            // to page 2; with two items no restore is made.
            if (qbankExamPonitLev2Adapter.count > index && qbankExamPonitLev2Adapter.count != 0) {
                qbank_vp_secondtesting.setCurrentItem(index, false)
            }
        }
    }

    // 筛选考点
    override fun showExamPointPage(list: List<ExamPointVo>?) {}

    // 显示年份
    override fun showYearList(list: List<ListYearVo.Year>?) {}

    // 显示加载
    override fun showLoading() {}

    override fun hideLoading() {}

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.javaClass.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.javaClass.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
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

    /**
     * Intent extra keys read in onCreate; callers can read them, but only this class can change
     * them.
     */
    companion object {
        var EXTRA_FATHER_ID: String = "fatherid"
            private set
        var EXTRAL_TITLE: String = "title"
            private set
        var EXTRA_YEAR: String = "year"
            private set
    }

}
