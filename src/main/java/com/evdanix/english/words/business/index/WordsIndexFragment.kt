/*
 * Runs the word-study home screen. It binds WordsIndexViewModel to a data-bound layout and
 * observes its LiveData to navigate, queue dialogs, swap a child video fragment in and out, and
 * move a MotionLayout between its start, end and play states. Callbacks from the child video
 * fragment drive the same MotionLayout states. Dialogs, guide overlays and a deferred plan prompt
 * go through a SingleProgramEventLooper with priorities. EventBus delivery is live only between
 * onStart and onStop, and sticky plan events are stored in pendingGuide until the guide flow
 * enqueues them.
 */
package com.evdanix.english.words.business.index

import app.helper.ExamTypeHelper
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.view.menu.ActionMenuItemView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.baidu.mobstat.StatService
import com.blankj.utilcode.util.Utils
import com.blog.www.guideview.GuideBuilder
import com.evdanix.arch.base.ArchDBFragment
import com.evdanix.arch.utils.event_looper.SingleProgramEventLooper
import com.evdanix.arch.widget.ArchActionBar
import com.evdanix.cet.loadding.CetLoadingDialog
import com.evdanix.cet.loadding.CetLoadingLayout
import com.evdanix.english.words.R
import com.evdanix.english.words.audio.WordsPlayer
import com.evdanix.english.words.bean.event.ShowChangePlanAskEvent
import com.evdanix.english.words.bean.event.ShowPlanDialogEvent
import com.evdanix.english.words.bean.event.WordsIndexRefreshEvent
import com.evdanix.english.words.business.card.adapter.FreqAdapter
import com.evdanix.english.words.business.global.SPViewModel
import com.evdanix.english.words.business.list.WordsListFragmentViewModel
import com.evdanix.english.words.business.list.already.easy.EasyWordsListFragmentViewModel
import com.evdanix.english.words.business.list.already.study.AlreadyStudyWordsListFragmentViewModel
import com.evdanix.english.words.business.list.wrong.WrongWordsListFragmentViewModel
import com.evdanix.english.words.business.plan.viewmodel.CustomPlanViewModel
import com.evdanix.english.words.business.video.VideoErrorType
import com.evdanix.english.words.business.video.WordsVideoPlayFragment
import com.evdanix.english.words.business.video.WordsVideoPlayParentFragment
import com.evdanix.english.words.custom_view.ChangePlanAskDialog
import com.evdanix.english.words.custom_view.GuideItem
import com.evdanix.english.words.custom_view.PersonalityExpiredRemindDialog
import app.words2.BindingVariables as BR
import app.words.VideoEventNames
import app.words.VoiceType
import app.binding.DataBindingConfig
import app.navigation2.WordsDirections
import events.DialogShowEvent
import app.guide2.GuideOverlay
import app.viewmodel.bindToPoster
import app.viewmodel.clearFragmentViewModels
import com.blankj.utilcode.util.SizeUtils
import app.viewmodel.findFragmentView
import app.viewmodel.obtainViewModelStore
import looper.LooperEvent
import looper.PlanDialogEvent
import app.nav.safe.NavControllerExtKt
import app.navigation.NavigatorHolder
import app.account.SessionUtils
import app.study.mode.StudyMode2
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WordsIndexFragment : ArchDBFragment(), WordsVideoPlayFragment.WordsVideoPlayStateChangeCallback2 {

    /**
     * Fragment-scoped view model; the layout also receives it as its viewModel binding variable.
     */
    private val viewModel by viewModels<WordsIndexViewModel>()

    //应用级别共享的ViewModel
    private val activityViewModel: SPViewModel by Utils.getApp().let { application ->
        ViewModelLazy(
            SPViewModel::class,
            { obtainViewModelStore(application) },
            { ViewModelProvider.AndroidViewModelFactory.getInstance(application) }
        )
    }

    /**
     * Assigned in onViewCreated; the state helpers and the delayed coroutines read it, so they
     * must not run before the view exists.
     */
    private lateinit var mMotion: MotionLayout

    /**
     * Child fragment currently placed in fl_video, or null when no video is shown; kept so a
     * repeated emission for the same video id re-commits it instead of building a new one.
     */
    private var videoFragment: Fragment? = null

    private var player: WordsPlayer? = null

    /**
     * Video id of the last created video fragment; reset to an empty string when the fragment is
     * removed, so the next non-empty id builds a new fragment.
     */
    private var currentVideoId: String = ""

    /**
     * Plan prompt stored by onStickyEvent; it is enqueued either after the guides or when
     * spStateLiveData is true, then cleared so it runs once.
     */
    private var pendingGuide:LooperEvent? = null

    /**
     * The first access reads viewLifecycleOwner, which throws when there is no view, so this must
     * first be touched after onViewCreated.
     */
    private val eventLooper by lazy {
        SingleProgramEventLooper(lifecycleScope).apply {
            observeLifecycle(viewLifecycleOwner)
        }
    }

    /**
     * Null until the first onResume, which only installs the action; refreshIndex therefore runs
     * from the second resume on, while the first load comes from onLazyLoad.
     */
    private var onResumeAction:(()->Unit)? = null

    private val loadingDialog by lazy {
        CetLoadingDialog(childFragmentManager)
    }

    private val freqAdapter by lazy {
        FreqAdapter(null)
    }

    override fun getDataBindingConfig(): DataBindingConfig {
        return DataBindingConfig(R.layout.words_fragment_words_index, BR.viewModel, viewModel)
            .addBindingVariable(BR.callback, IndexActions())
            .addBindingVariable(BR.adapter, freqAdapter)
            .addBindingVariable(BR.lifecycleOwner, viewLifecycleOwner)
    }

    override fun onResume() {
        super.onResume()
        if (onResumeAction == null) {
            onResumeAction = { viewModel.refreshIndex() }
        }else{
            onResumeAction?.invoke()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<ArchActionBar>(R.id.ab_index).inflateMenu(R.menu.words_menu_index)
        mMotion = view.findViewById(R.id.v_index_card)
        // The main loading layout retries both the index and the book; the smaller one below
        // retries only the book.
        view.findViewById<CetLoadingLayout>(R.id.ll_words_index).setRetryAction {
            viewModel.loadIndex()
            viewModel.loadBook()
        }
        view.findViewById<CetLoadingLayout>(R.id.cll_index_sp).setRetryAction {
            viewModel.loadBook()
        }
        loadingDialog.bindToPoster(viewLifecycleOwner, viewModel.planRepository)
        view.findViewById<ArchActionBar>(R.id.ab_index).setOnMenuItemClickListener {
            when (it.itemId) {
                R.id.menu_setting -> NavControllerExtKt.navigateSafely(findNavController(), R.id.to_words_setting_fragment)
                R.id.menu_calendar -> NavControllerExtKt.navigateSafely(findNavController(), WordsDirections.Companion.toWordsShowStudyClockFragment())
            }
            // Returns true for every click, so unmatched item ids are consumed as well.
            true
        }
        // true opens the personality plan page, false starts watching the shared state, and null
        // emissions are ignored.
        viewModel.showPlan.observe(viewLifecycleOwner) {
            if (it == true){
                NavControllerExtKt.navigateSafely(findNavController(), WordsDirections.Companion.toWordsPersonalityPlanFragment(true))
            }else if(it == false){
                activityViewModel.spStateLiveData.observe(viewLifecycleOwner){
                    //引导页
                    if(!it){
                        // A false state is reset before the guides are shown; showGuides also
                        // flushes pendingGuide, so the prompt is not lost on this path.
                        activityViewModel.spStateLiveData.reset()
                        showGuides()
                    }else{
                        pendingGuide?.let {
                            eventLooper.enqueue(it)
                            pendingGuide = null
                        }
                    }
                }
            }
        }
        // The expired dialog gets basePriority()+2, one above the plan prompt created in
        // onStickyEvent.
        viewModel.expired.observe(viewLifecycleOwner) {
            if (it == true) {
                //过期提示
                eventLooper.enqueue(
                    DialogShowEvent(PersonalityExpiredRemindDialog(), childFragmentManager, LooperEvent.basePriority()+2)
                )
            }
        }
        // A video is shown only when the word has a video id for the exam type mapped from the
        // session SKU and the sprint preference differs from the default dash mode code; a null
        // preference or sprint counts as 0.
        viewModel.wordsIndex.observe(viewLifecycleOwner) { indexWrapper ->
            val skuId = ExamTypeHelper.convertExamType(SessionUtils.getSkuId(Utils.getApp()).toInt())
            val videoId = indexWrapper.getSource()?.word?.getVideoId(skuId)
            if (!videoId.isNullOrEmpty() && (indexWrapper.getSource()?.preference?.sprint ?: 0) != StudyMode2.DEFAULT.dashMode.code) {
                // A new fragment is built only when the id changed; otherwise the stored fragment
                // is committed again.
                if (currentVideoId != indexWrapper.getSource()?.word?.getVideoId(skuId)) {
                    val skuId = ExamTypeHelper.convertExamType(SessionUtils.getSkuId(Utils.getApp()).toInt())
                    val fragment = WordsVideoPlayParentFragment.newInstance(
                        indexWrapper.getSource()?.word?.getVideoId(skuId)!!,
                        indexWrapper.getSource()?.word?.english,
                        "_home_page",
                        indexWrapper.getSource()?.word?.getVideoFirstFrame(skuId)
                    )
                    videoFragment = fragment
                }
                videoFragment?.let {
                    childFragmentManager.beginTransaction().replace(R.id.fl_video, it)
                        .commit()
                }
                // Coroutine is tied to the view lifecycle, so it is cancelled if the view is
                // destroyed within the 300 ms.
                viewLifecycleOwner.lifecycleScope.launch {
                    //延迟300毫秒进入结束状态
                    delay(300)
                    showEndState()
                }
                // The video id was checked non-empty above, so the !! here reads the same value
                // for the same SKU.
                currentVideoId = indexWrapper.getSource()?.word?.getVideoId(skuId)!!
                freqAdapter.setNewData(indexWrapper.getSource()?.wordFreq3)
            }else{
                //无需播放视频时 之前添加的fragment则移除
                videoFragment?.let {
                    childFragmentManager.beginTransaction().remove(it).commit()
                    videoFragment = null
                    currentVideoId = ""
                }
                //延迟300毫秒后切换状态
                viewLifecycleOwner.lifecycleScope.launch {
                    delay(300)
                    // From play or from the unset state (-1) the layout first moves to end;
                    // showStartState then requests start, and each helper does nothing when
                    // already in its state.
                    if (mMotion.currentState == R.id.play) {
                        showEndState()
                    }else if(mMotion.currentState == -1){
                        showEndState()
                    }
                    showStartState()
                }
                freqAdapter.setNewData(indexWrapper.getSource()?.wordFreq3)
            }
        }

        // A true trigger opens the study page with -1 as its argument.
        viewModel.refreshTrigger.observe(viewLifecycleOwner) {
            if (it) {
                NavControllerExtKt.navigateSafely(findNavController(), WordsDirections.Companion.toWordsStudyFragment(-1))
            }
        }
        // A true loading state opens the study priority dialog through openPlanPage.
        viewModel.loadingState.observe(viewLifecycleOwner) {
            if (it) {
                openPlanPage()
            }
        }
        activityViewModel.bookIdLiveData.observe(viewLifecycleOwner) {
            // Acts only when an index is loaded and its book differs from the shared book id;
            // before the first index arrives, book changes are ignored.
            if (viewModel.wordsIndex.value != null && viewModel.wordsIndex.value?.getSource()?.book?.id != it) {
                viewModel.refreshIndex()
                viewModel.loadPlan()
            }
        }
        // Destroys a player left from an earlier view before creating one bound to the new view
        // lifecycle.
        player?.destroy()
        player = WordsPlayer.createWithOwner(requireActivity(), viewLifecycleOwner)
    }

    override fun onStart() {
        super.onStart()
        // Registered in onStart and unregistered in onStop; sticky events posted while stopped
        // reach the fragment on the next registration.
        EventBus.getDefault().register(this)
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onStickyEvent(showPlanDialogEvent: ShowPlanDialogEvent) {
        // Stores the navigation instead of running it; the lambda reads wordsIndex when the looper
        // runs it and passes the remaining word count, e.g. 3000 total and 1200 learned gives
        // 1800.
        pendingGuide = PlanDialogEvent(LooperEvent.basePriority()+1) {
            viewModel.wordsIndex.value?.getSource()?.let {
                NavControllerExtKt.navigateSafely(findNavController(), WordsDirections.Companion.toWordsMakePlanFragment(
                        it.totalWordNum - it.totalLearnedNum
                    )
                )
            }
        }
        // Removing the sticky event stops it from being redelivered on the next onStart.
        EventBus.getDefault().removeStickyEvent(showPlanDialogEvent)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(refreshEvent: WordsIndexRefreshEvent) {
        viewModel.refreshIndex()
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(changePlanAskEvent: ShowChangePlanAskEvent) {
        // The sticky event is removed first so the dialog is shown once per post.
        EventBus.getDefault().removeStickyEvent(changePlanAskEvent)
        ChangePlanAskDialog().findDBDialogFragment(childFragmentManager)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Passed to the layout as its callback variable; each action reads the current wordsIndex
     * value and does nothing when the needed data is null.
     */
    inner class IndexActions {
        fun openStudyPlan() {
            NavControllerExtKt.navigateSafely(findNavController(), WordsDirections.Companion.toWordsSwitchBook())
        }

        /**
         * 自定义学习计划
         */
        fun openCustomPlan() {
            viewModel.wordsIndex.value?.getSource()?.let {
                // Clears any stored CustomPlanViewModel before navigating, so the plan page does
                // not reuse an earlier instance.
                clearFragmentViewModels(CustomPlanViewModel::class.java)
                NavControllerExtKt.navigateSafely(findNavController(), WordsDirections.Companion.toWordsMakePlanFragment(
                        it.totalWordNum - it.totalLearnedNum
                    )
                )
            }
        }

        /**
         * 已学单词列表
         */
        fun openAlreadyStudyList() {
            viewModel.wordsIndex.value?.getSource()?.book?.id?.also {
                // Both the already-studied and easy list view models are cleared, since the target
                // page uses both.
                clearFragmentViewModels(AlreadyStudyWordsListFragmentViewModel::class.java)
                clearFragmentViewModels(EasyWordsListFragmentViewModel::class.java)
                NavControllerExtKt.navigateSafely(findNavController(), WordsDirections.Companion.toWordsAlreadyStudyWordsFragment(it))
            }
        }

        fun openWechatProgram() {
            NavigatorHolder.INSTANCE.navigator?.openWechatSmallProgram()
        }

        /**
         * 继续学习/复习
         */
        fun onContinueStudy() {
            // When learned words reach the book's word count, the restudy-or-review dialog opens
            // instead; missing values count as 0, so with no index loaded 0 >= 0 holds and the
            // dialog opens with book id 0.
            if ((viewModel.wordsIndex.value?.getSource()?.totalLearnedNum
                    ?: 0) >= (viewModel.wordsIndex.value?.getSource()?.book?.wordNum ?: 0)
            ) {
                NavControllerExtKt.navigateSafely(findNavController(), WordsDirections.Companion.indexToRestudyOrReviewDialog(
                        viewModel.wordsIndex.value?.getSource()?.book?.id ?: 0L
                    )
                )
                return
            }
            // Throws if isSpEnabled has no value yet; when true the priority dialog opens,
            // otherwise the view model prepares the study session.
            if (activityViewModel.isSpEnabled.value!!) {
                openPlanPage()
            } else {
                viewModel.prepareStudy()
            }
        }

        /**
         * 词汇列表
         */
        fun openWordList() {
            viewModel.wordsIndex.value?.getSource()?.book?.id?.also {
                val id = it
                clearFragmentViewModels(WordsListFragmentViewModel::class.java)
                NavControllerExtKt.navigateSafely(findNavController(), WordsDirections.Companion.toWordsListFragment(id))
            }
        }

        /**
         * 错题列表
         */
        fun openWrongWords() {
            viewModel.wordsIndex.value?.getSource()?.book?.id?.also {
                clearFragmentViewModels(WrongWordsListFragmentViewModel::class.java)
                NavControllerExtKt.navigateSafely(findNavController(), WordsDirections.Companion.toWordsWrongWordsFragment(it))
            }
        }

        /**
         * 播放当前单词
         */
        fun playCurrentWord() {
            // The voice is picked from the hobby preference through VoiceType.findById and applied
            // to the word.
            val source = viewModel.wordsIndex.value?.getSource() ?: return
            player?.play(
                VoiceType.findById(source.preference?.hobby).selectVoice(source.word),
                lifecycleScope
            )
            //获取左侧图标 如果是动画则重新播放图标动画
            val icon = requireView().findViewById<TextView>(R.id.tv_index_word).compoundDrawables[0]
            if (icon is AnimationDrawable) {
                icon.stop()
                icon.start()
            }
        }
    }

    private fun showStartState() {
        // Skips when already at start; start and end both show the play icon, while the play state
        // shows the pause icon.
        if (mMotion.currentState != R.id.start) {
            requireView().findViewById<ImageView>(R.id.iv_index_play).setImageResource(R.drawable.words_index_play_icon)
            mMotion.transitionToState(R.id.start)
        }
    }

    private fun showEndState() {
        if (mMotion.currentState != R.id.end) {
            requireView().findViewById<ImageView>(R.id.iv_index_play).setImageResource(R.drawable.words_index_play_icon)
            mMotion.transitionToState(R.id.end)
        }
    }

    private fun showPlayState() {
        if (mMotion.currentState != R.id.play) {
            requireView().findViewById<ImageView>(R.id.iv_index_play).setImageResource(R.drawable.words_index_pause_icon)
            mMotion.transitionToState(R.id.play)
        }
    }

    /**
     * Initial index load; later reloads come from onResume, the retry actions and the refresh
     * events.
     */
    override fun onLazyLoad() {
        viewModel.loadIndex()
    }

    /**
     * Besides moving to the end state, reports the home video end event to StatService.
     */
    override fun onVideoFinished() {
        showEndState()
        StatService.onEvent(context, VideoEventNames.getHomePlayVideoEnd(), "")
    }

    override fun onVideoStarted() {
        showPlayState()
    }

    override fun onVideoSkipped() {
        showEndState()
    }

    private fun openPlanPage() {
        NavControllerExtKt.navigateSafely(findNavController(), WordsDirections.Companion.toStudyPriorityDialog())
    }

    override fun onPlayResumed() {
        showPlayState()
    }

    /**
     * Any failure cause is handled the same way, by returning to the end state.
     */
    override fun onPlayFailure(videoPlayFailureCause: VideoErrorType) {

        showEndState()
    }

    override fun onPlayPaused() {
        showEndState()
    }

    private fun showGuides(){
        // Looks up the settings menu item view, which exists only after the action bar menu is
        // inflated in onViewCreated.
        val menu = findFragmentView {
            it is ActionMenuItemView && it.id == R.id.menu_setting
        }
        //引导
        val guide = GuideBuilder().setAlpha(178)
            .addComponent(GuideItem().apply {
                setLayoutId(R.layout.words_layout_index_setting_guide)
                setOffsetY(48)
                setOffsetX(4)
            })
            .setHighTargetGraphStyle(1).setTargetView(menu).setHighTargetPadding(-8)

        val todayPlan = view?.findViewById<View>(R.id.cl_today_plan)
        //引导
        val guide2 = GuideBuilder().setAlpha(178)
            .addComponent(GuideItem().apply {
                setLayoutId(R.layout.words_layout_index_today_plan_guide)
                setOffsetY(16)
                setOffsetX(4)
            })
            .setHighTargetGraphStyle(0).setTargetView(todayPlan).setHighTargetCorner(SizeUtils.dp2px(15f))
            .setHighTargetPaddingRight(15).setHighTargetPaddingLeft(-8).setHighTargetPaddingTop(8)
        // Each overlay is enqueued only when its target view was found; the pending plan prompt is
        // enqueued after them.
        if(menu != null){
            eventLooper.enqueue(GuideOverlay(requireActivity(),guide,menu))
        }
        if(todayPlan != null){
            eventLooper.enqueue(GuideOverlay(requireActivity(),guide2,todayPlan))
        }
        pendingGuide?.let {
            eventLooper.enqueue(it)
            pendingGuide = null
        }
    }
}
