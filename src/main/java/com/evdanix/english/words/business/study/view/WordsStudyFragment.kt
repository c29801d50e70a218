/*
 * Runs the word-study screen: it links the loading layout, loading dialog and retry hooks to the
 * view model's data sources, then starts studying with the navigation arguments. Three observers
 * follow the current question, the previous question and the stage progress list, so the screen
 * plays the word's sound, shows the previous word's meanings and refreshes the stage bar.
 * ViewActions is handed to the view model as its question event listener and also bound into the
 * layout, while StudyActions serves the layout's buttons. Dialogs, back presses, card launches and
 * report navigation are queued on one event looper tied to the fragment's lifecycleScope.
 * onViewCreated sets the listener, lifecycle owner and activity before startWithArgs, and the
 * observers are only attached later in onLazyLoad.
 */
package com.evdanix.english.words.business.study.view

import app.helper.ExamTypeHelper
import android.graphics.drawable.AnimationDrawable
import android.media.SoundPool
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.baidu.mobstat.StatService
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.Utils
import com.evdanix.arch.base.ArchDBFragment
import com.evdanix.arch.utils.event_looper.SingleProgramEventLooper
import com.evdanix.cet.http.bean.Words
import com.evdanix.cet.http.bean.WordsDetail
import com.evdanix.cet.loadding.CetLoadingDialog
import com.evdanix.cet.loadding.CetLoadingLayout
import com.evdanix.english.words.R
import com.evdanix.english.words.adapter.CommonListAdapter
import com.evdanix.english.words.audio.WordsPlayer
import com.evdanix.english.words.bean.FullCurrentPlan
import com.evdanix.english.words.business.easy.MarkEasyWordsDialog
import com.evdanix.english.words.business.global.SPViewModel
import com.evdanix.english.words.business.study.view_bean.QuestionState
import com.evdanix.english.words.business.study.view_bean.StageProgress
import com.evdanix.english.words.business.study.viewmodel.WordsStudyViewModel
import com.evdanix.english.words.custom_view.AdditionQuestionDialog
import com.evdanix.english.words.custom_view.ProgressTipDialog
import com.evdanix.english.words.custom_view.SubmitErrorDialog
import com.evdanix.english.words.custom_view.WrongQuestionRemindDialog
import com.evdanix.english.words.utils.looper_event.OnResumeCompleteEvent
import com.facebook.drawee.view.SimpleDraweeView
import words.question.AnswerValue
import words.question.UserAnswer
import app.binding.DataBindingConfig
import app.words.VideoEventNames
import app.words.study2.QuestionController
import app.words.study.StudyViewActions
import events.DialogShowEvent
import app.words.fill.WordsNavDirections
import com.evdanix.arch.utils.event_looper.EventLooper
import app.viewmodel.obtainViewModelStore
import app.viewmodel.bindCallback
import app.viewmodel.bindToPoster
import app.nav.safe.NavControllerExtKt
import extensions.route
import extensions.navigate
import app.words.cardtype.MeaningFormatter
import ui.binding.BindingImageUtils
import app.network.ErrorRetryListener
import app.resource.LoadResult
import looper.LooperEvent
import looperevent.QueuedEvent
import norderex.program.HostStudyConfig
import app.account.SessionUtils
import app.study.mode.StudyMode2
import app.words2.BindingVariables as BR

//学习页 用于学习单词
class WordsStudyFragment : ArchDBFragment(), SubmitErrorDialog.Listener {

    /**
     * The tag is passed to SubmitErrorDialog.create and checked again in onCancel, so only a
     * cancel from that dialog stops the coordinator.
     */
    companion object {
        private const val ANSWER_SUBMIT_ERROR_TAG = "ANSWER_SUBMIT_ERROR_TAG"
    }

    /*声音图标播放器*/
    private var wordsPlayer: WordsPlayer? = null

    /**
     * Scoped to this fragment through viewModels(), so it outlives view recreation but not the
     * fragment.
     */
    private val studyViewModel: WordsStudyViewModel by viewModels()
    /**
     * The same arguments are used for the first start in onViewCreated and for every retry from
     * the loading layout.
     */
    private val navArgs: WordsStudyFragmentArgs by navArgs()

    //应用级 ViewModelStore 中共享的 SPViewModel
    private val spViewModel: SPViewModel by Utils.getApp().let { application ->
        ViewModelLazy(
            SPViewModel::class,
            { obtainViewModelStore(application) },
            { ViewModelProvider.AndroidViewModelFactory.getInstance(application) }
        )
    }
    /**
     * Built lazily on childFragmentManager and tied to studyDataSource through bindToPoster in
     * onViewCreated.
     */
    private val loadingDialog by lazy {
        CetLoadingDialog(childFragmentManager)
    }
    /**
     * Every queued dialog, back press, card launch and report navigation goes through this looper,
     * which runs on the fragment's lifecycleScope.
     */
    private val eventLooper: EventLooper by lazy {
        SingleProgramEventLooper(lifecycleScope)
    }

    /**
     * The first access needs requireContext() and viewLifecycleOwner, so it must not happen before
     * the view is being created; getDataBindingConfig is what touches it first.
     */
    private val stageAdapter by lazy {
        CommonListAdapter<StageProgress>(
            requireContext(),
            R.layout.words_item_study_stage_progress,
            StageProgress.DIFF_CALLBACK,
            viewLifecycleOwner
        ).apply {
            // A click on any stage item, whatever its position, queues the same ProgressTipDialog.
            setOnItemClickListener { _, _ ->
                eventLooper.enqueue(DialogShowEvent(ProgressTipDialog(), childFragmentManager))
            }
        }
    }

    private val viewActions = ViewActions()

    /**
     * Holds the logicId of the last question handled; it starts at -1 so the first emitted
     * question is handled. For states with logicIds 5, 5, 7, handleCardType runs only for 5 and 7.
     */
    private var lastLogicId = -1L

    /**
     * Filters out repeated emissions of the same question, so the sound plays once per new
     * question rather than on every state update.
     */
    private val studyStateObserver by lazy {
        Observer<QuestionState> {
            if (lastLogicId != it.questionSource.logicId) {
                handleCardType(it)
                lastLogicId = it.questionSource.logicId
            }
        }
    }

    /**
     * previousQuestionData may emit null, and showMeans then formats null means.
     */
    private val studyResultObserver by lazy {
        Observer<QuestionState?> {
            showMeans(it)
        }
    }

    /**
     * The list goes through submitList, so DIFF_CALLBACK decides which stage rows are redrawn.
     */
    private val stageListObserver by lazy {
        Observer<List<StageProgress>> {
            stageAdapter.submitList(it)
        }
    }

    //提交答案
    private val submitAnswerAction: (AnswerValue) -> Unit = {
        studyViewModel.submitAnswer(it)
    }

    /*控制是否显示加题*/
    private var additionQuestionShown: Boolean = false
        /**
         * Only showAdditionQuestion sets this, and nothing here resets it, so the addition dialog
         * is queued at most once per fragment instance.
         */
        private set

    //处理卡片类型
    private fun handleCardType(it: QuestionState) {
        // Questions that show the English word (reverse order) play its sound.
        if (it.questionSource.getType().reverseOrder) {
            // launchWhenResumed holds the sound back until the fragment is resumed, so a question
            // that arrives while paused plays its sound on resume.
            lifecycleScope.launchWhenResumed { viewActions.playSound() }
        }
    }

    /**
     * Returns null until the first question has loaded.
     */
    private fun getCurrentDetail(): WordsDetail? {
        return studyViewModel.currentQuestionData.value?.wordDetail2
    }

    //显示中文
    private fun showMeans(questionState: QuestionState?) {
        // requireView() would throw without a view; it is only reached from an observer bound to
        // viewLifecycleOwner. Meanings are joined with two spaces.
        requireView().findViewById<TextView>(R.id.previous_words_means_tv).text =
            MeaningFormatter.format(questionState?.wordDetail2?.means, "  ")
    }

    //页面懒加载
    override fun onLazyLoad() {
        super.onLazyLoad()
        // A single local copy of the view lifecycle owner is shared by all three observers below.
        val viewLifecycleOwner = viewLifecycleOwner

        // Retry restarts studying from the same navigation arguments.
        requireView().findViewById<CetLoadingLayout>(R.id.cll_study_page).setRetryAction {
            studyViewModel.startWithArgs(navArgs)
        }
        // Registering against viewLifecycleOwner removes these observers when the view is
        // destroyed, and a recreated view registers them again.
        studyViewModel.currentQuestionData.observe(
            viewLifecycleOwner,
            studyStateObserver
        )
        studyViewModel.previousQuestionData.observe(
            viewLifecycleOwner,
            studyResultObserver
        )
        studyViewModel.stageProgressesData.observe(
            viewLifecycleOwner,
            stageListObserver
        )
    }

    //拉取答案错误的对话框选择取消
    override fun onCancel(source: String) {
        // Cancels from any other source are ignored.
        when (source) {
            ANSWER_SUBMIT_ERROR_TAG -> {
                studyViewModel.stopCoordinator()
            }
        }
    }

    //获取数据绑定配置
    override fun getDataBindingConfig(): DataBindingConfig {
        // The study view model is bound as viewModel, together with a new StudyActions, the stage
        // adapter, the shared ViewActions and the view lifecycle owner.
        return DataBindingConfig(
            R.layout.words_fragment_words_study,
            BR.viewModel,
            studyViewModel
        ).addBindingParam(BR.actions, StudyActions())
            .addBindingParam(BR.stageList, stageAdapter)
            .addBindingParam(BR.viewActions, viewActions)
            .addBindingParam(BR.lifecycleOwner, viewLifecycleOwner)
    }

    //view已经被创建
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val viewLifecycleOwner = viewLifecycleOwner
        // The loading layout follows studyBridge, which reload below also sets to loading.
        requireView().findViewById<CetLoadingLayout>(R.id.cll_study_page).observe(
            viewLifecycleOwner,
            studyViewModel.studyBridge
        )
        loadingDialog.bindToPoster(viewLifecycleOwner, studyViewModel.studyDataSource)

        // The listener, lifecycle owner and activity are all set before startWithArgs, so the view
        // model already has them when studying starts.
        studyViewModel.setQuestionEventListener(viewActions)
        studyViewModel.setLifecycleOwner(viewLifecycleOwner)
        studyViewModel.setActivity(requireActivity())
        //设置参数，开始学习
        studyViewModel.startWithArgs(navArgs)
        // onViewCreated runs again when the view is recreated while the field survives, so any
        // earlier player is destroyed before a new one is bound to the new view lifecycle.
        wordsPlayer?.destroy()
        wordsPlayer = WordsPlayer.createWithOwner(requireActivity(), viewLifecycleOwner)
        viewLifecycleOwner.bindCallback(studyViewModel.studyDataSource, object : ErrorRetryListener {
            override fun reload() {
                // After the default reload, studyBridge is set to loading so the page shows its
                // loading state again.
                super.reload()
                studyViewModel.studyBridge.setValue(LoadResult.loading())
            }
        })
    }

    //提交错误对话框选择退出
    override fun onSubmit(source: String) {
        // Any confirm from the submit error dialog leaves the study page, whatever the source.
        findNavController().popBackStack()
    }

    //学习动作集合
    inner class StudyActions {
        /**
         * Opens the card for the previously answered word; if any needed value is still missing
         * (parameters, previous question, detail, word, progress or study mode), it returns
         * without doing anything.
         */
        fun openStudyCard() {
            val mutableStudyParameters = studyViewModel.mutableStudyParameters.value ?: return
            val wordsBook = mutableStudyParameters.wordsBook
            val questionState = studyViewModel.previousQuestionData.value ?: return
            val wordDetail = questionState.wordDetail2 ?: return
            val word = wordDetail.word ?: return
            val syncProgressData = studyViewModel.syncProgressData.value ?: return
            val studyMode2 = syncProgressData.studyMode() ?: return
            val answerSet = studyViewModel.previousQuestionData.value!!.answerSet

            // The last argument tells the card whether the previous answer set holds a correct
            // user part.
            StudyWordsCardBindingActivity.start(
                requireActivity(),
                wordsBook.id,
                word.id,
                studyMode2.code,
                answerSet.hasCorrectUserPart()
            )
        }

        //答题选项
        fun submitAnswerOptions() {
            // Submits a randomly chosen option for the current question under its logicId;
            // Kotlin's random() throws NoSuchElementException if the option list is empty.
            val question = studyViewModel.currentQuestionData.value ?: return
            studyViewModel.submitAnswer(
                UserAnswer(
                    question.questionSource.logicId,
                    question.questionSource.options.random()
                )
            )
        }

        /*提交答案集合中保存的答案*/
        fun submitPreviousAnswer() {
            val question = studyViewModel.currentQuestionData.value ?: return
            // Resubmits the last user part stored in the current question's answer set, and
            // returns silently when there is none or it holds no answer.
            val previousAnswer = question.answerSet?.findLastUserPart(false) ?: return
            val value = previousAnswer.userAnswer ?: return
            studyViewModel.submitAnswer(value)
        }
    }

    //界面事件
    inner class ViewActions : StudyViewActions {
        /**
         * Needs the current detail, its word and a player, and returns quietly if any is missing;
         * the voice comes from the configured soundType for that word and is null when no
         * parameters are loaded yet.
         */
        fun playSound() {
            val detail = getCurrentDetail() ?: return
            val word = detail.word ?: return
            val wordsPlayer = wordsPlayer ?: return
            val soundType =
                studyViewModel.mutableStudyParameters.value?.soundType?.selectVoice(word)
            wordsPlayer.play(soundType, lifecycleScope) { soundPool, loaded, status ->
                startSoundAnimation(soundPool, loaded, status)
            }
        }

        /**
         * The callback's pool, load and status values are not used; only the icons are changed.
         */
        private fun startSoundAnimation(soundPool: SoundPool, loaded: Int, status: Int) {
            val bigSdv = view?.findViewById<SimpleDraweeView>(R.id.sdv_sound_play_big)
            bigSdv?.setActualImageResource(R.drawable.words_study_sound_playing)
            view?.findViewById<ImageView>(R.id.sdv_sound_play_small)?.let { imageView ->
                imageView.drawable?.let { drawable ->
                    if (drawable is AnimationDrawable) {
                        // AnimationDrawable.start() does nothing while the animation is running,
                        // so stopping it first makes every play restart from the first frame.
                        drawable.stop()
                        drawable.start()
                    }
                }
            }
        }

        //请求返回
        override fun requestBack() {
            // Queued so the back press runs in order behind dialogs already in the looper.
            eventLooper.enqueue(QueuedEvent { requireActivity().onBackPressed() })
        }

        /**
         * Works out a route from the study parameters and current word; dispatch then supplies the
         * plan, word and study mode for opening either the video card or the plain card.
         */
        override fun checkAnswer() {
            val mutableStudyParameters = studyViewModel.mutableStudyParameters.value
            val currentWord = studyViewModel.currentQuestionData.value?.wordDetail2?.word
            //路由
            val route = route(mutableStudyParameters, currentWord)
            //跳转
            navigate(route, studyViewModel.syncProgressData.value?.studyMode())
                .dispatch { plan: FullCurrentPlan, word: Words, studyMode: StudyMode2 ->
                    // 仅 WiFi 播放视频且当前无网络时跳过视频
                    val skipVideo = spViewModel.canNotMobilePlayVideoToday.value && !NetworkUtils.isWifiConnected()
                    val sku = ExamTypeHelper.convertExamType(SessionUtils.getSkuId2(Utils.getApp()).toInt())
                    // The video card opens only when the video is not skipped, the word has a
                    // video id for this exam type, skipping video is off and the mode code differs
                    // from the default mode's code.
                    if (!skipVideo && !TextUtils.isEmpty(word.getVideoId(sku))
                        && !spViewModel.skipVideoPlayEnable.value
                        && StudyMode2.DEFAULT.defaultMode.code != studyMode.code
                    ) {
                        // Queued until resume completes; answered is read when the event runs, not
                        // when it is queued.
                        eventLooper.enqueue(OnResumeCompleteEvent(viewLifecycleOwner) {
                            val answered =
                                studyViewModel.currentQuestionData.value!!.answerSet.hasCorrectUserPart()
                            val videoSku = ExamTypeHelper.convertExamType(SessionUtils.getSkuId2(Utils.getApp()).toInt())
                            // The exam type is worked out again when the event runs, and a null
                            // video id is passed as an empty string.
                            val videoId = word.getVideoId(videoSku)
                            StudyWordsCardVideoPlayBindingActivity.start(
                                requireActivity(),
                                videoId ?: "",
                                plan.wordsBook.id,
                                word.id,
                                studyMode.code,
                                "_study_words",
                                answered
                            )
                        })
                    } else {
                        eventLooper.enqueue(OnResumeCompleteEvent(viewLifecycleOwner) {
                            val answered =
                                studyViewModel.currentQuestionData.value!!.answerSet.hasCorrectUserPart()
                            StudyWordsCardBindingActivity.start(
                                requireActivity(),
                                plan.wordsBook.id,
                                word.id,
                                studyMode.code,
                                answered
                            )
                        })
                    }
                    // The skip statistic is sent only when the video was skipped because of the
                    // network.
                    if (skipVideo) {
                        StatService.onEvent(context, VideoEventNames.getStudyMobileSkipVideo(), "")
                    }
                }
        }

        /**
         * Exposes the same submit lambda to the layout, so bound answer views submit straight to
         * the view model.
         */
        val answerHandler: (AnswerValue) -> Unit
            get() = submitAnswerAction

        override fun postEvent(event: LooperEvent) {
            eventLooper.enqueue(event)
        }

        override fun setAutoPlay(isAutoPlay: Boolean) {
            // Queued so the busy flag changes in order with other looper events.
            eventLooper.enqueue(QueuedEvent { studyViewModel.setBusy(isAutoPlay) })
        }

        //显示已掌握
        fun showMarkEasyWords() {
            // 添加已掌握词汇弹窗和数据监听回调
            MarkEasyWordsDialog.newInstance()
                .showDialog(childFragmentManager)
            // This listener takes the place of any earlier one for the same key on
            // childFragmentManager; on confirm, the current question state is dispatched to the
            // event tracker again.
            childFragmentManager.setFragmentResultListener(
                "mark_easy_words_ok",
                viewLifecycleOwner
            ) { _, _ ->
                studyViewModel.currentQuestionData.value?.let {
                    studyViewModel.eventTracker.dispatchQuestionState(it)
                }
            }
        }

        /**
         * The fragment is the dialog's listener: cancel reaches onCancel, which checks this tag,
         * and exit reaches onSubmit.
         */
        override fun showSubmitError() {
            eventLooper.enqueue(
                DialogShowEvent(
                    SubmitErrorDialog.create(
                        ANSWER_SUBMIT_ERROR_TAG
                    ), childFragmentManager
                )
            )
        }

        override fun showAdditionQuestion() {
            // Shown only if it hasn't been shown here yet and the shared count is below 3: a count
            // of 2 shows it once, and a count of 3 never does.
            if (!additionQuestionShown && spViewModel.additionQuestionShowCount.value < 3) {
                val program = DialogShowEvent(AdditionQuestionDialog(), childFragmentManager)
                eventLooper.enqueue(program)
                additionQuestionShown = true
            }
        }

        override fun navigateToResult() {
            // Navigates at once, not through the looper.
            NavControllerExtKt.navigateSafely(findNavController(), WordsNavDirections.factory.toClearAllWrongDialog())
        }

        override fun showWrongQuestionRemind() {
            // Queued only when the shared wrong-question reminder setting is on.
            if (spViewModel.wrongQuestionRemindEnable.value) {
                val eventLooperProgram =
                    DialogShowEvent(WrongQuestionRemindDialog(), childFragmentManager)
                eventLooper.enqueue(eventLooperProgram)
            }
        }

        override fun openStudyMode(modeProgram: QuestionController, studyMode: StudyMode2) {

            // Returns without navigating when no words book is loaded; its id is captured now
            // rather than when the event runs.
            val wordsBook = studyViewModel.mutableStudyParameters.value?.wordsBook ?: return
            val inclBookId = wordsBook.id

            // Queued one step above the default priority. The report receives 1 when modeProgram
            // is a HostStudyConfig and 0 otherwise, plus the priority mode's id, or -1 when there
            // is none.
            eventLooper.enqueue(QueuedEvent(LooperEvent.defaultPriority() + 1) {
                NavControllerExtKt.navigateSafely(findNavController(), WordsNavDirections.factory.toWordsSmallReport(
                        inclBookId,
                        if (modeProgram is HostStudyConfig) 1 else 0,
                        studyMode.code,
                        studyViewModel.syncProgressData.value?.priorityMode()?.id ?: -1
                    )
                )
            })
        }
    }
}
