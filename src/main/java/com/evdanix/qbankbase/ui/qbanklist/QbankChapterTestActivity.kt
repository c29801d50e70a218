/*
 * Shows the first level of chapter tests. On creation it builds the list, asks
 * ChapterTestPresenter for papers using parameters taken from VersionCache, and gets the result
 * back through showPapers, since this activity is the ChapterTestView. Tapping a row opens
 * QbankChapterTestLev2Activity with that row's paperNumber and paperName as extras. The adapter is
 * shared by initViews, initListeners and showPapers, so it has to exist before listeners are
 * attached or data arrives. The other lifecycle overrides only wrap the superclass calls with NBS
 * instrumentation.
 */
package com.evdanix.qbankbase.ui.qbanklist

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evdanix.qbankbase.R
import com.evdanix.qbankbase.adpater.QbankChapterTestAdapter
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
class QbankChapterTestActivity : QbankBaseActivity(), ChapterTestContract.ChapterTestView {

    /**
     * Created in initViews. initListeners and showPapers both use it, so reading it before
     * initViews runs throws UninitializedPropertyAccessException.
     */
    private lateinit var adapter: QbankChapterTestAdapter

    private lateinit var presenter:ChapterTestPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(this.javaClass.name)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.qbank_activity_chapter_test)
        // The presenter receives this activity as its view, so its results come back through
        // showPapers.
        presenter = ChapterTestPresenter(this)
        // Order matters: initViews creates the adapter that initListeners attaches the item
        // listener to, and the request goes out last so the adapter is ready when showPapers is
        // called.
        initViews()
        initListeners()
        requestChapterTests()
        NBSAppInstrumentation.activityCreateEndIns()
    }

    /**
     * 网络API请求 章节测试列表数据
     */
    private fun requestChapterTests(){
        val map = hashMapOf<String, Any>()
        map["a"] = VersionCache.getVersion().skuCode
        map["b"] = VersionCache.getVersion().subjectCode
        // Key "c" is fixed at 2 and "d" is 0 on this screen. The second-level screen sends the
        // same keys, except that "d" carries its parent id parsed as an Int.
        map["c"] = 2
        map["d"] = 0
        presenter.loadPapers(this,map)
    }



    private fun initViews() {
        findViewById<TextView>(R.id.bar_title).text = "章节测试"
        findViewById<RecyclerView>(R.id.qbank_rc_chapter_test).layoutManager = LinearLayoutManager(this)
        adapter = QbankChapterTestAdapter()
        findViewById<RecyclerView>(R.id.qbank_rc_chapter_test).adapter = adapter
    }

    private fun initListeners() {
        // Inside the anonymous listener, `this` is the listener, so finish needs the labelled
        // activity reference. The NBS calls bracket the click.
        findViewById<LinearLayout>(R.id.action_bar_back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                NBSActionInstrumentation.onClickEventEnter(view, this)
                this@QbankChapterTestActivity.finish()
                NBSActionInstrumentation.onClickEventExit()
            }
        })

        adapter.setOnItemClickListener { adapter, view, position ->
            val item = adapter.getItem(position) as PaperList.PaperListItem
            this.run {
                val intent = Intent(this@QbankChapterTestActivity, QbankChapterTestLev2Activity::class.java)
                // Both extra keys come from QbankChapterTestLev2Activity's companion object, so
                // their values are "fatherid" and "title".
                intent.putExtra(QbankChapterTestLev2Activity.getFatherIdKey(), item.paperNumber)
                intent.putExtra(QbankChapterTestLev2Activity.getTitleKey(), item.paperName)
                startActivity(intent)
            }
        }
    }

    override fun showPapers(papers: PaperList?) {
        // The empty view is attached again on every call and placed in the RecyclerView's parent.
        // A null papers or a null paperList is passed straight on to setNewData.
        adapter.setEmptyView(R.layout.qbank_list_empty_view,findViewById<RecyclerView>(R.id.qbank_rc_chapter_test)?.parent as ViewGroup)
        adapter.setNewData(papers?.paperList)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Reports the key to NBS, then returns the superclass result, so no key is consumed here.
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.javaClass.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.javaClass.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.javaClass.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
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
