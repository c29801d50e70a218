/*
 * Answer feedback strategy whose callbacks run on the study context's scope on the main thread. It
 * is open so other strategies can extend it, and it keeps the interface defaults for skipping and
 * empty options.
 */
package words.feedback

import app.words.study.StudyContext
import app.words.study2.QuestionController
import com.blankj.utilcode.util.Utils
import com.evdanix.english.words.business.study.view_bean.QuestionState
import com.evdanix.english.words.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 执行有动画效果
 */
open class AnimatedWrongStrategy : QuestionStrategy {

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
        // The answer is handled first, and start2 moves on 2000 ms later.
        environment.scope.launch(Dispatchers.Main) {
            program.handleAnswer(questionState)
            delay(2000)
            program.start2()
        }
    }

    override fun onAnswerWrong(
        questionState: QuestionState,
        environment: StudyContext,
        program: QuestionController
    ) {
        environment.scope.launch(Dispatchers.Main) {
            // 等待动画时长的 1.5 倍后再执行默认处理
            val time = (Utils.getApp().resources.getInteger(R.integer.arch_element_anim_time) * 1.5).toLong()
            delay(time)
            super.onAnswerWrong(questionState, environment, program)
        }
    }
}
