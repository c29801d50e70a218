/*
 * Runs an answering session for a question paper: a ViewPager shows one fragment per entry of the
 * view model's title list, framed by title-bar buttons, an answer-card overlay, a guide overlay
 * and an exam countdown. Intent extras are copied into QbankAnswerViewModel, observeViewModel
 * subscribes to its LiveData, and the paper is then requested or rebuilt from data already held.
 * The first title list creates the pager adapter and later lists only refresh it. Submission,
 * removal and network problems arrive as integer codes on alertState; codes 1 to 11 each open a
 * dialog, and the code is then reset to -1 so the observer ignores it. The exam timer and EventBus
 * registration start in onResume and stop in onPause, which also submits an unfinished paper in
 * the background.
 */
package com.evdanix.qbank.ui.answer

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewpager.widget.ViewPager
import app.qbank.dialog.CommonDialog
import app.qbank.dialog.ConfirmDialog
import app.qbank.dialog.AnswerMorePopup
import com.blankj.utilcode.util.KeyboardUtils
import com.evdanix.qbank.R
import com.evdanix.qbank.api.QbankPaperIntentBuilder
import com.evdanix.qbank.base.QbankBaseActivity
import com.evdanix.qbank.base.QbankBaseViewModel
import com.evdanix.qbank.bean.CurrentTitleIdVo
import com.evdanix.qbank.bean.KeyBoardStateEvent
import com.evdanix.qbank.bean.QbankVideoTimerEvent
import com.evdanix.qbank.bean.answer.PaperEntity
import com.evdanix.qbank.bean.answer.TitleEntity
import com.evdanix.qbank.bean.answer.TitleTypeEntity
import com.evdanix.qbank.bean.answer.WrongTopicNewsetEntity
import com.evdanix.qbank.bean.livedata.ListLiveDataManager
import com.evdanix.qbank.ui.answer.viewmodel.QbankAnswerViewModel
import com.evdanix.qbank.utils.ExamTimer
import com.evdanix.qbank.utils.VideoPlayerManager
import com.evdanix.qbank.view.QbankAnswerGuideView
import com.evdanix.qbank.view.answercard.QbankAnswerCardView
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.evdanix.unique_id.ApplicationsHelper
import qbank3.TimeFormatUtils
import viewclicks.RxViewClicks

/**
 * Most views are lateinit and assigned in initView, so listeners and observers registered later
 * assume initView has already run; viewPager and tikaView are nullable and reached through ?. or
 * !!.
 */
@NBSInstrumented
class QbankAnswerActivity : QbankBaseActivity() {

    /**
     * Assigned only in createViewModel and read by nearly every method and observer here, so it
     * must be set before initData, initListener or observeViewModel run.
     */
    lateinit var mViewModel: QbankAnswerViewModel

    //标题栏
    private lateinit var backButton: ImageView
    /**
     * The visibility of each title-bar view is pushed from a view model LiveData in
     * observeViewModel; the pairings are listed there.
     */
    private lateinit var cardButton: TextView
    private lateinit var titleLayout: RelativeLayout
    private lateinit var collectButton: ImageView
    private lateinit var tikaButton: ImageView
    private lateinit var timeView: TextView
    private lateinit var submitView: TextView
    private lateinit var removeButton: ImageView
    private lateinit var moreButton: ImageView

    //答题
    private var viewPager: ViewPager? = null
    /**
     * Sends a local broadcast carrying the current topic id instead of opening a screen itself.
     */
    private lateinit var liaoButton: ImageView
    /**
     * Shown when guideLive emits a positive value; hidden by a tap on it or by a back press.
     */
    private lateinit var guideView: QbankAnswerGuideView

    //提卡布局
    private var tikaView: View? = null
    /**
     * Closes the answer-card overlay and clears hasAnswerCard, which is the same reset
     * onBackPressed performs.
     */
    private lateinit var tikaFinishButton: ImageView
    /**
     * Reconfigured on every openTikaCard call, including its click listener.
     */
    private lateinit var tikaCardView: QbankAnswerCardView
    /**
     * Hidden by openTikaCard when paperStatus is 100; no code here makes it visible again.
     */
    private lateinit var tikaSubmitView: TextView
    /**
     * Stays null until the first titlesLive emission; after that, a non-null value means later
     * emissions only call notifyDataSetChanged.
     */
    private var adapter: QbankAnswerAdapter? = null

    /**
     * Built on the first click of the more button and reused after that.
     */
    private val mMorePopupWindow by lazy { AnswerMorePopup(this) }

    override fun getLayoutId() = R.layout.nqbank_activity_answer

    override fun getStatusBarColor() = R.color.nqbank_daynight_group27

    /**
     * ViewModelProviders scopes the model to this activity, so a recreated activity gets the same
     * instance and its state back.
     */
    override fun createViewModel(): QbankBaseViewModel {
        // Created here and assigned before initData(Bundle) reads intent arguments into it.
        mViewModel = ViewModelProviders.of(this)[QbankAnswerViewModel::class.java]
        return mViewModel
    }

    /**
     * Copies intent extras into the view model and makes no request; the parameterless initData
     * decides later whether a request is needed.
     */
    override fun initData(savedInstanceState: Bundle?) {
        mViewModel.readIntentArgs(intent)
    }

    /**
     * Looks up views by id, including those inside the included answer-card layout, so each of
     * these ids must exist in nqbank_activity_answer.
     */
    override fun initView(view: View?) {
        backButton = findViewById(R.id.qbank_title_iv_finish)
        cardButton = findViewById(R.id.qbank_title_tv_card)
        titleLayout = findViewById(R.id.qbank_title_rl_title)
        collectButton = findViewById(R.id.qbank_title_iv_collect)
        tikaButton = findViewById(R.id.qbank_title_iv_tika)
        timeView = findViewById(R.id.qbank_title_tv_time)
        submitView = findViewById(R.id.qbank_title_tv_submit)
        removeButton = findViewById(R.id.qbank_title_iv_remove)
        moreButton = findViewById(R.id.qbank_title_iv_more)
        viewPager = findViewById(R.id.qbank_answer_vp_title)
        liaoButton = findViewById(R.id.qbank_answer_iv_liao)
        guideView = findViewById(R.id.qbank_answer_agv_guide)
        tikaView = findViewById(R.id.qbank_answer_include_tika)
        tikaFinishButton = findViewById(R.id.qbank_tika_iv_finish)
        tikaCardView = findViewById(R.id.qbank_tika_acv_card)
        tikaSubmitView = findViewById(R.id.qbank_tika_tv_submit)
    }

    override fun initListener() {
        // Every button is throttled to one click per 2 seconds; most also ignore clicks until the
        // paper is loaded because they index mTitles by the current page.
        RxViewClicks.clicks(backButton).throttleFirst(2, TimeUnit.SECONDS).subscribe { onBackPressed() }
        // Neither submit button calls submitPaper; both call refreshRemainingState. The
        // submitPaper calls in this class come from the dialog handlers, the back press and
        // onPause.
        RxViewClicks.clicks(submitView).throttleFirst(2, TimeUnit.SECONDS)
            .filter { mViewModel.isPaperLoaded }
            .subscribe { mViewModel.refreshRemainingState() }
        // Acts on the page currently shown, so the pager index must be a valid index into the view
        // model's titles.
        RxViewClicks.clicks(collectButton).throttleFirst(2, TimeUnit.SECONDS)
            .filter { mViewModel.isPaperLoaded }
            .subscribe { mViewModel.collectTitle(viewPager!!.currentItem) }
        RxViewClicks.clicks(tikaButton).throttleFirst(2, TimeUnit.SECONDS)
            .filter { mViewModel.isPaperLoaded }
            .subscribe { openTikaCard() }
        // Passes the current page index. Alert code 7 opens a confirmation dialog that calls
        // removeTitle on whatever page is current when it is confirmed.
        RxViewClicks.clicks(removeButton).throttleFirst(2, TimeUnit.SECONDS)
            .filter { mViewModel.isPaperLoaded }
            .subscribe { mViewModel.onTitleClick(viewPager!!.currentItem) }
        RxViewClicks.clicks(moreButton).throttleFirst(2, TimeUnit.SECONDS)
            .filter { mViewModel.isPaperLoaded }
            .subscribe {
                // Indexes mTitles by the pager's current item; the isPaperLoaded filter keeps this
                // from running against an empty list.
                mMorePopupWindow.showAt(
                    moreButton,
                    mViewModel.mTitles[viewPager!!.currentItem],
                    mViewModel.paperSource,
                    mViewModel.answerMode,
                    mViewModel.isToolsEnabled
                )
            }
        // Action name is the application package name plus a fixed suffix, with type 7 and the
        // topic id as extras. LocalBroadcastManager delivers it only to receivers registered in
        // this process.
        RxViewClicks.clicks(liaoButton).throttleFirst(2, TimeUnit.SECONDS)
            .filter { mViewModel.isPaperLoaded }
            .subscribe {
                val intent = Intent()
                intent.action = "${ApplicationsHelper.context().packageName}.QBANK_ACTION"
                intent.putExtra("QBANK_ACTION_TYPE", 7)
                intent.putExtra("qbank_action_liao_topic_id", mViewModel.topicId)
                LocalBroadcastManager.getInstance(ApplicationsHelper.context()).sendBroadcast(intent)
            }
        RxViewClicks.clicks(guideView).throttleFirst(2, TimeUnit.SECONDS)
            .filter { mViewModel.isPaperLoaded }
            .subscribe {
                mViewModel.isGuideVisible = false
                guideView.visibility = View.GONE
            }
        // Not gated on isPaperLoaded; the overlay only becomes visible through openTikaCard, which
        // is itself gated.
        RxViewClicks.clicks(tikaFinishButton).throttleFirst(2, TimeUnit.SECONDS)
            .subscribe {
                mViewModel.hasAnswerCard = false
                tikaView?.visibility = View.GONE
            }
        // Same path as the title-bar submit button; this view is hidden when paperStatus is 100.
        RxViewClicks.clicks(tikaSubmitView).throttleFirst(2, TimeUnit.SECONDS)
            .subscribe { mViewModel.refreshRemainingState() }
        viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            // Runs on every scroll frame and hides the soft keyboard of whatever view has focus.
            // An exception is printed rather than thrown, so paging keeps working.
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                try {
                    val focusView = currentFocus
                    if (focusView != null) {
                        val systemService = getSystemService(INPUT_METHOD_SERVICE)
                        (systemService as? InputMethodManager)?.hideSoftInputFromWindow(
                            focusView.windowToken,
                            InputMethodManager.HIDE_NOT_ALWAYS
                        )
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // Refreshes title-bar state and the guide for the new entry, and stores the index in
            // jumpPosition so it can be restored with selectPage.
            override fun onPageSelected(position: Int) {
                mViewModel.updateTitleState(mViewModel.mTitles[position])
                mViewModel.showGuide(mViewModel.mTitles[position])
                mViewModel.jumpPosition = position
            }

            // isSubmitting acts as a drag flag: DRAGGING sets it, SETTLING clears it, and IDLE
            // checks it and then clears it. It is still true at IDLE only when a drag ended
            // without a settle. Example: on the last page of a 20-entry list (index 19), a drag
            // past the end reaches IDLE with the flag set, so more titles are requested.
            override fun onPageScrollStateChanged(state: Int) {
                when (state) {
                    ViewPager.SCROLL_STATE_IDLE -> {
                        if (viewPager?.currentItem == viewPager?.adapter?.count?.minus(1) && mViewModel.isSubmitting) {
                            // Next-page loading only applies to paperSource -100 and -101; the
                            // isLoading check stops a second drag from sending a duplicate request
                            // while one is still in progress.
                            if ((mViewModel.paperSource == -101 || mViewModel.paperSource == -100)
                                && !mViewModel.isLoading
                            ) {
                                // pageNum is increased before requestPaper so that the request
                                // uses the new page number.
                                mViewModel.pageNum++
                                mViewModel.requestPaper()
                            }
                        } else {
                            viewPager?.currentItem
                        }
                        mViewModel.isSubmitting = false
                    }
                    ViewPager.SCROLL_STATE_DRAGGING -> {
                        mViewModel.isSubmitting = true
                    }
                    ViewPager.SCROLL_STATE_SETTLING -> {
                        mViewModel.isSubmitting = false
                    }
                }
            }
        })
        // Tick listener on the shared ExamTimer instance. The text updates on every tick. In
        // answerMode 3, a toast appears at exactly 300 seconds, and from 299 downward the red
        // color and icon are applied again on every tick.
        ExamTimer.getInstance().setTickListener(object : ExamTimer.TickListener {
            override fun onTick(secondsRemaining: Long) {
                if (mViewModel.answerMode == 3) {
                    if (secondsRemaining == 5 * 60L) {
                        showToast("距离交卷剩余5分钟")
                    } else if (secondsRemaining < 5 * 60L) {
                        timeView.setTextColor(resources.getColor(R.color.nqbank_daynight_group19))
                        val drawable = resources.getDrawable(R.drawable.nqbank_answer_red_time_icon_daynight)
                        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                        timeView.setCompoundDrawables(null, drawable, null, null)
                    }
                }
                timeView.text = TimeFormatUtils.formatDuration(secondsRemaining, false)
            }
        })
        // postValue can be called from any thread and delivers on the main thread. Code 6 opens
        // the non-cancelable time-up dialog, which submits with 3.
        ExamTimer.getInstance().setFinishListener(object : ExamTimer.FinishListener {
            override fun onFinish() {
                mViewModel.alertState.postValue(6)
            }
        })
        // 监听键盘收起/呼出
        KeyboardUtils.registerSoftInputChangedListener(this) { height ->
            if (height > 0) {
                // A positive height is treated as the keyboard being shown and zero as it being
                // hidden. The state goes out as an EventBus event instead of being handled here.
                EventBus.getDefault().post(KeyBoardStateEvent(true))
            } else {
                EventBus.getDefault().post(KeyBoardStateEvent(false))
            }
        }
    }

    /**
     * Retry entry point; it simply requests the paper again.
     */
    override fun reloadData() {
        mViewModel.requestPaper()
    }

    /**
     * Three paths. With isAnswerHintShown set, the paper already held is reused through
     * applyPaperConfig and the flag is cleared. With mReceiver equal to 2, the list LiveData
     * supplies the titles, so no request is sent. Otherwise the paper is requested. In every path,
     * observers are registered before any data arrives.
     */
    override fun initData() {
        if (mViewModel.isAnswerHintShown) {
            mViewModel.isAnswerHintShown = false
            val paper = mViewModel.paper
            // paper must be non-null whenever isAnswerHintShown is true, or this throws.
            mViewModel.applyPaperConfig(paper!!)
            observeViewModel()
        } else {
            if (ListLiveDataManager.getInstance().mReceiver == 2)
                observeViewModel()
            else {
                observeViewModel()
                mViewModel.requestPaper()
            }
        }
    }

    fun selectPage(position: Int) {
        viewPager!!.currentItem = position
    }

    /**
     * Jumps by title id, then after 300 ms posts a sticky CurrentTitleIdVo. Because it is sticky,
     * a subscriber that registers after the page change still receives it. Handler() binds to the
     * calling thread's looper, which here is the main thread.
     */
    fun selectTitleById(titleId: Long) {
        viewPager!!.currentItem = mViewModel.indexOfTitle(titleId)
        Handler().postDelayed({ EventBus.getDefault().postSticky(CurrentTitleIdVo(titleId)) }, 300)
    }

    /**
     * Moves forward one page from the current item. The bound is checked against mTitles, not
     * against the adapter's count.
     */
    fun goToNextPage() {
        viewPager?.currentItem?.let {
            if (it <= mViewModel.mTitles.size - 1) {
                viewPager?.currentItem = it + 1
            }
        }
    }

    /**
     * Holds the same list that titlesLive delivered, so changes to that list appear after
     * notifyDataSetChanged without building a new adapter.
     */
    inner class QbankAnswerAdapter(
        private val titles: ArrayList<TitleEntity>,
        fm: FragmentManager
    ) : FragmentStatePagerAdapter(fm) {
        override fun getItem(position: Int): Fragment {
            return createFragment(position)
        }

        override fun getCount(): Int {
            return titles.size
        }

        /**
         * POSITION_NONE makes every notifyDataSetChanged destroy and recreate all page fragments,
         * so each page is rebuilt from the current titles.
         */
        override fun getItemPosition(`object`: Any): Int {
            return POSITION_NONE
        }

        /**
         * The page kind is chosen from the entry. titleId -9 gives a QbankTitleTypeFragment built
         * from the paper name, typeName and tiJudge. titleId -8 gives QbankTitleCardFragment.
         * Otherwise, typeModel 4 or 9 gives the material ViewPager fragment and any other value
         * gives QbankAnswerFragment. Only the position is passed to the last two.
         */
        fun createFragment(position: Int): Fragment {
            val entity = titles[position]
            return if (entity.titleId == -9L) {
                val paper = mViewModel.paper
                val titleTypeName = paper?.name
                val type = entity.typeName
                val tiJudge = entity.tiJudge
                QbankTitleTypeFragment.newInstance(titleTypeName, type, tiJudge)
            } else if (entity.titleId == -8L) {
                QbankTitleCardFragment.create()
            } else {
                when {
                    entity.typeModel == 4 -> {//材料题
                        QbankAnswerCaiLiaoVPFragment.newInstance(position)
                    }
                    entity.typeModel == 9 -> {
                        QbankAnswerCaiLiaoVPFragment.newInstance(position)
                    }
                    else -> {
                        QbankAnswerFragment.newInstance(position)
                    }
                }
            }
        }
    }

    /**
     * Branches are tried in order. An open answer card closes first, then the guide. Only when
     * neither is open does the screen close, which happens directly if there are no titles,
     * paperStatus is 100 or answerMode is 4 or 5. Otherwise it calls submitPaper(2). Example: with
     * the card open on an unfinished paper, the first back press only hides the card and the
     * second one submits.
     */
    override fun onBackPressed() {
        when {
            mViewModel.hasAnswerCard -> {
                mViewModel.hasAnswerCard = false
                tikaView?.visibility = View.GONE
            }
            mViewModel.isGuideVisible -> {
                mViewModel.isGuideVisible = false
                guideView.visibility = View.GONE
            }
            mViewModel.mTitles.isNullOrEmpty()
                || mViewModel.paperStatus == 100
                || mViewModel.answerMode == 4
                || mViewModel.answerMode == 5 -> {
                closeActivity()
            }
            else -> {
                mViewModel.submitPaper(2)
            }
        }
    }

    /**
     * Releases the shared video player along with this screen.
     */
    override fun onDestroy() {
        super.onDestroy()
        VideoPlayerManager.getInstance().release()
    }

    private fun closeActivity() {
        finish()
    }

    /**
     * Sets the card's mode to 1 when paperStatus is 100 and to 0 otherwise, passes it the paper's
     * title types, and hides the keyboard before the overlay appears.
     */
    private fun openTikaCard() {
        mViewModel.hasAnswerCard = true
        val answerCardTitleType = mViewModel.paperStatus == 100
        if (answerCardTitleType) {
            tikaSubmitView.visibility = View.GONE
        }
        tikaCardView.setAnswerCardTitleType(if (answerCardTitleType) 1 else 0)
        tikaCardView.setCardDataTitle(mViewModel.paper?.titleTypes)
        tikaCardView.setPaperStatus(mViewModel.paperStatus)
        tikaCardView.setOnItemClickListener(object : QbankAnswerCardView.AnswerCardClickListener {
            // Null entries are ignored. For any other entry, the pager jumps by title id and the
            // overlay closes.
            override fun onItemClick(view: View, index: Int, entity: TitleEntity?) {
                if (entity != null) {
                    selectTitleById(entity.titleId)
                    mViewModel.hasAnswerCard = false
                    tikaView?.visibility = View.GONE
                }
            }
        })
        KeyboardUtils.hideSoftInput(this)
        tikaView?.visibility = View.VISIBLE
    }

    private fun observeViewModel() {
        // Acts only while mReceiver is 2 and then sets it to 1, so later emissions are ignored.
        // The list is wrapped in a new PaperEntity with totalCount and a single title type holding
        // all titles, and goes through the same onPaperLoaded path as a requested paper.
        ListLiveDataManager.getInstance().mListLiveData.observe(this, Observer<WrongTopicNewsetEntity?> {
            if (ListLiveDataManager.getInstance().mReceiver == 2) {
                ListLiveDataManager.getInstance().mReceiver = 1
                ListLiveDataManager.getInstance().isChange = false
                mViewModel.pageNum = ListLiveDataManager.getInstance().mPageNum
                val paper1 = PaperEntity()
                // The emitted value must be non-null while mReceiver is 2.
                paper1.totalCount = it!!.titleCount
                val titleTypeEntity1 = TitleTypeEntity()
                titleTypeEntity1.titles = it.titles
                paper1.titleTypes = arrayListOf(titleTypeEntity1)
                mViewModel.onPaperLoaded(paper1)
            }
        })
        // Pairings: tipVisibility drives submitView, collectVisibility cardButton, cardVisibility
        // the whole titleLayout, navVisibility tikaButton, finishVisibility timeView,
        // wrongBookVisibility removeButton and paperProgress liaoButton.
        mViewModel.tipVisibility.observe(this, Observer<Int> { submitView.visibility = it })
        mViewModel.collectVisibility.observe(this, Observer<Int> { cardButton.visibility = it })
        mViewModel.cardVisibility.observe(this, Observer<Int> { titleLayout.visibility = it })
        mViewModel.navVisibility.observe(this, Observer<Int> { tikaButton.visibility = it })
        mViewModel.finishVisibility.observe(this, Observer<Int> { timeView.visibility = it })
        mViewModel.wrongBookVisibility.observe(this, Observer<Int> { removeButton.visibility = it })
        mViewModel.paperProgress.observe(this, Observer<Int> { liaoButton.visibility = it })
        // A null or nonzero value shows the collected icon; only 0 shows the not-collected icon.
        mViewModel.collectedState.observe(this, Observer<Int?> {
            val resource = if (it == null || it != 0) {
                R.drawable.nqbank_answer_collect_daynight
            } else {
                R.drawable.nqbank_answer_not_collect_daynight
            }
            collectButton.setImageResource(resource)
        })
        mViewModel.removeState.observe(this, Observer<Boolean> {
            removeButton.setImageResource(if (it) R.drawable.nqbank_answer_remove_daynight else R.drawable.nqbank_answer_not_remove_daynight)
        })
        // The first emission creates the adapter and applies any requested jump: a positive
        // jumpTitleId jumps by id, -9 jumps to jumpPosition, and any other value stays on page 0.
        // Later emissions only refresh the adapter.
        mViewModel.titlesLive.observe(this, Observer<ArrayList<TitleEntity>> {
            if (adapter == null) {
                adapter = QbankAnswerAdapter(it!!, supportFragmentManager)
                viewPager!!.adapter = adapter
                if (mViewModel.jumpTitleId > 0)
                    selectTitleById(mViewModel.jumpTitleId)
                else if (mViewModel.jumpTitleId == -9L)//如果跳转到某一页，则viewModel.jumpTitleId == -9
                    selectPage(mViewModel.jumpPosition)
            } else {
                adapter!!.notifyDataSetChanged()
            }
        })
        // Shows the paper's used time, then starts the timer with the paper, answerMode and
        // paperStatus. useTime may be null here, and it is passed on as null.
        mViewModel.paperLive.observe(this, Observer<PaperEntity?> {
            timeView.text = TimeFormatUtils.formatDuration(it?.useTime?.toLong(), false)
            ExamTimer.getInstance().start(mViewModel.paper, mViewModel.answerMode, mViewModel.paperStatus)
            // Runs after titles are set; mTitles must hold an entry at the current pager position
            // or this indexes out of range.
            mViewModel.updateTitleState(mViewModel.mTitles[viewPager!!.currentItem])
            mViewModel.showGuide(mViewModel.mTitles[viewPager!!.currentItem])
        })
        // Fires once a paper has been finished. isGuideShown is cleared first, so the background
        // submit in onPause does not run again. Status 2 closes the screen. paperSource 9 closes
        // it while the current time is at or before gameEndTime, and paperSource 4 always closes
        // it. In every other case, the next paper screen opens with the returned status and then
        // this one closes.
        mViewModel.paperLoadedLive.observe(this, Observer<PaperEntity?> {
            mViewModel.isGuideShown = false
            when {
                it != null && it.status == 2 -> {
                    closeActivity()
                }
                (mViewModel.paperSource == 9
                    && TimeFormatUtils.currentTimeSeconds() <= mViewModel.gameEndTime)
                    || mViewModel.paperSource == 4 -> {
                    closeActivity()
                }
                else -> {
                    // The value must be non-null in this branch.
                    QbankPaperIntentBuilder(this@QbankAnswerActivity, mViewModel.paperSource, it!!.status)
                        .setUserPaperNumber(it.userPaperId)
                        .setExamId(mViewModel.examId)
                        .setMockType(mViewModel.mockType)
                        .setClassId(mViewModel.classId)
                        .setClassInfo(mViewModel.classInfo)
                        .setClassifyId(mViewModel.classifyId)
                        .setExamGameEndTime(mViewModel.gameEndTime)
                        .setTxjxInfo(mViewModel.txjxInfo)
                        .setPaperName(it.name)
                        .setWorkClassId(mViewModel.workClass)
                        .setTopicId(mViewModel.topicId)
                        .start()
                    closeActivity()
                }
            }
        })
        // A positive value shows that guide and is then replaced with -1, so the same guide does
        // not reappear when the observer is re-attached.
        mViewModel.guideLive.observe(this, Observer<Int> {
            if (it > 0) {
                mViewModel.isGuideVisible = true
                guideView.setViewModel(it)
                guideView.visibility = View.VISIBLE
                mViewModel.guideLive.postValue(-1)
            }
        })
        // Opens a paper screen with status 100 for the user paper id emitted, carrying the same
        // context fields, and then closes this screen.
        mViewModel.userPaperIdLive.observe(this, Observer<String> {
            QbankPaperIntentBuilder(this, mViewModel.paperSource, 100)
                .setPaperId(mViewModel.qbankId)
                .setUserPaperNumber(it)
                .setJumpTitleId(mViewModel.jumpTitleId)
                .setExamId(mViewModel.examId)
                .setMockType(mViewModel.mockType)
                .setClassId(mViewModel.classId)
                .setClassInfo(mViewModel.classInfo)
                .setTxjxInfo(mViewModel.txjxInfo)
                .setClassifyId(mViewModel.classifyId)
                .setExamGameEndTime(mViewModel.gameEndTime)
                .setWorkClassId(mViewModel.workClass)
                .start()
            closeActivity()
        })
        // The reset to -1 at the end means each code is handled once even though LiveData
        // redelivers its latest value to a new observer. Non-positive values are ignored.
        mViewModel.alertState.observe(this, Observer<Int> {
            if (it > 0) {
                when (it) {
                    1 -> {
                        // Codes 1 and 2 differ only in their message. The left button submits with
                        // 3 and the right button only closes the dialog.
                        CommonDialog(this)
                            .withContent("您尚未作答，是否交卷？")
                            .withButtonStyle(2)
                            .withLeftText("交卷")
                            .withCancelable(false)
                            .withRightText("继续做题")
                            .withButtonListener(object : CommonDialog.ButtonListener {
                                override fun onLeftClick() {
                                    mViewModel.submitPaper(3)
                                }

                                override fun onRightClick() {
                                }
                            })
                            .show()
                    }
                    2 -> {
                        CommonDialog(this)
                            .withContent("您还有试题尚未完成，是否交卷？")
                            .withButtonStyle(2)
                            .withLeftText("交卷")
                            .withCancelable(false)
                            .withRightText("继续做题")
                            .withButtonListener(object : CommonDialog.ButtonListener {
                                override fun onLeftClick() {
                                    mViewModel.submitPaper(3)
                                }

                                override fun onRightClick() {
                                }
                            })
                            .show()
                    }
                    3 -> {
                        // The buttons are reversed compared with codes 1 and 2: here the left
                        // button only closes the dialog and the right button submits.
                        CommonDialog(this)
                            .withContent("是否继续交卷？")
                            .withButtonStyle(2)
                            .withLeftText("检查")
                            .withCancelable(false)
                            .withRightText("交卷")
                            .withButtonListener(object : CommonDialog.ButtonListener {
                                override fun onLeftClick() {
                                }

                                override fun onRightClick() {
                                    mViewModel.submitPaper(3)
                                }
                            })
                            .show()
                    }
                    4 -> {
                        // Network failure during a save. The left button closes the screen without
                        // saving; the right button retries with submitPaper(2), whereas code 5
                        // retries with 3.
                        CommonDialog(this)
                            .withContent("当前无网络,如您退出,做题记录将不被保存,请谅解!")
                            .withButtonStyle(2)
                            .withLeftText("放弃练习")
                            .withCancelable(false)
                            .withRightText("再次提交")
                            .withButtonListener(object : CommonDialog.ButtonListener {
                                override fun onLeftClick() {
                                    closeActivity()
                                }

                                override fun onRightClick() {
                                    mViewModel.submitPaper(2)
                                }
                            })
                            .show()
                    }
                    5 -> {
                        var content = "世界上最闹心的事情就是准备提交报告了，网络却断了。"
                        CommonDialog(this)
                            .withContent(content)
                            .withButtonStyle(2)
                            .withLeftText("放弃练习")
                            .withCancelable(false)
                            .withRightText("再次提交")
                            .withButtonListener(object : CommonDialog.ButtonListener {
                                override fun onLeftClick() {
                                    closeActivity()
                                }

                                override fun onRightClick() {
                                    mViewModel.submitPaper(3)
                                }
                            })
                            .show()
                    }
                    6 -> {
                        // Single button with cancel disabled, so the dialog can only be left by
                        // submitting.
                        CommonDialog(this)
                            .withContent("考试时间已到,请交卷!")
                            .withButtonStyle(0)
                            .withButtonText("交卷")
                            .withCancelable(false)
                            .withConfirmListener(object : CommonDialog.ClickListener {
                                override fun onClick() {
                                    mViewModel.submitPaper(3)
                                }
                            })
                            .show()
                    }
                    7 -> {
                        // The only cancelable dialog here. It removes the entry at the pager's
                        // current item at the moment of confirmation.
                        CommonDialog(this)
                            .withContent("学会了?是否移除出错题集")
                            .withButtonStyle(2)
                            .withLeftText("取消")
                            .withCancelable(true)
                            .withRightText("确认")
                            .withButtonListener(object : CommonDialog.ButtonListener {
                                override fun onLeftClick() {
                                }

                                override fun onRightClick() {
                                    mViewModel.removeTitle(viewPager!!.currentItem)
                                }
                            })
                            .show()
                    }
                    8 -> {
                        // Duplicate submission; the only way out is closing the screen.
                        CommonDialog(this)
                            .withContent("试卷重复提交!")
                            .withButtonStyle(0)
                            .withButtonText("确定")
                            .withCancelable(false)
                            .withConfirmListener(object : CommonDialog.ClickListener {
                                override fun onClick() {
                                    closeActivity()
                                }
                            })
                            .show()
                    }
                    9 -> {
                        // Codes 9, 10 and 11 share one confirm dialog and differ only in the
                        // action: requesting the paper again, submitPaper(2) or submitPaper(3).
                        ConfirmDialog(this)
                            .withListener(object : ConfirmDialog.ConfirmListener {
                                override fun onConfirm(dialog: DialogInterface) {
                                    mViewModel.requestPaper()
                                }
                            }).show()
                    }
                    10 -> {
                        ConfirmDialog(this)
                            .withListener(object : ConfirmDialog.ConfirmListener {
                                override fun onConfirm(dialog: DialogInterface) {
                                    mViewModel.submitPaper(2)
                                }
                            }).show()
                    }
                    11 -> {
                        ConfirmDialog(this)
                            .withListener(object : ConfirmDialog.ConfirmListener {
                                override fun onConfirm(dialog: DialogInterface) {
                                    mViewModel.submitPaper(3)
                                }
                            }).show()
                    }
                }
                mViewModel.alertState.postValue(-1)
            }
        })
    }

    /**
     * The registration check is needed because onResume can run again while still registered. The
     * timer restarts on every resume after being stopped in onPause.
     */
    override fun onResume() {
        super.onResume()
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this)
        ExamTimer.getInstance().start(mViewModel.paper, mViewModel.answerMode, mViewModel.paperStatus)
    }

    /**
     * Unregisters from EventBus and stops the timer. The background submit uses the same
     * conditions under which back press would submit rather than close, plus isGuideShown. It
     * passes false as the second argument, unlike the back-press call.
     */
    override fun onPause() {
        super.onPause()
        EventBus.getDefault().unregister(this)
        ExamTimer.getInstance().stop()

        if (!mViewModel.mTitles.isNullOrEmpty() && mViewModel.paperStatus != 100
                && mViewModel.answerMode != 4
                && mViewModel.answerMode != 5) {
            if (mViewModel.isGuideShown) {
                mViewModel.submitPaper(2, false)
            }
        }
    }

    /**
     * Adds the reported seconds to the paper's used time. The sticky event is removed after use,
     * because re-registering in the next onResume would otherwise deliver it again and count the
     * same seconds twice.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun receiptTime(vo: QbankVideoTimerEvent) {
        mViewModel.paper?.let {
            it.useTime += vo.senconds
        }
        EventBus.getDefault().removeStickyEvent(vo)
    }

    // Deliberately skips saving the instance state
    @SuppressLint("MissingSuperCall")
    override fun onSaveInstanceState(outState: Bundle) {

    }
}
