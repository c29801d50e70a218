/*
 * Shows the papers under one chapter chosen on the first-level screen, in a two-column grid.
 * onCreate stores the parent id and title from the launching Intent and sets up the views, but the
 * request is sent from onResume, so the list is fetched again every time the screen comes back to
 * the foreground. The request repeats the first-level parameters, except that key "d" carries the
 * parent id as an Int. ChapterTestPresenter answers through showPapers. The companion holds the
 * extra keys that the first-level screen uses when it starts this one.
 */
package com.evdanix.qbankbase.ui.qbanklist

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evdanix.qbankbase.R
import com.evdanix.qbankbase.adpater.QbankChapterTestLev2Adapter
import com.evdanix.qbankbase.bean.PaperList
import com.evdanix.qbankbase.launch.VersionCache
import com.evdanix.qbankbase.ui.base.QbankBaseActivity
import com.evdanix.qbankbase.ui.qbanklist.contract.ChapterTestContract
import com.evdanix.qbankbase.ui.qbanklist.presenter.ChapterTestPresenter
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine

@NBSInstrumented
class QbankChapterTestLev2Activity : QbankBaseActivity(), View.OnClickListener,ChapterTestContract.ChapterTestView {

    /**
     * Assigned in onCreate and parsed in requestChapterTests. Because onResume always follows
     * onCreate, the value is set before the parse runs.
     */
    private lateinit var fatherId: String
    private lateinit var title: String

    private var adapter = QbankChapterTestLev2Adapter()
    /**
     * Built at construction rather than in onCreate, with this activity passed as the view that
     * receives showPapers.
     */
    private val presenter = ChapterTestPresenter(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(this.javaClass.name)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.qbank_activity_chapter_test_lev2)
        // The extras are read with the key constants of QbankSpecialPracticeLiv2Activity, not with
        // this class's companion keys.
        this.fatherId = intent.getStringExtra(QbankSpecialPracticeLiv2Activity.extraFatherIdKey)
        this.title = intent.getStringExtra(QbankSpecialPracticeLiv2Activity.extraTitleKey)
        initViews()
        initListeners()
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onClick(v: View?) {
        NBSActionInstrumentation.onClickEventEnter(v, this)
        // Only the back bar is handled. Clicks from any other view do nothing.
        when(v?.id) {
            R.id.action_bar_back -> finish()
        }
        NBSActionInstrumentation.onClickEventExit()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.javaClass.name)
        // Runs before super.onResume, so a request is sent on the first resume after onCreate and
        // again on each later return.
        refreshOnResume()
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    private fun initViews() {
        findViewById<TextView>(R.id.bar_title).text = "章节试卷"
        // Lays the items out two per row.
        findViewById<RecyclerView>(R.id.qbank_rc_chapter_test_lev2).layoutManager = GridLayoutManager(this,2)
        findViewById<RecyclerView>(R.id.qbank_rc_chapter_test_lev2).adapter = adapter
    }

    private fun initListeners() {
        findViewById<LinearLayout>(R.id.action_bar_back).setOnClickListener(this)
    }


    private fun refreshOnResume() {
        requestChapterTests()
    }


    /**
     * 网络API请求 章节测试列表数据
     */
    private fun requestChapterTests(){
        val map = hashMapOf<String, Any>()
        map["a"] = VersionCache.getVersion().skuCode
        map["b"] = VersionCache.getVersion().subjectCode
        map["c"] = 2
        // fatherId must be a decimal integer string; for example, "12" becomes 12. Any other value
        // makes parseInt throw NumberFormatException.
        map["d"] = Integer.parseInt(fatherId)
        presenter.loadPapers(this,map)
    }

    override fun showPapers(papers: PaperList?) {
        // Only a null list falls back to the empty view. An empty but non-null list goes through
        // setNewData.
        if (papers?.paperList != null)
        adapter.setNewData(papers.paperList)
        else
            adapter.setEmptyView(R.layout.qbank_list_empty_view,findViewById<RecyclerView>(R.id.qbank_rc_chapter_test_lev2)?.parent as ViewGroup)
    }

    /** 启动本界面时 Intent 参数的键 */
    companion object{
        /**
         * Private, and reachable from outside only through the getters below, which the
         * first-level screen calls when building its Intent.
         */
        private var fatherIdKey = "fatherid"
        private var titleKey = "title"

        fun getFatherIdKey(): String {
            return fatherIdKey
        }

        fun getTitleKey(): String{
            return titleKey
        }
    }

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

}
