/*
 * Mutable holder that pairs a question option with its checked flag and the answer part chosen for
 * it. Identity rests on the option alone, because equals and hashCode ignore checked and answer.
 * Toggling or replacing those therefore does not move an instance within a hash set or map, and
 * two states for the same option compare equal.
 */
package anim;

import com.evdanix.english.words.bean.word_study.QuestionOption;
import com.evdanix.english.words.business.study.view_bean.AnswerPart;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

public final class QuestionOptionState {
    private boolean checked;
    @NotNull
    private final QuestionOption questionOption;
    @Nullable
    private AnswerPart answer;

    /**
     * Checked starts false, and the answer may be null until one is set.
     */
    public QuestionOptionState(@NotNull QuestionOption questionOption, @Nullable AnswerPart answer) {
        this.questionOption = questionOption;
        this.answer = answer;
    }

    public final boolean isChecked() {
        return checked;
    }

    @NotNull
    public final QuestionOption getQuestionOption() {
        return questionOption;
    }

    @Nullable
    public final AnswerPart getAnswer() {
        return answer;
    }

    public final void setChecked(boolean checked) {
        this.checked = checked;
    }

    public final void setAnswer(@Nullable AnswerPart answerPart) {
        this.answer = answerPart;
    }

    @Override
    public boolean equals(@Nullable Object object) {
        if (object instanceof QuestionOptionState) {
            QuestionOptionState optionState = (QuestionOptionState) object;
            if (Intrinsics.areEqual(optionState.questionOption, questionOption))
                return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return questionOption.hashCode();
    }

}
