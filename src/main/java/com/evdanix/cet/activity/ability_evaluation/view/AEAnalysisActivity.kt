/*
 * Shows ability-evaluation analysis results as pages in a ViewPager, with a progress bar and a
 * current/total counter. onCreate sets the layout, hooks up the close button and asks the
 * presenter for the analysis, using the paper id and type that start put into the intent. The
 * presenter answers through the view interface. showLoading, showError and showFailure switch the
 * loading layout, and the last two also make it a retry button. showAnalysis fills the pager and
 * keeps the progress in step with page changes. The screen is kept on only while the activity is
 * resumed.
 */
package com.evdanix.cet.activity.ability_evaluation.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import com.evdanix.cet.R
import com.evdanix.cet.activity.LchiBaseActivity
import com.evdanix.cet.entity.AbilityEvalutionAnaglysis
import com.evdanix.living_export.APPReflect
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import contract.AEAnalysisView
import io.reactivex.disposables.Disposable
import app.helper.CetFontHelper
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.evdanix.cet.loadding.LoadingLayout
import ability.eval.AbilityAnalysisPresenter as AEAnalysisPresenter

@NBSInstrumented
/**
 * 说明：(能力测评结果页)
 */
class AEAnalysisActivity : LchiBaseActivity(), AEAnalysisView {

    private val presenter: AEAnalysisPresenter = AEAnalysisPresenter(this)
    /**
     * Each of these properties calls findViewById on every access. progress_tv and cloase_btn are
     * typed non-null, so they rely on the layout set in onCreate containing those ids.
     */
    private val fragment_loading_layout: LoadingLayout? get() = findViewById(R.id.fragment_loading_layout)
    private val fragments_vp: ViewPager? get() = findViewById(R.id.fragments_vp)
    private val progress_pb: ProgressBar? get() = findViewById(R.id.progress_pb)
    private val progress_tv: TextView get() = findViewById(R.id.progress_tv)
    private val cloase_btn: ImageView get() = findViewById(R.id.cloase_btn)

    private fun onLoadingRetryClick(view: View) {
        // The loading layout stays disabled until showError or showFailure enables it again, so
        // repeated taps do not start more requests while one is pending.
        view.isEnabled = false
        view.isClickable = false
        //重试
        requestAnalysis()
    }

    private fun onCloseClick(view: View) {
        finish()
    }

    private fun onErrorRetryClick(view: View) {
        view.isEnabled = false
        view.isClickable = false
        //重试
        requestAnalysis()
    }

    private fun requestAnalysis() {
        // If the extras or the intent itself are missing, both values fall back to -1 before they
        // reach the presenter.
        val userPaperId = intent?.getLongExtra("user_paper_id", -1L) ?: -1L
        val type = intent?.getIntExtra("type", -1) ?: -1
        presenter.loadAnalysis(userPaperId, type)
    }

    override fun showError() {
        fragment_loading_layout?.showError()
        fragment_loading_layout?.isClickable = true
        fragment_loading_layout?.isEnabled = true
        fragment_loading_layout?.setOnClickListener(::onLoadingRetryClick)
    }

    fun updateProgress(current: Int, total: Int) {
        // Integer division rounds the step down, so only the last item reaches 100. With 7 items,
        // 100 / 7 is 14, so item 6 shows 84 and item 7 shows 100. A total of 0 or less shows 0.
        progress_pb?.setProgress(if (total <= 0) 0 else if (current < total) (100 / total) * current else 100)
        progress_tv?.text = "$current/$total"
    }

    override fun showAnalysis(analysis: List<AbilityEvalutionAnaglysis>?) {
        fragment_loading_layout?.showContent()
        analysis?.let {
            // A limit of size - 1 on each side keeps every analysis page created while the user
            // pages through.
            fragments_vp?.offscreenPageLimit = analysis.size - 1
            fragments_vp?.adapter = AEAnalysisFragmentAdapter(supportFragmentManager, analysis)
            // currentItem is zero-based, so the first page shows as 1/total.
            val current = (fragments_vp?.currentItem ?: 0) + 1
            //初始化进度条
            updateProgress(current, analysis.size)

            fragments_vp?.addOnPageChangeListener(object : androidx.viewpager.widget.ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {
                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                }

                override fun onPageSelected(index: Int) {
                    NBSActionInstrumentation.onPageSelectedEnter(index, this)
                    // Same rule as updateProgress, with index + 1 as current. With 3 items, pages
                    // 0 and 1 show 33 and 66, and page 2 shows 100.
                    progress_pb?.setProgress(if (index < analysis.size - 1) {
                        (100 / analysis.size) * (index + 1)
                    } else {
                        100
                    })
                    progress_tv?.text = "${index + 1}/${analysis.size}"
                    NBSActionInstrumentation.onPageSelectedExit()
                }
            })
        }
    }

    override fun goNextPage() {
        fragments_vp?.run {
            // Moves one page forward; ViewPager keeps the index inside the adapter's range.
            setCurrentItem(currentItem + 1)
        }
    }

    override fun setPresenter(d: Disposable) {
        // Disposables from the presenter are handed to the base activity through addDisposable.
        super.addDisposable(d)
    }

    override fun showFailure() {
        fragment_loading_layout?.showFailure()
        fragment_loading_layout?.isClickable = true
        fragment_loading_layout?.isEnabled = true
        fragment_loading_layout?.setOnClickListener(::onErrorRetryClick)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(javaClass.name)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.cet_activity_ability_evalution_analysis)
        cloase_btn.setOnClickListener(::onCloseClick)
        progress_tv.typeface = CetFontHelper.getInstanceLazy().getDinProBoldTypeface()
        requestAnalysis()
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onPause() {
        super.onPause()
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(javaClass.name)
        super.onResume()
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun showLoading() {
        fragment_loading_layout?.showLoading()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, javaClass.name)
        return super.onKeyDown(keyCode, event)
    }

    companion object {

        /**
         * @param context any context; a non-activity context starts the page in a new task.
         */
        fun start(context: Context, userPaperId: Long, type: Int) {
            APPReflect.shutLivingActivity();

            val intent = Intent(context, AEAnalysisActivity::class.java)
            intent.putExtra("user_paper_id", userPaperId)
            intent.putExtra("type", type)
            // A non-activity context has no task to join, so FLAG_ACTIVITY_NEW_TASK is needed for
            // startActivity.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    override fun isAutoSizeEnabled(): Boolean {
        return true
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
