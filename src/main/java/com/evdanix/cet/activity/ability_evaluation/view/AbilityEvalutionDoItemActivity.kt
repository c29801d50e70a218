/*
 * Runs one timed ability-evaluation paper as a paged screen. The paper comes from the launch
 * intent or is fetched by the presenter, and each title becomes a page in a pager that cannot be
 * swiped. Answers are kept by title id until the user moves past the last page, and then the whole
 * set is submitted. All methods share the parallel itemIds and userAnswers arrays, the
 * currentDoItem index, and the useTime/startTime pair, which counts only time spent in the
 * foreground. Leaving, a failed submit and lost connectivity each open dialogs that can chain into
 * one another, and progress survives activity recreation through the saved-state bundle.
 */
package com.evdanix.cet.activity.ability_evaluation.view

import ability.eval.AbilityPaperPresenter as AbilityEvalutionPresenter
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import app.util.FragmentUtils
import app.util2.NetworkUtils2
import app.util.ToastUtils2
import com.evdanix.cet.R
import com.evdanix.cet.activity.LchiBaseActivity
import com.evdanix.cet.entity.AbilityEvalutionPaper
import com.evdanix.cet.loadding.LoadingDialogFragment
import com.evdanix.cet.loadding.LoadingLayout
import com.evdanix.cet.view.NoScrollViewPager
import com.evdanix.living_export.APPReflect
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import dialog.ListenDialog
import io.reactivex.disposables.Disposable
import contract.ItemActivityView
import com.badoo.mobile.util.WeakHandler
import popup.TopSheetPopup

@NBSInstrumented
class AbilityEvalutionDoItemActivity : LchiBaseActivity(), ItemActivityView {
    /**
     * Created in the init block with this activity as its view, so it already exists when onCreate
     * may call loadPaper.
     */
    val presenter: AbilityEvalutionPresenter
    /**
     * One entry per title, in the same order as itemIds. It is filled with empty strings by
     * initPaperData and overwritten by recordAnswer.
     */
    private var userAnswers: Array<String?>? = null
    private var itemIds: LongArray? = null
    /**
     * Zero-based page index. It reaches itemIds.size once the last item is passed, and that value
     * is what showExitDialog treats as finished.
     */
    private var currentDoItem = 0
    private var paper: AbilityEvalutionPaper? = null
    /**
     * allChanceNum and surplus are only shown in the exit dialog, as "surplus/allChanceNum", and
     * both default to 1 when the intent lacks them.
     */
    private var allChanceNum = 1
    private var surplus = 1

    /**
     * Accumulated answering time in milliseconds. startTime stays null until a paper is shown, and
     * while it is null no time is counted.
     */
    private var useTime: Long = 0
    private var startTime: Long? = null

    /**
     * After a 300 ms delay the top sheet popup appears, and it is dismissed 2000 ms after it was
     * shown.
     */
    private val TIME_INTERVAL_HIDE_POPUP = 2000L
    private val TIME_INTERVAL_SHOW_POPUP = 300L

    val timer: WeakHandler

    /**
     * Adds the time since startTime to useTime and moves startTime to now, so repeated calls never
     * count the same span twice. Example: startTime 1000 and now 4000 add 3000 and leave startTime
     * at 4000.
     */
    private fun accumulateUseTime() {
        val stt = startTime
        if (stt != null) {
            val end = System.currentTimeMillis()
            useTime += end - stt
            startTime = end
        }
    }

    /**
     * Chooses one of three starts. If a saved state with answers exists and the intent carries a
     * paper, the state is restored and the pager reopens at the saved page. If no paper was
     * passed, loading is delegated to the presenter. Otherwise the passed paper is shown straight
     * away.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(AbilityEvalutionDoItemActivity::class.java.name)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.cet_activity_ability_evalution_do_item)
        surplus = intent.getIntExtra("surplus", 1)
        allChanceNum = intent.getIntExtra("all_chance_num", 1)
        if (intent.getSerializableExtra("ability_evalution_paper") != null)
            paper = intent.getSerializableExtra("ability_evalution_paper") as AbilityEvalutionPaper
        if (savedInstanceState != null && savedInstanceState.containsKey("user_answers") && paper != null) {
            restoreState(savedInstanceState)
            restoreViewPager(paper?.titles?.size ?: 0, paper?.titles)
        } else if (paper == null) {
            presenter.loadPaper()
        } else {
            showPaper(paper)
        }

        // The close button and the back key both lead to the same exit dialog.
        findViewById<ImageView>(R.id.cloase_btn)?.setOnClickListener {
            showExitDialog()
        }
        NBSAppInstrumentation.activityCreateEndIns()
    }

    /**
     * Takes time, page index and answers from the bundle but rebuilds itemIds from the intent's
     * paper titles, so the ids keep title order. A missing "start_time" key restores startTime as
     * null, which keeps timing off.
     */
    private fun restoreState(savedInstanceState: Bundle) {
        useTime = savedInstanceState.getLong("use_time")
        startTime = if (savedInstanceState.containsKey("start_time")) {
            savedInstanceState.getLong("start_time")
        } else {
            null
        }
        currentDoItem = savedInstanceState.getInt("current_do_item")
        userAnswers = savedInstanceState.getStringArray("user_answers")
        itemIds = LongArray(paper?.titles?.size ?: 0)
        var count = 0
        for (title in paper?.titles ?: listOf()) {
            itemIds!![count] = title.id
            count += 1
        }
    }

    /**
     * Resets progress to the first page and builds itemIds and userAnswers with the same length,
     * so each answer index matches its title's position. Example: titles with ids 7, 9 and 12 give
     * itemIds [7, 9, 12] and answers ["", "", ""].
     */
    private fun initPaperData(paper: AbilityEvalutionPaper) {
        this.paper = paper
        val titles = paper.titles
        currentDoItem = 0
        val size = titles.size
        itemIds = LongArray(size)
        userAnswers = Array<String?>(size) { "" }

        var count = 0
        for (title in titles) {
            itemIds!![count] = title.id
            count += 1
        }
    }

    /**
     * Used for a fresh paper. showPaper has already rejected empty title lists, so count is at
     * least 1 and the division is defined. Example: with 3 titles the first page shows 33.
     */
    private fun setupViewPager(count: Int, mItemFragments: List<AbilityEvalutionPaper.TitlesBean>?) {
        findViewById<ProgressBar>(R.id.do_work_pb)?.progress = 100 / count
        val itemCount = itemIds?.size ?: 0
        findViewById<TextView>(R.id.do_work_tv)?.text = "${currentDoItem + 1}/$itemCount"
        findViewById<NoScrollViewPager>(R.id.item_fragment_vp)?.setNoScroll(true)
        findViewById<NoScrollViewPager>(R.id.item_fragment_vp)?.adapter =
            DoItemViewPagerAdapter(supportFragmentManager, count, mItemFragments)
    }

    /**
     * Unlike setupViewPager, this scales the progress to the restored page and then jumps the
     * pager to currentDoItem. Example: 3 titles at index 1 give 100 / 3 * 2 = 66, and an index at
     * or past the end shows 100.
     */
    private fun restoreViewPager(count: Int, mItemFragments: List<AbilityEvalutionPaper.TitlesBean>?) {
        val itemCount = itemIds?.size ?: 0
        findViewById<ProgressBar>(R.id.do_work_pb)?.progress = if (currentDoItem < count) {
            100 / count * (currentDoItem + 1)
        } else {
            100
        }
        findViewById<TextView>(R.id.do_work_tv)?.text = "${currentDoItem + 1}/$itemCount"
        findViewById<NoScrollViewPager>(R.id.item_fragment_vp)?.setNoScroll(true)
        findViewById<NoScrollViewPager>(R.id.item_fragment_vp)?.adapter =
            DoItemViewPagerAdapter(supportFragmentManager, count, mItemFragments)
        findViewById<NoScrollViewPager>(R.id.item_fragment_vp).currentItem = currentDoItem
    }


    /**
     * Any exception while building or showing the popup is printed and swallowed, so a failed
     * popup does not stop the test. Dismissal is scheduled on the activity's timer handler.
     */
    private fun showTopSheetPopup() {
        try {
            val popup = TopSheetPopup(applicationContext)
            popup.showAsDropDown(findViewById(R.id.pop_anchor), 0, 0)
            timer.postDelayed(Runnable {
                popup.dismiss()
            }, TIME_INTERVAL_HIDE_POPUP)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * With no loaded paper it simply closes. Otherwise the message and confirm button depend on
     * whether every item is done, the remaining attempts are shown, and the current page's audio
     * and countdown are paused while the dialog is open.
     */
    private fun showExitDialog() {
        val itemIds = itemIds
        if (itemIds == null) {
            finish()
            return
        } else {
            val tip = itemIds.size
            val finished = currentDoItem >= tip
            val dialog = ListenDialog(
                this,
                getString(
                    if (finished) {
                        R.string.cet_ability_evalution_out_alert_text
                    } else {
                        R.string.cet_ability_evalution_out_alert_text2
                    }
                ),
                """${getString(R.string.cet_ability_evalution_surplus_num)}$surplus/$allChanceNum""",
                getString(
                    if (finished) {
                        R.string.cet_ability_evalution_retry2
                    } else {
                        R.string.cet_ability_evalution_continue_test
                    }
                ),
                getString(R.string.cet_ability_evalution_confirm_out),
                OutAlertListener(
                    finished,
                    this
                )
            )
            // Back presses and outside taps cannot dismiss it, so the user must either confirm or
            // leave.
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)
            dialog.show()
            refreshItemFragment(currentDoItem)
        }
    }

    /**
     * Confirm means different things by state. When all items are done it retries the submit, or
     * asks for a connection first. Otherwise it resumes the paused page's voice view, player and
     * countdown. Cancel always finishes the activity.
     */
    private class OutAlertListener(
        val allDone: Boolean, val activity: AbilityEvalutionDoItemActivity
    ) : ListenDialog.ListenDialogCancelListener {
        override fun alertPopComfirmClick() {
            if (allDone) {
                if (NetworkUtils2.isNetworkConnected(activity.applicationContext)) {
                    activity.submitUserAnswer(null)
                } else {
                    activity.showResubmitNetDialog()
                }
            } else {
                val fragment = FragmentUtils.findViewPagerFragment(
                    activity.supportFragmentManager,
                    activity.findViewById<NoScrollViewPager>(R.id.item_fragment_vp),
                    activity.currentDoItem
                )
                if (fragment != null && fragment is AbilityEvalutionDoItemFragment) {
                    fragment.resumeVoicePlayerView()
                    fragment.resumePlayer()
                    fragment.restartCountDown()
                }
            }
        }

        override fun alertPopConcelClick() {
            activity.finish()
        }

    }

    /**
     * Pauses, and does not rebuild, the fragment at the given pager position, and only when it is
     * an AbilityEvalutionDoItemFragment. showExitDialog and the end of advanceToNextItem rely on
     * this to stop audio and the countdown.
     */
    private fun refreshItemFragment(position: Int) {
        val fragment = FragmentUtils.findViewPagerFragment(
            supportFragmentManager,
            findViewById<NoScrollViewPager>(R.id.item_fragment_vp),
            position
        )
        if (fragment != null && fragment is AbilityEvalutionDoItemFragment) {
            fragment.pauseVoicePlayerView()
            fragment.pausePlayer()
            fragment.cancelCountDownTimer()
        }
    }


    /**
     * Dismisses the submit loading dialog only when it is still attached and not already leaving.
     * Allowing state loss prevents a crash if the activity state has already been saved.
     */
    override fun onSubmitError() {
        val dialog2 = supportFragmentManager.findFragmentByTag(LoadingDialogFragment::class.java.name)
        if (dialog2 != null && dialog2.isAdded && !dialog2.isRemoving && !dialog2.isDetached && dialog2 is LoadingDialogFragment) {
            dialog2.dismissAllowingStateLoss()
        }
        showSubmitFailureDialog()
    }

    /**
     * Retry checks connectivity again before submitting, and the exit choice goes through the
     * normal exit dialog instead of closing directly.
     */
    private fun showSubmitFailureDialog() {
        val dialog = ListenDialog(
            this, getString(R.string.cet_ability_evalution_submit_failure), getString(R.string.cet_ability_evalution_retry),
            getString(R.string.cet_ability_evalution_out_test),
            object : ListenDialog.ListenDialogCancelListener {
                override fun alertPopComfirmClick() {
                    if (!NetworkUtils2.isNetworkConnected(applicationContext)) {
                        showResubmitNetDialog()
                    } else {
                        submitUserAnswer(null)
                    }
                }

                override fun alertPopConcelClick() {
                    showExitDialog()
                }
            }
        )
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }

    /**
     * While still offline, retry shows a toast and reopens this same dialog. This repeats until a
     * connection exists or the user chooses to exit.
     */
    private fun showResubmitNetDialog() {
        val dialog = ListenDialog(this, getString(R.string.cet_ability_evalution_please_connect_net_resubmit),
            getString(R.string.cet_ability_evalution_resubmit), getString(R.string.cet_ability_evalution_out_test),
            object : ListenDialog.ListenDialogCancelListener {
                override fun alertPopComfirmClick() {
                    if (!NetworkUtils2.isNetworkConnected(applicationContext)) {
                        ToastUtils2.showResToast(applicationContext, R.string.cet_ability_evalution_net_still_none)
                        showResubmitNetDialog()
                    } else {
                        submitUserAnswer(null)
                    }
                }

                override fun alertPopConcelClick() {
                    showExitDialog()
                }
            }
        )
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }

    override fun appContext(): Context = applicationContext

    /**
     * showLoadError and showEmptyState make the loading layout tappable to reload. The tap
     * disables it first, so repeated taps cannot start several loads before the next state
     * re-enables it.
     */
    override fun showLoadError(message: String?) {
        findViewById<LoadingLayout>(R.id.loading_layout)?.showError()
        findViewById<LoadingLayout>(R.id.loading_layout)?.isClickable = true
        findViewById<LoadingLayout>(R.id.loading_layout)?.isEnabled = true
        findViewById<LoadingLayout>(R.id.loading_layout)?.setOnClickListener {
            it.isClickable = false
            it.isEnabled = false
            presenter.loadPaper()
        }
    }

    /**
     * A missing paper or an empty title list shows an updating message and stops here, which keeps
     * later progress divisions away from zero. Timing starts only once the pages exist.
     */
    override fun showPaper(paper: AbilityEvalutionPaper?) {
        if (paper == null || paper.paper == null
            || paper.titles == null || paper.titles.size <= 0
        ) {
            findViewById<LoadingLayout>(R.id.loading_layout)
                ?.showUpdating(getString(R.string.cet_ability_evalution_paper_updateing))
            return
        }

        findViewById<LoadingLayout>(R.id.loading_layout)?.hideLoading()
        initPaperData(paper)
        setupViewPager(paper.titles.size, paper.titles)
        startTime = System.currentTimeMillis()
        timer.postDelayed(Runnable {
            showTopSheetPopup()
        }, TIME_INTERVAL_SHOW_POPUP)
    }

    /**
     * Stores the answer at the position of irId in itemIds, so the stored answers keep title order
     * whatever order they arrive in.
     */
    override fun recordAnswer(irId: Long, userAnswer: String) {
        val items = itemIds
        if (items == null) {
            return
        } else {
            val index = items.indexOf(irId)
            userAnswers?.set(index, userAnswer)
        }
    }

    /**
     * Does nothing unless ids, answers and paper all exist. The entrance defaults to "unknown" and
     * the paper id to -1 when they are missing, and the time sent is whatever useTime holds at
     * that moment.
     */
    override fun submitUserAnswer(v: View?) {
        if (itemIds == null || userAnswers == null) return
        val paper = paper
        if (paper == null) {
            return
        }

        val finalPaper = paper
        val finishedContig = paper?.userPaperId
        val featureSource = intent?.getStringExtra("ae_entrance") ?: "unknown"
        val paperID = finalPaper.userPaperId
        val useTime = useTime
        presenter.submit(paperID, useTime, itemIds!!, userAnswers!!, featureSource, paper.paper?.id ?: -1)
    }

    /**
     * Opens the report for this user paper, then closes the test screen.
     */
    override fun openReport() {
        val p = paper
        if (p != null) {
            AEReportActivity.start(this@AbilityEvalutionDoItemActivity, p.userPaperId)
            finish()
        }
    }

    /**
     * Moves forward one item. Passing the last item sets progress to full, pauses the last page,
     * banks the remaining time and submits, or asks for a connection first. Example: 3 items
     * moving to index 1 shows 2 * 33 + 1 = 67, and the remainder makes the last page reach exactly
     * 100.
     */
    override fun advanceToNextItem() {
        val items = itemIds ?: return
        if (items.isEmpty()) {
            return
        }
        currentDoItem += 1
        if (currentDoItem >= items.size) {
            findViewById<ProgressBar>(R.id.do_work_pb)?.setProgress(100)
            val itemSize = itemIds?.size ?: 0
            findViewById<TextView>(R.id.do_work_tv)?.text = "$itemSize/$itemSize"
            refreshItemFragment(items.size - 1)
            accumulateUseTime()
            if (NetworkUtils2.isNetworkConnected(applicationContext)) {
                submitUserAnswer(null)
            } else {
                showResubmitNetDialog()
            }
        } else {
            findViewById<NoScrollViewPager>(R.id.item_fragment_vp)?.setCurrentItem(currentDoItem)
            val itemCount = itemIds?.size ?: 0
            findViewById<ProgressBar>(R.id.do_work_pb)
                ?.setProgress((currentDoItem + 1) * (100 / itemCount) + 100 % itemCount)
            findViewById<TextView>(R.id.do_work_tv)?.text = "${currentDoItem + 1}/$itemCount"
        }
    }

    override fun showLoadingState() {
        findViewById<LoadingLayout>(R.id.loading_layout)?.showLoading()
    }

    override fun showEmptyState() {
        findViewById<LoadingLayout>(R.id.loading_layout)?.showEmpty()
        findViewById<LoadingLayout>(R.id.loading_layout)?.isClickable = true
        findViewById<LoadingLayout>(R.id.loading_layout)?.isEnabled = true
        findViewById<LoadingLayout>(R.id.loading_layout)?.setOnClickListener {
            it.isClickable = false
            it.isEnabled = false
            presenter.loadPaper()
        }
    }

    /**
     * Reuses an attached loading dialog found by its tag and only changes its text. A new one is
     * created only when none is usable.
     */
    override fun showSubmitLoading() {
        val dialog = supportFragmentManager.findFragmentByTag(LoadingDialogFragment::class.java.name)
        if (dialog == null || !dialog.isAdded || dialog.isRemoving || dialog.isDetached || dialog !is LoadingDialogFragment) {
            LoadingDialogFragment.newInstance(1, "交卷中...").let {
                it.isCancelable = true
                it.show(
                    supportFragmentManager,
                    LoadingDialogFragment::class.java.name
                )
            }
        } else {
            dialog.showLoadingWithText(getString(R.string.cet_ability_evalution_submiting))
        }
    }

    override fun onPause() {
        super.onPause()
        this.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Banks elapsed time when the screen leaves the foreground. onResume moves startTime to
        // now, so the gap while paused is not counted on the next accumulation.
        accumulateUseTime()
    }

    /**
     * Restarts the clock at now only if timing has already begun, so time spent paused or before
     * the paper appears is never counted.
     */
    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(AbilityEvalutionDoItemActivity::class.java.name)
        super.onResume()
        this.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        if (startTime != null) {
            startTime = System.currentTimeMillis()
        }
        NBSAppInstrumentation.activityResumeEndIns()
    }

    /**
     * The page index and answers are saved so a recreated activity can reopen mid-test. startTime
     * is written only when set, matching the key check in restoreState.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putLong("use_time", useTime)
        startTime?.let {
            outState.putLong("start_time", it)
        }
        outState.putInt("current_do_item", currentDoItem)
        outState.putStringArray("user_answers", userAnswers)
        super.onSaveInstanceState(outState)
    }

    override fun isAutoSizeEnabled(): Boolean {
        return true
    }

    /**
     * The back key is consumed and routed to the exit dialog, so it never finishes the activity
     * directly.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode,AbilityEvalutionDoItemActivity::class.java.getName());
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 在这里处理返回键点击事件
            showExitDialog()
            return true // 表示事件已处理
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Passes the presenter's subscriptions to the base activity's addDisposable.
     */
    override fun addDisposable2(disposable: Disposable) {
        super.addDisposable(disposable)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(AbilityEvalutionDoItemActivity::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(AbilityEvalutionDoItemActivity::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    /**
     * Pending popup callbacks are removed only when the activity is finishing, so they cannot run
     * after the screen is gone.
     */
    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(AbilityEvalutionDoItemActivity::class.java.name)
        super.onStop()
        if (isFinishing) {
            timer.removeCallbacksAndMessages(null)
        }
    }

    /**
     * Puts every launch extra that onCreate reads into the intent. FLAG_ACTIVITY_NEW_TASK is added
     * only for a non-activity context, which Android requires when starting an activity from
     * outside an activity.
     */
    companion object Launcher {
        fun start(
            context: Context, surplus: Int, allChanceNum: Int,
            abilityEvalutionPaper: AbilityEvalutionPaper,
            aeEntrance: String
        ) {
            APPReflect.shutLivingActivity()
            val intent = Intent(context, AbilityEvalutionDoItemActivity::class.java)
            intent.putExtra("surplus", surplus)
            intent.putExtra("all_chance_num", allChanceNum)
            intent.putExtra("ability_evalution_paper", abilityEvalutionPaper)
            intent.putExtra("ae_entrance", aeEntrance)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    /**
     * The presenter and timer are created here at construction, so both exist before any lifecycle
     * callback uses them.
     */
    init {
        presenter = AbilityEvalutionPresenter(this)
        timer = WeakHandler()
    }
}
