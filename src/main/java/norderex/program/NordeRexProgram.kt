/*
 * Runs a staged word-study session. start loads every stage through the DataAdapter, flattens the
 * stages into one list of question states, shows that list and resumes at the first unanswered
 * question. canAdvance records each answer, and once a question's answer set is finished it hands
 * a submitter to the word repository; the listeners then update the view, append any new stages
 * from the response and republish stage progress. start2 waits for the repository to go idle
 * before advance moves on, and when no questions are left the study listener opens the next study
 * mode. DataAdapter subclasses read stages and questionStates through getters, so attach must run
 * first, as start does.
 */
package norderex.program

import android.util.LruCache
import com.evdanix.cet.http.bean.BaseModel
import com.evdanix.english.words.bean.FullCurrentPlan
import com.evdanix.english.words.bean.word_study.WordAnswerSubmitResultWrapper
import com.evdanix.english.words.bean.word_study.WordPaperAllStageWrapper
import com.evdanix.english.words.bean.word_study.WordPaperStageWrapper
import com.evdanix.english.words.business.study.view_bean.AnswerPart
import com.evdanix.english.words.business.study.view_bean.QuestionState
import com.evdanix.english.words.business.study.view_bean.QuestionStateMapper
import com.evdanix.english.words.business.study.view_bean.SubmitStatus
import com.tencent.mars.xlog.Log
import words.feedback.QuestionStrategy
import kotlinx.coroutines.launch
import app.resource.LoadResult
import app.study.mode.StudyMode2
import app.study.mode.StudyStage
import response.checkResponse
import app.words.study2.BaseStudyPresenter
import stage.StageProgressBuilder
import words.question.AnswerValue
import words.question.QuestionPresenter2
import words.question.QuestionStateListener
import words.question.StudyAnswerSubmitter
import kotlinx.coroutines.Dispatchers
import app.words.study.StudyContext
import app.viewmodel.launchWithLoadingInScope

open class NordeRexProgram(private val dataAdapter: DataAdapter) : BaseStudyPresenter() {
    private val tag = this::class.simpleName
    /**
     * Stages in server order. A stage's position here is the index given to createStrategy and the
     * stage index given to each submitter.
     */
    private val stages = mutableListOf<WordPaperStageWrapper>()//服务器给的所有阶段
    /**
     * Questions of all stages flattened in stage order; currentIndex and the view's current index
     * both index into this list.
     */
    private val questionStates = mutableListOf<QuestionState>()//所有题目的状态
    /**
     * Starts at -1 so the first advance checks index 0.
     */
    private var currentIndex = -1
    /**
     * Maps a question's logicId to its stage. Only searchStage fills it, and removing questions
     * never evicts entries.
     */
    private val stageCache = LruCache<Long, WordPaperStageWrapper>(100)
    /**
     * While null, publishProgress shows an empty progress list.
     */
    private var progressStrategy: StageProgressBuilder? = null

    open fun setProgressStrategy(progressStrategy: StageProgressBuilder) {
        this.progressStrategy = progressStrategy
    }

    private fun publishProgress() {
        val progress = progressStrategy?.buildProgressList(
            environment.studyState,
            stages,
            questionStates
        ) ?: emptyList()
        environment.studyView.showStageProgress(progress)
    }

    /**
     * Attached by canAdvance. It moves the status of the part returned by findLastUserPart(false)
     * through WAIT on bind, SUBMITTING on state change and COMPLETE on submit, and redraws the
     * word each time.
     */
    private val answerListener = object : QuestionStateListener {
        override fun onAnswerSubmitted(
            questionState: QuestionState,
            response: WordAnswerSubmitResultWrapper?
        ) {
            questionState.answerSet.findLastUserPart(false)?.status = SubmitStatus.COMPLETE
            environment.studyView.showWord(questionState)
            if (response != null && response.hasNewStage) {
                environment.studyListener?.showAdditionQuestion()
                for (stage in response.stages) {
                    // stages.size is read before the append, so with 3 existing stages the new
                    // ones get strategy indexes 3, 4 and so on, matching their positions in
                    // stages.
                    stage.strategy = dataAdapter.createStrategy(stages.size)
                    stages += stage
                    questionStates += QuestionStateMapper.toQuestionStates(stage)
                    environment.studyView.showWordList(questionStates)
                }
            }
            publishProgress()
        }

        override fun onStateChanged(questionState: QuestionState) {
            questionState.answerSet.findLastUserPart(false)?.status = SubmitStatus.SUBMITTING
            environment.studyView.showWord(questionState)
        }

        override fun bindQuestion(
            questionState: QuestionState,
            userAnswerSubmitter: QuestionPresenter2
        ) {
            questionState.answerSet.findLastUserPart(false)?.status = SubmitStatus.WAIT
            environment.studyView.showWord(questionState)
        }

    }
    /**
     * Attached by isAnswerCorrect. After the submit it drops the word's other questions, appends
     * any new stages, and calls start2 to move to the next question.
     */
    private val completionListener = object : QuestionStateListener {
        override fun onAnswerSubmitted(
            questionState: QuestionState,
            response: WordAnswerSubmitResultWrapper?
        ) {
            removeQuestionsByWordId(questionState.questionSource.wordId)
            if (response != null && response.hasNewStage) {
                environment.studyListener?.showAdditionQuestion()
                for (stage in response.stages) {
                    stage.strategy = dataAdapter.createStrategy(stages.size)
                    stages += stage
                    questionStates += QuestionStateMapper.toQuestionStates(stage)
                    environment.studyView.showWordList(questionStates)
                }
            }
            environment.imageCache.setValue(LoadResult.complete())
            environment.imageCache.setValue(LoadResult.success())
            publishProgress()
            start2()
        }

        override fun onStateChanged(questionState: QuestionState) {
            environment.imageCache.setValue(LoadResult.loading())
        }

        override fun bindQuestion(
            questionState: QuestionState,
            userAnswerSubmitter: QuestionPresenter2
        ) {
            environment.imageCache.setValue(LoadResult.loading())
            environment.imageCache.setValue(LoadResult.success())
        }
    }

    override fun getStudyData(): StudyStage {
        return dataAdapter.createRenderer()
    }

    /**
     * Skips every question whose findLastUserPart(true) is non-null, recursing once per skipped
     * question. With 5 questions, currentIndex 1, index 2 answered and index 3 not, it seeks to 3.
     * Past the end it hands off to openStudyMode and leaves currentIndex at the last index.
     */
    private fun advance() {
        if (currentIndex + 1 < questionStates.size) {
            currentIndex++
            if (questionStates[currentIndex].answerSet.findLastUserPart(true) != null) {
                advance()
            } else {
                seekTo(currentIndex)
            }
        } else {
            //试卷已做完, 交给业务逻辑层处理
            environment.studyListener?.openStudyMode(this, dataAdapter.createDataSource())
        }
    }

    /**
     * Returns -1 when allAnswered holds for stages, otherwise the first index in questionStates
     * whose source has no final user answer. Returns -2 when allAnswered fails but every question
     * state already has one, because the two checks read different data.
     */
    private fun findFirstUnanswered(): Int {
        if (allAnswered(stages)) {
            return -1
        } else {
            questionStates.forEachIndexed { index, q ->
                if (q.questionSource.getUserAnswerFinalPart() == null) {
                    return index
                }
            }
        }
        return -2
    }

    /**
     * Checks the cache, then scans every stage. A miss returns null, and stages.indexOf(null) then
     * yields -1 as the stage index for the submitter.
     */
    private fun findStage(questionId: Long): WordPaperStageWrapper? {
        val stage = stageCache[questionId]
        return if (stage == null) {
            searchStage(stages, questionId)
        } else {
            stage
        }
    }

    private fun searchStage(stages: List<WordPaperStageWrapper>, questionId: Long): WordPaperStageWrapper? {
        for (s in stages) {
            for (q in s.questions) {
                if (q.logicId == questionId) {
                    stageCache.put(questionId, s)
                    return s
                }
            }
        }
        return null
    }

    /**
     * Linear scan; the first state with a matching logicId wins.
     */
    private fun findQuestionState(logicId: Long): QuestionState? {
        for (q in questionStates) {
            if (q.questionSource.logicId == logicId) {
                return q
            }
        }
        return null
    }

    /**
     * Called once after loading. -1 hands off at once; -2 leaves currentIndex at -1 and seeks
     * nowhere.
     */
    private fun resumeProgress() {
        when (val firstIndex = findFirstUnanswered()) {
            -1 -> {
                //试卷已做完, 交给业务逻辑层处理
                environment.studyListener?.openStudyMode(this, dataAdapter.createDataSource())
            }

            -2 -> {
                // every question state already has a final answer
            }

            else -> {
                // Setting currentIndex here lets the next advance continue after this question
                // rather than from the start.
                currentIndex = firstIndex
                seekTo(firstIndex)
                publishProgress()
            }
        }
    }


    /**
     * A stage whose state equals 3 counts as done without looking at its questions. An empty stage
     * list counts as answered, which sends resumeProgress down the -1 path.
     */
    private fun allAnswered(stages: List<WordPaperStageWrapper>): Boolean {
        return stages.all {
            it.state == 3 || it.questions.all {
                it.getUserAnswerFinalPart() != null
            }
        }
    }

    /**
     * Returns false when no question has this id, when the question is already finished, or when
     * addPart rejects the part. Otherwise it records the answer, submits if the answer set is now
     * finished, calls the strategy and returns true.
     */
    override fun canAdvance(userAnswer: AnswerValue): Boolean {
        val question = findQuestionState(userAnswer.id) ?: return false
        if (question.answerSet.isFinished) {
            return false
        }
        val corrent = question.questionSource.answer.matches(userAnswer)
        if (question.answerSet.addPart(
                AnswerPart(
                    userAnswer, AnswerPart.InputType.USER, corrent, SubmitStatus.WAIT
                )
            )
        ) {
            // A wrong answer ends the question too (every strategy moves on after it): the right answer is
            // appended, so the wrong one is submitted and the word goes to the wrong words.
            if (!corrent) {
                question.answerSet.addPart(question.answerSet.rightAnswerPart)
            }
            // isFinished is checked after the parts are added, so one correct answer can still
            // leave the question open for more input.
            if (!question.answerSet.isFinished) {
                question.answerSet.findLastUserPart(false)?.status = SubmitStatus.WAIT
            } else {
                // The submitter is built only once the answer set is finished, so each question is
                // submitted one time from here.
                val submitter = dataAdapter.createUserAnswerSubmitter(
                    environment,
                    stages.indexOf(findStage(question.questionSource.logicId)),
                    question
                )
                submitter.attachListener(answerListener)
                environment.wordRepository.bindSubmitter(submitter)
                if (!corrent) {
                    environment.studyListener?.showWrongQuestionRemind()
                }
            }
        } else {
            return false
        }
        // The strategy is called whether or not the question was submitted, and it receives this
        // program, so it can call back into it.
        if (corrent) {
            question.strategy.onAnswerCorrect(question, environment, this)
        } else {
            question.strategy.onAnswerWrong(question, environment, this)
        }
        return true
    }

    /**
     * Runs on the main dispatcher. Waiting for idle lets pending submissions and their listeners
     * append stages and remove questions before advance picks the next index.
     */
    override fun start2() {
        environment.scope.launch(Dispatchers.Main) {
            environment.wordRepository.waitUntilIdle()//等待所有任务完成
            advance()
        }
    }

    /**
     * Keeps the first matching question in list order and removes the rest. If word 7 sits at
     * indexes 2, 5 and 9, index 2 stays and 5 and 9 go, both from questionStates and from their
     * stages' question lists.
     */
    private fun removeQuestionsByWordId(wordId: Long) {
        //记得删除无效题
        val invalidQuestions = questionStates
            .filter { it.questionSource.wordId == wordId }
            .toMutableList()
            .apply {
                if (size > 0) { // 保留第一个
                    removeAt(0)
                }
            }
        val invalidIds = mutableListOf<Long>()
        for (iq in invalidQuestions) {
            questionStates.remove(iq)
            invalidIds += iq.questionSource.logicId
        }
        for (s in stages) {
            // Each stage's questions list must support removal through its iterator.
            val it = s.questions.iterator()
            while (it.hasNext()) {
                val q = it.next()
                if (q.logicId in invalidIds) {
                    it.remove()
                }
            }
        }
        publishProgress()
    }

    /**
     * index must be within questionStates. Auto-play is switched by the question strategy's
     * isSkippable.
     */
    private fun seekTo(index: Int) {
        Log.d(tag, "Program seekTo $index")
        environment.studyListener?.setAutoPlay(questionStates[index].strategy.isSkippable())
        environment.studyView.setCurrentIndex(index)
    }

    /**
     * If the question has no user part yet, it adds the right answer as a completed user part and
     * submits it, and completionListener continues the session. Otherwise it only removes the
     * word's duplicate questions. Always returns true.
     */
    override fun isAnswerCorrect(questionState: QuestionState): Boolean {
        val answerSet = questionState.answerSet
        if (answerSet.findLastUserPart(false) == null) {
            answerSet.addPart(
                AnswerPart(
                    answerSet.rightAnswerPart.userAnswer,
                    AnswerPart.InputType.USER,
                    true,
                    SubmitStatus.COMPLETE
                )
            )
            val submitter =
                dataAdapter.createUserAnswerSubmitter(
                    environment,
                    stages.indexOf(findStage(questionState.questionSource.logicId)),
                    questionState
                )
            // clearPending is called only on submitters of type StudyAnswerSubmitter; others are
            // used as they are.
            if (submitter is StudyAnswerSubmitter) {
                submitter.clearPending()
            }
            submitter.attachListener(completionListener)
            environment.wordRepository.bindSubmitter(submitter)
        } else {
            removeQuestionsByWordId(questionState.questionSource.wordId)
        }
        return true
    }

    /**
     * attach runs before anything reads the adapter's stage getters. Both lists are cleared, so a
     * repeated start reloads from scratch.
     */
    override fun start() {
        dataAdapter.attach(this)
        stages.clear()
        questionStates.clear()
        environment.scope.launchWithLoadingInScope(environment.imageLoader) {
            val model = dataAdapter.fetchStageData(environment.currentPlan)
            (model.checkResponse().resInfo ?: return@launchWithLoadingInScope).let {
                for (i in 0..it.stages.lastIndex) {
                    // The strategy index is the stage's position in the response, which equals its
                    // position in stages because the list was just cleared.
                    it.stages[i].strategy = dataAdapter.createStrategy(i)
                    stages += it.stages[i]
                    questionStates += QuestionStateMapper.toQuestionStates(it.stages[i])
                }
            }
            // No questions at all sends the user back instead of showing an empty list.
            if (questionStates.isEmpty()) {
                environment.studyListener?.requestBack()
                return@launchWithLoadingInScope
            }
            environment.studyView.showWordList(questionStates)
            resumeProgress()
        }
    }

    /**
     * Supplies data, rendering, submitters and per-stage strategies for the program. Subclasses
     * can read its lists but cannot change them.
     */
    abstract class DataAdapter {
        private lateinit var adapterProgram: NordeRexProgram

        fun attach(adapterProgram: NordeRexProgram) {
            this.adapterProgram = adapterProgram
        }

        /**
         * Both getters return the program's own lists on every read, so subclasses see later
         * appends and removals; reading them before attach throws.
         */
        protected val stages: List<WordPaperStageWrapper>
            get() = adapterProgram.stages
        protected val questionStates: List<QuestionState>
            get() = adapterProgram.questionStates

        abstract suspend fun fetchStageData(fullCurrentPlan: FullCurrentPlan): BaseModel<WordPaperAllStageWrapper<*>>
        abstract fun createRenderer(): StudyStage
        abstract fun createDataSource(): StudyMode2
        abstract fun createUserAnswerSubmitter(
            environment: StudyContext,
            stageIndex: Int,
            questionState: QuestionState
        ): QuestionPresenter2

        /**
         * index is the position the stage will take in stages.
         */
        abstract fun createStrategy(index: Int): QuestionStrategy
    }
}
