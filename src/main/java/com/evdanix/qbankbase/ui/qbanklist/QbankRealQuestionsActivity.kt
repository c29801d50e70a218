/*
 * Shows a two-column grid of exam papers, either real past papers or inner papers, filtered by a
 * year and optionally a city chosen from drop-down popups. onCreate reads the paper type and
 * city-filter flag from the intent. It then builds the views and both popups, with the city
 * request sent while the city popup is built, and asks for the year list. The presenters call back
 * into showYearList, showCityList and showPapers. Each filter pick and each onResume rebuilds the
 * request map from VersionCache, paperType, selectedYear and cityId, then reloads the papers. One
 * feature switch controls a header holding the user's done count and correct rate, which is
 * refreshed on resume, and a bar icon that opens a data explanation dialog.
 */
package com.evdanix.qbankbase.ui.qbanklist

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evdanix.qbankbase.R
import com.evdanix.qbankbase.launch.SubjectRequest
import com.evdanix.qbankbase.launch.VersionCache
import com.evdanix.qbankbase.adpater.QbankChoiceCityAdapter
import com.evdanix.qbankbase.adpater.QbankChoiceYearAdapter
import com.evdanix.qbankbase.adpater.QbankRealQuestionsAdapter
import com.evdanix.qbankbase.bean.CityList
import com.evdanix.qbankbase.bean.ListYearVo
import com.evdanix.qbankbase.bean.PaperList
import com.evdanix.qbankbase.bean.UserSubjectStatistics
import com.evdanix.qbankbase.common.PaperTypeConstants
import com.evdanix.qbankbase.common.QbankFeatureSwitch
import com.evdanix.qbankbase.retrofit.ApiCallback
import com.evdanix.qbankbase.ui.base.QbankBaseActivity
import com.evdanix.qbankbase.ui.qbanklist.contract.ChapterTestContract
import com.evdanix.qbankbase.ui.qbanklist.contract.CityListContract
import com.evdanix.qbankbase.ui.qbanklist.contract.YearListContract
import com.evdanix.qbankbase.ui.qbanklist.presenter.ChapterTestPresenter
import com.evdanix.qbankbase.ui.qbanklist.presenter.CityListPresenter
import com.evdanix.qbankbase.ui.qbanklist.presenter.YearListPresenter
import com.evdanix.qbankbase.view.QbankDataExplanDialog
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine

/**
 * 真题数据列表
 */
@NBSInstrumented
class QbankRealQuestionsActivity : QbankBaseActivity(), View.OnClickListener,
    CityListContract.CityListView, ChapterTestContract.ChapterTestView,
    YearListContract.YearListView {

    /**
     * Inflated with no parent; tvDoNumber and tvRightNumber are looked up inside this header, not
     * in the activity layout.
     */
    lateinit var headView: View
    lateinit var tvDoNumber: TextView
    lateinit var tvRightNumber: TextView
    /**
     * Anchor view below which both filter popups open.
     */
    lateinit var qbank_real_line: View
    private lateinit var qbankRealQuestionsAdapter: QbankRealQuestionsAdapter
    private lateinit var yearSelectPop: PopupWindow
    private lateinit var citySelectPop: PopupWindow
    private lateinit var yearLv: ListView
    private lateinit var cityLv: ListView
    private lateinit var qbankChoiceYearAdapter: QbankChoiceYearAdapter
    private lateinit var qbankChoiceCityAdapter: QbankChoiceCityAdapter
    private lateinit var llBottom: LinearLayout
    private lateinit var llError: LinearLayout
    private lateinit var llCollect: LinearLayout
    lateinit var ivBarRight: ImageView

    /**
     * Created during construction with this activity as their view; results come back through
     * showPapers, showYearList and showCityList.
     */
    private val paperListPresenter = ChapterTestPresenter(this)
    private val yearListPresenter = YearListPresenter(this)
    private val cityListPresenter = CityListPresenter(this)

    /**
     * Starts with a sentinel whose a is -1, meaning no year filter; showYearList appends after it,
     * so index 0 stays that entry.
     */
    private val yearList = arrayListOf(ListYearVo.Year(-1))
    /**
     * Starts with a -1 entry with an empty name; showCityList replaces the whole contents.
     */
    private val cityList = arrayListOf(CityList.City(-1,""))

    /**
     * -1 here and in cityId means no filter; both are sent as d and e on every paper request.
     */
    private var selectedYear = -1
    private var cityId = -1
    /**
     * Overwritten in onCreate before any code reads it.
     */
    private var paperType = 3
    /**
     * Only the value 2 shows the city selector; any other value hides it.
     */
    private var cityFilterEnable = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(javaClass.name)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.qbank_activity_real_qestions)

        // Read before initViews because it branches on both values; a missing type falls back to
        // the real paper type, and a missing flag falls back to 1, which hides the city filter.
        paperType = intent.getIntExtra("QBANK_PAPERTYPE", PaperTypeConstants.PaperType.getRealPaperType())
        cityFilterEnable = intent.getIntExtra("QBANK_CITY_FILTER_ENABLE", 1)

        // Order matters: initViews assigns the lateinit views that bindClickListeners uses, and
        // loadData only requests years, so the first paper load comes from onResume.
        initViews()
        bindClickListeners()
        loadData()
        NBSAppInstrumentation.activityCreateEndIns()
    }

    private fun initViews() {
        qbank_real_line = findViewById(R.id.qbank_real_line)
        headView = layoutInflater.inflate(R.layout.qbank_item_real_head, null)
        tvDoNumber = headView.findViewById<View>(R.id.tv_do_number) as TextView
        tvRightNumber = headView.findViewById<View>(R.id.tv_right_number) as TextView
        ivBarRight = findViewById<View>(R.id.iv_bar_right) as ImageView
        // The inner type gets the inner title; every other paperType value gets the real-paper
        // title.
        if (paperType == PaperTypeConstants.PaperType.getInnerPaperType()) {
            (findViewById<View>(R.id.bar_title) as TextView).text = "内部押题卷"
        } else {
            (findViewById<View>(R.id.bar_title) as TextView).text = "历年真题卷"
        }
        llBottom = findViewById(R.id.ll_bottom)
        llError = findViewById(R.id.ll_error)
        llCollect = findViewById(R.id.ll_collect)

        if (QbankFeatureSwitch.SHOW_RALE_QUESTION_BOTTOM.isEnabled()) {
            llBottom.visibility = View.VISIBLE
        } else {
            llBottom.visibility = View.GONE
        }

        // When the city selector is hidden, the year label is re-laid out centred in its parent so
        // it sits alone in the bar.
        if (cityFilterEnable == 2) {
            findViewById<RelativeLayout>(R.id.rl_choic_city).visibility = View.VISIBLE
            findViewById<View>(R.id.qbank_real_vv_line).visibility = View.VISIBLE
        } else {
            findViewById<RelativeLayout>(R.id.rl_choic_city).visibility = View.GONE
            findViewById<View>(R.id.qbank_real_vv_line).visibility = View.GONE
            val rllp = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
            rllp.addRule(RelativeLayout.CENTER_IN_PARENT)
            (findViewById<View>(R.id.tv_choice_year) as TextView).layoutParams = rllp
        }

        val layoutManager = GridLayoutManager(this, 2)
        (findViewById<View>(R.id.qbank_rc_real_question) as RecyclerView).layoutManager = layoutManager

        qbankRealQuestionsAdapter = QbankRealQuestionsAdapter(this, paperType, fragmentManager)
        (findViewById<View>(R.id.qbank_rc_real_question) as RecyclerView).adapter = qbankRealQuestionsAdapter
        // The same switch gates the statistics request in onResume, so the header text views are
        // filled only when the header is shown.
        if (QbankFeatureSwitch.SHOW_RALE_QUESTION_HEAD.isEnabled()) {
            qbankRealQuestionsAdapter.addHeaderView(headView)
            ivBarRight.setImageResource(R.drawable.qbank_tk_gd)
            ivBarRight.visibility = View.VISIBLE
        } else {
            ivBarRight.visibility = View.GONE
        }

        // Until showYearList arrives, the year popup lists only the sentinel entry.
        qbankChoiceYearAdapter = QbankChoiceYearAdapter(this)
        qbankChoiceYearAdapter.setData(yearList)
        initYearPopup()
        initCityPopup()
    }

    private fun initCityPopup() {
        // Same a/b/c map as the year request, without d and e; the city request is sent here, so
        // cities load once per activity creation.
        val params = HashMap<String, Any>()
        params["a"] = VersionCache.getVersion().skuCode
        params["b"] = VersionCache.getVersion().subjectCode
        if (paperType == PaperTypeConstants.PaperType.getInnerPaperType()) {
            params["c"] = PaperTypeConstants.PaperType.getInnerPaperType()
        } else {
            params["c"] = PaperTypeConstants.PaperType.getRealPaperType()
        }
        //加载城市列表
        cityListPresenter.loadCities(this, params)

        qbankChoiceCityAdapter = QbankChoiceCityAdapter(this)
        qbankChoiceCityAdapter.setData(cityList)
        cityLv = ListView(this)
        cityLv.setBackgroundColor(resources.getColor(R.color.qbank_daynight_group2))
        cityLv.adapter = qbankChoiceCityAdapter
        // Stores the picked city's id, shows its name, reloads papers with the current year
        // filter, then closes the popup; picking a -1 entry clears the city filter.
        cityLv.onItemClickListener = AdapterView.OnItemClickListener { parent: AdapterView<*>, view: View, position: Int, id: Long ->
            (findViewById<View>(R.id.tv_choice_city) as TextView).text = "${cityList[position].name}"
            cityId = cityList[position].id

            loadPaperList()
            citySelectPop.dismiss()
        }

        // Focusable with outside touch enabled, so tapping outside dismisses it; the dismiss
        // listener hides the shade that showCityPopup shows.
        citySelectPop = PopupWindow(cityLv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        citySelectPop.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.qbank_bg_filter))
        citySelectPop.isFocusable = true
        citySelectPop.isOutsideTouchable = true
        citySelectPop.setOnDismissListener { findViewById<View>(R.id.qbank_vv_shade).visibility = View.GONE }
    }

    override fun showCityList(list: List<CityList.City>?) {
        // A null list leaves the current rows; a returned list of two cities leaves exactly two
        // rows, including the initial -1 entry unless the list carries one.
        list?.let {
            cityList.clear()
            cityList.addAll(list)
            qbankChoiceCityAdapter.setData(cityList)
        }
    }

    /**
     * Every target is routed to onClick, which dispatches on the view id.
     */
    private fun bindClickListeners() {
        (findViewById<View>(R.id.action_bar_back) as LinearLayout).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_choic_year).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_choic_city).setOnClickListener(this)
        llError.setOnClickListener(this)
        llCollect.setOnClickListener(this)
        ivBarRight.setOnClickListener(this)
    }

    private fun loadData() {
        loadYearList()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(javaClass.name)
        // Runs on the first resume and again on each return, for example from the error or collect
        // list screens, reloading papers with the current filters.
        loadPaperList()
        if (QbankFeatureSwitch.SHOW_RALE_QUESTION_HEAD.isEnabled()) {
            loadUserStatistics()
        }
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    fun loadUserStatistics() {

        // Uses the same skuCode and subjectCode from VersionCache as the paper requests.
        SubjectRequest().requestSubjectStatistics(this,
            VersionCache.getVersion().skuCode,
            VersionCache.getVersion().subjectCode,
            object : ApiCallback<UserSubjectStatistics>() {
                override fun onSuccess(bean: UserSubjectStatistics?) {
                    bean?.let {
                        val userTotalNum = it.userTotalNum
                        var doNumberStr = "0"

                        // Caps and floors the shown count: 123456 shows "99999", 42 shows "42",
                        // and 0 or a negative value keeps "0".
                        if (userTotalNum > 99999) {
                            doNumberStr = "99999"
                        } else if (userTotalNum > 0) {
                            doNumberStr = "$userTotalNum"
                        }

                        tvDoNumber.text = doNumberStr
                        tvRightNumber.text = "${it.userCorrectRate}"
                    } ?: run {
                        tvDoNumber.text = "0"
                        tvRightNumber.text = "0"
                    }
                }

                // After the base class handles the error, both fields are reset to zero so stale
                // numbers are not left showing.
                override fun onError(code: Int, message: String, ssoUrl: String) {
                    super.onError(code, message, ssoUrl)
                    tvDoNumber.text = "0"
                    tvRightNumber.text = "0"
                }
            })

    }


    /**
     * Builds a fresh map on each call, so current filters and version values are always sent; c is
     * the inner type only when paperType equals it, and any other intent value is sent as the real
     * type.
     */
    private fun loadPaperList() {
        val params = HashMap<String, Any>()
        params["a"] = VersionCache.getVersion().skuCode
        params["b"] = VersionCache.getVersion().subjectCode
        if (paperType == PaperTypeConstants.PaperType.getInnerPaperType()) {
            params["c"] = PaperTypeConstants.PaperType.getInnerPaperType()
        } else {
            params["c"] = PaperTypeConstants.PaperType.getRealPaperType()
        }

        params["d"] = selectedYear
        params["e"] = cityId
        paperListPresenter.loadPapers(this, params)
    }

    fun onRequestFinished() {
    }

    /**
     * Called once from onCreate; because showYearList appends, a second call would add duplicate
     * years after the sentinel.
     */
    private fun loadYearList() {
        val params = HashMap<String, Any>()
        params["a"] = VersionCache.getVersion().skuCode
        params["b"] = VersionCache.getVersion().subjectCode
        if (paperType == PaperTypeConstants.PaperType.getInnerPaperType()) {
            params["c"] = PaperTypeConstants.PaperType.getInnerPaperType()
        } else {
            params["c"] = PaperTypeConstants.PaperType.getRealPaperType()
        }
        yearListPresenter.loadYears(this, params)

    }

    override fun onClick(v: View?) {
        NBSActionInstrumentation.onClickEventEnter(v, this)
        // A null view or an unlisted id does nothing beyond the instrumentation calls.
        when (v?.id) {
            R.id.action_bar_back -> finish()
            R.id.rl_choic_year -> showYearPopup()
            R.id.rl_choic_city -> showCityPopup()
            R.id.ll_error -> startActivity(Intent(this, QbankErrorListActivity::class.java))
            R.id.ll_collect -> startActivity(
                Intent(
                    this,
                    QbankCollectListActivity::class.java
                )
            )
            R.id.iv_bar_right -> showDataExplanDialog()
        }
        NBSActionInstrumentation.onClickEventExit()
    }

    fun showDataExplanDialog() {
        // 弹窗
        val ft = fragmentManager.beginTransaction()
        // Removing any earlier dialog under the same tag within this transaction keeps only one
        // instance when the icon is tapped repeatedly.
        val prev = fragmentManager.findFragmentByTag("data_explan_dialog")
        if (prev != null) {
            ft.remove(prev)
        }
        val dataExplanDialog = QbankDataExplanDialog()
        dataExplanDialog.show(ft, "data_explan_dialog")
    }

    private fun showCityPopup() {
        // Below API 24 the popup drops under the anchor; from 24 it is placed at the anchor's
        // screen y plus its height, so a line at y=300 with height 2 opens the popup at y=302.
        if (Build.VERSION.SDK_INT < 24) {
            citySelectPop.showAsDropDown(qbank_real_line)
        } else {
            val location = IntArray(2)
            qbank_real_line.getLocationOnScreen(location)
            val y = location[1]
            citySelectPop.showAtLocation(
                qbank_real_line,
                Gravity.NO_GRAVITY,
                0,
                y + qbank_real_line.height
            )
        }
        // The shade stays visible until the popup's dismiss listener hides it.
        findViewById<View>(R.id.qbank_vv_shade).visibility = View.VISIBLE
    }

    private fun showYearPopup() {
        yearSelectPop.showAsDropDown(qbank_real_line)
        findViewById<View>(R.id.qbank_vv_shade).visibility = View.VISIBLE
    }

    override fun showPapers(list: PaperList?) {
        // The empty view is set again on each result and attached to the grid's parent; a null
        // result passes null on to setNewData.
        qbankRealQuestionsAdapter.setEmptyView(R.layout.qbank_list_empty_view, findViewById<View>(R.id.qbank_rc_real_question).parent as ViewGroup)
        qbankRealQuestionsAdapter.setNewData(list?.paperList)
    }

    override fun showYearList(list: List<ListYearVo.Year>?) {
        // Appends after the sentinel, so the "all years" choice stays first.
        list?.let {
            yearList.addAll(it)
            qbankChoiceYearAdapter.setData(yearList)
        }
    }

    private fun initYearPopup() {
        yearLv = ListView(this)
        yearLv.setBackgroundColor(resources.getColor(R.color.qbank_daynight_group2))
        yearLv.adapter = qbankChoiceYearAdapter
        yearLv.onItemClickListener = AdapterView.OnItemClickListener { parent: AdapterView<*>, view: View, position: Int, id: Long ->
            if (yearList[position].a == -1) {
                (findViewById<View>(R.id.tv_choice_year) as TextView).text = "全部"
                selectedYear = -1
            } else {
                (findViewById<View>(R.id.tv_choice_year) as TextView).text = "${yearList[position].a}"
                selectedYear = yearList[position].a
            }
            loadPaperList()
            yearSelectPop.dismiss()
        }

        yearSelectPop = PopupWindow(yearLv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        yearSelectPop.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.qbank_bg_filter))
        yearSelectPop.isFocusable = true
        yearSelectPop.isOutsideTouchable = true
        yearSelectPop.setOnDismissListener { findViewById<View>(R.id.qbank_vv_shade).visibility = View.GONE }
    }

    /**
     * The remaining overrides only wrap the super calls with NBS calls, leaving lifecycle
     * behaviour to the base class.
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
