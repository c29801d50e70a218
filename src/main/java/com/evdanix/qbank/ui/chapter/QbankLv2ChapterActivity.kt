/*
 * Second-level chapter screen that reads chapterId from its intent and asks
 * QbankTestChapterViewModel to load chapters at level 2 for the current subject. It shows the
 * first returned element's papers in a two-column grid. A null chapter list adds an empty view to
 * the adapter. The load runs again on every resume, so the list refreshes when the user returns.
 * createViewModel has to assign mViewModel before initData, initListener or onResume use it.
 */
package com.evdanix.qbank.ui.chapter

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evdanix.qbank.R
import com.evdanix.qbank.adpater.chapter.QbankChapterTestLv2Adapter
import com.evdanix.qbank.api.QbankConfig
import com.evdanix.qbank.base.QbankBaseActivity
import com.evdanix.qbank.base.QbankBaseViewModel
import com.evdanix.qbank.ui.chapter.viewmodel.QbankTestChapterViewModel
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import rxview.RxViewClicks
import java.util.concurrent.TimeUnit

/**
 * 考试的二级章节界面
 *
 */
@NBSInstrumented
class QbankLv2ChapterActivity : QbankBaseActivity() {
    private var backButton: ImageView?=null
    private var recyclerView: RecyclerView?=null
    private var adapter: QbankChapterTestLv2Adapter? = null
    /**
     * Keeps the getLongExtra default of -1 when the intent carries no chapterId, and that -1 is
     * passed to loadChapters unchanged.
     */
    private var chapterId = 0L

    /**
     * Assigned only in createViewModel, and reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mViewModel: QbankTestChapterViewModel

    override fun initData() {
        // A span count of 2 lays papers out two per row.
        recyclerView?.layoutManager=GridLayoutManager(this,2)
        // The adapter is created in initData(Bundle), so that method has to run before this one,
        // or the RecyclerView receives null.
        recyclerView?.adapter=adapter
        // The trailing 2 is the chapter level requested, and onResume sends the same request
        // again.
        mViewModel.loadChapters(QbankConfig.INSTANCE.subId, chapterId,2)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_qbank_lv2_chapter
    }

    override fun createViewModel(): QbankBaseViewModel {
        // ViewModelProviders returns the same instance for this activity across configuration
        // changes, and also stores it in mViewModel.
        return ViewModelProviders.of(this).get(QbankTestChapterViewModel::class.java).also { mViewModel = it }
    }

    override fun initData(bundle: Bundle?) {
        chapterId = intent.getLongExtra("chapterId", -1)
        adapter = QbankChapterTestLv2Adapter()
    }

    override fun initListener() {
        // throttleFirst drops repeat taps within 2 seconds of the first one, so Back is triggered
        // once per burst.
        RxViewClicks.clicks(backButton!!).throttleFirst(2L, TimeUnit.SECONDS)
                .subscribe { onBackPressed() }
        mViewModel.paperListData.observe(this, Observer {
            // Only the first element's paperList is shown. An empty or null list shows no papers.
            adapter?.setNewData(it?.firstOrNull()?.paperList)
        })
        // Only a null list sets the empty view, and an empty list leaves the grid as it was.
        mViewModel.chapterListData.observe(this,Observer{chapterList->
            if(chapterList == null){
                // The RecyclerView's parent is passed so the empty layout can be inflated against
                // it.
                adapter?.setEmptyView(R.layout.nqbank_list_empty_view,recyclerView?.parent as ViewGroup)
            }
        })
    }

    override fun initView(view: View?) {
        backButton = findViewById(R.id.bar_back)
        recyclerView = findViewById(R.id.qbank_rc_chapter_test_lev2)
    }

    /**
     * Reloading here refreshes the papers each time the screen returns to the foreground, and it
     * needs mViewModel to be assigned already.
     */
    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(QbankLv2ChapterActivity::class.java.name)
        super.onResume()
        mViewModel.loadChapters(QbankConfig.INSTANCE.subId, chapterId,2)
        NBSAppInstrumentation.activityResumeEndIns()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(QbankLv2ChapterActivity::class.java.name)
        super.onCreate(savedInstanceState)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    /**
     * Reports the key to instrumentation and keeps the default key handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, QbankLv2ChapterActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    public override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(QbankLv2ChapterActivity::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    public override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(QbankLv2ChapterActivity::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    public override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(QbankLv2ChapterActivity::class.java.name)
        super.onStop()
    }
}
