/*
 * Runs a personal study-plan questionnaire as an ordered chain of seven conversations: exam date,
 * target score, the AE score, days per week, minutes per day, the generated plan, and a final
 * decision. Each conversation hands its current task to a TaskExecutor, which publishes it through
 * the conversation LiveData. When a task completes, its chosen option id is stored in a shared
 * answers map that the plan conversation also receives. Conversation callbacks either move the
 * chain forward to the next unfinished step or rebuild the visible message list. loadData must run
 * first, because it fills the book list and disables past exam dates before starting the chain.
 */
package com.evdanix.english.words.business.plan.viewmodel

import app.account.SessionUtils
import app.account.UserInfoUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.words.cache.UnionAPIRepository
import app.words.cache.WordsStudyRepository
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.Utils
import com.evdanix.arch.base.ArchViewModel
import com.evdanix.cet.http.bean.cet.words.WordsBook
import com.evdanix.english.words.R
import com.evdanix.english.words.bean.PersonalityPlanData
import com.evdanix.english.words.business.plan.PersonalityPlanFragmentArgs
import com.evdanix.english.words.business.plan.conversation.Conversation
import com.evdanix.english.words.business.plan.conversation.ConversationState
import com.evdanix.english.words.business.plan.conversation.ConversationTask
import com.evdanix.english.words.business.plan.conversation.OptionConversation
import com.evdanix.english.words.business.plan.conversation.PlanConversation
import com.evdanix.english.words.business.plan.conversation.PlanConversationFactory
import com.evdanix.english.words.business.plan.conversation.SimpleConversationTask
import com.evdanix.english.words.business.plan.conversation.StatusListener
import com.evdanix.english.words.business.plan.conversation.TaskExecutor
import com.evdanix.english.words.business.plan.conversation.TaskStatus
import com.evdanix.english.words.business.plan.conversation.message.AbsMessage
import app.config.OnlineConfigManager
import cet.date.ExamDateExtensions
import app.network.RequestStateHolder
import app.network.ToastingStatePoster
import app.resource.RequestStatePoster
import response.checkResponse
import app.study.mode.StudyMode2
import app.viewmodel.launchWithLoading

internal class PersonalityPlanViewModel(private val skipEnable: Boolean) : ArchViewModel() {
    /**
     * Passes only skipEnable from the navigation arguments on to the ViewModel; create ignores
     * modelClass and casts the result to T without a check.
     */
    class Factory private constructor(private val args: PersonalityPlanFragmentArgs) :
        ViewModelProvider.Factory {

        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return PersonalityPlanViewModel(args.skipEnable) as T
        }

        companion object {
            fun newFactory(args: PersonalityPlanFragmentArgs): Factory = Factory(args)
        }
    }

    /**
     * Request state for loading the book list; fetchPlanData reports on it through
     * launchWithLoading.
     */
    val loadRequest: RequestStatePoster by lazy { RequestStateHolder() }

    /**
     * Request state for the plan upload; savePlan wraps it in a ToastingStatePoster.
     */
    val saveRequest: RequestStatePoster by lazy { RequestStateHolder() }

    /**
     * The same list instance is given to planConversation, so it is refilled in place rather than
     * replaced.
     */
    private val books: MutableList<WordsBook> = mutableListOf()

    private val conversationLiveData: MutableLiveData<ConversationTask> by lazy {
        MutableLiveData<ConversationTask>()
    }

    private val actionListener = object : StatusListener {
        override fun onStatusChanged(absAction: ConversationTask) {
            // Only completed option tasks are handled here; a SimpleConversationTask is handled
            // below whether or not it is also an option task.
            if (absAction.isComplete) when (absAction) {
                is OptionConversation.OptionAction -> {
                    when (absAction.getOptionKey()) {
                        "DECIDE_KEY" -> {
                            // A null selection falls through to savePlan, so only an explicit
                            // option with id 2 restarts.
                            val option = absAction.getSelectedOption()
                            // option id 2 starts the questions over
                            if (option != null && option.id == 2) {
                                resetAndRestart()
                            } else savePlan()
                        }
                        else -> {
                            val option = absAction.getSelectedOption()
                            // Answers are keyed by option key, so answering the same question
                            // again overwrites the earlier id.
                            if (option != null) answers[absAction.getOptionKey()] = option.id
                        }
                    }
                }
            }
            if (absAction is SimpleConversationTask) {
                if (absAction.isComplete) hideProgress()
            }
        }
    }

    private val conversationListener = object : TaskExecutor() {
        override fun execute(absAction: ConversationTask?) {
            // A task that is replaced before it completes is set back to NOT_START, so it can be
            // run again later; on the first call the value is null and nothing changes.
            if (conversationLiveData.value?.status != TaskStatus.COMPLETE) {
                conversationLiveData.value?.status = TaskStatus.NOT_START
            }
            absAction?.addListener(actionListener)
            conversationLiveData.value = absAction
        }
    }

    /**
     * Created before planConversation, which receives this map when it is constructed.
     */
    private val answers = hashMapOf<String, Any>()

    /**
     * Holds a drawable resource id while loading is shown, and 0 when nothing is shown.
     */
    private val progressLiveData: MutableLiveData<Int> by lazy { MutableLiveData<Int>(0) }

    private val enabledLiveData: MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>(skipEnable)
    }

    /**
     * Events of the primary type move the chain forward when a conversation becomes COMPLETE or
     * CHANGING; events of the secondary type only refresh the messages.
     */
    private val conversationCallback = { conversation: Conversation, eventType: Int ->
        val defaults = Conversation.DEFAULTS
        if (eventType == defaults.getPrimaryType()) {
            when (conversation.state) {
                ConversationState.COMPLETE, ConversationState.CHANGING -> {
                    // Only the conversation that raised the event stays CHANGING; any other
                    // CHANGING conversation is marked COMPLETE, so advanceConversation resumes
                    // this one.
                    if (conversation.state == ConversationState.CHANGING) completeChangingExcept(
                        conversation
                    )
                    advanceConversation()
                }
                else -> {}
            }
        }
        if (eventType == defaults.getSecondaryType()) collectMessages()
    }

    private val examDateConversation =
        PlanConversationFactory.INSTANCE.createOptionConversation(
            "EXAM_DATE_KEY", PlanConversationFactory.INSTANCE.getExamDate(), conversationListener, true
        ).apply {
            setListener(conversationCallback)
        }
    private val targetScoreConversation =
        PlanConversationFactory.INSTANCE.createOptionConversation(
            "EXAM_TARGET_SCORE_KEY",
            PlanConversationFactory.INSTANCE.getExamTarget(),
            conversationListener,
            true
        ).apply {
            setListener(conversationCallback)
        }
    private val aeConversation =
        PlanConversationFactory.INSTANCE.createOptionConversation(
            "AE_KEY",
            PlanConversationFactory.INSTANCE.getScoreTarget(),
            conversationListener,
            false
        ).apply {
            setListener(conversationCallback)
        }
    private val learnDpwConversation =
        PlanConversationFactory.INSTANCE.createOptionConversation(
            "LEARN_DPW_KEY", PlanConversationFactory.INSTANCE.getDayNum(), conversationListener, true
        ).apply {
            setListener(conversationCallback)
        }
    private val learnMpdConversation =
        PlanConversationFactory.INSTANCE.createOptionConversation(
            "LEARN_MPD_KEY", PlanConversationFactory.INSTANCE.getMinNum(), conversationListener, true
        ).apply {
            setListener(conversationCallback)
        }
    private val planConversation =
        PlanConversation(conversationListener, this, answers, books).apply {
            setListener(conversationCallback)
            // Marked ready, so when it starts, advanceConversation clears the current task and
            // collectMessages drops the messages from earlier conversations.
            isReady = true
        }
    private val decideConversation =
        PlanConversationFactory.INSTANCE.createOptionConversation(
            "DECIDE_KEY", PlanConversationFactory.INSTANCE.getDecide(), conversationListener, false
        ).apply { setListener(conversationCallback) }

    /**
     * The order matters: advanceConversation walks this list from the start, fetchPlanData treats
     * index 0 as the exam-date conversation, and savePlan reads the plan from the second-to-last
     * entry.
     */
    private val conversations: List<Conversation> = listOf(
        examDateConversation,
        targetScoreConversation,
        aeConversation,
        learnDpwConversation,
        learnMpdConversation,
        planConversation,
        decideConversation
    )

    private val messagesLiveData: MutableLiveData<List<AbsMessage>> by lazy {
        MutableLiveData<List<AbsMessage>>(mutableListOf())
    }

    val enabled: LiveData<Boolean>
        get() = enabledLiveData

    val conversation: LiveData<ConversationTask>
        get() = conversationLiveData

    val conversationList: List<Conversation>
        get() = conversations

    val progress: LiveData<Int>
        get() = progressLiveData

    val messages: LiveData<List<AbsMessage>>
        get() = messagesLiveData

    private fun fetchPlanData() {
        launchWithLoading(loadRequest) {
            // Cleared first, so reloading does not add the books twice; a null resInfo leaves the
            // list empty.
            books.clear()
            WordsStudyRepository.getInstance().getBookList(
                SessionUtils.getSkuId2(Utils.getApp()), UserInfoUtils.getUserId2()
            ).checkResponse().resInfo?.forEach {
                books.add(it)
            }

            // Dates are checked against the current time on each load, and restartPlan runs only
            // after this loop finishes.
            val examDates = ExamDateExtensions.getExamDates(OnlineConfigManager.getInstance())
            for (index in examDates.indices) {
                // An exam date that is before the value from TimeUtils.getNowDate() has its option at the same
                // index disabled in the first conversation, so the date options are assumed to
                // line up one to one with examDates.
                if (examDates[index].before(TimeUtils.getNowDate())) {
                    ((conversations[0] as OptionConversation).OptionAction().getOptions()[index] as OptionConversation.Option).isEnabled =
                        false
                }
            }
            restartPlan()
        }
    }

    private fun collectMessages() {
        // Example: if the first three conversations have started and the third is ready, the list
        // holds only the third one's messages, because a ready conversation clears everything
        // collected before it.
        val collection = mutableListOf<AbsMessage>()
        conversations.forEach { conversation ->
            if (conversation.state != ConversationState.NOT_STARTED) {
                if (conversation.isReady) collection.clear()
                collection.addAll(conversation.messages)
            }
        }
        messagesLiveData.value = collection
    }

    private fun resetConversations() {
        conversations.forEach { it.reset() }
    }

    private fun resetAndRestart() {
        // Clears the task on screen before the reset, so the executor's next call finds no earlier
        // task to set back to NOT_START.
        conversationLiveData.value = null
        resetConversations()
        advanceConversation()
    }

    private fun completeChangingExcept(progress: Conversation) {
        conversations.forEach { c ->
            if (c.id != progress.id) {
                if (c.state == ConversationState.CHANGING) {
                    c.state = ConversationState.COMPLETE
                }
            }
        }
    }

    private fun advanceConversation() {
        var i = 0
        // Stops at the first conversation that is NOT_STARTED, CHATTING or CHANGING, so at most
        // one conversation is started or resumed per call; if every conversation is in another
        // state, nothing happens.
        while (i <= conversations.size - 1) {
            val conversation = conversations[i++]
            when (conversation.state) {
                ConversationState.NOT_STARTED -> {
                    conversation.start()
                    // A ready conversation starts with no input task shown until its executor
                    // publishes one.
                    if (conversation.isReady) conversationLiveData.value = null
                    return
                }
                ConversationState.CHATTING, ConversationState.CHANGING -> {
                    conversation.resume()
                    return
                }
                else -> {}
            }
        }
    }

    fun loadData() = fetchPlanData()

    fun restartPlan() = resetAndRestart()

    fun showLoading() {
        progressLiveData.value = R.drawable.words_create_plan_loading
    }

    fun savePlan() {
        // With the list order above, this index is planConversation; if its planData is still
        // null, the save is skipped without any message.
        val planData =
            (conversations[conversations.size - 2] as PlanConversation).planData
        if (planData != null) {
            launchWithLoading(ToastingStatePoster.Companion.create(saveRequest)) {
                // Example end date: planWeeks 4 adds 4 × 604,800,000 = 2,419,200,000 ms to now;
                // the L suffixes keep the product in Long arithmetic.
                val personalityPlanData = PersonalityPlanData(
                    planData.examDate.time,
                    TimeUtils.getNowMills() + planData.planWeeks * 7L * 24L * 60L * 60L * 1000L,
                    planData.targetScore.first,
                    planData.targetScore.last,
                    planData.aeScore.first,
                    planData.aeScore.last,
                    planData.dayPerWeek
                )
                // A timeToExam above 50 selects the dash mode, and anything up to and including 50
                // selects the default mode; checkResponse runs on the result of the save call.
                UnionAPIRepository.INSTANCE.savePersonalityPlan(
                    planData.dayWords,
                    if (planData.timeToExam > 50) StudyMode2.DEFAULT.dashMode else StudyMode2.DEFAULT.defaultMode,
                    planData.bookId,
                    personalityPlanData
                ).checkResponse()
            }
        }
    }

    /**
     * Called when a SimpleConversationTask completes, undoing showLoading by setting the resource
     * id back to 0.
     */
    fun hideProgress() {
        progressLiveData.value = 0
    }
}
