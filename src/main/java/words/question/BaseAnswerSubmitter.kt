/*
 * Sends the user's last answer for one question in the background and reports the outcome to
 * attached listeners. refresh launches the subclass's submitAnswer in the study context's scope,
 * through a request-state object. That object's listener turns start, cancel, disconnect and error
 * into listener calls. The finished flag, read through isReady, is set only on success, cancel or
 * a missing study context, so a failed attempt leaves the submitter not ready and able to be
 * refreshed again.
 */
package words.question

import response.checkResponse
import app.network.NetworkListenerAdapter
import app.network.RequestStateLiveData
import app.viewmodel.launchWithLoadingInScope
import app.words.study.StudyContext
import com.evdanix.cet.http.bean.BaseModel
import com.evdanix.english.words.bean.word_study.WordAnswerSubmitResultWrapper
import com.evdanix.english.words.bean.word_study.WordQuestionWrapper
import com.evdanix.english.words.business.study.view_bean.QuestionState

/**
 * 答案异步提交管理基类
 */
abstract class BaseAnswerSubmitter(
    private val studyContext: StudyContext?,
    private val questionState: QuestionState,
    private val stageTag: String
) : QuestionPresenter2 {

    /**
     * Insertion-ordered and without duplicates, so each listener is called once per event, in the
     * order it was attached.
     */
    private val submitCallbacks = LinkedHashSet<QuestionStateListener>()
    private val connection = RequestStateLiveData()
    /**
     * Stays false after a failed response, disconnect or error, so anything polling isReady keeps
     * waiting until a later refresh succeeds.
     */
    private var finished = false

    private val connectionListener = object : NetworkListenerAdapter() {
        override fun onStart2() {
            super.onStart2()
            submitCallbacks.forEach {
                it.onStateChanged(questionState)
            }
        }

        // Disconnect and error both re-bind the question, the same path as an unsuccessful
        // response, so listeners see them as a failed submission.
        override fun onDisconnect() {
            super.onDisconnect()
            submitCallbacks.forEach {
                it.bindQuestion(questionState, this@BaseAnswerSubmitter)
            }
        }

        // Cancel is final: listeners get a null result and the submitter becomes ready without a
        // server answer.
        override fun onCancel() {
            super.onCancel()
            submitCallbacks.forEach {
                it.onAnswerSubmitted(questionState, null)
            }
            finished = true
        }

        override fun onError(e: Exception?) {
            super.onError(e)
            submitCallbacks.forEach {
                it.bindQuestion(questionState, this@BaseAnswerSubmitter)
            }
        }
    }

    override fun isReady(): Boolean {
        return finished
    }

    override fun refresh() {
        // Without a study context nothing is sent and no listener is notified; the submitter just
        // becomes ready so it does not block whatever waits on isReady.
        val studyContext = studyContext ?: run {
            finished = true
            return
        }
        connection.addCallback(connectionListener)
        studyContext.scope.launchWithLoadingInScope(connection) {
            // The answer set must hold a user part, or the not-null assertion throws inside the
            // launched block.
            val result = submitAnswer(
                studyContext.currentPlan.wordsBook.id,
                questionState.questionSource,
                questionState.answerSet.findLastUserPart(false)!!.userAnswer,
                stageTag
            ).checkResponse()
            if (!result.isSuccess) {
                submitCallbacks.forEach {
                    it.bindQuestion(questionState, this@BaseAnswerSubmitter)
                }
            } else {
                submitCallbacks.forEach {
                    it.onAnswerSubmitted(questionState, result.resInfo)
                }
                finished = true
            }
        }
    }

    override fun attachListener(submitCallback: QuestionStateListener) {
        submitCallbacks.add(submitCallback)
    }

    protected abstract suspend fun submitAnswer(
        wordsBookId: Long,
        wordQuestionWrapper: WordQuestionWrapper,
        answerValue: AnswerValue,
        stageTag: String
    ): BaseModel<WordAnswerSubmitResultWrapper>
}
