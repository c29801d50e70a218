/*
 * Runs a study session that shows one wrong word's question at a time. start reads the focused
 * wrong word from an activity-scoped view model, loads its question and stores it in
 * currentQuestion. canAdvance records a single answer and binds a WrongAnswerSubmitter to the
 * repository. After a correct upload, the submitter moves the view model on to the next wrong word
 * and packs that word's question into the result as a new stage. answerListener then goes back
 * after a wrong answer, goes to the result screen, or turns the new stage into the next
 * currentQuestion, whose observer shows it after a delay.
 */
package wrongwords.study

import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelLazy
import app.study.mode.StudyStage
import app.viewmodel.launchWithLoadingInScope
import app.words.cache.NordeRexRepository
import app.words.study.StudyContext
import app.words.study2.BaseStudyPresenter
import app.words.study2.QuestionController
import com.evdanix.cet.http.bean.BaseModel
import com.evdanix.cet.http.bean.WrongWords
import com.evdanix.cet.http.bean.cet.words.AnswerSubmitResult
import com.evdanix.cet.http.bean.cet.words.PaperStage
import com.evdanix.english.words.bean.word_study.WordAnswerSubmitResultWrapper
import com.evdanix.english.words.bean.word_study.WordPaperStageWrapper
import com.evdanix.english.words.bean.word_study.WordQuestionWrapper
import com.evdanix.english.words.business.list.wrong.WrongWordsListFragmentViewModel
import com.evdanix.english.words.business.study.view_bean.AnswerPart
import com.evdanix.english.words.business.study.view_bean.QuestionState
import com.evdanix.english.words.business.study.view_bean.SubmitStatus
import words.feedback.QuestionStrategy
import cet.date.copyWithData
import words.question.AnswerValue
import words.question.BaseAnswerSubmitter
import words.question.QuestionPresenter2
import words.question.QuestionStateListener
import kotlin.properties.Delegates
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class WrongWordsStudy : BaseStudyPresenter() {

    companion object {
        private val TAG = QuestionController::class.java.simpleName
    }

    /**
     * The context is cast on first use, so reading activity throws ClassCastException if the
     * context is not an AppCompatActivity.
     */
    private val activityLazy = lazy {
        environment.context as AppCompatActivity
    }
    private val activity by activityLazy
    /**
     * Scoped to the activity's ViewModelStore, so it is the same instance as any other user of
     * that activity store, which is where the focused wrong word is read from.
     */
    private val viewModelLazy = lazy {
        // The view model is resolved on first access to mWrongViewModel, not when this presenter
        // is constructed.
        ViewModelLazy(
            WrongWordsListFragmentViewModel::class,
            { this.activity.viewModelStore },
            { this.activity.defaultViewModelProviderFactory }
        ).value
    }
    private val mWrongViewModel by viewModelLazy

    /**
     * Runs on every assignment. Null is ignored, and each non-null value launches its own
     * coroutine that replaces the list with that question after 2000 ms, so two assignments within
     * that window both redraw.
     */
    private var currentQuestion by Delegates.observable<QuestionState?>(null,
        { _, _, newValue ->
            if (newValue != null) {
                environment.scope.launch(Dispatchers.Main) {
                    delay(2000)
                    environment.studyView.showWordList(listOf(newValue))
                    environment.studyView.setCurrentIndex(0)
                }
            }
        })

    /**
     * Maps the submitter's lifecycle onto the last user part's status: WAIT when bound, SUBMITTING
     * on a state change, COMPLETE once submitted. The word is redrawn after each change.
     */
    private val answerListener = object : QuestionStateListener {
        override fun onAnswerSubmitted(
            questionState: QuestionState,
            wrapper: WordAnswerSubmitResultWrapper?
        ) {
            val part = questionState.answerSet.findLastUserPart(false)
            part?.status = SubmitStatus.COMPLETE
            environment.studyView.showWord(questionState)
            // Branch order matters. A wrong answer always goes back after 2000 ms, whatever the
            // wrapper holds. A correct answer with no wrapper, or with no new stage, ends on the
            // result screen.
            if (!questionState.answerSet.hasCorrectUserPart()) {
                environment.scope.launch(Dispatchers.Main) {
                    delay(2000)
                    environment.studyListener?.requestBack()
                }
            } else if (wrapper == null) {
                environment.studyListener?.navigateToResult()
            } else if (!wrapper.hasNewStage) {
                environment.studyListener?.navigateToResult()
            } else {
                // Assumes the submitter put at least one stage with at least one question into the
                // wrapper; the casts throw if the types differ.
                val stage = wrapper.stages[0] as WordPaperStageWrapper
                val question = stage.questions[0] as WordQuestionWrapper
                val nextQuestion =
                    QuestionState(question, QuestionStrategy.factory.baseStrategy)
                currentQuestion = nextQuestion
            }
        }

        override fun bindQuestion(
            questionState: QuestionState,
            userAnswerSubmitter: QuestionPresenter2
        ) {
            val part = questionState.answerSet.findLastUserPart(false)
            part?.status = SubmitStatus.WAIT
            environment.studyView.showWord(questionState)
        }

        override fun onStateChanged(questionState: QuestionState) {
            val part = questionState.answerSet.findLastUserPart(false)
            part?.status = SubmitStatus.SUBMITTING
            environment.studyView.showWord(questionState)
        }

    }


    /**
     * Always reports false and only logs a warning.
     */
    override fun isAnswerCorrect(questionState: QuestionState): Boolean {
        Log.w(TAG, "错题暂不支持removeQuestion调用")
        return false
    }

    override fun getStudyData(): StudyStage {
        return StudyStage.WRONG_SWIPE
    }

    /**
     * Does nothing beyond logging a warning.
     */
    override fun start2() {
        Log.w(TAG, "错题暂不支持nextQuestion调用")
    }

    /**
     * Example: parts is empty and the answer id equals logicId, so a USER part is added. If that
     * answer is wrong, the right answer part follows, giving two parts. In either case a second
     * call is refused by the size check. Returns true only when a submitter has been bound.
     */
    override fun canAdvance(userAnswer: AnswerValue): Boolean {
        // The local copy shadows the property. Only one answer is accepted per question, and only
        // one whose id equals the question's logicId.
        val currentQuestion = currentQuestion ?: return false
        if (userAnswer.id != currentQuestion.questionSource.logicId) {
            return false
        }
        if (currentQuestion.answerSet.parts.size >= 1) {
            return false
        }
        val isCorrect = this.currentQuestion!!.questionSource.answer.matches(userAnswer)
        val userAnswerPart = AnswerPart(
            userAnswer,
            AnswerPart.InputType.USER,
            isCorrect,
            SubmitStatus.WAIT
        )
        currentQuestion.answerSet.addPart(userAnswerPart)
        if (!isCorrect) {
            currentQuestion.answerSet.addPart(currentQuestion.answerSet.rightAnswerPart)
        }

        // isCorrect is passed as needsWrongWord, so only a correct answer makes the submitter
        // fetch the next wrong word.
        val submitter = WrongAnswerSubmitter(environment, currentQuestion, isCorrect)
        submitter.attachListener(answerListener)
        environment.wordRepository.bindSubmitter(submitter)
        return true
    }

    override fun start() {
        environment.studyView.showStageProgress(emptyList())
        // The stage progress is cleared even when there is no lifecycle owner and nothing is
        // loaded.
        if (environment.lifecycleOwner == null) return
        // With no focused wrong word there is nothing to study, so the session goes back.
        if (mWrongViewModel.getFocusWordLiveData().value == null) {
            environment.studyListener?.requestBack()
            return
        }
        loadQuestionForWrongWord(mWrongViewModel.getFocusWordLiveData().value!!)
    }

    /**
     * Moves the list on to the next wrong word before reading the selection; the result can still be null.
     */
    private suspend fun fetchSelectedWrongWord(): WrongWords? {
        // seekToNext is called before the read, so the word returned is the one after the previous
        // focus, or null.
        mWrongViewModel.seekToNext()
        return mWrongViewModel.getFocusWordLiveData().value
    }

    private fun loadQuestionForWrongWord(wrongWords: WrongWords) {
        // If the repository returns no question, the session goes back instead of showing an empty
        // list.
        environment.scope.launchWithLoadingInScope(environment.imageLoader) {
            val result = NordeRexRepository
                .INSTANCE
                .getWordQuestion(
                    environment.currentPlan.wordsBook.id,
                    wrongWords.id
                )
            if (result.resInfo != null) {
                // This assignment also fires the observer, so the same question is shown now and
                // again after 2000 ms.
                this.currentQuestion =
                    QuestionState(result.resInfo!! as WordQuestionWrapper, QuestionStrategy.factory.baseStrategy)
                environment.studyView.showWordList(listOf(currentQuestion!!))
                environment.studyView.setCurrentIndex(0)
            } else {
                environment.studyListener?.requestBack()
            }
        }
    }

    inner class WrongAnswerSubmitter(
        private val environment: StudyContext,
        questionState: QuestionState,
        private val needsWrongWord: Boolean
    ) : BaseAnswerSubmitter(environment, questionState, "") {

        /**
         * Both fields persist across calls to submitAnswer, so a repeated call does not upload
         * again after a success and does not seek to another wrong word a second time.
         */
        private var wrongWord: WrongWords? = null
        private var submitResult: BaseModel<WordAnswerSubmitResultWrapper>? = null

        override suspend fun submitAnswer(
            studyId: Long,
            question: WordQuestionWrapper,
            answerValue: AnswerValue,
            mp3: String
        ): BaseModel<WordAnswerSubmitResultWrapper> {
            // The upload is retried only while there is no successful result.
            if (submitResult?.isSuccess != true) {
                submitResult = NordeRexRepository.INSTANCE
                    .uploadAnswerAudio(environment.currentPlan.wordsBook.id, question, answerValue).copyWithData(null)
            }

            // After a correct answer, the selected wrong word's next question is attached as a new stage
            if (submitResult?.isSuccess == true && needsWrongWord) {
                if (wrongWord == null) {
                    wrongWord = fetchSelectedWrongWord()
                }
                // When there is no next wrong word, the upload result is returned without a new
                // stage.
                val word = wrongWord ?: return submitResult!!
                val nextQuestion = NordeRexRepository.INSTANCE
                    .getWordQuestion(this@WrongWordsStudy.environment.currentPlan.wordsBook.id, word.id)
                if (nextQuestion.resInfo != null) {
                    // resInfo is replaced with a wrapper whose firstStage holds the next
                    // question's origin. answerListener reads that back as stages[0].questions[0].
                    submitResult!!.resInfo = WordAnswerSubmitResultWrapper(AnswerSubmitResult().apply {
                        firstStage = PaperStage().apply {
                            add(nextQuestion.resInfo!!.origin)
                        }
                    })
                }
            }
            // Non-null here, because the upload above always assigns submitResult when it is not
            // already a success.
            return submitResult!!
        }

    }
}
