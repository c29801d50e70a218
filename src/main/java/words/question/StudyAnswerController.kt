/*
 * Queues answer submitters on a single event looper and reacts to their failures for the study
 * screen. bindSubmitter attaches this object as the submitter's listener and enqueues a
 * SubmitterTask. The looper starts that task by calling refresh and treats it as done once isReady
 * is true. A failed submission pauses the looper and asks the view to show an error, and resume
 * restarts it.
 */
package words.question

import event.Event
import looper.LooperEvent
import com.evdanix.arch.utils.event_looper.SingleProgramEventLooper
import com.evdanix.english.words.bean.word_study.WordAnswerSubmitResultWrapper
import app.words.study.StudyViewActions
import com.evdanix.english.words.business.study.view_bean.QuestionState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * 背词时答案提交控制
 */

class StudyAnswerController(scope: CoroutineScope, listener: StudyViewActions?) :
    QuestionStateListener {

    private var listener: StudyViewActions? = listener

    private val eventLooper = SingleProgramEventLooper(scope)

    /**
     * 提醒用户答案已提交，但后台提交失败
     */
    override fun bindQuestion(
        questionState: QuestionState, userAnswerSubmitter: QuestionPresenter2
    ) {
        // Stopping the looper first keeps queued submitters from starting while the error is
        // shown.
        pause()
        listener?.apply {
            showSubmitError()
        }
    }

    /**
     * Success, cancel and start need no action here; only failures are handled.
     */
    override fun onAnswerSubmitted(
        questionState: QuestionState, wrapper: WordAnswerSubmitResultWrapper?
    ) {
    }

    override fun onStateChanged(questionState: QuestionState) {
    }

    /**
     * Checks once after a first 100 ms delay, then every 100 ms, until the looper has no current
     * event; if it never empties, this suspends until the coroutine is cancelled.
     */
    suspend fun waitUntilIdle() {
        do {
            delay(100)
        } while (!hasPendingWork())
    }

    /**
     * True exactly when the looper has no current event, whatever may still be queued behind it.
     */
    fun hasPendingWork(): Boolean {
        return !eventLooper.hasCurrentEvent
    }

    fun pause() {
        eventLooper.stopLooper()
    }

    fun resume() {
        eventLooper.restart()
    }

    fun setListener(listener: StudyViewActions?) {
        this.listener = listener
    }

    fun bindSubmitter(userAnswerSubmitter: QuestionPresenter2) {
        // The listener is attached before the task is enqueued, so a failure from the first
        // refresh already reaches bindQuestion.
        userAnswerSubmitter.attachListener(this)
        eventLooper.enqueue(SubmitterTask(userAnswerSubmitter))
    }

    class SubmitterTask(
        private val userAnswerSubmitter: QuestionPresenter2
    ) : Event {

        override val priority: Int
            get() = LooperEvent.defaultPriority()

        override val isDone: Boolean
            get() = userAnswerSubmitter.isReady()

        override fun start() {
            userAnswerSubmitter.refresh()
        }

        // The looper waits until isDone, so later submissions wait until this one's isReady
        // becomes true.
    }
}
