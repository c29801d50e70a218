/*
 * Feedback strategy that waits 2000 ms on the main thread after either answer and then calls
 * start2. Neither path calls handleAnswer, and the skipping and empty-option checks use the
 * interface defaults.
 */
package words.feedback

import app.words.study.StudyContext
import app.words.study2.QuestionController
import com.evdanix.english.words.business.study.view_bean.QuestionState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 延迟两秒后继续
 */
class TimedFeedbackStrategy : QuestionStrategy {

    override fun isSkippable(): Boolean {
        return super.isSkippable()
    }

    override fun isOptionsEmpty(questionState: QuestionState): Boolean {
        return super.isOptionsEmpty(questionState)
    }

    override fun onAnswerCorrect(
        questionState: QuestionState,
        environment: StudyContext,
        program: QuestionController
    ) {
        environment.scope.launch(Dispatchers.Main) {
            delay(2000)
            // Only the correct path notifies the listener, and only if one is set, before moving
            // on.
            environment.studyListener?.checkAnswer()
            program.start2()
        }
    }

    override fun onAnswerWrong(
        questionState: QuestionState,
        environment: StudyContext,
        program: QuestionController
    ) {
        environment.scope.launch(Dispatchers.Main) {
            delay(2000)
            program.start2()
        }
    }
}
