/*
 * Shows a list of exam points filtered by year, with a dropdown for picking the year. On start it
 * asks the presenter for the year list and puts a "全部" entry at index 0 ahead of the fetched
 * years. It then checks the years one at a time through paged requests until one returns items.
 * Picking a year from the popup sends a plain request instead. Tapping an item opens
 * QbankExamPontLev2Actvity with the selected year. The presenter's results come back through the
 * ExamPointContract.View2 callbacks.
 */
package com.evdanix.qbankbase.ui.qbanklist

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evdanix.qbankbase.R
import com.evdanix.qbankbase.adpater.QbankChoiceYearAdapter
import com.evdanix.qbankbase.adpater.QbankExamPointAdapter
import com.evdanix.qbankbase.bean.ExamPointVo
import com.evdanix.qbankbase.bean.ListYearVo
import com.evdanix.qbankbase.launch.VersionCache
import com.evdanix.qbankbase.ui.base.QbankBaseActivity
import com.evdanix.qbankbase.ui.qbanklist.contract.ExamPointContract
import com.evdanix.qbankbase.ui.qbanklist.presenter.ExamPointPresenter
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine


/**
 * Handles clicks for the year bar and the back button itself, and gets data only through the
 * presenter callbacks below.
 */
@NBSInstrumented
class QbankExamPointActivity : QbankBaseActivity(), View.OnClickListener,
    ExamPointContract.View2 {

    private val presenter = ExamPointPresenter(this)
    /**
     * Looks the view up again on every access, so it can only be read after setContentView has run
     * in onCreate.
     */
    private val rc_examination_sit: RecyclerView get() = findViewById(R.id.rc_examination_sit)

    /**
     * Created in initYearPopup and reused each time the year bar is tapped.
     */
    private lateinit var yearSelectPopup: PopupWindow

    private lateinit var yearListView: ListView
    private lateinit var examPointAdapter: QbankExamPointAdapter
    private lateinit var choiceYearAdapter: QbankChoiceYearAdapter

    //当前选中的年份，-1 表示全部
    private var selectedYear = -1
    //获取考点列表的year分类列表
    private lateinit var listYear: ArrayList<ListYearVo.Year>

    /**
     * Index into listYear of the year being checked; it starts at 1 because index 0 is always the
     * "all" entry with value -1.
     */
    private var listYearPosition = 1


    /**
     * The order matters: initViews creates examPointAdapter, which initListeners needs, and the
     * year request in initData must come last because its callback fills the adapters.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(javaClass.name)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_examination_site_practice)
        initViews()
        initListeners()
        initData()
        NBSAppInstrumentation.activityCreateEndIns()
    }

    /**
     * initYearList must run first so choiceYearAdapter gets a list that already holds the "all"
     * entry.
     */
    private fun initViews() {
        initYearList()
        choiceYearAdapter = QbankChoiceYearAdapter(this)
        choiceYearAdapter.setData(listYear)
        initYearPopup()
        val tvTitle = findViewById<TextView>(R.id.bar_title)
        tvTitle.text = "考点练习"

        examPointAdapter = QbankExamPointAdapter()
        rc_examination_sit.layoutManager = LinearLayoutManager(this)
        rc_examination_sit.adapter = examPointAdapter

        val rlChoiceYear = findViewById<RelativeLayout>(R.id.rl_choic_year)
        rlChoiceYear.setOnClickListener(this)
    }

    private fun initListeners() {
        examPointAdapter.setOnItemClickListener { adapter, _, position ->
            val item = adapter.getItem(position) as ExamPointVo
            // The item's a and b fields go out as the father id and title extras, along with the
            // current selectedYear, which may be -1.
            val intent = Intent(this@QbankExamPointActivity,QbankExamPontLev2Actvity::class.java)
            intent.putExtra(QbankExamPontLev2Actvity.EXTRA_FATHER_ID,item.a)
            intent.putExtra(QbankExamPontLev2Actvity.EXTRAL_TITLE,item.b)
            intent.putExtra(QbankExamPontLev2Actvity.EXTRA_YEAR,selectedYear)
            startActivity(intent)
        }
        val backLayout = findViewById<LinearLayout>(R.id.action_bar_back)
        backLayout.setOnClickListener(this)
    }

    /**
     * Builds a ListView popup over choiceYearAdapter; the dimming view that showYearPopup shows is
     * hidden again in the dismiss listener.
     */
    private fun initYearPopup() {
        yearListView = ListView(this)
        yearListView.setBackgroundColor(resources.getColor(R.color.qbank_daynight_group2))
        yearListView.adapter = choiceYearAdapter
        yearListView.onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                NBSActionInstrumentation.onItemClickEnter(view, position, this)
                // The -1 entry means all years, so the label shows "全部" instead of the number.
                if (listYear[position].a == -1) {
                    val tvChoiceYear = findViewById<TextView>(R.id.tv_choice_year)
                    tvChoiceYear.text = "全部"
                    selectedYear = -1
                } else {
                    val tvChoiceYear = findViewById<TextView>(R.id.tv_choice_year)
                    tvChoiceYear.text = listYear[position].a.toString()
                    selectedYear = listYear[position].a
                }
                // This is the non-paged request, so the result goes to showExamPoints and the year
                // search is not run again.
                loadExamPoints()
                yearSelectPopup.dismiss()
                NBSActionInstrumentation.onItemClickExit()
            }
        }
        yearSelectPopup = PopupWindow(yearListView, ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT, true)
        yearSelectPopup.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.qbank_bg_filter))
        yearSelectPopup.setFocusable(true)
        // With a background drawable set and outside touches allowed, a tap outside closes the
        // popup and runs onDismiss.
        yearSelectPopup.setOutsideTouchable(true)
        yearSelectPopup.setOnDismissListener(object : PopupWindow.OnDismissListener {
            override fun onDismiss() {
                val vShade = findViewById<View>(R.id.v_shade)
                vShade.visibility = View.GONE
            }
        })
    }

    private fun initData() {
        requestYearList()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(javaClass.name)
        // needReload is set only after the first year search has finished, so coming back from the
        // detail screen refreshes the list for the current selectedYear and does not restart the
        // search.
        if (needReload){
            loadExamPoints()
        }
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    private var needReload = false

    private fun requestYearList() {
        val map = HashMap<String, Any>()
        map["a"] = VersionCache.getVersion().skuCode
        map["b"] = VersionCache.getVersion().subjectCode
        presenter.getYearList(this, map)
    }

    /**
     * Both paths send the same map with selectedYear under "d". isPage true goes to
     * getExamPointPage and drives the year search in showExamPointPage. False goes to
     * getExamPoints and shows its result directly.
     */
    private fun loadExamPoints(isPage: Boolean = false) {
        val map = HashMap<String, Any>()
        map["a"] = VersionCache.getVersion().skuCode
        map["b"] = VersionCache.getVersion().subjectCode
        map["c"] = 0
        map["d"] = selectedYear
        map["e"] = 1
        map["f"] = 2
        if (isPage) {
            presenter.getExamPointPage(this, map)
        } else {
            presenter.getExamPoints(this, map)
        }
    }

    private fun initYearList() {
        listYear = arrayListOf()
        val year = ListYearVo.Year(-1)
        // The entry with value -1 stands for "all" and stays at index 0 for the life of the
        // activity.
        listYear.add(0, year)
    }


    override fun onClick(v: View?) {
        NBSActionInstrumentation.onClickEventEnter(v, this)
        // A null view or any other id is ignored.
        when (v?.id) {
            R.id.rl_choic_year -> showYearPopup()
            R.id.action_bar_back -> finish()
        }
        NBSActionInstrumentation.onClickEventExit()
    }

    private fun showYearPopup() {
        val vShade = findViewById<View>(R.id.v_shade)
        // The dimming view is shown before the dropdown opens and hidden by the popup's dismiss
        // listener.
        vShade.visibility = View.VISIBLE
        val rlChoiceYear = findViewById<RelativeLayout>(R.id.rl_choic_year)
        yearSelectPopup.showAsDropDown(rlChoiceYear)
    }

    override fun showLoading() {
    }

    override fun hideLoading() {
    }

    override fun showExamPoints(list: List<ExamPointVo>?) {

        // Sets the empty layout on the recycler's parent, so an empty or null list shows it
        // instead of blank space.
        examPointAdapter.setEmptyView(R.layout.qbank_list_empty_view, rc_examination_sit?.parent as ViewGroup)
        examPointAdapter.setNewData(list)
    }

    // A null or empty list leaves only the "all" entry and triggers no load. Fetched years are appended
    // after index 0, so listYear[1] is the first real year.
    override fun showYearList(list: List<ListYearVo.Year>?) {
        if (list != null && list.isNotEmpty()) {
            listYear.addAll(list)
            choiceYearAdapter.setData(listYear)
            //请求下一年
            selectedYear = listYear[listYearPosition].a
            loadExamPoints(true)
        }
    }

    /**
     * Handles the year search. A non-empty page shows that year and ends the search. An empty page
     * moves to the next index and asks again. For example, with listYear as [all, Y1, Y2], an
     * empty Y1 moves to index 2 and asks for Y2. An empty Y2 then makes the index 3, which equals
     * the size, so the search stops with the empty view shown.
     */
    override fun showExamPointPage(list: List<ExamPointVo>?) {
        if (list != null && list.size > 0) {
            //该年有内容
            selectedYear = listYear[listYearPosition].a
            val tvChoiceYear = findViewById<TextView>(R.id.tv_choice_year)
            tvChoiceYear.text = selectedYear.toString()
            examPointAdapter.setEmptyView(R.layout.qbank_list_empty_view, rc_examination_sit?.parent as ViewGroup)
            examPointAdapter.setNewData(list)
            //更新position初始值
            listYearPosition = 1
            needReload = true
        } else {
            listYearPosition += 1
            if (listYearPosition < listYear.size) {
                selectedYear = listYear[listYearPosition].a
                loadExamPoints(true)
            } else {
                // Every fetched year was empty; the label keeps its last text while the empty view
                // is shown.
                listYearPosition = 1
                needReload = true
                examPointAdapter.setEmptyView(R.layout.qbank_list_empty_view, rc_examination_sit?.parent as ViewGroup)
                examPointAdapter.setNewData(list)
            }
        }
    }

    /**
     * This and the lifecycle overrides below only add instrumentation calls around the normal
     * super calls.
     */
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

}
