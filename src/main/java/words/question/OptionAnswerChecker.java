/*
 * Checks an answer by comparing the data the user submitted with one expected QuestionOption.
 */
package words.question;

import com.evdanix.english.words.bean.word_study.QuestionOption;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

// 通过选项比較
public final class OptionAnswerChecker implements AnswerChecker {
    private final long questionId;
    @NotNull
    private final QuestionOption answer;

    public OptionAnswerChecker(long questionId, @NotNull QuestionOption answer) {
        this.questionId = questionId;
        this.answer = answer;
    }

    @Override
    public long getId() {
        return this.questionId;
    }

    @Override
    public boolean matches(@NotNull AnswerValue userAnswer) {
        // Intrinsics.areEqual is null-aware equals, so the result depends on
        // QuestionOption.equals. Only the data is compared; the id of userAnswer is not checked
        // against questionId.
        return Intrinsics.areEqual(userAnswer.getData(), this.answer);
    }
}
