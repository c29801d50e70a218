/*
 * Review feedback strategy: a correct answer is handled and then passed into onAnswerWrong, so
 * both outcomes end with the same delayed check and next question. The strategy can always be
 * skipped.
 */
package words.feedback

import app.words.study.StudyContext
import app.words.study2.QuestionController
import com.evdanix.english.words.business.study.view_bean.QuestionState
import com.tencent.mars.xlog.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ReviewWrongStrategy : QuestionStrategy {
    private val logTag = ReviewWrongStrategy::class.java.simpleName

    override fun isOptionsEmpty(questionState: QuestionState): Boolean {
        // One option on an unfinished set counts as empty, while one option on a finished set, or
        // two or more options, do not.
        return questionState.answerSet.options.size < 2 && !questionState.answerSet.isFinished()
    }

    override fun onAnswerCorrect(
        questionState: QuestionState,
        environment: StudyContext,
        program: QuestionController
    ) {
        Log.d(logTag, "Program wrongAction ${System.currentTimeMillis()}")

        // When the options count as empty, nothing is handled and no next question is started
        // here.
        if (!isOptionsEmpty(questionState)) {
            program.handleAnswer(questionState)
            Log.d(logTag, "Program call rightAction from wrongAction ${System.currentTimeMillis()}")
            onAnswerWrong(questionState, environment, program)
        }
    }

    override fun onAnswerWrong(
        questionState: QuestionState,
        environment: StudyContext,
        program: QuestionController
    ) {
        Log.d(logTag, "Program rightAction ${System.currentTimeMillis()}")
        environment.scope.launch(Dispatchers.Main) {
            // checkAnswer is skipped when there is no listener, but start2 runs either way.
            delay(2000)
            environment.studyListener?.checkAnswer()
            program.start2()
        }
    }

    override fun isSkippable(): Boolean {
        return true
    }
}
