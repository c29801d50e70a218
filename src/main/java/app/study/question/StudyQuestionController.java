/*
 * Wraps an optional QuestionController set through setProgram and answers questions about the
 * current question. Until setProgram is called, isNewWithoutAnswers returns false and
 * dispatchQuestionState does nothing. Both methods read the same program field, so the controller
 * set last is the one consulted.
 */
package app.study.question;

import com.evdanix.english.words.business.study.view_bean.AnswerPart;
import com.evdanix.english.words.business.study.view_bean.AnswerPartSet;
import com.evdanix.english.words.business.study.view_bean.QuestionState;

import app.study.mode.StudyStage;
import app.words.study2.QuestionController;

import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class StudyQuestionController {
    @Nullable
    private QuestionController program;

    public final void setProgram(@NotNull QuestionController program) {
        Intrinsics.checkNotNullParameter(program, "program");
        this.program = program;
    }

    // True when the current stage is NEW and the question has an empty answer set.
    public final boolean isNewWithoutAnswers(@Nullable QuestionState state) {
        QuestionController controller = this.program;
        // With no program the left side is null, which never equals NEW, so the method falls
        // through to false.
        if ((controller == null ? null : controller.getStudyData()) == StudyStage.NEW) {
            AnswerPartSet answerSet;
            Set<AnswerPart> parts;
            // A null state, answer set or parts collection each yield false; only a present but
            // empty parts set yields true.
            if (state != null && (answerSet = state.getAnswerSet()) != null
                    && (parts = answerSet.getParts()) != null && parts.isEmpty()) {
                return true;
            }
        }
        return false;
    }

    public final void dispatchQuestionState(@NotNull QuestionState questionState) {
        Intrinsics.checkNotNullParameter(questionState, "questionState");
        // The state goes to the program's isAnswerCorrect; with no program set, the call is
        // skipped.
        QuestionController controller = this.program;
        if (controller != null) {
            controller.isAnswerCorrect(questionState);
        }
    }
}
