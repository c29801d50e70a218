/*
 * Runs one word-study screen: it loads the user's current plan and study progress, picks a
 * question controller for the chosen or server-given mode, and exposes question, progress and busy
 * state as LiveData. The controller receives this view model as its StudyContext, and it reports
 * back through the inner StudyCallback, which fills the question list, current and previous
 * question, and stage progress. startWithArgs must be called first, because studyState and
 * currentPlan throw until loadStudyPlan has stored values for them. The view model registers with
 * the default EventBus for its whole life, so a posted WordSetEasyEvent reaches the matching
 * question through eventTracker.
 */
package com.evdanix.english.words.business.study.viewmodel

import android.app.Activity
import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.account.SessionUtils
import app.account.UserInfoUtils
import app.event.ActionEvent
import response.checkResponse
import app.network.RequestStateHolder
import app.network.ToastingStatePoster
import app.resource.LoadResult
import app.resource.RequestStatePoster
import app.study.mode.StudyMode2
import app.study.question.StudyQuestionController
import app.viewmodel.launchWithLoading
import app.words.StudyPriority
import app.words.cache.UnionAPIRepository
import app.words.cache.NordeRexRepository
import app.words.cache.WordsStudyRepository
import app.words.study.StudyContext
import app.words.study.StudyState
import app.words.study.WordsStudyView
import app.words.study2.QuestionController
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.evdanix.arch.base.ArchViewModel
import com.evdanix.english.words.R
import com.evdanix.english.words.bean.FullCurrentPlan
import app.words.study.StudyViewActions
import com.evdanix.english.words.business.study.view.WordsStudyFragmentArgs
import com.evdanix.english.words.business.study.view_bean.QuestionState
import com.evdanix.english.words.business.study.view_bean.StageProgress
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import words.question.AnswerValue
import words.question.StudyAnswerController
import wordset.WordSetEasyEvent
import java.lang.ref.WeakReference

class WordsStudyViewModel(private val savedStateHandle: SavedStateHandle) : ArchViewModel(),
    StudyContext {

    companion object {
        /**
         * Posts to the default EventBus, so every live instance of this view model receives the
         * event in onWordSetEasy.
         */
        fun postAnswerEvent(wordId: Long) {

            org.greenrobot.eventbus.EventBus.getDefault()
                .post(WordSetEasyEvent(wordId))
        }
    }

    private var args: WordsStudyFragmentArgs? = null
    private var quizSession: QuestionController? = null
    /**
     * Written only by StudyCallback.setCurrentIndex.
     */
    private var questionIndex: Int = 0

    val studyBridge: RequestStateHolder by lazy {
        RequestStateHolder()
    }

    private val questionStates: MutableLiveData<List<QuestionState>> by lazy {
        MutableLiveData()
    }
    private val currentQuestion: MutableLiveData<QuestionState> by lazy {
        MutableLiveData()
    }
    private val progressCallback: StudyCallback by lazy {
        StudyCallback()
    }
    private var questionEventListener: WeakReference<StudyViewActions>? = null
    private val busy: MutableLiveData<Boolean> by lazy {
        MutableLiveData(false)
    }
    private val previousQuestion: MutableLiveData<QuestionState> by lazy {
        MutableLiveData()
    }
    private val stageProgresses: MutableLiveData<List<StageProgress>> by lazy {
        MutableLiveData()
    }
    /**
     * Activity, lifecycle owner and listener are held through WeakReference, so the view model
     * does not keep them alive. Each getter returns null once its target is collected.
     */
    private var lifecycleOwnerRef: WeakReference<LifecycleOwner?>? = null
    private val studyParameters: MutableLiveData<FullCurrentPlan> by lazy {
        // Backed by the SavedStateHandle under "PLAN_PARAMETERS_KEY", so the loaded plan is kept
        // in saved state with the handle.
        savedStateHandle.getLiveData("PLAN_PARAMETERS_KEY")
    }
    private var activityRef: WeakReference<Activity?>? = null

    private val syncProgress: MutableLiveData<StudyState> by lazy {
        MutableLiveData()
    }
    /**
     * Built during construction, when questionEventListener is still null.
     * setQuestionEventListener passes the real listener in later through setListener.
     */
    private val coordinator: StudyAnswerController =
        StudyAnswerController(viewModelScope, questionEventListener?.get())
    val studyDataSource: ToastingStatePoster by lazy {
        ToastingStatePoster.Companion.create(RequestStateHolder())
    }

    val syncProgressData: LiveData<StudyState>
        get() = syncProgress
    val busyData: LiveData<Boolean>
        get() = busy
    val previousQuestionData: LiveData<QuestionState>
        get() = previousQuestion
    val stageProgressesData: LiveData<List<StageProgress>>
        get() = stageProgresses

    init {
        org.greenrobot.eventbus.EventBus.getDefault().register(this)
    }

    /**
     * Re-assigns the same value so that observers of currentQuestion run again without the
     * question changing.
     */
    private fun refreshCurrentQuestion() {

        currentQuestion.value = currentQuestion.value
    }


    /**
     * The controller is stored, bound to this StudyContext and started, then handed to
     * eventTracker, so that events received later reach the running session.
     */
    private fun startQuizSession(controller: QuestionController) {
        quizSession = controller
        controller.bindEnvironment(this)
        controller.start()
        eventTracker.setProgram(controller)

    }

    /**
     * Holds the polling job started by the previous load. Each reload cancels it before fetching
     * again, so no more than one stale poll can start a session.
     */
    private var planJob: Job? = null
    private fun loadStudyPlan() {


        launchWithLoading(studyBridge) {

            planJob?.cancel()

            // A null resInfo throws here, so no study step runs without a plan.
            val currentPlan =
                UnionAPIRepository.INSTANCE.getCurrentPlan().checkResponse().resInfo!!
            studyParameters.value = currentPlan

            val userInfo = NordeRexRepository.INSTANCE.getUserInfo(currentPlan.wordsBook.id)
                .checkResponse().resInfo
            // A modeId from the fragment args skips every plan check and starts that mode at once.
            // A value of -1, or missing args, falls through to the server-driven path.
            val mode = args?.modeId ?: -1
            if (mode != -1) {
                syncProgress.value = userInfo
                startQuizSession(
                    QuestionController.FACTORIES.getFactory()
                        .create(StudyMode2.DEFAULT.fromCode(args?.modeId ?: -1))
                )
                return@launchWithLoading
            }
            // A null user info or null progress counts as 0. For example, planWordNum 0 and
            // planReviewNum 0 show the no-plan toast and ask the listener to go back.
            val hasNewWordPlan = (userInfo?.progress()?.planWordNum ?: 0) > 0
            val hasReviewPlan = (userInfo?.progress()?.planReviewNum ?: 0) > 0
            if (!hasNewWordPlan && !hasReviewPlan) {
                ToastUtils.showShort(R.string.words_no_plan)
                questionEventListener?.get()?.requestBack()
                return@launchWithLoading
            }
            // When both review and new-word study have ended, a paper is created and the whole
            // load runs again recursively, so the next pass sees the updated state.
            if (userInfo?.reviewStatus() == StudyState.Status.END

                && userInfo?.newStatus() == StudyState.Status.END
            ) {
                //创建试卷
                WordsStudyRepository.getInstance()
                    .updatePaper(
                        currentPlan.wordsBook.id,
                        -1,
                        UserInfoUtils.getUserId2(),
                        SessionUtils.getSkuId2(Utils.getApp())
                    )
                    .checkResponse(true)
                loadStudyPlan()

                return@launchWithLoading
            }
            // The same paper-and-reload step applies in new-learning priority mode when review was
            // not clicked, new words are planned and new-word study has ended, even if review has
            // not ended.
            if (userInfo?.priorityMode() == StudyPriority.getNewLearning()) {

                if (userInfo?.isClickReview() == false) {
                    if ((userInfo?.progress()?.planWordNum ?: 0) > 0) {

                        if (userInfo?.newStatus() == StudyState.Status.END) {
                            //创建试卷
                            WordsStudyRepository.getInstance()
                                .updatePaper(
                                    currentPlan.wordsBook.id,
                                    -1,
                                    UserInfoUtils.getUserId2(),
                                    SessionUtils.getSkuId2(Utils.getApp())
                                )
                                .checkResponse(true)
                            loadStudyPlan()
                            return@launchWithLoading

                        }
                    }
                }
            }
            syncProgress.value = userInfo
            // Waits until the load has ended (success, then complete from the launcher's finally) and the progress is known
            planJob = launchWithLoading {

                // Polls every 100 ms until the bridge reports success or complete and the study
                // state is set, then creates a controller for the mode the server gives.
                delay(100)
                while (true) {
                    if ((studyBridge.value == LoadResult.success() || studyBridge.value == LoadResult.complete()) && syncProgress.value != null) {
                        break
                    }
                    delay(100)
                }
                startQuizSession(QuestionController.FACTORIES.getFactory().create(syncProgress.value?.studyMode()))
            }


        }
    }


    /**
     * Entry point from the fragment. The args must be stored before loading, because loadStudyPlan
     * reads modeId.
     */
    fun startWithArgs(args: WordsStudyFragmentArgs) {
        this.args = args
        loadStudyPlan()
    }

    fun setBusy(boolean: Boolean) {
        busy.value = boolean
    }

    fun stopCoordinator() {
        coordinator.resume()
    }

    val questionStatesData: LiveData<List<QuestionState>>
        get() = questionStates
    val currentQuestionData: LiveData<QuestionState>
        get() = currentQuestion
    val mutableStudyParameters: MutableLiveData<FullCurrentPlan>
        get() = studyParameters

    fun setActivity(activity: Activity) {
        activityRef = WeakReference(activity)
    }

    fun setLifecycleOwner(lifecycleOwner: LifecycleOwner) {
        lifecycleOwnerRef = WeakReference(lifecycleOwner)
    }

    fun setQuestionEventListener(questionEvent: StudyViewActions) {
        this.questionEventListener = WeakReference(questionEvent)
        // The coordinator gets the listener itself, not the weak reference, so it holds that
        // listener strongly.
        coordinator.setListener(questionEventListener?.get())
    }


    /**
     * The current question is re-emitted only when the session reports that this answer can
     * advance. A null session does nothing.
     */
    fun submitAnswer(userAnswer: AnswerValue) {
        if (quizSession?.canAdvance(userAnswer) == true) {
            refreshCurrentQuestion()
        }
    }

    /**
     * Receives updates from the running controller and turns them into LiveData values.
     */
    inner class StudyCallback : WordsStudyView {


        override fun showWord(questionState: QuestionState) {


            refreshCurrentQuestion()

        }

        /**
         * The index is stored even when there is no list yet. The LiveData update runs inside an
         * ActionEvent posted through the listener, so nothing changes without a listener. For
         * example, index 0 sets previous to null and current to item 0, and index 3 sets previous
         * to item 2 and current to item 3.
         */
        override fun setCurrentIndex(index: Int) {
            questionIndex = index
            if (questionStates.value.isNullOrEmpty()) {
                return
            }

            questionEventListener?.get()?.postEvent(ActionEvent {
                val states = questionStates.value

                states?.apply {
                    if (index > 0) {
                        previousQuestion.value = this[index - 1]
                    } else {
                        previousQuestion.value = null
                    }
                    currentQuestion.value = this[index]
                }

            })


        }


        /**
         * The explicit outer reference is needed because the parameter shadows the view model's
         * questionStates field.
         */
        override fun showWordList(questionStates: List<QuestionState>) {
            this@WordsStudyViewModel.questionStates.value = questionStates
        }

        override fun showStageProgress(progresses: List<StageProgress>) {
            stageProgresses.value = progresses

        }


    }

    /**
     * Throws if read before loadStudyPlan has set syncProgress.
     */
    override val studyState: StudyState
        get() = syncProgress.value!!
    override val studyListener: StudyViewActions?
        get() = questionEventListener?.get()
    override val studyView: WordsStudyView
        get() = progressCallback
    /**
     * imageLoader returns the loading-state holder that loadStudyPlan reports through, and
     * imageCache returns the separate toasting poster.
     */
    override val imageLoader: RequestStatePoster
        get() = studyBridge

    override val context: Context?
        get() {
        return activityRef?.get()
    }

    override val lifecycleOwner: LifecycleOwner?
        get() = lifecycleOwnerRef?.get()
    override val imageCache: RequestStatePoster
        get() = studyDataSource
    override val wordRepository: StudyAnswerController
        get() = coordinator

    /**
     * Unregistering balances the init block, so the default EventBus stops delivering events to
     * this cleared instance.
     */
    override fun onCleared() {
        super.onCleared()

        org.greenrobot.eventbus.EventBus.getDefault().unregister(this)
    }

    override val scope: CoroutineScope
        get() = viewModelScope

    /**
     * Throws if read before the current plan has been loaded.
     */
    override val currentPlan: FullCurrentPlan
        get() = studyParameters.value!!


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWordSetEasy(event: WordSetEasyEvent) {
        val questionState = questionStates.value?.firstOrNull {
            it.questionSource.wordId == event.wordId
        }
        if (questionState != null) {
            eventTracker.dispatchQuestionState(questionState)
        }

    }

    val eventTracker = StudyQuestionController()
}
