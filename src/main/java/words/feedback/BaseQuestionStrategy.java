/*
 * Strategy whose every method forwards to QuestionStrategy.Defaults: it is never skippable, both
 * answer outcomes just call start2 on the controller, and options count as empty when null or of
 * size zero.
 */
package words.feedback;

import com.evdanix.english.words.business.study.view_bean.QuestionState;

import org.jetbrains.annotations.NotNull;

import app.words.study2.QuestionController;
import app.words.study.StudyContext;

// 基础策略，全部使用默认实现
final class BaseQuestionStrategy implements QuestionStrategy {
    public BaseQuestionStrategy() {
    }

    @Override
    public boolean isSkippable() {
        return QuestionStrategy.Defaults.isSkippable(this);
    }

    /**
     * Correct and wrong answers take the same path here, and neither the state nor the context is
     * read beyond the null checks.
     */
    @Override
    public void onAnswerCorrect(@NotNull QuestionState questionState,
                                @NotNull StudyContext environment,
                                @NotNull QuestionController program) {
        QuestionStrategy.Defaults.onAnswerCorrect(this, questionState, environment, program);
    }

    @Override
    public void onAnswerWrong(@NotNull QuestionState questionState,
                              @NotNull StudyContext environment,
                              @NotNull QuestionController program) {
        QuestionStrategy.Defaults.onAnswerWrong(this, questionState, environment, program);
    }

    @Override
    public boolean isOptionsEmpty(@NotNull QuestionState questionState) {
        return QuestionStrategy.Defaults.isOptionsEmpty(this, questionState);
    }
}
